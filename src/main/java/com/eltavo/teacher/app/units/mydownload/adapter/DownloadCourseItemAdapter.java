/*
 * Shows VCacheBean entries as rows with a name, a time-and-size line and a delete button in a
 * swipe menu. Each ViewHolder binds its views and sets themed icons once, when it is created. On
 * every bind it forwards taps on the row and on the delete circle to the adapter's single
 * OnItemOperateListener, passing the row's data position.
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
import com.eltavo.teacher.app.units.download.model.VCacheBean;
import com.eltavo.teacher.app.units.home.blocks.Course;
import com.eltavo.teacher.app.utils.theme.Theme;
import com.eltavo.teacher.app.utils.theme.ThemeShapeUtils;

public class DownloadCourseItemAdapter extends RecyclerArrayAdapter<VCacheBean> {

    public DownloadCourseItemAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    class ViewHolder extends BaseViewHolder<VCacheBean> {

        @BindView(R.id.iv_ico)
        ImageView ivIco;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        @BindView(R.id.img_delete_bg)
        ImageView imgDeleteBg;
        @BindView(R.id.btn_delete)
        ImageView btnDelete;
        @BindView(R.id.fl_delete)
        FrameLayout flDelete;
        @BindView(R.id.message_swipeMenu)
        SwipeMenuLayout messageSwipeMenu;
        @BindView(R.id.linear_parent)
        LinearLayout linearParent;

        Course.TeacherAvatarAdapter adapter;

        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_course_download_item);
            ButterKnife.bind(this, itemView);
            // The icons and the delete circle depend only on the theme, not on the item, so they
            // are set once per holder here rather than in setData.
            ivIco.setImageBitmap(Theme.instance().icon(R.drawable.ic_course_log_play));
            imgDeleteBg.setBackground(ThemeShapeUtils.getCircle(R.color.secondary));
            btnDelete.setImageBitmap(Theme.instance().icon(R.drawable.ic_message_delete));
        }

        @Override
        public void setData(VCacheBean data) {
            tvName.setText(data.name);
            // Time and size are joined with four spaces, e.g. time "05:20" and size "12M" give
            // "05:20    12M".
            tvDesc.setText(data.time+"    "+data.size);
            // Listeners are replaced on every bind, and getDataPosition is read when a tap
            // happens, so a reused holder reports its current row.
            linearParent.setOnClickListener(v->{
                if (onItemOperateListener!=null){
                    onItemOperateListener.onItemClick(getDataPosition());
                }
            });
            // Delete taps are taken on imgDeleteBg, not on flDelete or btnDelete.
            imgDeleteBg.setOnClickListener(v->{
                if (onItemOperateListener!=null){
                    onItemOperateListener.onRemoveClick(getDataPosition());
                }
            });
        }
    }


    /**
     * One listener serves all rows; while it is null, taps do nothing.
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
