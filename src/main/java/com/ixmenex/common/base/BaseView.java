package com.ixmenex.common.base;

/** Marker of the MVP views. */
public interface BaseView {
}
