/*
 * Lists favorited questions, one QuestionBean per swipeable row showing the content, a fixed type
 * label and the add time. Holders bind views with ButterKnife and apply Theme styling when
 * created. setData fills the texts and passes row and delete clicks, with the data position, to
 * the adapter's listener when one is set. getLastId gives the id of the last item held.
 */
package com.eltavo.teacher.app.units.favorite.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allen.library.SuperButton;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.eltavo.teacher.app.R;
import com.eltavo.teacher.app.units.favorite.model.QuestionBean;
import com.eltavo.teacher.app.utils.theme.Theme;
import com.eltavo.teacher.app.utils.theme.ThemeShapeUtils;

public class FavoriteQuestionAdapter extends RecyclerArrayAdapter<QuestionBean>
{

    private OnOperationListener onOperationListener;

    public FavoriteQuestionAdapter(Context context)
    {
        super(context);
    }

    /**
     * Returns the id of the last item, or an empty string when the list holds no items; with items
     * whose ids are "7", "8" and "9", it returns "9".
     */
    public String getLastId()
    {
        return (getCount() == 0) ? "" : getItem(getCount() - 1).id;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType)
    {
        return new ViewHolder(parent);
    }


    class ViewHolder extends BaseViewHolder<QuestionBean>
    {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_type)
        SuperButton tvType;
        @BindView(R.id.tv_time)
        TextView tvTime;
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
            // Inflates item_favorite_question. bind must come before the styling below, which
            // dereferences the bound fields.
            super(parent, R.layout.item_favorite_question);
            ButterKnife.bind(this, itemView);

            tvTitle.setTextColor(Theme.instance().color( R.color.common333));
            imgDeleteBg.setBackground(ThemeShapeUtils.getCircle(R.color.secondary));
            btnDelete.setImageBitmap(Theme.instance().icon( R.drawable.ic_message_delete));
            tvType.setBackground(ThemeShapeUtils.getRound(getContext(), 3, R.color.backgroundGray));
        }

        @Override
        public void setData(QuestionBean question)
        {
            super.setData(question);

            tvTitle.setText(question.content);
            // The type chip is never hidden here and shows the same fixed label on every row,
            // unlike the tag-driven chips in the course and exam lists.
            tvType.setText("题目");
            tvTime.setText(question.addtime);


            // Handlers are replaced on each bind because holders are recycled, and getDataPosition
            // is read at click time. There is no start button, so only remove and click are
            // reported.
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


        }


        /**
         * Lets the lambdas read the adapter's current listener on each click.
         */
        private FavoriteQuestionAdapter outerAdapter()
        {
            return FavoriteQuestionAdapter.this;
        }
    }

    public void setOnOperationListener(OnOperationListener onOperationListener)
    {
        this.onOperationListener = onOperationListener;
    }

    /**
     * Only two callbacks, body tap and delete, because this row has no start button.
     */
    public interface OnOperationListener
    {
        void onClick(int position);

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
            // Only the last row keeps its bottom spacing. With space 12 and two rows, each row
            // gets 12 above it, the first gets 0 below and the second gets 12 below.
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
