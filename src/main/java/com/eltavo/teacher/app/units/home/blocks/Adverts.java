/*
 * Builds and fills the home-screen banner carousel from the "p.advertising.home_banner" data
 * array. init creates one shared instance and getInstance returns it. getViewHolder inflates the
 * row and keeps its holder, so start and pause can drive that holder's carousel later. bindUI then
 * sizes the banner to the design aspect, drops entries that fail canShowHome, and hands the rest
 * to the carousel with a click handler that runs each entry's cmd. destory clears the shared
 * instance.
 */
package com.eltavo.teacher.app.units.home.blocks;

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

    public List<Banner> oldBanner = null;

    public Adverts(Context context) {
        this.context = context;
    }

    /**
     * The first Context passed is kept; later calls return the existing instance and ignore their
     * argument.
     */
    public static synchronized Adverts init(Context context) {
        if (adverts == null) {
            adverts = new Adverts(context);
        }
        return adverts;
    }

    public static synchronized Adverts getInstance() {
        if (adverts == null) {
            new Throwable("must be init.");
        }
        return adverts;

    }

    public ViewHolder getViewHolder(@NonNull  ViewGroup parent) {
         viewHolder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.blocks_advertis, parent, false));
        return viewHolder;
    }

    public boolean bindUI(ViewHolder viewHolder) {

        MZBannerView banner = viewHolder.banner;
        // The height follows the 345:145 design ratio, about 2.38, so a 1080 px wide window gives
        // 1080 / 2.38, or about 453 px after the int cast.
        final float ratio = DisplayUtil.dip2px(context, 345) * 1.0f / DisplayUtil.dip2px(context, 145);//设计图片尺寸实际345*145
        float screen = DisplayUtil.getWindowWidth(context);
        final float banner_height = screen / ratio;

        // The cast needs the banner's parent to be a LinearLayout; any other parent's params throw
        // ClassCastException here.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) banner.getLayoutParams();
        lp.height = (int) banner_height;
        banner.setLayoutParams(lp);


        JSONArray bannerJSONArr = Pdu.dp.getJsonArray("p.advertising.home_banner");


        // Null or empty data returns false before the carousel, the click handler or the row
        // visibility are touched.
        if (bannerJSONArr == null || bannerJSONArr.size() <= 0) {
            return false;
        }
        final List<Banner> list = bannerJSONArr.toJavaList(Banner.class);
        // After a removal, the next entry shifts into slot i, so i steps back to check it; for
        // [hidden, hidden, shown], both hidden entries go and only the shown one stays.
        for (int i = 0; i < list.size(); i++) {
            if (!list.get(i).canShowHome()) {
                list.remove(i);
                i--;
            }
        }

        if (oldBanner == null) {
            oldBanner = new ArrayList<>();
        }

        // oldBanner now refers to the same filtered list that the click handler and the carousel
        // use.
        oldBanner = list;

        // When every entry is filtered out, the row is hidden through ViewHolderHelper and false
        // is returned.
        if (list == null || list.size() <= 0) {
            ViewHolderHelper.setRvVisibility(false,(LinearLayout) viewHolder.itemView);
            banner.pause();
            banner.start();
            return false;
        }

        banner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int i) {
                // 点击事件
                String cmd = list.get(i).cmd;
                // The page index i matches list order because the same list is passed to setPages;
                // a page whose cmd is empty does nothing when clicked.
                if (TextUtils.isEmpty(cmd)){
                   return;
                }
                Pdu.cmd.run(context, list.get(i).cmd);

            }
        });

        // A single page gets no indicator and no interval; two or more pages rotate every 6000 ms
        // with the normal and focus dot drawables.
        if (list.size() == 1) {// 只有一页时隐藏指示器
            banner.setIndicatorVisible(false);
        } else {
            // 设置轮播间隔时间
            banner.setDelayedTime(6000);
            // 设置指示牌样式
            banner.setIndicatorRes(R.drawable.banner_point_normal, R.drawable.banner_point_focus);
            banner.setIndicatorVisible(true);
        }

        ViewHolderHelper.setRvVisibility(true,(LinearLayout) viewHolder.itemView);
        banner.setVisibility(View.VISIBLE);
        // The factory makes a new BannerViewHolder per page, so each page keeps its own ImageView.
        banner.setPages(list, () -> new BannerViewHolder());

        // 暂停轮播
        banner.pause();

        banner.start();
        return true;
    }

    /**
     * Returns true only when both lists have the same size and equal img values at every index; a
     * null img in oldBanner throws.
     */
    private static boolean compare(List<Banner> oldBanner, List<Banner> newBanner) {
        if (oldBanner.size() != newBanner.size()) {
            return false;
        }
        for (int i = 0; i < oldBanner.size(); i++) {
            if (!oldBanner.get(i).img.equals(newBanner.get(i).img)){
                return false;
            }
        }
        return true;
    }

    /**
     * start and pause act on the holder from the latest getViewHolder call and do nothing before
     * one exists.
     */
    public void start(){
        if (viewHolder != null && viewHolder.banner != null){
            viewHolder.banner.start();
        }
    }
    public void pause(){
        if (viewHolder != null && viewHolder.banner != null){
            viewHolder.banner.pause();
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
     * createView inflates item_banner and keeps its ImageView; onBind loads data.img into that
     * view, so createView must run first.
     */
    private class BannerViewHolder implements MZViewHolder<Banner> {
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.item_banner, null);
            mImageView = (ImageView) view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void onBind(Context context, int i, Banner data) {
            // 数据绑定
            ImageLoad.loadRound(context, mImageView, data.img);
        }
    }

    /**
     * Clears the shared instance, so the next init builds a new one with the Context it is given.
     */
    public static void destory(){
        adverts = null;
    }
}
