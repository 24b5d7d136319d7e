/*
 * Carries one phrase from the JSON data to the list adapters, with a favourite flag that is set
 * after loading.
 */
package org.telnerix.learnrussianapp;

/**
 * One phrase: English, Russian and pronunciation, the category it belongs to and the name of its
 * recording, e.g. "greetings3".
 */
public class DataModel {
    private String name;
    private String russian;
    private String pron;
    private String cat_name;
    /**
     * Holds only the file stem; FavAdapter adds the lowercased category folder and ".mp3" to make
     * the asset path.
     */
    private String audioname;
    /**
     * Not part of the constructor: it starts false, and CategoryDetail sets it from the database
     * after loading.
     */
    private boolean fav_status;

    public DataModel(String name, String russian, String pron, String cat_name, String audioname) {
        this.name = name;
        this.russian = russian;
        this.pron = pron;
        this.cat_name = cat_name;
        this.audioname = audioname;
    }

    public String getName() {
        return name;
    }

    public String getRussian() {
        return russian;
    }

    public String getPron() {
        return pron;
    }

    public String getCat_name() {
        return cat_name;
    }

    public String getAudioname() {
        return audioname;
    }

    public boolean isFav_status() {
        return fav_status;
    }

    public void setFav_status(boolean fav_status) {
        this.fav_status = fav_status;
    }
}
