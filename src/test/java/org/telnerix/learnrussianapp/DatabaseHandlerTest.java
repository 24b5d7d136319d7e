/*
 * Checks the favourites table through DatabaseHandler: lookup by exact name, and counting,
 * reading, updating and deleting rows. Several steps use a fresh handler instance, showing that
 * the data lives in the database rather than in one handler object.
 */
package org.telnerix.learnrussianapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class DatabaseHandlerTest extends AppTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void checkFavMatchesExactNameOnly() {
        // Added through one handler and checked through another, so the match comes from stored
        // data.
        new DatabaseHandler(context).addFav(new favs("Hello"));
        DatabaseHandler db = new DatabaseHandler(context);
        assertTrue(db.checkFav("Hello"));
        // Matching is case-sensitive and on the whole string: a lowercase, shorter or longer text
        // does not match.
        assertFalse(db.checkFav("hello"));
        assertFalse(db.checkFav("Hell"));
        assertFalse(db.checkFav("Hello?"));
    }

    @Test
    public void storedFavouritesAreCountedReadUpdatedAndDeleted() {
        DatabaseHandler db = new DatabaseHandler(context);
        db.addFav(new favs("Dog"));
        db.addFav(new favs("Cat"));
        // Duplicates are kept as separate rows, so the count is 3.
        db.addFav(new favs("Dog"));
        assertEquals(3, db.getFavsCount());
        // Rows come back in insertion order here, so index 1 is Cat.
        favs cat = db.getAllFavs().get(1);
        assertEquals("Cat", db.getFav(cat.getID()).getName());

        // updateFav reports one changed row and rewrites the name under the same id.
        assertEquals(1, db.updateFav(new favs(cat.getID(), "Banana")));
        assertEquals("Banana", db.getFav(cat.getID()).getName());
        assertFalse(db.checkFav("Cat"));

        // Deleting by name removes every matching row: both Dog rows go, which leaves 1.
        db.deleteFav("Dog");
        assertEquals(1, db.getFavsCount());
        assertFalse(db.checkFav("Dog"));
        assertTrue(new DatabaseHandler(context).checkFav("Banana"));
    }
}
