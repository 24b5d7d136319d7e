/*
 * ArrayAdapter that renders DataModel rows with the category, English text, Russian text and a
 * hidden audio path, plus a button that adds or removes the phrase in the favorites database. The
 * constructor keeps a private copy of the data as the unfiltered source. filter rebuilds
 * Main2.dataModels from that copy and refreshes the view. Favorite toggles look up the name in
 * Main2.dataModels at the row's position.
 */
package org.telnerix.learnrussianapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Locale;

public class newSearchAdapter extends ArrayAdapter<DataModel> {

    /**
     * A copy made in the constructor, so clearing the list that was passed in leaves it intact.
     * Every filter call starts from this snapshot.
     */
    private ArrayList<DataModel> dataSet;
    Context mContext;
    float speed = 0.6f;

    int cat_id;
    final String[] cat_name = {"Greetings", "Common", "Emergency",
            "Shopping", "Accommodation", "Food",
            "Weather", "Love", "Family",
            "Transportation",
            "Driving", "Numbers", "Date",
            "Colors", "Time", "Animals",
            "Directions", "Places", "Sightseeing",
            "Education", "Professions",
            "Fruits", "Hobbies", "Travelling",
            "Airport"
    };


    /**
     * Holds a row's child views in the row's tag so recycled rows skip findViewById. pron is not
     * looked up, so the null check in getView skips it.
     */
    private static class ViewHolder {
        public TextView name, audioname, russian, pron, catn;
        ImageView fav;
    }

    private int lastPosition = -1;

    public newSearchAdapter(ArrayList<DataModel> data, Context context) {
        super(context, R.layout.row_item2, data);
        this.dataSet = new ArrayList<>(data);
        this.mContext = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Get the data item for this position


        final DataModel dataModel = getItem(position);

        final ViewHolder viewHolder;
        final View result;
        // Views are inflated and cached only for a new row; a recycled row reuses the holder
        // stored in its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();

            convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_item2, parent, false);
            viewHolder.audioname = convertView.findViewById(R.id.audioname);
            viewHolder.name = convertView.findViewById(R.id.name);
            viewHolder.russian = convertView.findViewById(R.id.russian);
            viewHolder.catn = convertView.findViewById(R.id.catn);

            viewHolder.fav = convertView.findViewById(R.id.favBtn);
            result = convertView;


            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            result = convertView;
        }
        // A fresh listener is set on every bind, replacing the one from the row's earlier
        // position, so the captured position and dataModel belong to this row.
        viewHolder.fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Creating the instance of DatabaseHandler class
                DatabaseHandler db = new DatabaseHandler(view.getContext());
                // The database is checked for the name in Main2.dataModels at this position. A
                // favorite is removed and the icon becomes "like"; otherwise the name is added and
                // the icon becomes "dislike".
                if (db.checkFav(Main2.dataModels.get(position).getName())) {
                    try {

                        Glide.with(mContext).load(R.drawable.like).into(viewHolder.fav);
                    }catch (RuntimeException e){

                    }
                    // The in-memory flag is updated as well, so a later rebind draws the same icon
                    // that the database now implies.
                    dataModel.setFav_status(false);
                    Toast.makeText(view.getContext(), "Deleted from favs", Toast.LENGTH_LONG).show();
                    db.deleteFav(Main2.dataModels.get(position).getName());
                } else {
                    try {

                        Glide.with(mContext).load(R.drawable.dislike).into(viewHolder.fav);
                    } catch (RuntimeException e){

                    }
                    dataModel.setFav_status(true);
                    Toast.makeText(view.getContext(), "Added to favs", Toast.LENGTH_LONG).show();
                    db.addFav(new favs(Main2.dataModels.get(position).getName()));
                }

            }

        });
        viewHolder.catn.setText(dataModel.getCat_name());
        // The path is the lowercased category folder plus the audio name and ".mp3". For example,
        // "Food" with "food3" gives "food/food3.mp3".
        viewHolder.audioname.setText(dataModel.getCat_name().toLowerCase()+"/"+dataModel.getAudioname()+".mp3");
        viewHolder.name.setText(dataModel.getName());
        viewHolder.russian.setText(dataModel.getRussian());
        if (viewHolder.pron != null) {
            viewHolder.pron.setText(dataModel.getPron());
        }
        // A true fav_status draws "dislike" and a false one draws "like", matching what the click
        // handler sets.
        boolean fav_status = dataModel.isFav_status();
        try {
            if (fav_status == true) {
                Glide.with(mContext).load(R.drawable.dislike).into(viewHolder.fav);
            } else {

                Glide.with(mContext).load(R.drawable.like).into(viewHolder.fav);
            }
        } catch (RuntimeException e){

        }








        // Return the completed view to render on screen
        return result;
    }

    /**
     * Rebuilds Main2.dataModels from dataSet and redraws the rows.
     */
    public void filter(String charText, TextView error) {
        filter(charText, error, dataSet, Main2.dataModels);
        notifyDataSetChanged();
    }

    /**
     * Rewrites shown from dataSet by the rule above; SearchAdapter filters its list the same way.
     */
    static void filter(String charText, TextView error, ArrayList<DataModel> dataSet, ArrayList<DataModel> shown) {

        // The query is lowercased with the default locale. An empty query copies every item back
        // and hides the label; otherwise only items whose English name contains the query are
        // kept. For example, "good" keeps "Good morning". shown is cleared first, so it must not
        // be the same list object as dataSet.
        charText = charText.toLowerCase(Locale.getDefault());
        shown.clear();

        if (charText.length() == 0) {
            shown.addAll(dataSet);
            error.setVisibility(View.GONE);

        } else {
            // The label is hidden on each pass and shown only while nothing has matched. After the
            // loop it is visible exactly when no item matched, and an empty dataSet leaves it
            // unchanged.
            for (DataModel wp : dataSet) {

                error.setVisibility(View.GONE);
                if (wp.getName().toLowerCase(Locale.getDefault()).contains(charText)) {

                    shown.add(wp);
                    error.setVisibility(View.GONE);


                } else if (shown.isEmpty()) {
                    error.setVisibility(View.VISIBLE);      //Show if list is empty
                }

            }
        }
    }
}
