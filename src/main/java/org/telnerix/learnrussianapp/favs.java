/*
 * Carries one favourites-table row between DatabaseHandler and its callers.
 */
package org.telnerix.learnrussianapp;

/**
 * A row of the favourites table: its id and the English phrase it stores.
 */
public class favs {
    int _id;
    String _name;

    public favs() {
    }

    public favs(int id, String name) {
        this._id = id;
        this._name = name;
    }

    /**
     * Leaves _id at 0; DatabaseHandlerTest adds rows this way and reads the stored ids back
     * through getAllFavs.
     */
    public favs(String name) {
        this._name = name;
    }

    public int getID() {
        return this._id;
    }

    public void setID(int id) {
        this._id = id;
    }

    public String getName() {
        return this._name;
    }

    public void setName(String name) {
        this._name = name;
    }
}
