// Stand-in for SuperButton of SuperTextView (com.github.lygttpod:SuperTextView), which no registry serves:
// a button whose setShape* chain (or its s* layout attributes) builds a rounded GradientDrawable background,
// or a pressed/normal StateListDrawable when selector colours are given, applied by setUseShape().
package com.allen.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.eltavo.teacher.app.R;

public class SuperButton extends AppCompatButton {
    private int solidColor;
    private int strokeColor;
    private float strokeWidthDp;
    private float cornersRadiusDp;
    private Integer selectorNormalColor;
    private Integer selectorPressedColor;
    private boolean useSelector;

    public SuperButton(Context context) {
        this(context, null);
    }

    public SuperButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public SuperButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs == null) {
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SuperButton);
        float density = getResources().getDisplayMetrics().density;
        boolean any = a.getIndexCount() > 0;
        solidColor = a.getColor(R.styleable.SuperButton_sSolidColor, 0);
        strokeColor = a.getColor(R.styleable.SuperButton_sStrokeColor, 0);
        strokeWidthDp = a.getDimension(R.styleable.SuperButton_sStrokeWidth, 0) / density;
        cornersRadiusDp = a.getDimension(R.styleable.SuperButton_sCornersRadius, 0) / density;
        if (a.hasValue(R.styleable.SuperButton_sSelectorNormalColor)) {
            selectorNormalColor = a.getColor(R.styleable.SuperButton_sSelectorNormalColor, 0);
        }
        if (a.hasValue(R.styleable.SuperButton_sSelectorPressedColor)) {
            selectorPressedColor = a.getColor(R.styleable.SuperButton_sSelectorPressedColor, 0);
        }
        useSelector = a.getBoolean(R.styleable.SuperButton_sUseSelector, false);
        a.recycle();
        if (any) {
            setUseShape();
        }
    }

    public SuperButton setShapeSolidColor(int color) {
        solidColor = color;
        return this;
    }

    public SuperButton setShapeStrokeColor(int color) {
        strokeColor = color;
        return this;
    }

    /** Stroke width in dp. */
    public SuperButton setShapeStrokeWidth(int width) {
        strokeWidthDp = width;
        return this;
    }

    /** Corner radius in dp. */
    public SuperButton setShapeCornersRadius(float radius) {
        cornersRadiusDp = radius;
        return this;
    }

    public SuperButton setShapeSelectorNormalColor(int color) {
        selectorNormalColor = color;
        return this;
    }

    public SuperButton setShapeSelectorPressedColor(int color) {
        selectorPressedColor = color;
        return this;
    }

    /** Applies the shape set so far as the background. */
    public void setUseShape() {
        if (useSelector || selectorNormalColor != null || selectorPressedColor != null) {
            int normal = selectorNormalColor != null ? selectorNormalColor : solidColor;
            int pressed = selectorPressedColor != null ? selectorPressedColor : normal;
            StateListDrawable states = new StateListDrawable();
            states.addState(new int[]{android.R.attr.state_pressed}, shape(pressed));
            // A disabled button shows the pressed colour in this stub. The library has its own
            // disabled selector colour for that state.
            states.addState(new int[]{-android.R.attr.state_enabled}, shape(pressed));
            states.addState(new int[]{}, shape(normal));
            setBackground(states);
        } else {
            setBackground(shape(solidColor));
        }
    }

    private Drawable shape(int color) {
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable d = new GradientDrawable();
        // The shape is always a rectangle here. The library's shape-type setting also offers oval,
        // line and ring.
        d.setShape(GradientDrawable.RECTANGLE);
        d.setColor(color);
        d.setCornerRadius(cornersRadiusDp * density);
        if (strokeWidthDp > 0) {
            d.setStroke((int) (strokeWidthDp * density + 0.5f), strokeColor);
        }
        return d;
    }
}
