// Stand-in for RichText (com.zzhoujay.richtext:richtext), which no registry serves: renders HTML into a
// TextView with Html.fromHtml; images are not fetched but shown as grey placeholder boxes (the fix callback
// can size them) which, when clickable, report taps to the OnImageClickListener.
package com.zzhoujay.richtext;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.zzhoujay.richtext.callback.ImageFixCallback;
import com.zzhoujay.richtext.callback.OnImageClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The library loads each image, but here every image only gets onInit and then onFailure from the
 * fix callback. Whatever size the callback sets in those two calls, or else size() (120 by 80 dp
 * by default), decides the grey box.
 */
public class RichText {
    private final String source;
    private ImageHolder.ScaleType scaleType = ImageHolder.ScaleType.none;
    private Boolean clickable;
    private int width = Integer.MIN_VALUE;
    private int height = Integer.MIN_VALUE;
    private boolean autoFix = true;
    private ImageFixCallback fixCallback;
    private OnImageClickListener imageClickListener;

    private RichText(String source) {
        this.source = source;
    }

    /**
     * This stub only creates the richText folder under the cache dir and never reads or writes it,
     * whereas the library keeps its image cache there.
     */
    public static void initCacheDir(Context context) {
        File dir = new File(context.getCacheDir(), "richText");
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    public static RichText from(String source) {
        return new RichText(source);
    }

    public RichText scaleType(ImageHolder.ScaleType scaleType) {
        this.scaleType = scaleType;
        return this;
    }

    /** Whether images react to taps; by default they do when an imageClick listener is set. */
    public RichText clickable(boolean clickable) {
        this.clickable = clickable;
        return this;
    }

    /** Placeholder size in px; Integer.MIN_VALUE means the default size. */
    public RichText size(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    /** Sizes are never reset from a loaded image here: no image is loaded. */
    public RichText resetSize(boolean resetSize) {
        return this;
    }

    public RichText autoFix(boolean autoFix) {
        this.autoFix = autoFix;
        return this;
    }

    public RichText fix(ImageFixCallback callback) {
        this.fixCallback = callback;
        return this;
    }

    public RichText imageClick(OnImageClickListener listener) {
        this.imageClickListener = listener;
        return this;
    }

    @SuppressWarnings("deprecation")
    public void into(TextView textView) {
        float dp = textView.getResources().getDisplayMetrics().density;
        List<String> urls = new ArrayList<>();
        Html.ImageGetter getter = src -> {
            ImageHolder holder = new ImageHolder(src, urls.size());
            urls.add(src);
            holder.setScaleType(scaleType);
            holder.setAutoFix(autoFix);
            holder.setWidth(width == Integer.MIN_VALUE ? (int) (120 * dp) : width);
            holder.setHeight(height == Integer.MIN_VALUE ? (int) (80 * dp) : height);
            if (fixCallback != null) {
                fixCallback.onInit(holder);
                fixCallback.onFailure(holder, new Exception("images are not loaded: " + src));
            }
            int w = holder.getAutoFix() && textView.getWidth() > 0 ? textView.getWidth() : holder.getWidth();
            int h = holder.getHeight();
            Drawable placeholder = new ColorDrawable(Color.LTGRAY);
            placeholder.setBounds(0, 0, Math.max(1, w), Math.max(1, h));
            return placeholder;
        };
        Spanned html = Html.fromHtml(source == null ? "" : source, getter, null);
        boolean isClickable = clickable != null ? clickable : imageClickListener != null;
        if (isClickable && imageClickListener != null && !urls.isEmpty()) {
            SpannableStringBuilder text = new SpannableStringBuilder(html);
            ImageSpan[] images = text.getSpans(0, text.length(), ImageSpan.class);
            for (ImageSpan image : images) {
                final int index = urls.indexOf(image.getSource());
                text.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        imageClickListener.imageClicked(urls, index);
                    }
                }, text.getSpanStart(image), text.getSpanEnd(image), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            textView.setText(text);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            textView.setText(html);
        }
    }
}
