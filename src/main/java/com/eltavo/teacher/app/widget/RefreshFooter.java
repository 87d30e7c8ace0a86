/*
 * A text-only load-more footer for SmartRefreshLayout. It maps the layout's state changes to
 * prompt text, shows a success or failure message when loading finishes, and switches to a fixed
 * no-more-data message. While noMoreData is set, state changes and finish results leave the text
 * alone, until setNoMoreData(false) brings back the pull prompt.
 */
package com.eltavo.teacher.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.eltavo.teacher.app.R;
import androidx.core.content.ContextCompat;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

/**
 * 列表上拉加载的默认底部（App 中全局设置）
 */
public class RefreshFooter extends SimpleComponent implements com.scwang.smart.refresh.layout.api.RefreshFooter {

    private final TextView tvTips;
    private boolean noMoreData = false;

    public RefreshFooter(Context context) {
        this(context, null);
    }

    public RefreshFooter(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        tvTips = new TextView(context);
        // The single-argument setTextSize uses sp, so this is 13 sp.
        tvTips.setTextSize(13);
        tvTips.setTextColor(ContextCompat.getColor(context, R.color.common999));
        tvTips.setGravity(Gravity.CENTER);
        tvTips.setText("上拉加载更多");
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(tvTips, params);
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // In no-more-data mode the final message stays as it is, however the list is scrolled.
        if (noMoreData) {
            return;
        }
        switch (newState) {
            case PullUpToLoad:
            case None:
                tvTips.setText("上拉加载更多");
                break;
            case ReleaseToLoad:
                tvTips.setText("释放立即加载");
                break;
            case Loading:
            case LoadReleased:
                tvTips.setText("正在加载...");
                break;
            // Any other state keeps the text already showing.
            default:
                break;
        }
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        if (!noMoreData) {
            tvTips.setText(success ? "加载完成" : "加载失败");
        }
        // The delay in milliseconds that the layout waits after finishing before it hides the
        // footer, so the finish message stays visible that long.
        return 200;
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Only a real change rewrites the text, so repeated calls with the same value don't
        // overwrite a finish message.
        if (this.noMoreData != noMoreData) {
            this.noMoreData = noMoreData;
            tvTips.setText(noMoreData ? "没有更多数据了" : "上拉加载更多");
        }
        return true;
    }
}
