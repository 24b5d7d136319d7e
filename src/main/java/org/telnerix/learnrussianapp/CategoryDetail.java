/*
 * Shows every phrase of one category and plays a phrase's recording when its row is tapped.
 * onCreate reads cat_id from the starting intent, loads that category's phrases through
 * Main2.loadPhrases, and asks DatabaseHandler whether each one is a favourite. It then hands the
 * list to CustomAdapter2. The static dataModels list is replaced on every create, so it holds the
 * phrases of the category opened last. Each tap makes a new MediaPlayer for an asset under the
 * lowercased category folder.
 */
package org.telnerix.learnrussianapp;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.io.IOException;
import java.util.ArrayList;

/**
 * The phrases of the category that cat_id picks from CustomAdapter2.cat_name.
 */
public class CategoryDetail extends AppCompatActivity {
    /**
     * CustomAdapter2 reads the favourite state and names from this list by position.
     */
    public static ArrayList<DataModel> dataModels = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_detail);
        // Without the extra, the first category opens; a cat_id outside cat_name throws before
        // anything is shown.
        int cat_id = getIntent().getIntExtra("cat_id", 0);
        // Lowercased once to serve as the asset folder and file prefix, e.g. "Greetings" gives
        // "greetings"; it is final because the click listener captures it.
        final String category = CustomAdapter2.cat_name[cat_id].toLowerCase();

        // Passes the name as cat_name spells it; loadPhrases lowercases it itself to find the JSON
        // key.
        dataModels = Main2.loadPhrases(this, CustomAdapter2.cat_name[cat_id]);
        DatabaseHandler db = new DatabaseHandler(this);
        // Favourite state is looked up by exact English text, and it must be set before the
        // adapter below reads it.
        for (DataModel dataModel : dataModels) {
            dataModel.setFav_status(db.checkFav(dataModel.getName()));
        }

        ListView listView = findViewById(R.id.list);
        listView.setAdapter(new CustomAdapter2(dataModels, this, cat_id));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Recordings are numbered from 1: the second row plays "<category>/<category>2.mp3".
                final MediaPlayer player = new MediaPlayer();
                try {
                    // openFd throws IOException when the asset is missing; nothing then plays and
                    // the player stays unprepared.
                    AssetFileDescriptor afd = getAssets().openFd(category + "/" + category + (position + 1) + ".mp3");
                    player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    // The asset descriptor can be closed here because setDataSource has already
                    // returned with its range.
                    afd.close();
                    // prepare() blocks until the file is ready, so start() right after it begins
                    // playback at once.
                    player.prepare();
                    player.start();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Each tap creates a new player, and releasing it on completion frees that player
                // once its clip ends.
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    public void onCompletion(MediaPlayer mp) {
                        player.release();
                    }
                });
            }
        });
    }
}
