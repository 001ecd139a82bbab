// Stand-in for StatusLayoutManager's DefaultOnStatusChildClickListener (me.bakumon.statuslayoutmanager.library),
// written from this project's callers, which override both methods and call super.
package me.bakumon.statuslayoutmanager.library;

import android.view.View;

public class DefaultOnStatusChildClickListener {

    /** The empty view was tapped. */
    public void onEmptyChildClick(View view) {
    }

    /** The error view was tapped. */
    public void onErrorChildClick(View view) {
    }
}
