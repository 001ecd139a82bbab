/*
 * Caches a row's inflated view and its child views, so recycled list rows skip inflation and
 * repeated lookups. obtain inflates a new holder when no convert view is given; otherwise it pulls
 * the holder stored in the view's tag. findView memoizes findViewById results by id, and the
 * setters use it and return this for chaining.
 */
package com.belralin.constructer2.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class CommonViewHolder {

    private final SparseArray<View> views;
    private Context context;
    private View rootView;

    private CommonViewHolder(Context context, ViewGroup parent, int layoutRes,
                             int position) {
        this.context = context;
        this.views = new SparseArray<View>();
        // Passing parent with attachToRoot false applies the parent's layout params without adding
        // the view. The adapter returns the view to the list itself.
        rootView = LayoutInflater.from(context).inflate(layoutRes, parent,
                false);
        rootView.setTag(this);

    }
    public static CommonViewHolder obtain(Context context, View convertView,
                                          ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new CommonViewHolder(context, parent, layoutId, position);

        }

        // Assumes convertView was built by this class: a view without a tag yields null, and the
        // layout id is not checked on reuse.
        return (CommonViewHolder) convertView.getTag();

    }
    public View findView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = rootView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;

    }
    public View getRootView() {
        return rootView;

    }
    public CommonViewHolder setText2(int viewId, String value) {
        // The cast throws ClassCastException if the id names a view that is not a TextView.
        TextView view = (TextView) findView(viewId);
        view.setText(value);
        return this;

    }
    public CommonViewHolder setImageResource2(int viewId, int value) {
        ImageView view = (ImageView) findView(viewId);
        view.setImageResource(value);
        return this;

    }
    public CommonViewHolder setImageBitmap2(int viewId, Bitmap bitmap) {
        ImageView view = (ImageView) findView(viewId);
        view.setImageBitmap(bitmap);
        return this;

    }
}
