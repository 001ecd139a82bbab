package com.ixmenex.common.http;

import com.ixmenex.common.R;
import com.ixmenex.common.baseapp.BaseApplication;
import com.ixmenex.common.commonutils.SPUtils;

import okhttp3.HttpUrl;

public class ServerConfig {

    /** The platform server that checks company codes (setting platform_server). */
    public static String getPlatformServer() {
        return BaseApplication.getAppContext().getString(R.string.platform_server);
    }

    /**
     * The company server saved when the company code was verified, cut to scheme://host[:port]/
     * so that the paths of ApiService with and without a leading "/" reach the same place.
     */
    public static String getCompanyServer() {
        String address = SPUtils.getSharedStringData("SP_REAL_SERVER_ASSRESS");
        HttpUrl url = HttpUrl.parse(address);
        return url == null ? address : url.newBuilder().encodedPath("/").query(null).fragment(null).build().toString();
    }
}
