/*
 * Shows download tasks in a swipeable list, with one DownloadModule per row. Each row maps its
 * entity's numeric state to an icon, a status label, a size text, a progress value and an operate
 * button. The row then binds itself to its module so the module can refer back to it. The button
 * resumes or stops the task according to the module's task state, and the delete area cancels the
 * task. The adapter can also report whether every entity is in state 2 or 3, and it can call
 * ariaUnRegister on every item.
 */
package com.eltavo.teacher.app.units.download.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allen.library.SuperButton;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.eltavo.teacher.app.Config;
import com.eltavo.teacher.app.R;
import com.eltavo.teacher.app.units.download.model.DownloadModule;
import com.eltavo.teacher.app.utils.StringUtils;
import com.eltavo.teacher.app.utils.theme.Theme;
import com.eltavo.teacher.app.utils.theme.ThemeShapeUtils;

public class DownloadListAdapter extends RecyclerArrayAdapter<DownloadModule> {

    public DownloadListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder vh = new ViewHolder(parent);
        // Recycling is turned off, so the holder that a module is bound to in setData keeps
        // showing that module instead of being reused for another row.
        vh.setIsRecyclable(false);
        return vh;
    }

    /**
     * Returns true only when every item's entity state is 2 or 3. Any other state returns false at
     * once, and an empty list returns true. For example, states [2, 3, 2] give true and [2, 4]
     * give false.
     */
    public boolean isAllStop() {
        for (int i = 0; i < getCount(); i++) {
            if (getItem(i).getEntity().getState() == 2
                    || getItem(i).getEntity().getState() == 3) {
                continue;
            }
            return false;
        }
        return true;
    }

    /**
     * Scans the items in order for the first one whose taskId matches and returns -1 when none
     * does. The scan is synchronized on the adapter.
     */
    private synchronized int indexItem(DownloadModule module) {
        int index = -1;
        for (int i = 0; i < getCount(); i++) {
            if (module.taskId == getItem(i).taskId) {
                index = i;
                break;
            }
        }
        return index;
    }

    public class ViewHolder extends BaseViewHolder<DownloadModule> {
        @BindView(R.id.iv_status)
        public ImageView ivStatus;
        @BindView(R.id.tv_name)
        public TextView tvName;
        @BindView(R.id.progress_download)
        public ProgressBar progressDownload;
        @BindView(R.id.tv_download_status)
        public TextView tvDownloadStatus;
        @BindView(R.id.tv_size)
        public TextView tvSize;
        @BindView(R.id.btn_operate)
        public SuperButton btnOperate;
        @BindView(R.id.message_swipeMenu)
        SwipeMenuLayout messageSwipeMenu;
        @BindView(R.id.fl_delete)
        FrameLayout flDelete;

        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_download_list);
            ButterKnife.bind(this, itemView);
            // The cast requires the progress drawable to be a LayerDrawable with at least three
            // layers. Layer 0 is tinted translucent black, layer 1 the primary color passed
            // through getTranColor with 0.25, and layer 2 the full primary color. SRC mode makes
            // each filter color replace the layer's own pixels.
            LayerDrawable layer = (LayerDrawable) progressDownload.getProgressDrawable();
            layer.getDrawable(0).setColorFilter(Color.parseColor("#50000000"), PorterDuff.Mode.SRC);
            layer.getDrawable(1).setColorFilter(ThemeShapeUtils.getTranColor(R.color.primary, 0.25f), PorterDuff.Mode.SRC);
            layer.getDrawable(2).setColorFilter(Theme.instance().color(R.color.primary), PorterDuff.Mode.SRC);
            progressDownload.invalidate();
        }

        @Override
        public void setData(DownloadModule module) {
            if (module.data != null) {
                tvName.setText(module.data.name);
            }
            // Total is the file size divided by Config.byte_format_mb, and current is that total
            // times percent/100. For a file of 10 times byte_format_mb at 40 percent, total is 10
            // and current is 4 before StringUtils.double2String formats them and "M" is appended.
            String total = StringUtils.double2String(module.getEntity().getFileSize() / Config.byte_format_mb.doubleValue()) + "M";
            String current = StringUtils.double2String(module.getEntity().getFileSize() / Config.byte_format_mb.doubleValue() * (((double) module.getEntity().getPercent()) / 100)) + "M";
            // States -1, 0 and 2 share the paused layout with an enabled continue button. State 3
            // shows waiting, with no size and zero progress. State 5 shows preparing with a
            // disabled button. States 4 and 6 show the downloading label plus the speed. Any other
            // state leaves the views unchanged.
            switch (module.getEntity().getState()) {
                case -1:
                case 0:
                case 2:
                    ivStatus.setImageBitmap(Theme.instance().icon(R.drawable.ic_cache_item_download));
                    tvDownloadStatus.setText("暂停下载");
                    tvSize.setText(current + "/" + total);
                    btnOperate.setEnabled(true);
                    btnOperate.setText("继续");
                    btnOperate.setTextColor(Theme.instance().color(R.color.white));
                    btnOperate.setShapeSolidColor(Theme.instance().color(R.color.primary)).setUseShape();
                    progressDownload.setMax(100);
                    progressDownload.setProgress(module.getEntity().getPercent());
                    break;
                case 3:
                    ivStatus.setImageBitmap(Theme.instance().icon(R.drawable.ic_cache_item_download));
                    tvDownloadStatus.setText("等待下载中");
                    tvSize.setText("");
                    btnOperate.setEnabled(false);
                    btnOperate.setShapeSolidColor(Theme.instance().color(R.color.disable)).setUseShape();
                    btnOperate.setText("等待");
                    progressDownload.setMax(100);
                    progressDownload.setProgress(0);
                    break;
                case 5:
                    ivStatus.setImageBitmap(Theme.instance().icon(R.drawable.ic_cache_item_download));
                    tvDownloadStatus.setText("准备下载");
                    tvSize.setText(current + "/" + total);
                    btnOperate.setEnabled(false);
                    btnOperate.setShapeSolidColor(Theme.instance().color(R.color.disable)).setUseShape();
                    btnOperate.setText("准备");
                    btnOperate.setTextColor(Theme.instance().color(R.color.common999));
                    progressDownload.setMax(100);
                    progressDownload.setProgress(module.getEntity().getPercent());
                    break;
                case 4:
                case 6:
                    ivStatus.setImageBitmap(Theme.instance().icon(R.drawable.ic_cache_item_pause));
                    tvDownloadStatus.setText("下载中    " + module.getEntity().getConvertSpeed());
                    tvSize.setText(current + "/" + total);
                    btnOperate.setEnabled(true);
                    btnOperate.setText("暂停");
                    btnOperate.setTextColor(Theme.instance().color(R.color.common999));
                    btnOperate.setShapeSolidColor(Theme.instance().color(R.color.divider)).setUseShape();
                    progressDownload.setMax(100);
                    progressDownload.setProgress(module.getEntity().getPercent());
                    break;
                default:
                    break;
            }
            // The module keeps this holder so it can refer back to the row, and the binding is
            // repeated on every setData call.
            module.bindViewHolder(this);
            btnOperate.setOnClickListener(v -> {
                // The click reads the module's task state at click time, not the entity state used
                // for display: 2 resumes, 4 stops, and any other state does nothing.
                switch (module.getTaskState()) {
                    case 2:
                        module.resume();
                        break;
                    case 4:
                        module.stop();
                        break;
                }
            });

            // Deleting cancels the task through the module. This listener does not remove the row
            // itself.
            flDelete.setOnClickListener(v -> module.cancel());
        }

        //删除事件
        public void remove() {
            // Removes the item at the holder's data position and then refreshes the whole list, so
            // that position must still be valid when this is called.
            DownloadListAdapter.this.remove(getDataPosition());
            DownloadListAdapter.this.notifyDataSetChanged();
        }
    }

    public void unRegisterTask() {
        // Calls ariaUnRegister on each item in list order.
        for (int i = 0; i < getCount(); i++) {
            getItem(i).ariaUnRegister();
        }
    }
}
