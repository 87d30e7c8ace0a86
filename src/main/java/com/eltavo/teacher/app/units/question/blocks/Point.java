/*
 * Renders the question-page block through a process-wide single instance. init creates that
 * instance, and destory clears it. getViewHolder inflates the block and creates a new adapter.
 * bindUI then fills the block from a fresh PointViewModel and wires the subject switcher and point
 * clicks. exercise either shares to unlock a point or opens its exercise through ApiHelper, and
 * both paths call bindUI again to redraw.
 */
package com.eltavo.teacher.app.units.question.blocks;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.dratelix.pdu.Pdu;

import com.alibaba.fastjson.JSON;
import com.eltavo.teacher.app.R;
import com.eltavo.teacher.app.base.BaseActivity;
import com.eltavo.teacher.app.model.PointItemBean;
import com.eltavo.teacher.app.units.point.viewmodel.PointViewModel;
import com.eltavo.teacher.app.units.question.adapter.BlockPointItemAdapter;
import com.eltavo.teacher.app.units.question.page.QuestionFragment;
import com.eltavo.teacher.app.utils.ApiHelper;
import com.eltavo.teacher.app.widget.dialog.BottomSubjectDialog;
import com.eltavo.teacher.app.widget.dialog.ShareDialog;
import com.lxj.xpopup.XPopup;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Question-page block with the point tree of the user's current subject. The subject can be
 * switched; a locked point is unlocked by sharing, any other opens its exercise.
 */
public class Point {
    /**
     * The shared instance, kept until destory sets it back to null.
     */
    private static Point instance;
    private Context context;
    private QuestionFragment fragment;
    /**
     * The holder from the most recent getViewHolder call.
     */
    public ViewHolder viewHolder;
    /**
     * Replaced on every getViewHolder call. bindUI fills whichever adapter the latest call
     * created, so getViewHolder must run before bindUI.
     */
    private BlockPointItemAdapter adapter;

    public Point(Context context, QuestionFragment fragment) {
        this.context = context;
        this.fragment = fragment;
    }

    /**
     * Only the first call's context and fragment are kept.
     */
    public static synchronized Point init(Context context, QuestionFragment fragment) {
        if (instance == null) {
            instance = new Point(context, fragment);
        }
        return instance;
    }

    /**
     * Returns null when init has not been called since the last destory.
     */
    public static synchronized Point getInstance() {
        if (instance == null) {
            new Throwable("must be init.");
        }
        return instance;
    }

    /**
     * Each call inflates a new blocks_point view and creates a new adapter. Any adapter from an
     * earlier holder no longer receives data.
     */
    public ViewHolder getViewHolder(ViewGroup parent) {
        adapter = new BlockPointItemAdapter(context);
        return viewHolder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.blocks_point, parent, false));
    }

    /**
     * The block stays shown with an empty list when the subject has no points, so that the
     * subject can still be switched. Returns whether there are points.
     */
    public boolean bindUI(ViewHolder vh) {
        // A new view model is loaded on every bind, so a rebind after a subject switch or an
        // unlock reads the current subject and points.
        PointViewModel viewModel = new PointViewModel();
        viewModel.load();
        vh.tvTitle.setText(Pdu.dp.get("u.question.main.blocks_point.label"));
        vh.tvSubjectName.setText(viewModel.subject == null ? "" : viewModel.subject.name);
        // Picking a subject submits it (point/submit) and then redraws the block for it.
        vh.linearSubject.setOnClickListener(v -> new XPopup.Builder(context)
                .asCustom(new BottomSubjectDialog(fragment, item -> bindUI(vh)))
                .show());

        vh.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        vh.recyclerView.setAdapter(adapter);
        // The adapter is cleared first so that a rebind replaces the rows instead of duplicating
        // them.
        adapter.clear();
        if (viewModel.points != null) {
            adapter.addAll(viewModel.points);
        }
        adapter.refresh();
        // A click on the row and a click on its exercise control both go through exercise.
        adapter.setOnOperationListener(new BlockPointItemAdapter.OnOperationListener() {
            @Override
            public void onItemClick(PointItemBean pointItemBean) {
                exercise(vh, pointItemBean);
            }

            @Override
            public void onExrciseClick(PointItemBean pointItemBean) {
                exercise(vh, pointItemBean);
            }
        });
        // The count is read after the rows are added.
        return adapter.getCount() > 0;
    }

    private void exercise(ViewHolder vh, PointItemBean data) {
        // A locked point is unlocked on the server after a successful share, then redrawn.
        if (data.needShare()) {
            new XPopup.Builder(context)
                    .asCustom(new ShareDialog(fragment, "share", "", "")
                            .setShareSuccessListener(() -> {
                                // The unlock body carries only the point key, for example
                                // {"no":"<key>"}.
                                Map<String, Object> map = new LinkedHashMap<>();
                                map.put("no", data.key);
                                fragment.doApi(true, "share/point_unlock", JSON.toJSONString(map), response -> bindUI(vh));
                            }))
                    .show();
            return;
        }
        // The order of the LinkedHashMap gives {"type":"point","no":<key>,"title":<name>}.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("type", "point");
        map.put("no", data.key);
        map.put("title", data.name);
        // The fragment's activity is cast to BaseActivity, and the cast throws ClassCastException
        // for any other host.
        ApiHelper.getInstance((BaseActivity) fragment.getActivity()).toExercise(fragment.routeHelper, map);
    }

    /**
     * After this call, the next init builds a new instance with the context and fragment it is
     * given.
     */
    public static void destory() {
        instance = null;
    }

    /**
     * This is an inner class, so each holder keeps a reference to the Point that created it.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout linearSubject;
        TextView tvTitle;
        TextView tvSubjectName;
        RecyclerView recyclerView;

        public ViewHolder(View itemView) {
            super(itemView);
            linearSubject = itemView.findViewById(R.id.linear_subject);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvSubjectName = itemView.findViewById(R.id.tv_subject_name);
            recyclerView = itemView.findViewById(R.id.recyclerView);
        }
    }
}
