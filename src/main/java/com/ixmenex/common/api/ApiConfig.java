package com.ixmenex.common.api;

import com.ixmenex.common.http.ServerConfig;

/** Older name of ServerConfig.getCompanyServer, kept for its callers. */
public class ApiConfig {
    public static String getBaseUrl() {
        return ServerConfig.getCompanyServer();
    }
}
