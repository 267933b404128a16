package com.allator.fanskpop.Pojo;

/**
 * Answer of /top.json, /artist-songs.json, /album-songs.json, /song-detail.json and /playlist-songs.json.
 */
public class DataSongs extends DataResults<Song> {
}
