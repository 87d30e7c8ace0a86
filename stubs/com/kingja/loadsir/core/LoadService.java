// Stand-in for LoadSir (com.kingja.loadsir:loadsir), which no registry serves: the frame that replaces the
// registered target in its parent, holds the target (the "success" content) and shows one status page over it.
package com.kingja.loadsir.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoadService<T> {
    private final Context context;
    private final FrameLayout loadLayout;
    private final View successView;
    private final Callback.OnReloadListener onReloadListener;
    private final Map<Class<? extends Callback>, Callback> callbacks = new HashMap<>();
    private Callback current;

    LoadService(Object target, Callback.OnReloadListener onReloadListener, List<Class<? extends Callback>> classes) {
        this.onReloadListener = onReloadListener;
        ViewGroup parent;
        int index = 0;
        if (target instanceof Activity) {
            Activity activity = (Activity) target;
            context = activity;
            parent = activity.findViewById(android.R.id.content);
            successView = parent.getChildAt(0);
        } else if (target instanceof View) {
            successView = (View) target;
            context = successView.getContext();
            parent = (ViewGroup) successView.getParent();
        } else {
            throw new IllegalArgumentException("The target must be an Activity or a View");
        }
        loadLayout = new FrameLayout(context);
        if (successView != null) {
            ViewGroup.LayoutParams lp = successView.getLayoutParams();
            if (parent != null) {
                index = parent.indexOfChild(successView);
                parent.removeView(successView);
            }
            loadLayout.addView(successView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (parent != null) {
                if (lp != null) {
                    parent.addView(loadLayout, index, lp);
                } else {
                    parent.addView(loadLayout, index);
                }
            } else if (lp != null) {
                loadLayout.setLayoutParams(lp);
            }
            // A pull-to-refresh parent (SmartRefreshLayout) measures and lays out only the content view it
            // took at inflation: hand it the frame as its content instead.
            if (parent != null) {
                try {
                    java.lang.reflect.Method content = parent.getClass().getMethod("setRefreshContent", View.class);
                    parent.removeView(loadLayout);
                    content.invoke(parent, loadLayout);
                } catch (NoSuchMethodException notARefreshLayout) {
                    // an ordinary parent lays out every child
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        } else if (parent != null) {
            parent.addView(loadLayout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        for (Class<? extends Callback> c : classes) {
            callbacks.put(c, null);
        }
    }

    /** The frame that now stands where the target stood (hand it back from a Fragment's onCreateView). */
    public FrameLayout getLoadLayout() {
        return loadLayout;
    }

    public Class<? extends Callback> getCurrentCallback() {
        return current == null ? null : current.getClass();
    }

    /** Lets the transport change the view of the given status page (the page is made if not yet shown). */
    public LoadService<T> setCallBack(Class<? extends Callback> callback, Transport transport) {
        Callback cb = obtain(callback);
        if (transport != null) {
            transport.order(context, cb.getRootView());
        }
        return this;
    }

    public void showSuccess() {
        runOnMain(() -> {
            detachCurrent();
            if (successView != null) {
                successView.setVisibility(View.VISIBLE);
            }
        });
    }

    public void showCallback(Class<? extends Callback> callback) {
        runOnMain(() -> {
            Callback cb = obtain(callback);
            if (cb == current) {
                return;
            }
            detachCurrent();
            View view = cb.getRootView();
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            loadLayout.addView(view, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (successView != null) {
                successView.setVisibility(View.INVISIBLE);
            }
            current = cb;
            cb.onAttach(context, view);
        });
    }

    private void detachCurrent() {
        if (current != null) {
            loadLayout.removeView(current.getRootView());
            current.onDetach();
            current = null;
        }
    }

    private Callback obtain(Class<? extends Callback> callback) {
        if (!callbacks.containsKey(callback)) {
            throw new IllegalArgumentException("The Callback (" + callback.getSimpleName() + ") is nonexistent.");
        }
        Callback cb = callbacks.get(callback);
        if (cb == null) {
            try {
                // Builds a fresh page through its no-argument constructor, which must exist;
                // LoadSir instead copies the registered instance by serialization, so fields set
                // on that instance do not carry over here.
                cb = callback.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create " + callback.getName(), e);
            }
            cb.setCallback(context, onReloadListener);
            callbacks.put(callback, cb);
        }
        return cb;
    }

    private void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }
}
