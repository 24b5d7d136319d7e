/*
 * Checks Main2's category list and its live phrase search, and supplies helpers that the other
 * screen tests share. openMain2 builds the activity through its full create, start and resume
 * set-up. nextStarted takes the next intent from Robolectric's record of started activities and
 * fails unless it names the expected class. categoryRow scrolls a RecyclerView so the row at a
 * position is laid out, then returns its view. The tests show 52 categories: the first 22 open
 * CategoryDetail with their position as cat_id, and the last 30 are locked and open Premium.
 */
package org.telnerix.learnrussianapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SearchView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class Main2Test extends AppTest {

    static Main2 openMain2() {
        return Robolectric.buildActivity(Main2.class).setup().get();
    }

    /**
     * Fails with a NullPointerException if nothing was started.
     */
    static Intent nextStarted(android.app.Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static View categoryRow(RecyclerView list, int position) {
        // Rows far down are not bound until scrolled to; idle lets the layout run, since
        // findViewHolderForAdapterPosition returns null for a position that is not laid out.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void categoryListOpensUnlockedCategoriesAndLocksTheLastThirty() {
        Main2 main = openMain2();
        RecyclerView list = main.findViewById(R.id.card_recycler_view);
        // One row per name in cat_name.
        assertEquals(52, list.getAdapter().getItemCount());

        View first = categoryRow(list, 0);
        assertEquals("Greetings", texts(first).get(0));
        assertEquals(View.GONE, first.findViewById(R.id.lock).getVisibility());
        first.performClick();
        assertEquals(0, nextStarted(main, CategoryDetail.class).getIntExtra("cat_id", -1));

        // Position 21 is the last open category: 52 minus 30 locked leaves 22, at positions 0 to
        // 21.
        View unlockedLast = categoryRow(list, 21);
        assertEquals(View.GONE, unlockedLast.findViewById(R.id.tint).getVisibility());
        unlockedLast.performClick();
        assertEquals(21, nextStarted(main, CategoryDetail.class).getIntExtra("cat_id", -1));

        View locked = categoryRow(list, 51);
        assertEquals("Easy phrases", texts(locked).get(0));
        // A locked row shows its tint, lock icon and lock background.
        for (int id : new int[] {R.id.tint, R.id.lock, R.id.lockbg}) {
            assertEquals(View.VISIBLE, locked.findViewById(id).getVisibility());
        }
        locked.performClick();
        // A locked row starts Premium instead of CategoryDetail.
        nextStarted(main, Premium.class);
    }

    @Test
    public void searchFiltersPhrasesAndHeartTogglesFavourite() {
        Main2 main = openMain2();
        SearchView search = main.findViewById(R.id.search);
        ListView phrases = main.findViewById(R.id.list);
        View error = main.findViewById(R.id.error);
        ListAdapter adapter = phrases.getAdapter();
        int all = adapter.getCount();
        assertTrue(all > 100);

        // Upper-case input still matches, because the names are compared lowercased.
        search.setQuery("WHERE is", false);
        assertTrue(adapter.getCount() > 1 && adapter.getCount() < all);
        // Every remaining phrase contains the lowercased query.
        for (int i = 0; i < adapter.getCount(); i++) {
            assertTrue(((DataModel) adapter.getItem(i)).getName().toLowerCase().contains("where is"));
        }
        assertEquals(View.GONE, error.getVisibility());

        search.setQuery("no such phrase", false);
        assertEquals(0, adapter.getCount());
        // When nothing matches, the error view is shown.
        assertEquals(View.VISIBLE, error.getVisibility());

        search.setQuery("", false);
        // An empty query restores the full list.
        assertEquals(all, adapter.getCount());
        assertEquals(View.GONE, error.getVisibility());

        search.setQuery("bank", false);
        String name = ((DataModel) adapter.getItem(0)).getName();
        // The heart is taken from a freshly built row and works without that row being on screen.
        View heart = adapter.getView(0, null, phrases).findViewById(R.id.favBtn);
        heart.performClick();
        assertTrue(new DatabaseHandler(main).checkFav(name));
        // Each toggle also shows a toast saying what happened.
        assertEquals("Added to favs", ShadowToast.getTextOfLatestToast());
        heart.performClick();
        assertFalse(new DatabaseHandler(main).checkFav(name));
        assertEquals("Deleted from favs", ShadowToast.getTextOfLatestToast());
    }
}
