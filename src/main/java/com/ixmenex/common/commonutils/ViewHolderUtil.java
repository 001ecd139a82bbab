/*
 * Caches child views by id in a SparseArray kept as the parent view's tag, so repeated lookups on
 * a reused adapter row skip findViewById.
 */
package com.ixmenex.common.commonutils;

import android.util.SparseArray;
import android.view.View;

/**
 * 通用的BaseAdapter的ViewHolder
 *
 */

public class ViewHolderUtil {
    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view, int id) {
        // The parent's tag must be unset or this cache, since any other tag object fails the cast.
        SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<View>();
            view.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        if (childView == null) {
            childView = view.findViewById(id);
            // A missing id stores null, so the next call searches again.
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }
}
