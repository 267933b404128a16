/*
 * Holds the app's shared constants and its mutable static playback state. The constants include
 * preference keys, broadcast actions, fragment tags and API paths. The current queue and position
 * live in static fields. When those fields are empty or unset they are reloaded from a preference
 * store. That store is a single TinyDB built lazily from the application context. Callers should
 * read the queue and position through getCurrentData and getCurrentPosition rather than the raw
 * fields, because only the getters restore saved values and keep the position in range.
 */
package com.allator.fanskpop.extras;

import android.content.Context;
import android.content.Intent;

import com.allator.fanskpop.MainApplication;
import com.allator.fanskpop.Pojo.Artist;
import com.allator.fanskpop.Pojo.Song;

import java.util.ArrayList;

public class Config {

    public final static String DOMAIN = "http://www.musicsite.example";
    public final static String BASENAME = "fanskpop";
    public final static String SERVER = "musicsite.example";
    public final static String CacheName = "fanskpop.com_CacheMN";
    public final static String CACHE_VERSION = "http://api.musicsite.example/vcache.admin";
    /**
     * Lazily created by getPreference. Code should call getPreference and never read this field
     * directly.
     */
    private static TinyDB Preference;

    /**
     * This is the in-memory queue. When it is null or empty, getCurrentData replaces it with the
     * list saved under PLAYER_CURRENT_DATA.
     */
    public static ArrayList<Song> mCurrentData = new ArrayList<>();
    /**
     * The value -1 marks the position as not yet loaded, and getCurrentPosition then reads it from
     * preferences. Any negative value has the same effect.
     */
    public static int mCurrentPosition = -1;
    public static String mCurrentId = "";
    /**
     * These five actions are set on the intents that the notification's buttons broadcast to
     * NotificationButtonsReceiver. The receiver needs the actions to tell the buttons apart.
     */
    public static final String NOTIFICATION_CLOSE = "com.allator.fanskpop.notification.CLOSE";
    public static final String NOTIFICATION_PLAY = "com.allator.fanskpop.notification.PLAY";
    public static final String NOTIFICATION_PAUSE = "com.allator.fanskpop.notification.PAUSE";
    public static final String NOTIFICATION_NEXT = "com.allator.fanskpop.notification.NEXT";
    public static final String NOTIFICATION_PREVIOUS = "com.allator.fanskpop.notification.PREVIOUS";

    ///////////////////////////////////////////////////////////////////////////
    ///////////        ADS
    ///////////////////////////////////////////////////////////////////////////
    public final static String CacheExpireList = "fanskpop.com_CacheExpire_List";
    public final static String CacheExpireInterstitial = "fanskpop.com_CacheExpire";
    public final static String ADVERTISING_LIST_OWN = "fanskpop.com.ADVERTISING_LIST_OWN."+"http://api.fanskpop.com/vcache.admin";
    public final static int intervalAdOwnMin = 240;
    public final static int intervalAdOwnMinWhenExit = 240;
    public final static String INTERVAL_ADS_OWN = "ITV_ADS_OWN";
    public final static String INTERVAL_ADS_OWN_WHEN_EXIT = "ITV_ADS_OWN_EXIT";
    public final static String INDEX_ADS_LIST = "INDEX_ADS_LIST ";
    public final static int timeToLoadInterstitial = 2000;

    ///////////////////////////////////////////////////////////////////////////
    ////////  CACHE VARIBLES
    ///////////////////////////////////////////////////////////////////////////
    public final static int cacheMinDurationList = 6*60; // 6 hours
    public final static int cacheDurationInterstitial = 13;

    public static boolean ShowInterstitial = false;
    public static boolean GetExpireList = false;

    ///////////////////////////////////////////////////////////////////////////
    ////////  APP VARIBLES
    ///////////////////////////////////////////////////////////////////////////
    public final static String BASE_PACKAGE_NAME = "com.allator.fanskpop.";
    /**
     * This is an intent extra key. The notification puts true under it when it opens ActivityMain.
     */
    public static String SHOWBIGPLAYER = "showbigplayer";
    public static final String LIST_OTHERS_1 = "LIST_OTHERS_1";

    /**
     * These are string tags, probably compared against CURRENT_FRAGMENT to know which screen is
     * showing.
     */
    public final static String HOME = "HOME";
    public final static String PLAYLIST = "PLAYLIST";
    public final static String ARTIST = "ARTIST";
    public final static String ARTIST_SONG_LIST = "ARTIST_SONG_LIST";
    public final static String ARTIST_ALBUMS_LIST = "ARTIST_ALBUMS_LIST";
    public final static String ALBUM = "ALBUM";

    public final static String MYPLAYLIST = "MY_PLAYLIST";
    public final static String MYPLAYLIST_SONG = "MY_PLAYLIST_SONG";
    public final static String ARTIST_FAVORITE = "ARTIST_FAVORITE";

    public final static String TOP_SONG_LIST = "TOP_SONG_LIST";
    public final static String OTHER = "OTHER";
    public final static String MORE_APP_LIST = "MORE_APP_LIST";
    public final static String GENRE_LIST = "GENRE_LIST";
    public final static String GENRE = "GENRE";
    public static Artist CURRENT_ARTIST;

    public static int deviceWidth = 0;
    public static int deviceHeight = 0;
    public static int imageToLoad = 2;
    public static final int MinWidthDevice = 480;
    public static int deviceDensityDpi = 0;
    public final static String RECOMMENDED = "RECOMMENDED";
    public final static String SEARCH = "SEARCH";
    public final static String PLAYER_BASE_SERVICE = "com.allator.fanskpop.";
    /**
     * PLAYER_CURRENT_DATA and PLAYER_CURRENT_POSITION are the preference keys that getCurrentData
     * and getCurrentPosition read from. Renaming either one loses the queue or position saved
     * under the old name.
     */
    public final static String PLAYER_CURRENT_DATA = "player_current_data";
    public final static String PLAYER_CURRENT_INDEX = "player_current_index";
    public final static String PLAYER_CURRENT_POSITION = "player_current_position";
    public final static String PLAYER_CURRENT_MILLISECONDS = "player_current_time";
    public final static String PLAYER_START_AT_SECONDS = "player_start_at_seconds";
    public final static String PLAYER_LIST = "player_list";
    public static Intent serviceIntent;
    /**
     * These are broadcast action names. They are kept as full package-qualified strings so they do
     * not collide with other apps' actions.
     */
    public final static String PLAYER_SERVICE_UPDATE = "com.allator.fanskpop.UPDATE_PLAYER";
    public final static String PLAYER_SERVICE_FINISH = "com.allator.fanskpop.END_PLAYER";
    public final static String PLAYER_SERVICE_REFRESH_REPRO = "com.allator.fanskpop.action.UPDATE_REPRO";
    public final static String PLAYER_SERVICE_REFRESH_PLAY_PAUSE = "com.allator.fanskpop.action.UPDATE_PLAY_PAUSE";
    /**
     * These are process-wide mutable flags with no synchronization. Writers and readers must agree
     * on which thread uses them.
     */
    public static boolean playerServiceStarted = false;
    public static boolean playerShufleActive = false;
    public static String CURRENT_FRAGMENT;
    public static String CURRENT_DURATION = "currentDuration";
    public static String CURRENT_BUFFERING = "currentBuffering";
    public static String CURRENT_TOTAL_DURATION = "currentTotalDuration";

    public static boolean availableOwnAds = true;

    ///////////////////////////////////////////////////////////////////////////
    ////////  APP URLS
    ///////////////////////////////////////////////////////////////////////////
    public final static String BASE_URL = "http://api.musicsite.example/";
    /**
     * These are relative endpoint paths. Each starts with a slash and is meant to be joined with a
     * base address.
     */
    public final static String TOP_ARTISTS_URL = "/artists.json";
    public final static String TOP_SONGS_URL = "/top.json";
    public final static String TOP_PLAYLISTS_URL = "/playlist.json";
    public final static String TOP_GENRES_URL = "/genres.json";
    public final static String ALBUMS_DETAIL_URL = "/album-songs.json";
    public final static String PLAYLIST_DETAIL_URL = "/playlist-songs.json";
    public final static String ARTISTS_DETAIL_URL = "/artist-songs.json";
    public final static String GENRE_ARTISTS_SONGS_URL = "/genre-artists-songs.json";
    public final static String ARTIST_URL = "/artist.json";
    public final static String SONG_DETAIL_URL = "/song-detail.json";
    public final static String ALBUMS_URL = "/albums.json";
    public final static String TOP_ARTISTS = "/artists-top.json";
    public final static String FULL_SEARCH = "/full-search.json";
    public final static String UPGRADE_URL = "/upgrade.admin";
    public final static String CDN_DOMAIN = "http://cdn.musicsite.example/artists/";

    /**
     * Creates the TinyDB the first time it is needed, using the application context.
     * MainApplication.getAppContext must already be set by then. Later calls return the same
     * instance.
     */
    public static TinyDB getPreference(){
        if (Preference == null){
            Context context = MainApplication.getAppContext();
            Preference = new TinyDB(context);
        }
        return Preference;
    }

    /**
     * Reloads only when the list is null or empty, so a non-empty in-memory queue always wins over
     * the saved one. The method returns whatever the preference store gives back, which may be an
     * empty list.
     */
    public static ArrayList<Song> getCurrentData(){
        if (mCurrentData == null || mCurrentData.size() <= 0){
            mCurrentData = getPreference().getListObject(PLAYER_CURRENT_DATA,Song.class);
        }
        return Config.mCurrentData;
    }

    public static int getCurrentPosition(){
        // Reads the saved position, with a default of 0, only while the cached value is negative.
        // After that the cached value is used.
        if (mCurrentPosition < 0){
            mCurrentPosition = getPreference().getInt(PLAYER_CURRENT_POSITION,0);
        }
        // Clamps out-of-range positions to 0. For example, a saved position of 7 with a 5-song
        // queue becomes 0. With an empty queue the result is also 0, so callers that index the
        // list with it will fail.
        if (mCurrentPosition >= getCurrentData().size()){
            mCurrentPosition = 0;
        }
        return mCurrentPosition;
    }
}
