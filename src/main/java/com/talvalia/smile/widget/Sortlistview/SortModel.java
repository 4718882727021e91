package com.talvalia.smile.widget.Sortlistview;

/**
 * A row of the sorted list: a name, its image and the letter it is filed under ("#" for names
 * that start with no letter).
 */
public class SortModel {
    private String name;
    private String image;
    private String sortLetters;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
