/*
 * Shows images in image views. A resource id is set directly and a cached bitmap is shown at once;
 * otherwise a placeholder appears while an http or https address is downloaded on a pool thread.
 * Downloaded bitmaps go into a shared memory cache keyed by address. Each view carries a tag with
 * the address it last asked for, so a late download only lands in a view still waiting for that
 * same address. Round and circle shapes are applied when a bitmap is shown, not when it is cached.
 */
package com.eltavo.teacher.app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.eltavo.teacher.app.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片加载：本地资源直接显示；网络图片在后台线程下载后显示，未加载完或失败时显示占位
 */
public class ImageLoad {

    private static final int SHAPE_NONE = 0;
    private static final int SHAPE_ROUND = 1;
    private static final int SHAPE_CIRCLE = 2;
    /**
     * 圆角半径 dp
     */
    private static final float ROUND_RADIUS = 5f;

    /**
     * Three daemon threads, so at most three downloads run at once and they do not keep the
     * process alive.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, runnable -> {
        Thread thread = new Thread(runnable, "ImageLoad");
        thread.setDaemon(true);
        return thread;
    });
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * The 8 MB budget is counted in bitmap bytes through sizeOf, not in entries.
     */
    private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    public static void load(Context context, ImageView imageView, String url) {
        load(context, imageView, url, 0, SHAPE_NONE);
    }

    public static void load(Context context, ImageView imageView, int resId) {
        // Clearing the tag makes any pending download for this view skip setting its image.
        imageView.setTag(R.id.image_load_url, null);
        imageView.setImageResource(resId);
    }

    public static void load(Context context, ImageView imageView, String url, int placeholderRes) {
        load(context, imageView, url, placeholderRes, SHAPE_NONE);
    }

    public static void loadRound(Context context, ImageView imageView, String url) {
        load(context, imageView, url, 0, SHAPE_ROUND);
    }

    public static void loadCircle(Context context, ImageView imageView, String url) {
        load(context, imageView, url, 0, SHAPE_CIRCLE);
    }

    private static void load(Context context, ImageView imageView, String url, int placeholderRes, int shape) {
        if (imageView == null) {
            return;
        }
        Context ctx = context != null ? context : imageView.getContext();
        // Set before anything else so that an earlier request's result for this view is ignored.
        imageView.setTag(R.id.image_load_url, url);
        Bitmap cached = TextUtils.isEmpty(url) ? null : CACHE.get(url);
        if (cached != null) {
            imageView.setImageDrawable(shape(ctx, cached, shape));
            return;
        }
        imageView.setImageDrawable(placeholder(ctx, placeholderRes));
        // Empty or non-web addresses keep only the placeholder.
        if (TextUtils.isEmpty(url) || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return;
        }
        EXECUTOR.execute(() -> {
            Bitmap bitmap = download(url);
            // On failure the placeholder stays and nothing is cached, so the next request tries
            // again.
            if (bitmap == null) {
                return;
            }
            CACHE.put(url, bitmap);
            MAIN.post(() -> {
                // 控件已被复用去显示别的图片时不再设置
                if (url.equals(imageView.getTag(R.id.image_load_url))) {
                    imageView.setImageDrawable(shape(ctx, bitmap, shape));
                }
            });
        });
    }

    private static Bitmap download(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(15000);
            // Any status other than 200 counts as failure.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                // decodeStream returns null for data it cannot decode, which the caller treats
                // like a failed download.
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static Drawable placeholder(Context context, int placeholderRes) {
        if (placeholderRes != 0) {
            return ContextCompat.getDrawable(context, placeholderRes);
        }
        // With no placeholder resource, a plain fill in the divider color is used.
        return new ColorDrawable(ContextCompat.getColor(context, R.color.divider));
    }

    private static Drawable shape(Context context, Bitmap bitmap, int shape) {
        if (shape == SHAPE_NONE) {
            return new android.graphics.drawable.BitmapDrawable(context.getResources(), bitmap);
        }
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
        if (shape == SHAPE_CIRCLE) {
            drawable.setCircular(true);
        } else {
            // The 5 dp radius is converted to pixels for the current density.
            drawable.setCornerRadius(DisplayUtil.dip2px(context, ROUND_RADIUS));
        }
        return drawable;
    }
}
