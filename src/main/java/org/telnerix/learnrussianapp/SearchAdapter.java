/*
 * Filters the search screen's list in place: SearchAllScreen.dataModels is both what the rows show
 * and what filter() rewrites, while dataSet keeps the full copy to filter from.
 */
package org.telnerix.learnrussianapp;

import android.content.Context;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows SearchAllScreen.dataModels in the rows of FavAdapter; filter() rewrites that list from the
 * full list copied here when the adapter is made.
 */
public class SearchAdapter extends FavAdapter {
    private ArrayList<DataModel> dataSet;

    public SearchAdapter(Context context) {
        super(SearchAllScreen.dataModels, context);
        // The copy stays whole while the shown list is rewritten, so an empty query can bring
        // every phrase back.
        dataSet = new ArrayList<>(SearchAllScreen.dataModels);
    }

    public void filter(String charText, TextView error) {
        newSearchAdapter.filter(charText, error, dataSet, SearchAllScreen.dataModels);
        // The rewrite happens underneath the adapter, so the list redraws only after this call.
        notifyDataSetChanged();
    }
}
