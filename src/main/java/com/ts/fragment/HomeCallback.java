/*
 * Implements ItemClickCallback; its onItemClick ignores every click it gets.
 */
package com.ts.fragment;

import interfaces.ItemClickCallback;

public final class HomeCallback implements ItemClickCallback {

    @Override
    public void onItemClick(int i, String t) {
    }
}
