/*
 * Shows a centered popup that lists the images in a LifeDialogBean. Tapping an image runs that
 * entry's command through Pdu and closes the popup, while the close button only dismisses it.
 * onCreate binds the views, fills a new adapter from data.content and wires both clicks, so the
 * constructor's data must be present before the popup is created. The nested Adapter gives each
 * row its own holder, which loads the entry's image.
 */
package com.eltavo.teacher.app.widget.dialog;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.dratelix.pdu.Pdu;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.lxj.xpopup.core.CenterPopupView;
import com.eltavo.teacher.app.R;
import com.eltavo.teacher.app.model.LifeDialogBean;
import com.eltavo.teacher.app.utils.ImageLoad;

public class LifeImageDialog extends CenterPopupView {

    private LifeDialogBean data;
    @BindView(R.id.btn_close)
    ImageView btnClose;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private Adapter adapter;

    public LifeImageDialog(Context context, LifeDialogBean data) {
        super(context);
        this.data = data;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ButterKnife.bind(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter = new Adapter(getContext()));
        adapter.clear();
        adapter.addAll(data.content);
        btnClose.setOnClickListener(v -> this.dismiss());
        adapter.setOnItemClickListener(position -> {
            // The position indexes the adapter's items, so getItem returns the Content that row
            // shows. Its cmd runs first, and the popup is dismissed afterwards.
            Pdu.cmd.run(getContext(), adapter.getItem(position).cmd);
            this.dismiss();
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_main_image;
    }

    public static class Adapter extends RecyclerArrayAdapter<LifeDialogBean.Content> {

        public Adapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            ViewHolder holder = new ViewHolder(parent);
            // Marking the holder not recyclable keeps it out of reuse, so a row's loaded image is
            // never rebound to another entry while scrolling.
            holder.setIsRecyclable(false);
            return holder;
        }

        class ViewHolder extends BaseViewHolder<LifeDialogBean.Content> {
            @BindView(R.id.iv_ico)
            ImageView ivIco;
            @BindView(R.id.linear_parent)
            LinearLayout linearParent;

            public ViewHolder(ViewGroup parent) {
                super(parent, R.layout.item_dialog_image);
                ButterKnife.bind(this, itemView);
            }

            @Override
            public void setData(LifeDialogBean.Content data) {
                // Passes R.mipmap.ic_reload to ImageLoad alongside the entry's img value.
                ImageLoad.load(getContext(), ivIco, data.img, R.mipmap.ic_reload);
            }


        }
    }

}
