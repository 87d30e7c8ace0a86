// Stand-in for CommonTitleBar (com.wuhenzhizao:titlebar), which no registry serves: a title bar with a back
// button (or a left custom view / image) at the start, a centre title and a right text (or image / custom view)
// at the end, set up from the layout attributes in res/values/attrs_stubs.xml. Taps on the left and right
// parts go to the OnTitleBarListener; a tap on the left part then presses back on the activity.
package com.wuhenzhizao.titlebar.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltavo.teacher.app.R;

/**
 * Unlike the library's title bar, a leftType of text adds no view here, and the centre is always a
 * plain title, with no search box or custom centre view.
 */
public class CommonTitleBar extends LinearLayout {
    public static final int ACTION_LEFT_BUTTON = 2;
    public static final int ACTION_RIGHT_TEXT = 3;
    public static final int ACTION_RIGHT_BUTTON = 4;

    private static final int TYPE_NONE = 0;
    private static final int TYPE_TEXT = 1;
    private static final int TYPE_IMAGE = 2;
    private static final int TYPE_CUSTOM = 3;

    private final TextView centerTextView;
    private final TextView rightTextView;
    private View leftCustomView;
    private View rightCustomView;
    private OnTitleBarListener listener;

    public CommonTitleBar(Context context) {
        this(context, null);
    }

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        float dp = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonTitleBar);

        setBackgroundColor(a.getColor(R.styleable.CommonTitleBar_titleBarColor, Color.WHITE));
        RelativeLayout bar = new RelativeLayout(context);
        addView(bar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                a.getDimensionPixelSize(R.styleable.CommonTitleBar_titleBarHeight, (int) (48 * dp))));
        if (a.getBoolean(R.styleable.CommonTitleBar_showBottomLine, true)) {
            View line = new View(context);
            line.setBackgroundColor(a.getColor(R.styleable.CommonTitleBar_bottomLineColor, 0xFFDDDDDD));
            addView(line, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, (int) (0.5f * dp))));
        }
        LayoutInflater inflater = LayoutInflater.from(context);

        // Left: the back button unless told otherwise.
        View left = null;
        int leftType = a.getInt(R.styleable.CommonTitleBar_leftType, TYPE_CUSTOM);
        if (leftType == TYPE_IMAGE) {
            ImageButton button = new ImageButton(context);
            button.setBackgroundColor(Color.TRANSPARENT);
            button.setImageResource(a.getResourceId(R.styleable.CommonTitleBar_leftImageResource, R.drawable.stub_ic_nav_back));
            left = button;
        } else if (leftType == TYPE_CUSTOM) {
            leftCustomView = inflater.inflate(
                    a.getResourceId(R.styleable.CommonTitleBar_leftCustomView, R.layout.stub_titlebar_nav_back), bar, false);
            left = leftCustomView;
        }
        if (left != null) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    leftType == TYPE_IMAGE ? (int) (48 * dp) : ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_START);
            lp.addRule(RelativeLayout.CENTER_VERTICAL);
            bar.addView(left, lp);
            left.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClicked(v, ACTION_LEFT_BUTTON, null);
                }
                Activity activity = findActivity(getContext());
                if (activity != null) {
                    activity.onBackPressed();
                }
            });
        }

        // Centre title.
        centerTextView = new TextView(context);
        centerTextView.setSingleLine(true);
        centerTextView.setEllipsize(TextUtils.TruncateAt.END);
        centerTextView.setGravity(Gravity.CENTER);
        centerTextView.setTypeface(Typeface.DEFAULT_BOLD);
        centerTextView.setText(a.getText(R.styleable.CommonTitleBar_centerText));
        centerTextView.setTextColor(a.getColor(R.styleable.CommonTitleBar_centerTextColor, 0xFF333333));
        centerTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                a.getDimension(R.styleable.CommonTitleBar_centerTextSize, 18 * getResources().getDisplayMetrics().scaledDensity));
        RelativeLayout.LayoutParams clp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        clp.addRule(RelativeLayout.CENTER_IN_PARENT);
        clp.leftMargin = clp.rightMargin = (int) (64 * dp);
        bar.addView(centerTextView, clp);

        // Right: a text unless told otherwise.
        int rightType = a.getInt(R.styleable.CommonTitleBar_rightType, TYPE_TEXT);
        rightTextView = new TextView(context);
        rightTextView.setGravity(Gravity.CENTER);
        rightTextView.setPadding((int) (12 * dp), 0, (int) (12 * dp), 0);
        rightTextView.setText(a.getText(R.styleable.CommonTitleBar_rightText));
        rightTextView.setTextColor(a.getColor(R.styleable.CommonTitleBar_rightTextColor, 0xFF333333));
        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                a.getDimension(R.styleable.CommonTitleBar_rightTextSize, 15 * getResources().getDisplayMetrics().scaledDensity));
        rightTextView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClicked(v, ACTION_RIGHT_TEXT, null);
            }
        });
        rightTextView.setVisibility(rightType == TYPE_TEXT ? VISIBLE : GONE);
        View right = rightTextView;
        if (rightType == TYPE_IMAGE) {
            ImageButton button = new ImageButton(context);
            button.setBackgroundColor(Color.TRANSPARENT);
            button.setImageResource(a.getResourceId(R.styleable.CommonTitleBar_rightImageResource, 0));
            button.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClicked(v, ACTION_RIGHT_BUTTON, null);
                }
            });
            right = button;
        } else if (rightType == TYPE_CUSTOM) {
            int layout = a.getResourceId(R.styleable.CommonTitleBar_rightCustomView, 0);
            if (layout != 0) {
                rightCustomView = inflater.inflate(layout, bar, false);
                right = rightCustomView;
            }
        }
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_END);
        rlp.addRule(RelativeLayout.CENTER_VERTICAL);
        bar.addView(rightTextView, rlp);
        if (right != rightTextView) {
            bar.addView(right, new RelativeLayout.LayoutParams(rlp));
        }
        a.recycle();
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public TextView getCenterTextView() {
        return centerTextView;
    }

    public TextView getRightTextView() {
        return rightTextView;
    }

    /** The left custom view (by default the back button layout holding ImageView iv_nav_back), or null. */
    public View getLeftCustomView() {
        return leftCustomView;
    }

    /** The right custom view from the rightCustomView attribute, or null. */
    public View getRightCustomView() {
        return rightCustomView;
    }

    public void setListener(OnTitleBarListener listener) {
        this.listener = listener;
    }

    public interface OnTitleBarListener {
        void onClicked(View v, int action, String extra);
    }
}
