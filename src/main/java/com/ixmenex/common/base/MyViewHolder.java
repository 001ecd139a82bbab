/*
 * A list row holder with a chained call that loads an image from a URL into one of its views.
 */
package com.ixmenex.common.base;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ixmenex.common.commonutils.ImageLoaderUtils;

public class MyViewHolder extends BaseViewHolder {

    public MyViewHolder(View view) {
        super(view);
    }

    public MyViewHolder setImageByUrl(Context context, int viewId, String url) {
        // The view with viewId must be an ImageView. Loading shows a placeholder at once and fills
        // in the image later.
        ImageLoaderUtils.display(context, getView(viewId), url);
        return this;
    }
}
