/*
 * Generic RecyclerView adapter over a list of T that keeps the list and its change notifications
 * in step. Each mutator edits the list and then sends the matching notify call. Subclasses supply
 * a layout id and a BaseViewHolder: onCreateViewHolder inflates that layout into the holder, and
 * onBindViewHolder passes it the item at the bound position.
 */
package com.ralmerex.photorecovery.ui.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * @Description: BaseRecyclerViewAdapter
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference: the constructor and setList keep the caller's list, so changes made to it
     * from outside send no notifications.
     */
    private List<T> mObjects;
    public Context context;
    public BaseRecyclerViewAdapter(Context context, List<T> objects) {
        this.context = context;
        mObjects = objects;
    }

    public void add(T object) {
        mObjects.add(object);
        notifyItemInserted(getItemCount() - 1);
    }

    public void addAll(List<T> collection) {
        // Size is read before adding so the inserted range starts at the old end; e.g. 3 items
        // plus 2 new ones notify range (3, 2).
        int curSize = getItemCount();
        if (mObjects != null) {
            mObjects.addAll(collection);
            notifyItemRangeInserted(curSize, collection.size());

        }
    }

    public void clear() {
        if (mObjects != null) {
            // Size is taken before clearing, because getItemCount returns 0 afterwards.
            int curSize = getItemCount();
            mObjects.clear();
            notifyItemRangeRemoved(0, curSize);
        }
    }

    public void setList(List<T> list) {
        this.mObjects = list;
        notifyDataSetChanged();
    }

    public void swap(List<T> objects) {
        // Copies into the existing list and keeps its reference; nothing happens while the list is
        // null.
        if (mObjects != null) {
            mObjects.clear();
            mObjects.addAll(objects);
            notifyDataSetChanged();
        }
    }

    /**
     * The caller must notify the adapter itself afterwards.
     */
    public void swapWithoutNotifyDataSetChange(List<T> objects) {
        if (mObjects != null) {
            mObjects.clear();
            mObjects.addAll(objects);
        }
    }

    @Override
    public int getItemCount() {
        return mObjects == null ? 0 : mObjects.size();
    }

    public T getItem(int position) {
        return mObjects.get(position);
    }

    /**
     * Creates an empty list on first use, so the result is never null.
     */
    public List<T> getItems() {
        if (mObjects == null) {
            mObjects = new ArrayList<T>();
        }

        return mObjects;
    }

    public int getPosition(T item) {
        return mObjects.indexOf(item);
    }

    public void insert(T object, int index) {
        mObjects.add(index, object);
        notifyItemInserted(index);
    }

    public void remove(T object) {
        // The index is read before removal, since it cannot be found afterwards; only the first
        // equal element is removed.
        int position = getPosition(object);
        mObjects.remove(object);
        notifyItemRemoved(position);
    }

    public void removeItem(Collection<T> objects) {
        for (T object : objects) {
            remove(object);
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when it moves.
        return position;
    }

    public void sort(Comparator<? super T> comparator) {
        Collections.sort(mObjects, comparator);
        notifyItemRangeChanged(0, getItemCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attach set to false, because RecyclerView adds the item view to the parent
        // itself.
        return getViewHolder(LayoutInflater.from(context).inflate(getLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((BaseViewHolder) holder).setData(mObjects.get(position));
    }

    protected abstract int getLayoutId();

    protected abstract BaseViewHolder getViewHolder(@NonNull View view);

    public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void setData(T object);
    }

}
