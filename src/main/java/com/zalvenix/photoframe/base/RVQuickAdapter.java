/*
 * Generic list adapter. A subclass supplies the layout id and convert. onCreateViewHolder inflates
 * that layout and wires the item click listener. onBindViewHolder hands convert the mData item at
 * the position. ViewHolder caches its findViewById lookups per view id.
 */
package com.zalvenix.photoframe.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A RecyclerView adapter over a list, each item bound from one layout, with a listener for taps on items.
 */
public abstract class RVQuickAdapter<T> extends RecyclerView.Adapter<RVQuickAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Protected so that subclasses can swap it; getItemCount reads it on every call, so it must
     * not be null.
     */
    protected List<T> mData;

    private final int layoutId;

    private OnItemClickListener onItemClickListener;

    public RVQuickAdapter(List<T> data, int layoutId) {
        mData = data;
        this.layoutId = layoutId;
    }

    protected abstract void convert(ViewHolder holder, T item, int position);

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time, not at creation, because a holder is reused for
            // other positions. It is NO_POSITION while an update is pending or the item has been
            // removed.
            if (onItemClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The position passed to convert is the bind position, which can change later without a
        // rebind.
        convert(holder, mData.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Maps view ids to views, so each id is looked up in the layout only once per holder.
         */
        private final SparseArray<View> views = new SparseArray<>();

        ViewHolder(View itemView) {
            super(itemView);
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int id) {
            View view = views.get(id);
            // An id missing from the layout stores null, so each call for it searches again and
            // returns null.
            if (view == null) {
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            // The cast is unchecked: asking for the wrong view type throws ClassCastException
            // where the result is used.
            return (V) view;
        }

        public Context getContext() {
            return itemView.getContext();
        }
    }
}
