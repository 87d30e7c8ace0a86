// Stand-in for EasyRecyclerView (com.jude:easyrecyclerview), which no registry serves: a RecyclerView adapter
// over a list of items; subclasses make holders in OnCreateViewHolder and pick row types in getViewType, the
// adapter binds each item through BaseViewHolder.setData and reports row taps to its OnItemClickListener.
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    protected List<T> mObjects;
    protected OnItemClickListener mItemClickListener;
    private final Object mLock = new Object();
    private final Context mContext;

    public RecyclerArrayAdapter(Context context) {
        mContext = context;
        mObjects = new ArrayList<>();
    }

    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    /** Row type of the item at position; 0 unless a subclass says otherwise. */
    public int getViewType(int position) {
        return 0;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return OnCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        holder.boundPosition = position;
        if (mItemClickListener != null) {
            // Set before setData, so a holder that sets its own click listener there keeps it.
            holder.itemView.setOnClickListener(v -> {
                int p = holder.getDataPosition();
                if (mItemClickListener != null && p != RecyclerView.NO_POSITION) {
                    mItemClickListener.onItemClick(p);
                }
            });
        }
        holder.setData(getItem(position));
    }

    @Override
    public int getItemViewType(int position) {
        return getViewType(position);
    }

    @Override
    public int getItemCount() {
        return mObjects.size();
    }

    public int getCount() {
        return mObjects.size();
    }

    public T getItem(int position) {
        return mObjects.get(position);
    }

    public List<T> getAllData() {
        return new ArrayList<>(mObjects);
    }

    public Context getContext() {
        return mContext;
    }

    public void add(T object) {
        // like the library, a null item is not added (ExerciseViewAdapter adds each group's cover, which may be null)
        if (object == null) {
            return;
        }
        int position;
        synchronized (mLock) {
            mObjects.add(object);
            position = mObjects.size() - 1;
        }
        notifyItemInserted(position);
    }

    public void addAll(Collection<? extends T> collection) {
        if (collection == null || collection.isEmpty()) {
            return;
        }
        int start;
        synchronized (mLock) {
            start = mObjects.size();
            mObjects.addAll(collection);
        }
        notifyItemRangeInserted(start, collection.size());
    }

    public void remove(T object) {
        int position = mObjects.indexOf(object);
        if (position >= 0) {
            remove(position);
        }
    }

    public void remove(int position) {
        synchronized (mLock) {
            mObjects.remove(position);
        }
        notifyItemRemoved(position);
    }

    public void clear() {
        synchronized (mLock) {
            mObjects.clear();
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
