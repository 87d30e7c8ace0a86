// Stand-in for LoadSir (com.kingja.loadsir:loadsir), which no registry serves: holds the status pages registered
// once at start and wraps a target (an Activity's content or a View) in a LoadService.
package com.kingja.loadsir.core;

import com.kingja.loadsir.callback.Callback;

import java.util.ArrayList;
import java.util.List;

public class LoadSir {
    private static volatile LoadSir loadSir;
    private final List<Class<? extends Callback>> callbacks = new ArrayList<>();

    public static LoadSir getDefault() {
        if (loadSir == null) {
            synchronized (LoadSir.class) {
                if (loadSir == null) {
                    loadSir = new LoadSir();
                }
            }
        }
        return loadSir;
    }

    public static Builder beginBuilder() {
        return new Builder();
    }

    public <T> LoadService<T> register(Object target) {
        return register(target, null);
    }

    public <T> LoadService<T> register(Object target, Callback.OnReloadListener onReloadListener) {
        return new LoadService<>(target, onReloadListener, new ArrayList<>(callbacks));
    }

    public static class Builder {
        private final List<Class<? extends Callback>> callbacks = new ArrayList<>();

        public Builder addCallback(Callback callback) {
            // Only the class is kept, so any state set on the given page is dropped; LoadSir keeps
            // the instance itself.
            if (!callbacks.contains(callback.getClass())) {
                callbacks.add(callback.getClass());
            }
            return this;
        }

        public void commit() {
            LoadSir sir = getDefault();
            sir.callbacks.clear();
            sir.callbacks.addAll(callbacks);
        }

        public LoadSir build() {
            LoadSir sir = new LoadSir();
            sir.callbacks.addAll(callbacks);
            return sir;
        }
    }
}
