/*
 * Retrofit service interface: each method maps to a GET request and returns a Call that has not
 * run yet; the caller starts it with enqueue or execute. The fragment above gets an instance from
 * RestClient.getApiService(). @Query parameters are added to the query string, and each path
 * begins with "/", so Retrofit resolves it from the host root rather than from any path in the
 * base URL.
 */
package com.allator.fanskpop.rest;

import com.allator.fanskpop.Pojo.AdvertisingOwnData;
import com.allator.fanskpop.Pojo.DataAlbums;
import com.allator.fanskpop.Pojo.DataApps;
import com.allator.fanskpop.Pojo.DataArtist;
import com.allator.fanskpop.Pojo.DataArtists;
import com.allator.fanskpop.Pojo.DataArtistsSongs;
import com.allator.fanskpop.Pojo.DataGenres;
import com.allator.fanskpop.Pojo.DataPlaylist;
import com.allator.fanskpop.Pojo.DataSearch;
import com.allator.fanskpop.Pojo.DataSongs;
import com.allator.fanskpop.Pojo.NeedUpgrade;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface API {

    @GET("/artists.json")
    Call<DataArtists> GetArtists();

    /**
     * For example, GetTopArtists(10) requests /artists-top.json?top=10.
     */
    @GET("/artists-top.json")
    Call<DataArtists> GetTopArtists(@Query("top") int top);

    @GET("/artist.json")
    Call<DataArtist> GetArtist(@Query("id") String artistId);

    @GET("/albums.json")
    Call<DataAlbums> GetArtistDetailAlbums(@Query("artistid") String artistid);

    @GET("/artist-songs.json")
    Call<DataSongs> GetArtistDetailSongs(@Query("artistid") String artistid, @Query("top") int top);

    @GET("/album-songs.json")
    Call<DataSongs> GetAlbumDetailSongs(@Query("albumid") String albumid);

    @GET("/song-detail.json")
    Call<DataSongs> GetSongDetail(@Query("id") String songid);

    @GET("/playlist.json")
    Call<DataPlaylist> GetPlaylistRecommended();

    @GET("/playlist-songs.json")
    Call<DataSongs> GetPlaylistDetail(@Query("playlistid") String playlistid);

    @GET("/genres.json")
    Call<DataGenres> GetGenres();

    @GET("/genre-artists-songs.json")
    Call<DataArtistsSongs> GetGenreDetailArtist(@Query("genreid") String genreid);

    /**
     * Used by FragmentTopSongList, whose callback caches the returned DataSongs as JSON.
     */
    @GET("/top.json")
    Call<DataSongs> GetTopSongs();

    /**
     * Retrofit URL-encodes the search text, so spaces and symbols in q are sent safely.
     */
    @GET("/full-search.json")
    Call<DataSearch> GetFullSearch(@Query("q") String q);

    @GET("/wdg-ads-list.json")
    Call<AdvertisingOwnData> GetWDGAds();

    @GET("/ad-list.json")
    Call<DataApps> GetMoreApps();

    @GET("/upgrade.admin")
    Call<NeedUpgrade> GetNeedUpgrade();

}
