// Stand-in for PictureSelector's FullyGridLayoutManager (the library is not served here). The
// served GridLayoutManager auto-measures: inside a scrolling form it is measured with an
// unspecified height and lays out every row, so the grid never scrolls on its own.
package com.luck.picture.lib.manager;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

public class FullyGridLayoutManager extends GridLayoutManager {
    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
