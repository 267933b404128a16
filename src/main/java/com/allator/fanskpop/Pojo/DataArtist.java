/*
 * Wraps a single artist; getResult is null when "result" is absent.
 */
package com.allator.fanskpop.Pojo;

/**
 * Answer of /artist.json: one artist, under "result".
 */
public class DataArtist {

    private Artist result;

    public Artist getResult() {
        return result;
    }
}
