/*
 * Common fields of catalogue items, filled by Gson from the answer's keys of the same names; a key
 * the answer lacks leaves its field null.
 */
package com.allator.fanskpop.Pojo;

/**
 * What every item of the catalogue carries; url is where a tap on an app or an ad leads.
 */
public class CatalogueItem {

    private String id;
    private String name;
    private String image;
    private String url;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }
}
