package com.ts.utils;

import gn.b_2;

import in.f_2;

import uj.w_2;

/**
 * ApiManager builds a proxy for this interface and rejects it if it has type parameters.
 */
public interface ApiService {
    @f_2("latest_img")
    b_2<w_2> getLatestThumbnail();
}
