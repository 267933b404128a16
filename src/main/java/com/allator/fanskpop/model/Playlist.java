/*
 * ActiveAndroid model for one row of the Playlists table, holding a name and a song count; Song
 * rows point to it through a cascading foreign key.
 */
package com.allator.fanskpop.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "Playlists")
public class Playlist extends Model {


    @Column(name = "TotalSongs")
    public int totalSongs;

    @Column(name = "Name")
    public String name;


    public Playlist() {
        super();
    }


    public int getTotalSongs() {
        return totalSongs;
    }

    public String getName() {
        return name;
    }
}
