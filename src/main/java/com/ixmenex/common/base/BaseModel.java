package com.ixmenex.common.base;

/** Marker of the MVP models. */
public interface BaseModel {
}
