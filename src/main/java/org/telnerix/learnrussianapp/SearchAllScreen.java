/*
 * Searchable list of every phrase in the raw "all" JSON. onCreate loads each category's array into
 * the static dataModels list, binds SearchAdapter and plays a row's audio asset on tap. Each
 * change to the SearchView text calls the adapter's filter, which also switches the error label.
 * promptSpeechInput starts speech recognition, and the first recognized text is placed in the
 * search box, which filters the list again through the query listener.
 */
package org.telnerix.learnrussianapp;

import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchAllScreen extends AppCompatActivity implements SearchView.OnQueryTextListener {
    ListView listView;
    private SearchAdapter adapter;
    private SearchView editsearch;
    /**
     * Rebuilt from scratch in every onCreate. Because it is public static, other classes can reach
     * it.
     */
    public static ArrayList<DataModel> dataModels = new ArrayList<>();
    SearchManager searchManager;
    public Context context;
    JSONObject c;
    JSONArray cat;
    int REQ_CODE_SPEECH_INPUT = 100;
    public static TextView error;
    /**
     * Fifty-three names. Unlike FavActivity.cat_name it includes "Health", so from
     * "Transportation" onward each index is one higher than in that list. The lowercased names are
     * the JSON keys and audio-name prefixes.
     */
    final String[] cat_name = {"Greetings", "Common", "Emergency",
            "Shopping", "Accommodation", "Food",
            "Weather", "Love", "Health",
            "Transportation",
            "Driving", "Numbers", "Date",
            "Colors", "Time", "Animals",
            "Directions", "Places", "Sightseeing",
            "Education", "Professions", "Fruits",
            "Hobbies", "Adverbs", "Exclamations",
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
        setContentView(R.layout.activity_search_all_screen);
        searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        listView = findViewById(R.id.list);
        dataModels = new ArrayList<>();

        // Read the whole raw JSON resource byte by byte
        Resources res = getResources();
        // The resource ID is looked up by name at run time.
        InputStream in_s = res.openRawResource(res.getIdentifier("all", "raw", getPackageName()));

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            // Copies one byte at a time until read returns -1. out.toString() then decodes the
            // bytes with the platform default charset.
            int read = in_s.read();
            while (read != -1) {
                out.write(read);
                read = in_s.read();
            }
            in_s.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        JSONObject obj = null;
        try {
            obj = new JSONObject(out.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A category missing from the JSON throws and is skipped. A bad entry ends its own
        // category at that entry but keeps the entries already added.
        for (int i = 0; i < cat_name.length; i++) {
            try {
                String name = cat_name[i].toLowerCase();
                cat = obj.getJSONArray(name);
                for (int j = 0; j < cat.length(); j++) {

                    c = cat.getJSONObject(j);
                    String eng = c.getString("English");
                    String rus = c.getString("Russian");
                    String pron = c.getString("Pronounciation");

                    // For example, the third "Common" entry gets the audio name "common3".
                    DataModel newData = new DataModel(eng, rus, pron, cat_name[i], cat_name[i].toLowerCase() + (j + 1));
                    dataModels.add(newData);

                }
            } catch (JSONException e) {


                e.printStackTrace();
            }


        }
        adapter = new SearchAdapter(this);
        listView.setAdapter(adapter);
        // Opens the asset named in the row's audioname view, lowercased, and plays it once. If the
        // asset is missing, the handler returns without playing.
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

                if (afd == null) {
                    return;
                }

                // The player is final so the completion listener can release this instance.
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
        });

        editsearch = findViewById(R.id.search);
        editsearch.setOnQueryTextListener(this);

    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Each change filters the adapter's list and lets it switch the error label. Returning
        // false leaves the default handling to SearchView.
        TextView errorView = findViewById(R.id.error);
        adapter.filter(newText, errorView);
        return false;
    }

    /**
     * Requests free-form speech in the device's default language. If no app handles the intent, a
     * short toast is shown instead.
     */
    public void promptSpeechInput(View view) {

        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "HI Speak Some thing");
        try {
            startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
        } catch (ActivityNotFoundException a) {
            Toast.makeText(getApplicationContext(),
                    "speech_not_supported",
                    Toast.LENGTH_SHORT).show();
        }
    }


    // Receiving speech input
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any OK result that carries data is treated as speech input, whatever its request code.
        if (resultCode == RESULT_OK && null != data) {
            try{
            ArrayList<String> result = data
                    .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            // The first recognized text is placed in the box without submitting. Any exception
            // here, such as a missing or empty result list, is swallowed.
            editsearch.setQuery(result.get(0), false);
        } catch (Exception e) {

            }
        }

    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Submitting adds nothing, because the list was already filtered as the text changed.
        return false;
    }
}
