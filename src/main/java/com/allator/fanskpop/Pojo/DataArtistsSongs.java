/*
 * Holds two lists filled from "artists" and "songs"; either stays an empty list when its key is
 * absent.
 */
package com.allator.fanskpop.Pojo;

import java.util.ArrayList;

/**
 * Answer of /genre-artists-songs.json: the genre's artists and their songs.
 */
public class DataArtistsSongs {

    private ArrayList<Artist> artists = new ArrayList<>();
    private ArrayList<Song> songs = new ArrayList<>();

    public ArrayList<Artist> getArtists() {
        return artists;
    }

    public ArrayList<Song> getSongs() {
        return songs;
    }
}
