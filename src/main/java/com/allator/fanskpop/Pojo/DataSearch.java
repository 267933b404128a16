/*
 * Adds the matching albums to the inherited artists and songs, and each stays empty when its key
 * is absent.
 */
package com.allator.fanskpop.Pojo;

import java.util.ArrayList;

/**
 * Answer of /full-search.json: the artists, albums and songs whose names match.
 */
public class DataSearch extends DataArtistsSongs {

    private ArrayList<Album> albums = new ArrayList<>();

    public ArrayList<Album> getAlbums() {
        return albums;
    }
}
