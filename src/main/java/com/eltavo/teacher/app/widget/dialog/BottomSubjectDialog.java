/*
 * Shows a bottom popup that lists the subjects in the user's subject group and lets the user pick
 * one. Each subject key is looked up as a JSON string in `Pdu.dp`, parsed into a `SubjectBean`,
 * and handed to a `SubjectChooseAdapter`. The entry that matches the profile's current subject is
 * pre-checked. Tapping a row posts the chosen key to "point/submit" through whichever host built
 * the dialog, either the activity or the fragment. When that request responds, the dialog reports
 * the bean to `MyClick` and closes. The popup spans the full window width and is capped at half
 * the window height.
 */
package com.eltavo.teacher.app.widget.dialog;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.dratelix.pdu.Pdu;

import com.alibaba.fastjson.JSON;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.eltavo.teacher.app.R;
import com.eltavo.teacher.app.base.BaseActivity;
import com.eltavo.teacher.app.model.SubjectBean;
import com.eltavo.teacher.app.units.question.page.QuestionFragment;
import com.eltavo.teacher.app.utils.DataStructureHelper;
import com.eltavo.teacher.app.utils.DisplayUtil;
import com.eltavo.teacher.app.utils.theme.Theme;
import com.eltavo.teacher.app.widget.adapter.SubjectChooseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BottomSubjectDialog extends BottomPopupView {

    /**
     * Only one of `activity` and `fragment` is set, depending on the constructor used; the click
     * handler uses `activity` when it is non-null and falls back to `fragment` otherwise.
     */
    BaseActivity activity;
    QuestionFragment fragment;
    MyClick click;

    TextView tvTitle;

    private SubjectChooseAdapter adapter;


    public BottomSubjectDialog(BaseActivity activity, MyClick click) {
        super(activity);
        this.click = click;
        this.activity = activity;
    }

    public BottomSubjectDialog(QuestionFragment fragment, MyClick click) {
        super(fragment.getContext());
        this.click = click;
        this.fragment = fragment;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        List<SubjectBean> list = new ArrayList<>();

        // These are subject keys; each one is resolved through the "p.subject." + key entry below.
        List<String> subject = DataStructureHelper.getInstance(getContext()).getUserSubjectGroup().subject;

        // This is the profile's current subject key, used only to decide which row starts checked.
        String SubjectKey = Pdu.dp.get("p.user.profile.subject");
        for (int i = 0; i < subject.size(); i++) {
            String data = Pdu.dp.get("p.subject." + subject.get(i));
            // Entries with no stored data, a failed parse or an empty key are skipped, so a list
            // position need not equal the index in `subject`.
            if (!TextUtils.isEmpty(data)) {
                SubjectBean bean = JSON.parseObject(data, SubjectBean.class);
                if (bean != null) {
                    if (!TextUtils.isEmpty(bean.key)) {
                        list.add(bean);

                        if(bean.key.equals(SubjectKey)){
                            bean.check = true;
                        }
                    }
                }
            }
        }

        // The first row is checked only when no profile subject is set; a profile key that matches
        // none of the rows leaves every row unchecked.
        if(TextUtils.isEmpty(SubjectKey)){
            if(list.size() > 0){
                list.get(0).check = true;
            }
        }

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        recyclerView.addItemDecoration(new SubjectChooseAdapter.SpaceItemDecoration(getContext(), DisplayUtil.dip2px(getContext(), 0.6F)));

        recyclerView.setAdapter(adapter = new SubjectChooseAdapter(getContext()));

        adapter.clear();

        adapter.addAll(list);
        // The position indexes `list` directly, which is valid because the adapter was filled from
        // this same list by `addAll`.
        adapter.setOnItemClickListener(position -> {
            Map<String, String> params = new HashMap<>();
            params.put("subject_key", list.get(position).key);

            if (activity != null) {
                // `onSelect` and `dismiss` run only inside the response callback, so the popup
                // stays open until "point/submit" answers.
                activity.doApi(true, "point/submit", JSON.toJSONString(params), response -> {
                    if (click != null) {
                        click.onSelect(list.get(position));
                    }
                    dismiss();
                });
            } else {
                fragment.doApi(true, "point/submit", JSON.toJSONString(params), response -> {
                    if (click != null) {
                        click.onSelect(list.get(position));
                    }
                    dismiss();
                });
            }
        });

        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setTextColor(Theme.instance().color(R.color.common333));

    }

    @Override
    protected int getPopupWidth() {
        return DisplayUtil.getWindowWidth(getContext());
    }

    @Override
    protected int getMaxWidth() {
        return DisplayUtil.getWindowWidth(getContext());
    }

    @Override
    protected int getMaxHeight() {
        // The height is capped at half the window, so a 1920 px tall window allows at most 960 px.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .5f);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_bottom_list;
    }


    public static interface MyClick {
        void onSelect(SubjectBean item);
    }


}
