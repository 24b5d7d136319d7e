/*
 * Exercises the favourites screen opened from Main2's favourites button. Favourites are stored
 * first. The list is then checked unfiltered, narrowed by taps on the category bar, and played.
 * shownNames asks the adapter directly for every row, so rows off screen count too, and takes the
 * first visible text of each row, which is the English phrase. An empty database leaves the list
 * empty and shows the nothing text.
 */
package org.telnerix.learnrussianapp;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class FavActivityTest extends AppTest {

    static FavActivity openFavourites() {
        Main2 main = Main2Test.openMain2();
        main.findViewById(R.id.favorites).performClick();
        FavActivity fav = Robolectric.buildActivity(FavActivity.class,
                Main2Test.nextStarted(main, FavActivity.class)).setup().get();
        // Moves the main looper clock 50 ms ahead and runs whatever becomes due before the lists
        // are read.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        return fav;
    }

    static List<String> shownNames(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter inflate a fresh row for each position.
            names.add(texts(list.getAdapter().getView(i, null, list)).get(0));
        }
        return names;
    }

    @Test
    public void listsFavouritesNarrowsByCategoryAndPlaysThem() throws Exception {
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        db.addFav(new favs("Dog"));
        db.addFav(new favs("Good morning"));
        FavActivity fav = openFavourites();
        ListView list = fav.findViewById(R.id.fav_list);
        RecyclerView bar = fav.findViewById(R.id.card_recycler_view);
        // Good morning comes before Dog although Dog was added first, so the list follows phrase
        // data order, not insertion order.
        assertEquals(Arrays.asList("Good morning", "Dog"), shownNames(list));
        // A row shows English, Russian and the category name; the audio path view is not visible.
        assertEquals(Arrays.asList("Good morning", "Доброе утро", "Greetings"), texts(list.getAdapter().getView(0, null, list)));

        // Bar position 1 sets cat_no 0, Greetings, which leaves only Good morning.
        View greetings = Main2Test.categoryRow(bar, 1);
        assertEquals("Greetings", texts(greetings).get(0));
        greetings.performClick();
        assertEquals(Arrays.asList("Good morning"), shownNames(list));
        // Bar position 3 is cat_no 2, which holds neither favourite, so the nothing text appears.
        Main2Test.categoryRow(bar, 3).performClick();
        assertEquals(View.VISIBLE, fav.findViewById(R.id.textNothing).getVisibility());

        View all = Main2Test.categoryRow(bar, 0);
        assertEquals("All favorites", texts(all).get(0));
        all.performClick();
        assertEquals(Arrays.asList("Good morning", "Dog"), shownNames(list));
        // Reloading all favourites hides the nothing text again.
        assertEquals(View.GONE, fav.findViewById(R.id.textNothing).getVisibility());

        idle();
        // Row 1 is Dog, and its audio path, animals/animals1.mp3, is what the click plays.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertPlayed("animals/animals1.mp3");
    }

    @Test
    public void withNoFavouritesShowsNothingText() {
        FavActivity fav = openFavourites();
        assertEquals(View.VISIBLE, fav.findViewById(R.id.textNothing).getVisibility());
        assertEquals(0, ((ListView) fav.findViewById(R.id.fav_list)).getAdapter().getCount());
    }
}
