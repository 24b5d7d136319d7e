/*
 * Shows the phrases the user has marked as favorites by matching them against the bundled phrase
 * JSON, and plays a phrase's audio when its row is tapped. onCreate clears the two static lists
 * and, after a 50 ms post, builds the horizontal category strip and runs loadJSONFromAsset. That
 * method fills locListMain with favorites from every category and attaches FavAdapterForAll.
 * loadSpeceficJSONFromAsset does the same for the one category at index cat_no, refilling locList
 * and attaching FavAdapter. The "loading" and "nothing" labels are switched as matches are found
 * or not.
 */
package org.telnerix.learnrussianapp;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FavActivity extends AppCompatActivity {

    ListView listView;
    TextView loading;
    TextView nothing;
    /**
     * Favorites from the single category chosen by cat_no. It is cleared in onCreate and at the
     * start of every loadSpeceficJSONFromAsset call.
     */
    public static ArrayList<DataModel> locList = new ArrayList<>();
    /**
     * Favorites gathered from all categories by loadJSONFromAsset. Because it is static it
     * outlives the activity, so onCreate clears it to force a rebuild.
     */
    public static ArrayList<DataModel> locListMain = new ArrayList<>();
    /**
     * Index into cat_name, not into cat_name_for_recycler_view. Set it before calling
     * loadSpeceficJSONFromAsset; a value outside 0..51 throws ArrayIndexOutOfBoundsException
     * there.
     */
    public int cat_no;
    /**
     * Fifty-two category names in search order. Each lowercased name is the key of a JSON array in
     * the raw "all" resource and the prefix of the audio name built for its phrases.
     */
    final String[] cat_name = {"Greetings", "Common", "Emergency",
            "Shopping", "Accommodation", "Food",
            "Weather", "Love", "Transportation",
            "Driving", "Numbers", "Date",
            "Colors", "Time", "Animals",
            "Directions", "Places", "Sightseeing",
            "Education", "Professions", "Fruits",
            "Hobbies","Adverbs", "Exclamations",
            "Emotions", "Countries", "Religions",
            "Slangs", "Conjunctions", "Calls",
            "Advanced conversation","Pronouns","Vegetables",
            "Family members","Language difficulty"
            , "Shops","Phone and internet", "Adjectives and adverbs"
            , "Negation","Airport", "Social media"
            , "Hospital", "Sport", "Park"
            , "Music","Clothing","Money"
            , "Hotel","Law","Menu"
            , "Opening phrases","Easy phrases"
    };
    /**
     * Labels for the category strip. It holds the same names as cat_name, shifted by one with "All
     * favorites" first, so for p ≥ 1 entry p equals cat_name[p-1].
     */
    final String[] cat_name_for_recycler_view = {"All favorites","Greetings", "Common", "Emergency",
            "Shopping", "Accommodation", "Food",
            "Weather", "Love", "Transportation",
            "Driving", "Numbers", "Date",
            "Colors", "Time", "Animals",
            "Directions", "Places", "Sightseeing",
            "Education", "Professions", "Fruits",
            "Hobbies","Adverbs", "Exclamations",
            "Emotions", "Countries", "Religions",
            "Slangs", "Conjunctions", "Calls",
            "Advanced conversation","Pronouns","Vegetables",
            "Family members","Language difficulty"
            , "Shops","Phone and internet", "Adjectives and adverbs"
            , "Negation","Airport", "Social media"
            , "Hospital", "Sport", "Park"
            , "Music","Clothing","Money"
            , "Hotel","Law","Menu"
            , "Opening phrases","Easy phrases"
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fav);
        loading = findViewById(R.id.textLoading);
        nothing = findViewById(R.id.textNothing);
        // Both lists are emptied here because loadJSONFromAsset only rebuilds locListMain when it
        // is empty; otherwise entries from a previous visit would be shown.
        locList.clear();
        locListMain.clear();
        // The work is posted 50 ms later on the main-thread Handler, so onCreate returns and the
        // layout with the loading label can draw before parsing starts. Everything still runs on
        // the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initViews();
                findViewById(R.id.textLoading).setVisibility(View.GONE);
                FavAdapter adapter = new FavAdapter(FavActivity.this);
                adapter.notifyDataSetChanged();
                DatabaseHandler dbHandler = new DatabaseHandler(FavActivity.this);
                listView = findViewById(R.id.fav_list);
                listView.setVisibility(View.VISIBLE);

                dbHandler.getAllFavs();
                // Fills locListMain for all categories and binds the list adapter and the click
                // handler.
                loadJSONFromAsset();

            }
        }, 50);


    }

    /**
     * Reads the whole raw resource into a string. Only when locListMain is empty does it compare
     * each favorite name, ignoring case, with every "English" entry of each category and append
     * one DataModel per match. Returns locListMain, or null if the resource can't be read.
     */
    public ArrayList<DataModel> loadJSONFromAsset() {

        String json = null;
        try {

            InputStream is = getResources().openRawResource(R.raw.all);
            // The buffer is sized from available() and filled by a single read call, then decoded
            // as UTF-8.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");


        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
    // A non-empty locListMain is reused unchanged, so this branch only hides both labels.
    if(locListMain.size() < 1) {
        for (int i = 0; i < cat_name.length; i++) {
            try {
                // The JSON is parsed again for every category. A category key missing from the
                // file throws JSONException, which is caught per category so the remaining
                // categories still load.
                JSONObject obj = new JSONObject(json);
                String name = cat_name[i].toLowerCase();
                JSONArray cat = obj.getJSONArray(name);

                DatabaseHandler dbHandler = new DatabaseHandler(FavActivity.this);
                // Favorites are fetched from the database again on each category pass. A null
                // result skips matching for that category.
                List<favs> dataFav = dbHandler.getAllFavs();
                if (dataFav != null) {
                    nothing.setVisibility(View.GONE);
                    loading.setVisibility(View.GONE);
                    // Favorites form the outer loop and phrases the inner one, so results are
                    // ordered by category, then by favorite order. A name that equals several
                    // phrases adds one entry for each.
                    for (int j = 0; j < dataFav.size(); j++) {
                        for (int j2 = 0; j2 < cat.length(); j2++) {

                            JSONObject c = cat.getJSONObject(j2);
                            String e = c.getString("English");


                            if (dataFav.get(j).getName().toLowerCase().equals(e.toLowerCase())) {
                                String eng = c.getString("English");
                                String rus = c.getString("Russian");
                                String pron = c.getString("Pronounciation");
                                // The audio name is the lowercased category plus the 1-based index
                                // in its array. For example, the third "Food" entry gets "food3".
                                DataModel newData = new DataModel(eng, rus, pron, cat_name[i], cat_name[i].toLowerCase() + (j2 + 1));
                                locListMain.add(newData);
                            }

                        }
                    }
                }
                // This check runs after every category. While nothing has matched yet, the
                // "nothing" label hidden at the top of the pass is shown again.
                if (locListMain.size() < 1) {
                    loading.setVisibility(View.GONE);
                    nothing.setVisibility(View.VISIBLE);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }else {
        nothing.setVisibility(View.GONE);
        loading.setVisibility(View.GONE);
    }

        // FavAdapterForAll is bound whether or not any entries were found.
        FavAdapterForAll adapter = new FavAdapterForAll(this);
        listView = findViewById(R.id.fav_list);
        listView.setAdapter(adapter);
        // A row's audioname view holds an asset path. Tapping the row opens that asset, plays it
        // once and releases the player when playback ends.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Play the audio file named in the selected row
                AssetFileDescriptor afd = null;
                TextView sound_file = view.findViewById(R.id.audioname);
                try {

                    // The path is lowercased before opening. If the asset is missing, afd stays
                    // null and nothing plays.
                    afd = getAssets().openFd(sound_file.getText().toString().toLowerCase());
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (afd != null) {
                    // A new player is created on each tap. It is final so the completion listener
                    // can release this same instance.
                    final MediaPlayer mPlayer = new MediaPlayer();
                    try {
                        mPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                        // The descriptor is closed right after setDataSource; prepare and start
                        // below use the source already set on the player.
                        afd.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        mPlayer.prepare();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    mPlayer.start();
                    mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        public void onCompletion(MediaPlayer arg0) {
                            mPlayer.release();
                        }
                    });
                }
            }
        });
        return locListMain;
    }

    /**
     * Uses the same matching as loadJSONFromAsset but only for cat_name[cat_no], and always
     * rebuilds locList before binding FavAdapter. The labels are hidden on the first match and
     * "nothing" is shown if none matched. Returns locList, or null if the resource can't be read.
     */
    public ArrayList<DataModel> loadSpeceficJSONFromAsset() {

        String json = null;
        locList.clear();
        try {

            InputStream is = getResources().openRawResource(R.raw.all);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");


        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }


        try {
            JSONObject obj = new JSONObject(json);
            String name = cat_name[cat_no].toLowerCase();
                // A missing category key throws here and skips both the matching and the empty
                // check. The labels then keep their previous state, but FavAdapter is still
                // attached.
                JSONArray cat = obj.getJSONArray(name);


            DatabaseHandler dbHandler = new DatabaseHandler(FavActivity.this);
            List<favs> dataFav = dbHandler.getAllFavs();

            if (dataFav != null){

                for (int j = 0; j < dataFav.size(); j++) {
                    for (int j2 = 0; j2 < cat.length(); j2++) {

                        JSONObject c = cat.getJSONObject(j2);
                        String e = c.getString("English");

                            if (dataFav.get(j).getName().toLowerCase().equals(e.toLowerCase())) {
                                loading.setVisibility(View.GONE);
                                nothing.setVisibility(View.GONE);
                                String eng = c.getString("English");
                                String rus = c.getString("Russian");
                                String pron = c.getString("Pronounciation");
                                // For example, cat_no 5 selects "Food" and gives the audio names
                                // "food1", "food2", and so on.
                                DataModel newData = new DataModel(eng, rus, pron, cat_name[cat_no], cat_name[cat_no].toLowerCase() + (j2 + 1));
                                locList.add(newData);
                            }
                    }
                }
            }
            if (locList.size() < 1){
                loading.setVisibility(View.GONE);
                nothing.setVisibility(View.VISIBLE);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Replaces whatever adapter the list already had, such as FavAdapterForAll from the
        // all-favorites view.
        FavAdapter adapter = new FavAdapter(this);
        listView = findViewById(R.id.fav_list);
        listView.setAdapter(adapter);
        // Tap handling works the same way as in loadJSONFromAsset.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Play the audio file named in the selected row
                AssetFileDescriptor afd = null;
                TextView sound_file = view.findViewById(R.id.audioname);
                try {

                    afd = getAssets().openFd(sound_file.getText().toString().toLowerCase());
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (afd != null) {
                    final MediaPlayer mPlayer = new MediaPlayer();
                    try {
                        mPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                        afd.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        mPlayer.prepare();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    mPlayer.start();
                    mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        public void onCompletion(MediaPlayer arg0) {
                            mPlayer.release();
                        }
                    });
                }
            }
        });
        return locList;
    }


    /**
     * Builds the horizontal category strip from prepareData. setHasFixedSize tells RecyclerView
     * that item changes don't resize the strip itself.
     */
    private void initViews() {
        RecyclerView recyclerView = findViewById(R.id.card_recycler_view);
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        ArrayList<Categories> categories = prepareData();
        DataAdapter2 adapter = new DataAdapter2(FavActivity.this, categories);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Creates one Categories object per label, in array order, which gives 53 strip items.
     */
    private ArrayList<Categories> prepareData(){
        ArrayList<Categories> categories = new ArrayList<>();
        for (int i = 0; i < cat_name_for_recycler_view.length; i++) {
            Categories category = new Categories();
            category.setCategory_name(cat_name_for_recycler_view[i]);
            categories.add(category);
        }
        return categories;

    }

}
