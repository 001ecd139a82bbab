/*
 * Appends the stored session token, a platform mark and the app version code to a URL as query
 * parameters.
 */
package com.belralin.constructer2.b;

import android.text.TextUtils;

import com.ixmenex.common.baseapp.BaseApplication;
import com.ixmenex.common.commonutils.SPUtils;
import com.ixmenex.common.commonutils.SystemUtils;

public class UrlUtils {

    public static String appendCommonParams(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String query = getQuerySeparator(url);
        String token = SPUtils.getSharedStringData(Constants.KEY_TOKEN);
        StringBuilder sb = new StringBuilder(url);
        // For example, "a/list" becomes "a/list?token=...&appMark=Android&appVersion=...", while
        // "a?p=1" continues with "&token=".
        sb.append(query).append("token=").append(token)
                .append("&appMark=").append("Android")
                .append("&appVersion=").append(SystemUtils.getVersionCode(BaseApplication.getAppContext()) + "");
        return sb.toString();
    }

    public static String getQuerySeparator(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        String query = "http://";
        try {
            // Picks "&" when the URL already has a query, and "?" otherwise.
            query = url.contains("?") ? "&" : "?";
        } catch (Exception e) {
        }
        return query;
    }
}
