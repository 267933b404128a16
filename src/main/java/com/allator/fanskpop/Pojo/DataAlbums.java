package com.allator.fanskpop.Pojo;

/**
 * Answer of /albums.json.
 */
public class DataAlbums extends DataResults<Album> {
}
