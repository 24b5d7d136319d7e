/*
 * Draws favourite phrases as row_item2 rows whose click plays an asset. Each row shows the
 * English, Russian and category texts, writes the full audio asset path into the audioname view,
 * and always hides the favourite button. The one-argument constructor binds FavActivity.locList;
 * subclasses pass another list to the package constructor.
 */
package org.telnerix.learnrussianapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Favourites of one category (FavActivity.locList) in row_item2 rows, without the heart. The
 * hidden audioname view holds the asset path that a row's click plays.
 */
public class FavAdapter extends ArrayAdapter<DataModel> {

    /**
     * Binds whatever list locList refers to right now; if locList is later pointed at a new list,
     * this adapter keeps showing the old one.
     */
    public FavAdapter(Context context) {
        this(FavActivity.locList, context);
    }

    FavAdapter(ArrayList<DataModel> data, Context context) {
        super(context, R.layout.row_item2, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when the list offers one; every view is set again below, so
        // nothing from the old phrase stays.
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.row_item2, parent, false);
        DataModel phrase = getItem(position);
        ((TextView) row.findViewById(R.id.name)).setText(phrase.getName());
        ((TextView) row.findViewById(R.id.russian)).setText(phrase.getRussian());
        ((TextView) row.findViewById(R.id.catn)).setText(phrase.getCat_name());
        ((TextView) row.findViewById(R.id.audioname)).setText(phrase.getCat_name().toLowerCase() + "/" + phrase.getAudioname() + ".mp3");
        row.findViewById(R.id.favBtn).setVisibility(View.GONE);
        return row;
    }
}
