/*
 * Song fields filled by Gson from keys of the same names; song is the title that the small player
 * shows with the artist, and mp3 goes to MediaPlayer.setDataSource.
 */
package com.allator.fanskpop.Pojo;

/**
 * A song of the catalogue; mp3 is the URL the player streams.
 */
public class Song {

    private String id;
    private String song;
    private String artist;
    private String album;
    private String image;
    private String mp3;

    public String getId() {
        return id;
    }

    public String getSong() {
        return song;
    }

    public String getArtist() {
        return artist;
    }

    public String getAlbum() {
        return album;
    }

    public String getImage() {
        return image;
    }

    public String getMp3() {
        return mp3;
    }
}
