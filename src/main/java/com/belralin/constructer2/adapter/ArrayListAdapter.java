/*
 * Base list adapter that keeps a List of items and draws every row from one layout resource.
 * getView obtains a CommonViewHolder, either newly inflated or recycled from the convert view. It
 * then passes the holder and the item to the subclass's convert method, which fills the row.
 * setItems swaps the list and notifies the attached list view so that it redraws.
 */
package com.belralin.constructer2.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class ArrayListAdapter<T> extends BaseAdapter {
    protected String logTag = getClass().getSimpleName();
    protected Context context;
    /**
     * The constructor replaces this default with its argument, which may be null. getCount and
     * getItem treat a null list as empty.
     */
    protected List<T> items = new ArrayList<T>();
    protected int layoutRes = 0;

    public ArrayListAdapter(Context context, List<T> items, int layoutRes) {
        this.context = context;
        this.items = items;
        this.layoutRes = layoutRes;
    }

    public void setItems(List<T> items) {
        this.items = items;
        // Without this notification the list view keeps showing rows built from the old list.
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        return items;
    }

    public String getString(int id) {
        if (context != null) {
            return context.getString(id);
        } else {
            return "";
        }
    }

    public int getColor2(int id) {
        if (context != null) {
            return context.getResources().getColor(id);
        } else {
            // With no context, a fully transparent color is returned instead of a value read from
            // resources.
            return Color.parseColor("#00000000");
        }
    }

    @Override
    public int getCount() {
        int count = 0;
        if (items != null && items.size() > 0) {
            count = items.size();
        }
        return count;
    }

    @Override
    public T getItem(int position) {
        int loaclPosition = 0;
        if (items != null && items.size() > 0) {
            // Wraps the position into range. For example, a size of 3 and a position of 4 give
            // index 1.
            loaclPosition = position % items.size();//不然会报角标越界
        }
        return items != null && loaclPosition < items.size() ?
                items.get(loaclPosition) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonViewHolder holder = obtainHolder(position, convertView, parent);
        convert(holder, getItem(position), position);
        return holder.getRootView();
    }

    private CommonViewHolder obtainHolder(int position, View convertView, ViewGroup parent) {
        return CommonViewHolder.obtain(context, convertView, parent, layoutRes, position);
    }

    public abstract void convert(CommonViewHolder holder, T item, int position);
}
