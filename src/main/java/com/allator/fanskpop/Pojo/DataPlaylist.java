package com.allator.fanskpop.Pojo;

/**
 * Answer of /playlist.json.
 */
public class DataPlaylist extends DataResults<Playlist> {
}
