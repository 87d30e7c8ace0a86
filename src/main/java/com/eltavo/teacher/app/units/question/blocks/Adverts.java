/*
 * Builds and fills the question page's banner block from the "p.advertising.question_banner" array
 * held by Pdu.dp. init shares one instance. getViewHolder inflates the block and records the
 * holder. bindUI sizes the banner, filters the entries and hands them to the MZBannerView. start
 * and pause drive the auto-play of the recorded holder, and BannerViewHolder renders each Banner
 * as one image page.
 */
package com.eltavo.teacher.app.units.question.blocks;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.dratelix.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.eltavo.teacher.app.R;
import com.eltavo.teacher.app.units.home.model.Banner;
import com.eltavo.teacher.app.utils.DisplayUtil;
import com.eltavo.teacher.app.utils.ImageLoad;
import com.eltavo.teacher.app.utils.ViewHolderHelper;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

public class Adverts {

    private static Adverts adverts;
    private Context context;
    public ViewHolder viewHolder;
    /**
     * Filtered list from the latest bindUI whose source had entries.
     */
    public List<Banner> oldBanner = null;

    public Adverts(Context mContext) {
        this.context = mContext;
    }

    /**
     * Only the first call creates the instance; later contexts are ignored until destory clears
     * it.
     */
    public static synchronized Adverts init(Context mContext) {
        if (adverts == null) {
            adverts = new Adverts(mContext);
        }
        return adverts;
    }

    public static synchronized Adverts getInstance() {
        if (adverts == null) {
            new Throwable("must be init.");
        }
        return adverts;
    }

    public ViewHolder getViewHolder(@NonNull ViewGroup parent) {
        // Replaces any earlier holder; start and pause act on this one.
        viewHolder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.blocks_advertis, parent, false));
        return viewHolder;
    }

    public boolean bindUI(final ViewHolder viewHolder) {
        boolean isSuccess = false;
        MZBannerView banner = viewHolder.banner;
        // keep the banner at a 345:145 aspect ratio across the window width
        float rate = 1f * DisplayUtil.dip2px(context, 345) / DisplayUtil.dip2px(context, 145);
        // For a ratio near 345/145 ≈ 2.38 and a window width of 1080, the height comes to about
        // 453 after the int cast.
        float height = DisplayUtil.getWindowWidth(context) / rate;
        ViewGroup.LayoutParams params = banner.getLayoutParams();
        // The cast needs the banner's parent to be a LinearLayout; with any other parameter type
        // it throws ClassCastException.
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) params;
        param.height = (int) height;
        banner.setLayoutParams(param);
        JSONArray bannerList = Pdu.dp.getJsonArray("p.advertising.question_banner");
        if (bannerList != null && bannerList.size() > 0) {
            final List<Banner> list = bannerList.toJavaList(Banner.class);
            for (int i = 0; i < list.size(); i++) {
                // Removing shifts later entries left, so i steps back to test the one that slid
                // into slot i; in [a, hidden, c], c is checked at index 1.
                if (!list.get(i).canShowHome()) {
                    list.remove(i);
                    i--;
                }
            }
            if (this.oldBanner == null) {
                this.oldBanner = new ArrayList<>();
            }
            this.oldBanner = list;
            if (list.size() > 0) {
                // Positions index the same filtered list passed to setPages, so a click runs the
                // cmd of the page shown; an empty cmd does nothing.
                banner.setBannerPageClickListener((view, position) -> {
                    if (!TextUtils.isEmpty(list.get(position).cmd)) {
                        Pdu.cmd.run(context, list.get(position).cmd);
                    }
                });
                // A single page hides the indicator and sets no delay; two or more pages rotate
                // with a delay of 6000 and show point indicators.
                if (list.size() == 1) {
                    banner.setIndicatorVisible(false);
                } else {
                    banner.setDelayedTime(6000);
                    banner.setIndicatorRes(R.drawable.banner_point_normal, R.drawable.banner_point_focus);
                    banner.setIndicatorVisible(true);
                }
                banner.setVisibility(View.VISIBLE);
                // itemView is cast as well, so the block's root must be a LinearLayout.
                ViewHolderHelper.setRvVisibility(true, (LinearLayout) viewHolder.itemView);
                banner.setPages(list, () -> new BannerViewHolder());
                isSuccess = true;
            } else {
                // When every entry is filtered out, the block is hidden and bindUI returns false.
                ViewHolderHelper.setRvVisibility(false, (LinearLayout) viewHolder.itemView);
            }
            // Runs whenever the source had entries, even if none survived the filter; pausing
            // first restarts auto-play after the new pages.
            banner.pause();
            banner.start();
        }
        // A missing or empty source also yields false and leaves visibility and pages untouched.
        return isSuccess;
    }

    private static boolean compare(List<Banner> list1, List<Banner> list2) {
        if (list1.size() != list2.size()) {
            return false;
        }
        for (int i = 0; i < list1.size(); i++) {
            String url1 = list1.get(i).img;
            String url2 = list2.get(i).img;
            if (!url1.equals(url2)) {
                return false;
            }
        }
        return true;
    }

    /**
     * createView inflates item_banner and keeps its ImageView, which onBind fills with the entry's
     * img through ImageLoad.loadRound.
     */
    public static class BannerViewHolder implements MZViewHolder<Banner> {

        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.item_banner, null);
            mImageView = (ImageView) view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void onBind(Context context, int position, Banner data) {
            ImageLoad.loadRound(context, mImageView, data.img);
        }
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.banner)
        MZBannerView banner;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Like pause, a no-op until getViewHolder has stored a holder.
     */
    public void start() {
        if (viewHolder != null && viewHolder.banner != null) {
            viewHolder.banner.start();
        }
    }

    public void pause() {
        if (viewHolder != null && viewHolder.banner != null) {
            viewHolder.banner.pause();
        }
    }

    public static void destory() {
        adverts = null;
    }
}
