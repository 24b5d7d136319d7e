/*
 * Drives the category screen from Main2. Opening Greetings shows its three phrases with their
 * favourite flags, and a tap plays the second recording. The slow button lowers the playback
 * speed, and the heart adds and then removes a favourite. The screen is built from the intent
 * Main2 actually starts, so cat_id comes from Main2's row click.
 */
package org.telnerix.learnrussianapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

public class CategoryDetailTest extends AppTest {

    @Test
    public void showsPhrasesPlaysThemAndTogglesFavourites() throws Exception {
        // Added before the screen opens, so the third Greetings phrase loads already marked as
        // favourite.
        new DatabaseHandler(org.robolectric.RuntimeEnvironment.getApplication()).addFav(new favs("Goodbye"));
        Main2 main = Main2Test.openMain2();
        // Row 0 is Greetings, which is started with cat_id 0.
        Main2Test.categoryRow((RecyclerView) main.findViewById(R.id.card_recycler_view), 0).performClick();
        CategoryDetail detail = Robolectric.buildActivity(CategoryDetail.class,
                Main2Test.nextStarted(main, CategoryDetail.class)).setup().get();
        ListView list = detail.findViewById(R.id.list);
        // Lets the ListView lay out its rows so that getChildAt returns them.
        idle();

        assertEquals(3, list.getChildCount());
        assertEquals(Arrays.asList("Hello", "Здравствуйте", "zdrastvuytye"), texts(list.getChildAt(0)));
        assertEquals(Arrays.asList("Good morning", "Доброе утро", "dobraye utra"), texts(list.getChildAt(1)));
        // The flags are false, false, true, because only the third phrase's English text is
        // stored.
        assertEquals(Arrays.asList(false, false, true), Arrays.asList(CategoryDetail.dataModels.get(0).isFav_status(),
                CategoryDetail.dataModels.get(1).isFav_status(), CategoryDetail.dataModels.get(2).isFav_status()));

        View second = list.getChildAt(1);
        // Position 1 plays greetings2.mp3 at the normal speed of 1.0.
        list.performItemClick(second, 1, 1);
        assertEquals(1.0f, assertPlayed("greetings/greetings2.mp3").getPlaybackParams().getSpeed(), 0.001f);
        // The slow button leaves the same asset playing but at speed 0.7.
        second.findViewById(R.id.slow).performClick();
        assertEquals(0.7f, assertPlayed("greetings/greetings2.mp3").getPlaybackParams().getSpeed(), 0.001f);

        DatabaseHandler db = new DatabaseHandler(detail);
        // The heart toggles: the first click stores the phrase and updates the in-memory flag, and
        // the second click removes it.
        second.findViewById(R.id.favBtn).performClick();
        assertTrue(db.checkFav("Good morning"));
        assertTrue(CategoryDetail.dataModels.get(1).isFav_status());
        second.findViewById(R.id.favBtn).performClick();
        assertFalse(db.checkFav("Good morning"));
    }
}
