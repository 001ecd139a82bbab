// Stand-in for EasyRefreshLayout's LoadModel (com.ajguan.library), written from this project's callers.
package com.ajguan.library;

/** How the layout loads more; the callers only turn it off (paging comes from their adapters). */
public enum LoadModel {
    NONE
}
