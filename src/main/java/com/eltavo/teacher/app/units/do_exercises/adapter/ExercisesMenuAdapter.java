/*
 * Shows the exercise toolbar menu items from a TPConfig in a RecyclerView, drawing an icon or a
 * running timer for each item type and passing clicks to an OnOperateListener. Every holder
 * created is kept in viewHolders, so cover, bindQuestion and loadTheme can restyle all live rows
 * at once without a data change. setData stores the timer row's TimeRunTextView on its Menu item,
 * and startTimer, pauseTimer and destoryTimer reach it through that field, so they do nothing
 * until that row is bound. While cover is true, non-timer icons are tinted half transparent and
 * their clicks are not forwarded.
 */
package com.eltavo.teacher.app.units.do_exercises.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.eltavo.teacher.app.R;
import com.eltavo.teacher.app.units.do_exercises.model.TPConfig;
import com.eltavo.teacher.app.units.do_exercises.model.TQuestion;
import com.eltavo.teacher.app.utils.DisplayUtil;
import com.eltavo.teacher.app.utils.theme.Theme;
import com.eltavo.teacher.app.utils.theme.ThemeModel;
import com.eltavo.teacher.app.utils.theme.ThemeShapeUtils;
import com.eltavo.teacher.app.widget.TimeRunTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ExercisesMenuAdapter extends RecyclerArrayAdapter<TPConfig.Menu> {

    /**
     * Starts true, so until cover(false) is called only the timer item forwards clicks.
     */
    private boolean cover = true;

    /**
     * The flag changes at once, so click filtering follows immediately, but icons are retinted
     * only after a 200 ms delay on the main thread. Covered non-timer icons get the app bar
     * content color at 0.5 translucency, and all others get the full color. Only ivIco is tinted
     * here.
     */
    public void cover(boolean cover) {
        this.cover = cover;
        Observable.timer(200, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
            for (ViewHolder holder : viewHolders) {
                if (cover && !TextUtils.equals(holder.data.type, "timer")) {
                    ThemeModel.Companion.tintImage(holder.ivIco, ThemeShapeUtils.getTranColor1(ThemeModel.Companion.instance().getExerciseColors().getAppBarContent(), 0.5f));
                } else {
                    ThemeModel.Companion.tintImage(holder.ivIco, ThemeModel.Companion.instance().getExerciseColors().getAppBarContent());
                }
            }
        });

    }

    /**
     * Holders are appended in OnCreateViewHolder and never removed here, and the bulk restyling
     * methods iterate this list.
     */
    private List<ViewHolder> viewHolders = new ArrayList<>();
    private TPConfig config;
    private TQuestion question;

    /**
     * Rows are the unfolded menus followed by a synthetic "more" item, added only when folded
     * menus exist. For example, 3 unfolded and 2 folded menus give 4 rows, the last one "more".
     * The theme is reapplied after 200 ms on the main thread.
     */
    public ExercisesMenuAdapter(Context context, TPConfig config) {
        super(context);
        this.config = config;
        addAll(config.getUnflodMenus());
        if (config.getFlodMenus().size() > 0) {
            TPConfig.Menu menu = new TPConfig.Menu();
            menu.type = "more";
            menu.unflod = true;
            add(menu);
        }
        Observable.timer(200, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe((l) -> {
            loadTheme();
        });
    }

    /**
     * A non-TQuestion argument, null included, keeps the stored question but still refreshes the
     * rows. Only "collect" rows change: hidden with no question, otherwise showing the selected or
     * normal icon from getCollect. loadTheme then gives every row the full tint.
     */
    public void bindQuestion(Object o) {
        if (o instanceof TQuestion) {
            this.question = (TQuestion) o;
        }
        for (ViewHolder holder : viewHolders) {
            if (TextUtils.equals(holder.data.type, "collect")) {
                if (question == null) {
                    holder.ivIco.setVisibility(View.GONE);
                } else {
                    if (question.getCollect()) {
                        holder.ivIco.setVisibility(View.VISIBLE);
                        holder.ivIco.setImageBitmap(Theme.instance().icon(R.drawable.ic_menu_collect_selected));
                    } else {
                        holder.ivIco.setVisibility(View.VISIBLE);
                        holder.ivIco.setImageBitmap(Theme.instance().icon(R.drawable.ic_menu_collect_normal));
                    }
                }
            }
        }
        loadTheme();
    }

    /**
     * Applies the full app bar content color to both icons and the timer text of every held row,
     * whatever cover is set to.
     */
    public void loadTheme() {
        for (ViewHolder holder : viewHolders) {
            if (holder != null) {
                ThemeModel.Companion.tintImage(holder.ivIco, ThemeModel.Companion.instance().getExerciseColors().getAppBarContent());
                ThemeModel.Companion.tintImage(holder.ivTimer, ThemeModel.Companion.instance().getExerciseColors().getAppBarContent());
                holder.tvTimer.setTextColor(ThemeModel.Companion.instance().getExerciseColors().getAppBarContent());
            }
        }
    }

    /**
     * Each holder is recorded for later restyling and marked non-recyclable, so RecyclerView does
     * not move it into its recycled pool.
     */
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(parent);
        viewHolders.add(holder);
        holder.setIsRecyclable(false);
        return holder;
    }

    /**
     * One menu row; the bound item is kept in data for the adapter's loops and the click handler.
     */
    class ViewHolder extends BaseViewHolder<TPConfig.Menu> {

        @BindView(R.id.iv_ico)
        ImageView ivIco;
        @BindView(R.id.iv_timer)
        ImageView ivTimer;
        @BindView(R.id.tv_timer)
        TimeRunTextView tvTimer;
        @BindView(R.id.linear_timer)
        LinearLayout linearTimer;
        public TPConfig.Menu data;

        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_exercises_menu);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Views, listeners and the item's timer reference are reset first, so a rebind keeps no
         * state from an earlier item. Only the timer case sets data.timer again, and "font",
         * "theme" and unlisted types show no icon.
         */
        @Override
        public void setData(TPConfig.Menu data) {
            this.data = data;
            ivIco.setVisibility(View.GONE);
            linearTimer.setVisibility(View.GONE);
            tvTimer.setTimeViewListener(null);
            tvTimer.setOnTimeRunningListener(null);
            data.timer = null;

            switch (data.type) {
                case "sheet":
                    ivIco.setVisibility(View.VISIBLE);
                    ivIco.setImageBitmap(Theme.instance().icon(R.drawable.ic_exercises_menu_sheet));
                    break;
                case "timer":
                    linearTimer.setVisibility(View.VISIBLE);
                    ivTimer.setImageBitmap(Theme.instance().icon(R.drawable.ic_exercises_menu_timer));
                    tvTimer.setTimeViewListener(new TimeRunTextView.OnTimeViewListener() {
                        @Override
                        public void onTimeStart() {

                        }

                        @Override
                        public void onTimeEnd() {
                            if (operateListener != null) {
                                operateListener.onTimerFinished(data);
                            }
                        }
                    });
                    tvTimer.setOnTimeRunningListener((a) -> {
                        data.addSubmitTimerDate();
                    });

                    // With timer type "up", startTime gets false and with "down" the view counts
                    // down from getSurplusDate. Any other value calls startTime with true.
                    switch (data.getTimerType()) {
                        case "up":
                            tvTimer.startTime(false, data.getTimerDate());
                            break;
                        case "down":
                            tvTimer.countdown(data.getSurplusDate());
                            break;
                        default:
                            tvTimer.startTime(true, data.getTimerDate());
                            break;
                    }
                    // Set after the mode has started, so the adapter's timer methods can reach
                    // this view through the item.
                    data.timer = tvTimer;
                    break;
                case "font":
                    break;
                case "theme":
                    break;
                case "share":
                    ivIco.setVisibility(View.VISIBLE);
                    ivIco.setImageBitmap(Theme.instance().icon(R.drawable.ic_exercises_menu_share));
                    break;
                case "deaft":
                    ivIco.setVisibility(View.VISIBLE);
                    ivIco.setImageBitmap(Theme.instance().icon(R.drawable.ic_exercises_menu_deaft));
                    break;
                case "collect":
                    ivIco.setVisibility(View.VISIBLE);
                    if (question == null) {
                        ivIco.setVisibility(View.GONE);
                    } else {
                        if (question.getCollect()) {
                            ivIco.setImageBitmap(Theme.instance().icon(R.drawable.ic_menu_collect_selected));
                        } else {
                            ivIco.setImageBitmap(Theme.instance().icon(R.drawable.ic_menu_collect_normal));
                        }
                    }
                    break;
                case "more":
                    ivIco.setVisibility(View.VISIBLE);
                    ivIco.setImageBitmap(Theme.instance().icon(R.drawable.ic_exercises_menu_more));
                    break;
            }

            itemView.setOnClickListener(v -> {
                switch (data.type) {
                    case "collect":
                        // Toggling needs a stored question; bindQuestion then redraws the collect
                        // icon from the new flag.
                        question.setCollect(!question.getCollect());
                        bindQuestion(question);
                        break;
                }
                if (operateListener != null) {
                    // For example, with cover true a "share" click is not forwarded but a "timer"
                    // click is; with cover false every click is.
                    if (!cover || TextUtils.equals(data.type, "timer")) {
                        operateListener.onItemClick(data);
                    }
                }
            });

            // The initial tint is full even when cover is true; a later cover or bindQuestion call
            // restyles it.
            ThemeModel.Companion.tintImage(ivIco, ThemeModel.Companion.instance().getExerciseColors().getAppBarContent());
            ThemeModel.Companion.tintImage(ivTimer, ThemeModel.Companion.instance().getExerciseColors().getAppBarContent());
            tvTimer.setTextColor(ThemeModel.Companion.instance().getExerciseColors().getAppBarContent());
        }
    }

    /**
     * Gives every row zero offsets, except the last adapter item, which gets 6 dp on its right.
     * The parent's adapter must be a RecyclerArrayAdapter for the cast to succeed.
     */
    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private Context context;

        public SpaceItemDecoration(Context context) {
            this.context = context;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = 0;
            outRect.bottom = 0;
            outRect.right = 0;
            outRect.top = 0;
            if (parent.getChildLayoutPosition(view) == ((RecyclerArrayAdapter) parent.getAdapter()).getCount() - 1) {
                outRect.right = DisplayUtil.dip2px(context, 6.0f);
            } else {
                outRect.bottom = 0;
            }
        }
    }

    /**
     * After 100 ms, finds the timer item and starts its view. The loop has no break, so the last
     * "timer" item wins. For example, items sheet, timer, more select index 1. It does nothing if
     * there is no timer item or its row is not bound yet.
     */
    public void startTimer() {
        Observable.timer(100, TimeUnit.MILLISECONDS).subscribe(new Observer<Long>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Long aLong) {
                TPConfig.Menu timerMenu = null;
                for (int i = 0; i < getCount(); i++) {
                    if (getItem(i).type.equals("timer")) {
                        timerMenu = getItem(i);
                    }
                }
                if (timerMenu != null && timerMenu.timer != null) {
                    timerMenu.timer.start();
                }
            }
        });
    }

    /**
     * Same 100 ms lookup as startTimer, but it pauses only when getTimerCanPause allows.
     */
    public void pauseTimer() {
        Observable.timer(100, TimeUnit.MILLISECONDS).subscribe(new Observer<Long>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Long aLong) {
                TPConfig.Menu timerMenu = null;
                for (int i = 0; i < getCount(); i++) {
                    if (getItem(i).type.equals("timer")) {
                        timerMenu = getItem(i);
                    }
                }
                if (timerMenu != null && timerMenu.timer != null) {
                    if (timerMenu.getTimerCanPause()) {
                        timerMenu.timer.pause();
                    }
                }
            }
        });
    }

    /**
     * Runs at once with no delay and cancels the last timer item's view if it has been bound.
     */
    public void destoryTimer() {
        TPConfig.Menu timerMenu = null;
        for (int i = 0; i < getCount(); i++) {
            if (getItem(i).type.equals("timer")) {
                timerMenu = getItem(i);
            }
        }
        if (timerMenu != null && timerMenu.timer != null) {
            timerMenu.timer.cancle();
        }
    }

    /**
     * onItemClick receives row clicks that pass the cover filter, and onTimerFinished fires when a
     * timer row's view reports its end.
     */
    public interface OnOperateListener {
        void onItemClick(TPConfig.Menu menu);

        void onTimerFinished(TPConfig.Menu menu);
    }

    /**
     * May stay null; every call site checks it first.
     */
    public OnOperateListener operateListener;

    public void setOperateListener(OnOperateListener operateListener) {
        this.operateListener = operateListener;
    }
}
