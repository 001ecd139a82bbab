/*
 * Converts dp to pixels using the system display density.
 */
package com.ixmenex.common.commonutils;

import android.content.res.Resources;

public class DisplayUtil {
    public static int dip2px(float dipValue) {
        // Adding 0.5 before truncating rounds: 12dp at density 2.625 gives 31.5 + 0.5, which
        // becomes 32.
        return (int) (dipValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
