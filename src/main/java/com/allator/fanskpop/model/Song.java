/*
 * ActiveAndroid model for one row of the Songs table. It holds eight string columns of song
 * metadata, read through getters, plus a reference to the Playlist the song belongs to.
 * ActiveAndroid uses the empty constructor when it loads rows.
 */
package com.allator.fanskpop.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "Songs")
public class Song extends Model {


    @Column(name = "SongId")
    public String songId;
    @Column(name = "Url")
    public String url;
    @Column(name = "Mp3")
    public String mp3;
    @Column(name = "Song")
    public String song;
    @Column(name = "Artist")
    public String artist;
    @Column(name = "Duration")
    public String duration;
    @Column(name = "Image1")
    public String image1;
    @Column(name = "Album")
    public String album;

    /**
     * Stored as a foreign key to a Playlists row; CASCADE deletes this song when that playlist row
     * is deleted.
     */
    @Column(name = "Playlist", onDelete =  Column.ForeignKeyAction.CASCADE)
    public Playlist playlist;


    public Song() {
        super();
    }

    public String getAlbum() {
        return album;
    }

    public String getArtist() {
        return artist;
    }

    public String getDuration() {
        return duration;
    }

    public String getImage1() {
        return image1;
    }

    public String getMp3() {
        return mp3;
    }

    public String getSong() {
        return song;
    }

    public String getUrl() {
        return url;
    }

    public String getSongId() {
        return songId;
    }
}
