/*
 * Binds the phrase entries of one category to big card rows in a list, showing English text,
 * Russian text and pronunciation. Each row can play its audio slowly and toggle a favorite. The
 * category index given at construction picks a name from cat_name, which sets the asset folder and
 * file prefix, while the row position picks the file number. On bind, favorite state is read from
 * CategoryDetail.dataModels by position; on click, it is written to DatabaseHandler keyed by the
 * entry name.
 */
package org.telnerix.learnrussianapp;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.IOException;
import java.util.ArrayList;

/**
 * ArrayAdapter over DataModel items; rows are recycled through a ViewHolder kept in each view's
 * tag.
 */
public class CustomAdapter2 extends ArrayAdapter<DataModel> {
    private ArrayList<DataModel> dataSet;
    Context mContext;
    int cat_id;

    /**
     * Playback speed factor for the slow button: 0.7 plays the clip at seventy percent of normal
     * speed.
     */
    float speed = 0.7f;

    /**
     * Category names in index order; cat_id indexes this array directly, and the lowercased name
     * is used both as the asset folder and as the file prefix, so the order matters.
     */
    static final String[] cat_name = { "Greetings", "Common", "Emergency", "Shopping", "Accommodation", "Food", "Weather",
            "Love", "Transportation", "Driving", "Numbers", "Date", "Colors", "Time",
            "Animals", "Directions", "Places", "Sightseeing", "Education", "Professions",
            "Fruits", "Hobbies", "Adverbs", "Exclamations", "Emotions", "Countries", "Religions",
            "Slangs", "Conjunctions", "Calls", "Advanced conversation", "Pronouns", "Vegetables", "Family members",
            "Language difficulty", "Shops", "Phone and internet", "Adjectives and adverbs", "Negation", "Airport", "Social media","Hospital",
            "Sport", "Park", "Music", "Clothing", "Money", "Hotel", "Law", "Menu", "Opening phrases", "Easy phrases" };


    // View lookup cache
    private static class ViewHolder {
        TextView eng;
        TextView russian;
        ImageView play;
        TextView pron;
        ImageView slow;
        ImageView fav;
    }

    /**
     * cat_id must be a valid index into cat_name; it is only read when the slow button is clicked.
     */
    public CustomAdapter2(ArrayList<DataModel> data, Context context, int cat_id) {
        super(context, R.layout.row_item_card_big, data);
        this.dataSet = data;
        this.mContext=context;
        this.cat_id=cat_id;

    }

    /**
     * Position of the last row bound, compared with the next one to choose the entry animation;
     * starting at -1 makes the first row count as moving down.
     */
    private int lastPosition = -1;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final DataModel dataModel = getItem(position);

        // Check if an existing view is being reused, otherwise inflate the view
        final ViewHolder viewHolder; // view lookup cache stored in tag

        final View result;

        // Child views are looked up only for a newly inflated row; recycled rows reuse the holder
        // stored in their tag, which avoids repeated findViewById calls.
        if (convertView == null) {

            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_item_card_big, parent, false);
            viewHolder.eng = convertView.findViewById(R.id.name);
            viewHolder.russian = convertView.findViewById(R.id.russian);
            viewHolder.pron = convertView.findViewById(R.id.pron);
            viewHolder.slow = convertView.findViewById(R.id.slow);
            viewHolder.fav = convertView.findViewById(R.id.favBtn);

            result=convertView;

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            result=convertView;
        }

        // Slow playback needs PlaybackParams, available from API 23
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            viewHolder.slow.setVisibility(View.GONE);
        }

        // The listener is set on every bind because the closure captures position, so a recycled
        // row plays the file for its current position.
        viewHolder.slow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AssetManager am = getContext().getResources().getAssets();
                AssetFileDescriptor afd = null;
                // Example: cat_id 0 and position 2 give greetings/greetings3.mp3, because files
                // are numbered from 1 while positions start at 0.
                String   data_name=cat_name[cat_id].toLowerCase()+"/"+cat_name[cat_id].toLowerCase()+(position+1)+".mp3";
                try {
                    afd = am.openFd(data_name.toLowerCase());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Each click creates a new player, which is prepared synchronously from the
                // asset's start offset and length within the packed file.
                final MediaPlayer player = new MediaPlayer();
                try {
                    player.setDataSource(afd.getFileDescriptor(),
                            afd.getStartOffset(), afd.getLength());
                    afd.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                try {
                    player.prepare();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    // Speed is applied before start so the whole clip plays at the slowed rate.
                    player.setPlaybackParams(player.getPlaybackParams().setSpeed(speed));
                    player.start();

                } else {
                    viewHolder.slow.setVisibility(View.GONE);
                }
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // Releasing on completion frees the player created by this click, since no
                        // field keeps a reference to it.
                        player.release();

                    }
                });

            }
        });



        viewHolder.fav.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DatabaseHandler db = new DatabaseHandler(v.getContext());
                // Toggle: if the entry name is already stored, show the like icon, mark the item
                // as not a favorite and delete the row; otherwise show the dislike icon, mark it
                // as a favorite and insert it. The icon and status change before the database
                // call.
                if(db.checkFav(CategoryDetail.dataModels.get(position).getName()))
                {
                    try {
                        Glide.with(mContext)
                                .load(R.drawable.like)
                                .into(viewHolder.fav);
                        dataModel.setFav_status(false);

                        viewHolder.fav.setColorFilter(ContextCompat.getColor(mContext, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);

                    }catch(RuntimeException exception) {

                    }
                    db.deleteFav(CategoryDetail.dataModels.get(position).getName());
                }
                else
                {

                    try {
                        Glide.with(mContext)
                                .load(R.drawable.dislike)
                                .into(viewHolder.fav);
                        dataModel.setFav_status(true);
                        viewHolder.fav.setColorFilter(ContextCompat.getColor(mContext, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);


                    }catch(RuntimeException exception) {

                    }

                    db.addFav(new favs(CategoryDetail.dataModels.get(position).getName()));
                }

            }
        });

        // Example: binding position 5 after 4 uses up_from_bottom, while binding 3 after 5, as
        // when scrolling up, uses down_from_top.
        Animation animation = AnimationUtils.loadAnimation(mContext, (position > lastPosition) ? R.anim.up_from_bottom : R.anim.down_from_top);
        result.startAnimation(animation);
        lastPosition = position;

        viewHolder.eng.setText(dataModel.getName());
        viewHolder.russian.setText(dataModel.getRussian());
        viewHolder.pron.setText(dataModel.getPron());
        // On bind, the favorite icon follows CategoryDetail.dataModels at this position rather
        // than a database lookup.
        boolean fav_status=CategoryDetail.dataModels.get(position).isFav_status();

        // Any RuntimeException from Glide or the color lookup is ignored, leaving the icon
        // unchanged.
        try{

            if(fav_status)
            {
                Glide.with(mContext)
                        .load(R.drawable.dislike)
                        .into(viewHolder.fav);
                viewHolder.fav.setColorFilter(ContextCompat.getColor(mContext, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);


            }else{

                Glide.with(mContext)
                        .load(R.drawable.like)
                        .into(viewHolder.fav);
                viewHolder.fav.setColorFilter(ContextCompat.getColor(mContext, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);

            }


        }catch(RuntimeException exception) {

        }

        return convertView;
    }
}
