/*
 * Uses FavAdapter's rows for the list of every favourite, FavActivity.locListMain, bound when the
 * adapter is built.
 */
package org.telnerix.learnrussianapp;

import android.content.Context;

/**
 * Every favourite (FavActivity.locListMain), in the rows of FavAdapter.
 */
public class FavAdapterForAll extends FavAdapter {

    public FavAdapterForAll(Context context) {
        super(FavActivity.locListMain, context);
    }
}
