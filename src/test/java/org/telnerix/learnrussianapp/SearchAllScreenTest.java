/*
 * Drives the full search screen from Main2's search button: text filtering, playback from the
 * list, and voice input. The screen starts with as many phrases as Main2 loaded. It filters by
 * case-insensitive substring as the query changes and shows the error view when nothing matches.
 * The mic shows a toast while no activity can handle speech recognition. Once such an activity is
 * registered, the first result it returns becomes the query and filters the list.
 */
package org.telnerix.learnrussianapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

public class SearchAllScreenTest extends AppTest {

    @Test
    public void searchesByTextAndVoiceAndPlaysPhrases() throws Exception {
        Main2 main = Main2Test.openMain2();
        // Read before leaving Main2, so the search screen's count can be compared with every
        // loaded phrase.
        int all = Main2.dataModels.size();
        main.findViewById(R.id.search_all).performClick();
        SearchAllScreen screen = Robolectric.buildActivity(SearchAllScreen.class,
                Main2Test.nextStarted(main, SearchAllScreen.class)).setup().get();
        ListView list = screen.findViewById(R.id.list);
        SearchView search = screen.findViewById(R.id.search);
        View error = screen.findViewById(R.id.error);
        assertEquals(all, list.getAdapter().getCount());

        search.setQuery("please", false);
        // Matches keep data order and ignore case, so "Please" and "... please" both match.
        assertEquals(Arrays.asList("Please", "Water, please", "One ticket, please", "The menu, please", "The bill, please"),
                FavActivityTest.shownNames(list));
        search.setQuery("xyz", false);
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, error.getVisibility());
        search.setQuery("", false);
        assertEquals(all, list.getAdapter().getCount());
        assertEquals(View.GONE, error.getVisibility());

        // Lays out the list so that getChildAt(1) exists.
        idle();
        list.performItemClick(list.getChildAt(1), 1, 1);
        // Unfiltered row 1 is the second Greetings phrase, so greetings2.mp3 plays.
        assertPlayed("greetings/greetings2.mp3");

        // Makes startActivity fail for intents that nothing can handle, so the mic's no-support
        // path runs.
        shadowOf(screen.getApplication()).checkActivities(true);
        View mic = screen.findViewById(R.id.mic);
        mic.performClick();
        assertEquals("speech_not_supported", ShadowToast.getTextOfLatestToast());

        // Registers a recognizer activity with a filter for ACTION_RECOGNIZE_SPEECH;
        // CATEGORY_DEFAULT is needed because implicit intents only match filters that list it.
        ComponentName recognizer = new ComponentName("org.example.speech", "org.example.speech.Recognizer");
        ShadowPackageManager packageManager = shadowOf(screen.getPackageManager());
        packageManager.addActivityIfNotPresent(recognizer);
        IntentFilter filter = new IntentFilter(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        packageManager.addIntentFilterForActivity(recognizer, filter);
        mic.performClick();
        Intent asked = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());
        ArrayList<String> heard = new ArrayList<>(Arrays.asList("Where is the bank", "where is the park"));
        // Two candidates come back, and only the first becomes the query.
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, heard));
        assertEquals("Where is the bank", search.getQuery().toString());
        // A substring match: the query without "?" still finds "Where is the bank?", and only that
        // phrase.
        assertEquals(Arrays.asList("Where is the bank?"), FavActivityTest.shownNames(list));
    }
}
