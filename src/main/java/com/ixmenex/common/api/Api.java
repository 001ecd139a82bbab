package com.ixmenex.common.api;

import com.ixmenex.common.http.RetrofitClient;

/** Older name of RetrofitClient.create, kept for its callers. */
public class Api {
    public static <S> S getService(String baseUrl, Class<S> service) {
        return RetrofitClient.create(baseUrl, service);
    }
}
