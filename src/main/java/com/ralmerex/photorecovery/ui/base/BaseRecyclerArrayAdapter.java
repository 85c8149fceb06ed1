package com.ralmerex.photorecovery.ui.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Adapter over a list whose rows pick their layout and holder by view type. mContext is the
 * RecyclerView's context, set when the first holder is created.
 */
public abstract class BaseRecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder<T>> {
    protected List<T> list;
    protected Context mContext;

    public BaseRecyclerArrayAdapter(List<T> list) {
        this.list = list;
    }

    protected abstract int getLayoutId(int viewType);

    protected abstract BaseViewHolder<T> getViewHolder(View view, int viewType);

    @NonNull
    @Override
    public BaseViewHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(getLayoutId(viewType), parent, false);
        return getViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder<T> holder, int position) {
        holder.setData(getItem(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Null for a position outside the list, such as RecyclerView.NO_POSITION.
     */
    public T getItem(int position) {
        return position >= 0 && position < list.size() ? list.get(position) : null;
    }

    /**
     * Copies the rows into the adapter's own list, so later changes to the given list do not show
     * until the next call.
     */
    public void changeData(List<T> data) {
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }

    public void removeItem(T item) {
        int position = list.indexOf(item);
        if (position >= 0) {
            list.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void removeItem(List<T> items) {
        list.removeAll(items);
        notifyDataSetChanged();
    }
}
