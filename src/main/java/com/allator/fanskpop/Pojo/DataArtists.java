package com.allator.fanskpop.Pojo;

/**
 * Answer of /artists.json and /artists-top.json.
 */
public class DataArtists extends DataResults<Artist> {
}
