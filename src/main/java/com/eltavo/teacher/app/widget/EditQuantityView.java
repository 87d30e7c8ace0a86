/*
 * A quantity stepper made of a minus button, a numeric EditText and a plus button, holding an
 * integer that change keeps between MIN and MAX. Button taps and typed text both go through
 * change. It stores the value only when it is in range, rewrites the field to the stored value,
 * and tells the listener whether the attempt succeeded. showQuantity raises settingText while it
 * writes the field, so the TextWatcher ignores those writes instead of calling change again.
 * setQuantity stores its argument directly, without the range check and without calling the
 * listener.
 */
package com.eltavo.teacher.app.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.eltavo.teacher.app.R;
import com.eltavo.teacher.app.utils.DisplayUtil;

/**
 * 数量加减：“-” 数量 “+”，数量最少为 1；每次改动经监听回报是否成功及新数量
 */
public class EditQuantityView extends LinearLayout {

    private static final int MIN = 1;
    private static final int MAX = 999;

    private final TextView btnMinus;
    private final TextView btnPlus;
    private final EditText etQuantity;
    /**
     * Starts at 1, and the field shows it from the moment the view is built.
     */
    private int quantity = MIN;
    /**
     * True only while showQuantity writes the field, so the TextWatcher can tell those writes from
     * user typing.
     */
    private boolean settingText = false;
    private OnQuantityChangedListener listener;

    public EditQuantityView(Context context) {
        this(context, null);
    }

    public EditQuantityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int size = DisplayUtil.dip2px(context, 28);
        int textColor = ContextCompat.getColor(context, R.color.common333);

        btnMinus = new TextView(context);
        btnMinus.setText("-");
        btnMinus.setGravity(Gravity.CENTER);
        btnMinus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        btnMinus.setTextColor(textColor);
        addView(btnMinus, new LayoutParams(size, size));

        etQuantity = new EditText(context);
        etQuantity.setBackground(null);
        etQuantity.setPadding(0, 0, 0, 0);
        etQuantity.setGravity(Gravity.CENTER);
        etQuantity.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        etQuantity.setTextColor(textColor);
        etQuantity.setInputType(InputType.TYPE_CLASS_NUMBER);
        etQuantity.setText(String.valueOf(quantity));
        addView(etQuantity, new LayoutParams(DisplayUtil.dip2px(context, 40), size));

        btnPlus = new TextView(context);
        btnPlus.setText("+");
        btnPlus.setGravity(Gravity.CENTER);
        btnPlus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        btnPlus.setTextColor(textColor);
        addView(btnPlus, new LayoutParams(size, size));

        // Pressing minus at 1 asks for 0, which fails: quantity stays 1 and the listener receives
        // (false, 1).
        btnMinus.setOnClickListener(v -> change(quantity - 1));
        btnPlus.setOnClickListener(v -> change(quantity + 1));
        etQuantity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field stays empty and nothing is reported, so the user can delete the
                // digits and type a new number; quantity keeps its last value meanwhile.
                if (settingText || s.length() == 0) {
                    return;
                }
                try {
                    // e.g. typing "1000" calls change(1000), which is out of range, so the field
                    // goes back to the previous value and the listener receives false.
                    change(Integer.parseInt(s.toString()));
                } catch (NumberFormatException e) {
                    // With TYPE_CLASS_NUMBER, a parse failure mostly means a number too large for
                    // int; it is turned into an out-of-range value so it fails like any other
                    // value over the limit.
                    change(MAX + 1);
                }
            }
        });
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
        showQuantity();
    }

    /**
     * false 时只能用加减按钮改数量
     */
    public void setCanInput(boolean canInput) {
        // Without focus the field takes no keyboard input but still shows the number.
        etQuantity.setFocusable(canInput);
        etQuantity.setFocusableInTouchMode(canInput);
        etQuantity.setCursorVisible(canInput);
    }

    public void setOnQuantityChangedListener(OnQuantityChangedListener listener) {
        this.listener = listener;
    }

    private void change(int newQuantity) {
        // The range is inclusive: 1 and 999 succeed, 0 and 1000 fail.
        boolean success = newQuantity >= MIN && newQuantity <= MAX;
        if (success) {
            quantity = newQuantity;
        }
        showQuantity();
        if (listener != null) {
            // On failure quantity is unchanged, so the listener receives the value still shown.
            listener.onQuantityChanged(success, success ? newQuantity : quantity);
        }
    }

    private void showQuantity() {
        String text = String.valueOf(quantity);
        // Writing only when the text differs leaves the cursor alone while a valid number is
        // typed; typing "05" does differ from "5", so the field is rewritten to "5".
        if (!text.equals(etQuantity.getText().toString())) {
            settingText = true;
            etQuantity.setText(text);
            // Moves the cursor after the last digit.
            etQuantity.setSelection(text.length());
            settingText = false;
        }
    }

    public interface OnQuantityChangedListener {
        void onQuantityChanged(boolean success, int newQuantity);
    }
}
