/*
 * Shows favorited courses, one ProductBean per row, in a swipeable item with a delete action. Each
 * row holder binds its views with ButterKnife and tints them from the current Theme once, when it
 * is created; setData fills the text, image and click handlers. Clicks on the delete area, the row
 * body and the start button are passed, with the row's data position, to the single listener set
 * on the adapter; if none is set, those clicks do nothing. SpaceItemDecoration adds spacing around
 * rows.
 */
package com.eltavo.teacher.app.units.favorite.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.dratelix.pdu.Pdu;

import com.allen.library.SuperButton;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.eltavo.teacher.app.R;
import com.eltavo.teacher.app.model.ProductBean;
import com.eltavo.teacher.app.utils.ImageLoad;
import com.eltavo.teacher.app.utils.theme.Theme;
import com.eltavo.teacher.app.utils.theme.ThemeShapeUtils;

public class FavoriteCouresAdapter extends RecyclerArrayAdapter<ProductBean>
{

    /**
     * Read at click time rather than captured, so a listener set after rows are shown still
     * receives their clicks.
     */
    private OnOperationListener onOperationListener;

    public FavoriteCouresAdapter(Context context)
    {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType)
    {
        return new ViewHolder(parent);
    }

    class ViewHolder extends BaseViewHolder<ProductBean>
    {
        @BindView(R.id.img_course)
        ImageView imgCourse;
        @BindView(R.id.tv_course)
        TextView tvCourse;
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        @BindView(R.id.tv_type)
        SuperButton tvType;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.btn_start)
        SuperButton btnStart;
        @BindView(R.id.linear_content)
        LinearLayout linearContent;
        @BindView(R.id.btn_delete)
        ImageView btnDelete;
        @BindView(R.id.img_delete_bg)
        ImageView imgDeleteBg;
        @BindView(R.id.fl_delete)
        FrameLayout flDelete;
        @BindView(R.id.message_swipeMenu)
        SwipeMenuLayout messageSwipeMenu;

        public ViewHolder(ViewGroup parent)
        {
            // Inflates item_favorite_course. ButterKnife.bind must run next, before any field
            // below is touched, or those fields are still null.
            super(parent, R.layout.item_favorite_course);
            ButterKnife.bind(this, itemView);

            tvCourse.setTextColor(Theme.instance().color( R.color.common333));
            tvDesc.setTextColor(Theme.instance().color( R.color.common999));
            imgDeleteBg.setBackground(ThemeShapeUtils.getCircle(R.color.secondary));
            btnDelete.setImageBitmap(Theme.instance().icon( R.drawable.ic_message_delete));
            tvType.setBackground(ThemeShapeUtils.getRound(getContext(), 3, R.color.backgroundGray));


            btnStart.setShapeSelectorNormalColor(Theme.instance().color( R.color.primary))
                    .setShapeSelectorPressedColor(Theme.instance().color( R.color.primaryDark))
                    .setUseShape();
        }

        @Override
        public void setData(ProductBean courseBean)
        {
            super.setData(courseBean);
            btnStart.setText(Pdu.dp.get("u.favorite.common.study"));

            ImageLoad.loadRound(getContext(),imgCourse, courseBean.img);

            tvCourse.setText(courseBean.name);
            tvDesc.setText(courseBean.summary);
            // Hidden when tag is null or empty, so a row without a tag shows no blank chip.
            tvType.setVisibility(TextUtils.isEmpty(courseBean.tag) ? View.GONE : View.VISIBLE);
            tvType.setText(courseBean.tag);
            tvTime.setText(courseBean.collectTime);


            // Listeners are attached again on each bind, replacing those from the previous bean
            // this recycled holder showed. The position is read at click time through
            // getDataPosition, not captured now.
            flDelete.setOnClickListener(v -> {
                if (outerAdapter().onOperationListener != null)
                {
                    outerAdapter().onOperationListener.onRemove(getDataPosition());
                }
            });

            linearContent.setOnClickListener(v -> {
                if (outerAdapter().onOperationListener != null)
                {
                    outerAdapter().onOperationListener.onClick(getDataPosition());
                }
            });


            btnStart.setOnClickListener(v -> {
                if (outerAdapter().onOperationListener != null)
                {
                    outerAdapter().onOperationListener.onClickStart(getDataPosition());
                }
            });
        }


        /**
         * Reaches the enclosing adapter so the lambdas see its current listener.
         */
        private FavoriteCouresAdapter outerAdapter()
        {
            return FavoriteCouresAdapter.this;
        }
    }

    public void setOnOperationListener(OnOperationListener onOperationListener)
    {
        this.onOperationListener = onOperationListener;
    }

    /**
     * Each callback receives the position from getDataPosition, for the row body, the start button
     * and the delete area in that order.
     */
    public interface OnOperationListener
    {
        void onClick(int position);

        void onClickStart(int position);

        void onRemove(int position);
    }

    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration
    {
        private int space;

        public SpaceItemDecoration(int space)
        {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
        {
            outRect.left = space;
            outRect.bottom = space;
            outRect.right = space;
            outRect.top = space;
            // Every side first gets space, then bottom is zeroed except for the last item, so
            // adjacent rows are separated by one space (the next row's top) rather than two. With
            // space 10 and three rows, each gap between rows is 10 and 10 remains below the last
            // row.
            if (parent.getChildLayoutPosition(view) == parent.getAdapter().getItemCount() - 1)
            {

                outRect.bottom = space;

            } else
            {
                outRect.bottom = 0;
            }
        }
    }
}
