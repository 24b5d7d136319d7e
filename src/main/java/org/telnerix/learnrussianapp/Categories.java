/*
 * Holds one category name for the category lists, which Main2 fills in the order of
 * CustomAdapter2.cat_name.
 */
package org.telnerix.learnrussianapp;

/**
 * A category name as the category lists show it.
 */
public class Categories {
    private String category_name;

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }
}
