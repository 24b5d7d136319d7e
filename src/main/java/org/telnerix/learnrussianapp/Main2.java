/*
 * Opens the app's main screen: the category list, a live filter over every phrase, and buttons to
 * the favourites, search and purchase screens. onCreate builds one Categories entry per name in
 * CustomAdapter2.cat_name. It then loads every phrase through loadPhrases into the static
 * dataModels, which newSearchAdapter both shows and filters as the SearchView text changes.
 * loadPhrases is shared with CategoryDetail, which asks for one category only. The other screens
 * are started with plain intents that carry no extras.
 */
package org.telnerix.learnrussianapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Scanner;

/**
 * The main screen: the category list, a search over every phrase, and the way to the favourites,
 * search and purchase screens.
 */
public class Main2 extends AppCompatActivity implements SearchView.OnQueryTextListener {
    /**
     * Every phrase of the raw "all" resource; newSearchAdapter filters and indexes this list.
     */
    public static ArrayList<DataModel> dataModels = new ArrayList<>();
    /**
     * Kept so that each query change filters the same list the ListView shows.
     */
    private newSearchAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);

        // The list position is the cat_id, so the names keep the order of CustomAdapter2.cat_name.
        ArrayList<Categories> categories = new ArrayList<>();
        for (String name : CustomAdapter2.cat_name) {
            Categories category = new Categories();
            category.setCategory_name(name);
            categories.add(category);
        }
        RecyclerView recyclerView = findViewById(R.id.card_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new DataAdapter(this, categories));

        // Passing every name loads all categories one after another, in cat_name order, into one
        // flat list.
        dataModels = loadPhrases(this, CustomAdapter2.cat_name);
        adapter = new newSearchAdapter(dataModels, this);
        ((ListView) findViewById(R.id.list)).setAdapter(adapter);
        ((SearchView) findViewById(R.id.search)).setOnQueryTextListener(this);
    }

    /**
     * Reads the phrases of the given categories from the raw "all" resource. The audio name is the
     * lowercased category plus the 1-based position, e.g. "greetings3".
     */
    static ArrayList<DataModel> loadPhrases(Context context, String... categories) {
        ArrayList<DataModel> phrases = new ArrayList<>();
        // The raw resource is decoded as UTF-8 so the Cyrillic text is read correctly.
        Scanner scanner = new Scanner(context.getResources().openRawResource(R.raw.all), "UTF-8");
        try {
            // The \A delimiter matches only at the start of the input, so next() returns the whole
            // file as one token; an empty file makes next() throw NoSuchElementException, which is
            // not caught here.
            JSONObject obj = new JSONObject(scanner.useDelimiter("\\A").next());
            for (String category : categories) {
                // A category with no key in the JSON gives null and adds no phrases instead of
                // failing.
                JSONArray cat = obj.optJSONArray(category.toLowerCase());
                for (int j = 0; cat != null && j < cat.length(); j++) {
                    JSONObject c = cat.getJSONObject(j);
                    // getString throws JSONException when a key is absent; the catch then ends
                    // loading and keeps the phrases already added. E.g. category "Animals" at j =
                    // 0 gives the audio name "animals1".
                    phrases.add(new DataModel(c.getString("English"), c.getString("Russian"),
                            c.getString("Pronounciation"), category, category.toLowerCase() + (j + 1)));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Closing the scanner also closes the resource stream, on both the normal path and the
        // JSON-error path.
        scanner.close();
        return phrases;
    }

    public void purchaseMethod() {
        startActivity(new Intent(this, Premium.class));
    }

    public void openFavorites(View view) {
        startActivity(new Intent(this, FavActivity.class));
    }

    public void openSearch(View view) {
        startActivity(new Intent(this, SearchAllScreen.class));
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Filters on every keystroke; the error view becomes visible when nothing matches, as
        // Main2Test checks.
        adapter.filter(newText, findViewById(R.id.error));
        // Returning false leaves the SearchView to its default handling of the change.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submitting adds nothing, because the list is already filtered as the text changes.
        return false;
    }
}
