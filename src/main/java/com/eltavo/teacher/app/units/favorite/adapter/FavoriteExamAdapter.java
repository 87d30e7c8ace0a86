/*
 * Lists favorited exams as ProductBean rows in swipeable items, showing only name, tag and collect
 * time, plus a start button and a delete area. Holders bind their views with ButterKnife and apply
 * Theme colors and shapes once, when created; each setData call sets the texts and click handlers.
 * Clicks go, with the row's data position, to a listener of type
 * FavoriteCouresAdapter.OnOperationListener held by the adapter; with no listener set, they are
 * ignored. SpaceItemDecoration spaces the rows.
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
import com.eltavo.teacher.app.utils.theme.Theme;
import com.eltavo.teacher.app.utils.theme.ThemeShapeUtils;

public class FavoriteExamAdapter extends RecyclerArrayAdapter<ProductBean>
{

    /**
     * Typed with FavoriteCouresAdapter's interface, so a listener written for the course list can
     * be passed here too.
     */
    private FavoriteCouresAdapter.OnOperationListener onOperationListener;

    public FavoriteExamAdapter(Context context)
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
        @BindView(R.id.tv_title)
        TextView tvTitle;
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
            // Inflates item_favorite_exam, which must contain all nine bound ids. bind runs before
            // the theme calls because they dereference the bound fields.
            super(parent, R.layout.item_favorite_exam);
            ButterKnife.bind(this, itemView);

            tvTitle.setTextColor(Theme.instance().color(R.color.common333));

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

            // The start button label comes from the same key the course list uses.
            btnStart.setText(Pdu.dp.get("u.favorite.common.study"));

            tvTitle.setText(courseBean.name);
            // A null or empty tag hides the chip, so rows without a tag show no blank badge.
            tvType.setVisibility(TextUtils.isEmpty(courseBean.tag) ? View.GONE : View.VISIBLE);
            tvType.setText(courseBean.tag);
            tvTime.setText(courseBean.collectTime);


            // Handlers are set again on each bind because holders are recycled across beans.
            // getDataPosition is evaluated when the click happens, so it reflects the row's
            // position at that moment.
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
         * Gives the lambdas the enclosing adapter, whose listener field is read on each click.
         */
        private FavoriteExamAdapter outerAdapter()
        {
            return FavoriteExamAdapter.this;
        }
    }

    public void setOnOperationListener(FavoriteCouresAdapter.OnOperationListener onOperationListener)
    {
        this.onOperationListener = onOperationListener;
    }

    /**
     * Same three callbacks as the course adapter's interface: row body, start button and delete
     * area.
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
            // Bottom spacing is kept only for the last item; other rows get 0, so their gap comes
            // only from the next row's top. With space 8, that gives 8 above the first row, 8
            // between rows and 8 below the last.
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
