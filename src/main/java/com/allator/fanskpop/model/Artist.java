/*
 * ActiveAndroid model for one row of the Artists table. It has three string columns read through
 * getters, and ActiveAndroid uses the no-argument constructor when it loads rows.
 */
package com.allator.fanskpop.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "Artists")
public class Artist extends Model {

    @Column(name = "ArtistId")
    public String artistId;
    @Column(name = "artist")
    public String artist;
    @Column(name = "Image")
    public String image;

    public Artist() {
        super();
    }

    public String getArtistId() {
        return artistId;
    }

    public String getArtist() {
        return artist;
    }

    public String getImage() {
        return image;
    }
}
