/*
 * Lists SubjectBean rows from the item_bottom_choose layout, each showing its name and a select
 * icon that is visible only when check is true. Colours and the icon come from Theme.
 * SpaceItemDecoration leaves a gap of space pixels under every row except the last. It paints a
 * divider in the gap above each visible child except the one at adapter position 0, inset by the
 * left padding plus 16dp.
 */
package com.eltavo.teacher.app.widget.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.eltavo.teacher.app.R;
import com.eltavo.teacher.app.model.SubjectBean;
import com.eltavo.teacher.app.utils.DisplayUtil;
import com.eltavo.teacher.app.utils.theme.Theme;

public class SubjectChooseAdapter extends RecyclerArrayAdapter<SubjectBean> {

    public SubjectChooseAdapter(Context context) {
        super(context);

    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    class ViewHolder extends BaseViewHolder<SubjectBean> {
        @BindView(R.id.img_select)
        ImageView imgSelect;
        @BindView(R.id.tv_title)
        TextView tvTitle;

        public ViewHolder(ViewGroup root) {
            super(root, R.layout.item_bottom_choose);
            // The super call has already inflated the layout, so itemView exists when the fields
            // are bound here.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void setData(SubjectBean item) {
            tvTitle.setText(item.name);
            tvTitle.setTextColor(Theme.instance().color(R.color.common333));
            if (item.check) {
                imgSelect.setVisibility(View.VISIBLE);
            } else {
                // GONE hides the icon and also removes its space from the layout.
                imgSelect.setVisibility(View.GONE);
            }
            imgSelect.setImageBitmap(Theme.instance().icon(R.drawable.ic_group_select));
        }
    }

    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;
        Paint mPaint = new Paint();
        private Context context;

        public SpaceItemDecoration(Context context, int space) {
            this.space = space;
            this.context = context;
            mPaint.setAntiAlias(true);
            mPaint.setColor(Theme.instance().color(R.color.divider));
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            outRect.bottom = space;
            // Only the last row has no gap: with four items, position 3 gets 0.
            if (parent.getChildLayoutPosition(view) == parent.getAdapter().getItemCount() - 1) {
                outRect.bottom = 0;
            } else {
                outRect.bottom = space;
            }
        }

        @Override
        public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.onDraw(c, parent, state);
            int count = parent.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = parent.getChildAt(i);
                // The divider fills the gap above the child, from getTop() - space to getTop(),
                // which is the gap left under the row before it. Position 0 has no row above it,
                // so it is skipped.
                if (parent.getChildAdapterPosition(child) != 0) {
                    // The left edge is inset by 16dp converted to pixels, which is why the
                    // decoration keeps a context.
                    float left = parent.getPaddingLeft() + DisplayUtil.dip2px(context, 16.0F);
                    float top = child.getTop() - space;
                    float right = parent.getWidth() - parent.getPaddingRight();
                    float bottom = child.getTop();
                    c.drawRect(left, top, right, bottom, mPaint);
                }
            }
        }
    }
}
