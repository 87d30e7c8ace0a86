/*
 * A TextView that shows tags before its content. Each tag is drawn by a ReplacementSpan as a
 * rounded rectangle in the app's primary color, holding smaller text in the white color resource.
 * setContentAndTag builds one SpannableStringBuilder in which each tag's characters get their own
 * TagSpan and the content follows without a span. The layout asks each span for its width through
 * getSize and later paints it through draw. Both use the same reduced text size and padding, so
 * the measured and drawn widths agree.
 */
package com.eltavo.teacher.app.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ReplacementSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.eltavo.teacher.app.R;

import java.util.List;

/**
 * 文字前面带标签（圆角底色小字）的 TextView
 */
@SuppressLint("AppCompatCustomView")
public class TagTextView extends TextView {

    public TagTextView(Context context) {
        super(context);
    }

    public TagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * tags 依次显示在 content 前面，tags 为空时只显示 content
     */
    public void setContentAndTag(String content, List<String> tags) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (tags != null) {
            for (String tag : tags) {
                // Tags are appended with no separator between them. Only each span's padding keeps
                // neighbouring tag texts apart.
                int start = builder.length();
                builder.append(tag);
                builder.setSpan(new TagSpan(ContextCompat.getColor(getContext(), R.color.primary),
                                ContextCompat.getColor(getContext(), R.color.white)),
                        start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        builder.append(content);
        setText(builder);
    }

    private static class TagSpan extends ReplacementSpan {
        private final int bgColor;
        private final int textColor;

        TagSpan(int bgColor, int textColor) {
            this.bgColor = bgColor;
            this.textColor = textColor;
        }

        /**
         * Padding on each side is 30% of the paint's current text size. Both callers call it after
         * reducing the size, so 40px text gives 32px tag text and 9.6px padding.
         */
        private float padding(Paint paint) {
            return paint.getTextSize() * 0.3f;
        }

        @Override
        public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            // Measures the tag at 80% of the text size plus padding on both sides, then restores
            // the size because the paint is shared with the rest of the line. fm is not changed,
            // so the line height stays that of the normal text.
            float size = paint.getTextSize();
            paint.setTextSize(size * 0.8f);
            float width = paint.measureText(text, start, end) + padding(paint) * 2;
            paint.setTextSize(size);
            return Math.round(width);
        }

        @Override
        public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
            // Color and size are saved here and restored at the end, because the same paint then
            // draws the text that follows this span.
            float size = paint.getTextSize();
            int color = paint.getColor();
            paint.setTextSize(size * 0.8f);
            float width = paint.measureText(text, start, end) + padding(paint) * 2;
            Paint.FontMetrics fm = paint.getFontMetrics();
            float textHeight = fm.descent - fm.ascent;
            // The background is centered in the line box between top and bottom. It extends 2px
            // beyond the small text's ascent-to-descent height above and below, and its corner
            // radii are 6px.
            float centerY = (top + bottom) / 2f;
            RectF rect = new RectF(x, centerY - textHeight / 2f - 2, x + width, centerY + textHeight / 2f + 2);
            paint.setColor(bgColor);
            canvas.drawRoundRect(rect, 6, 6, paint);
            paint.setColor(textColor);
            // ascent and descent are measured from the baseline, so subtracting their midpoint
            // from centerY puts the text's vertical center on the background's center.
            canvas.drawText(text, start, end, x + padding(paint), centerY - (fm.ascent + fm.descent) / 2f, paint);
            paint.setColor(color);
            paint.setTextSize(size);
        }
    }
}
