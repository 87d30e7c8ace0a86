/*
 * Shows downloaded courses as ProductBean rows in a swipe-menu list. Each row's ViewHolder binds
 * its views with ButterKnife and shows the image, the name and a summary of the cached videos.
 * Taps on the row and on the delete area are forwarded, with the data position, to the single
 * OnItemOperateListener held by the adapter. The listener can be set at any time, because each
 * click reads the field when it fires.
 */
package com.eltavo.teacher.app.units.mydownload.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.eltavo.teacher.app.R;
import com.eltavo.teacher.app.model.ProductBean;
import com.eltavo.teacher.app.units.download.model.VCacheBean;
import com.eltavo.teacher.app.utils.ImageLoad;
import com.eltavo.teacher.app.utils.StringUtils;

public class DownloadCourseAdapter extends RecyclerArrayAdapter<ProductBean> {

    public DownloadCourseAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    class ViewHolder extends BaseViewHolder<ProductBean> {

        @BindView(R.id.iv_ico)
        ImageView ivIco;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        @BindView(R.id.linear_parent)
        LinearLayout linearParent;
        @BindView(R.id.fl_delete)
        FrameLayout flDelete;
        @BindView(R.id.message_swipeMenu)
        SwipeMenuLayout messageSwipeMenu;

        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_course_download);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void setData(ProductBean data) {
            ImageLoad.loadRound(getContext(),ivIco,data.img);
            tvName.setText(data.name);
            // Sizes are summed only for entries whose size text ends in "M", e.g. "12.5M" and "3M"
            // give 15.5; entries in other units, or ones that fail to parse, add nothing.
            Double totalSize=0.0;
            for (VCacheBean vCacheBean:data.cacheVideos){
                if (vCacheBean.size.endsWith("M")){
                    try{
                        Double size=Double.parseDouble(vCacheBean.size.replace("M",""));
                        totalSize+=size;
                    }catch (Exception e){

                        e.printStackTrace();
                    }
                }
            }
            // A zero total, as when no size ends in "M", shows only the video count and no size.
            if (totalSize==0){
                tvDesc.setText("已缓存"+data.cacheVideos.size()+"个视频");
            }else {
                tvDesc.setText("已缓存"+data.cacheVideos.size()+"个视频    共"+StringUtils.double2String(totalSize )+"M");
            }
            // Listeners are replaced on every setData, and the position is read when the click
            // happens rather than when the row is bound.
            linearParent.setOnClickListener(v->{
                if (onItemOperateListener!=null){
                    onItemOperateListener.onItemClick(getDataPosition());
                }
            });
            flDelete.setOnClickListener(v->{
                if (onItemOperateListener!=null){
                    onItemOperateListener.onRemoveClick(getDataPosition());
                }
            });
        }
    }


    /**
     * Shared by every row of this adapter; while it is null, clicks are ignored.
     */
    private OnItemOperateListener onItemOperateListener;

    public void setOnItemOperateListener(OnItemOperateListener onItemOperateListener) {
        this.onItemOperateListener = onItemOperateListener;
    }

    public interface OnItemOperateListener {
        void onItemClick(int position);

        void onRemoveClick(int position);
    }


}
