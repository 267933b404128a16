/*
 * Checks each API call against a MockWebServer: the path and query it sends, and that its answer
 * type reads its own part of one shared JSON body. Each call gets one queued answer and runs
 * synchronously with execute, so the request taken from the server is always that call's own. The
 * base URL ends in "/base/", yet every expected path starts at the root, so the API's paths
 * replace the base's path.
 */
package com.allator.fanskpop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.allator.fanskpop.Pojo.DataArtistsSongs;
import com.allator.fanskpop.Pojo.DataSearch;
import com.allator.fanskpop.rest.API;
import com.allator.fanskpop.rest.RestClient;

import org.junit.Test;

import okhttp3.mockwebserver.MockResponse;
import retrofit2.Call;

public class ApiTest extends AppTestBase {

    /** One answer that holds every answer type's data; each type reads its own part. */
    private static final String ANSWER = "{\"results\":[{\"id\":\"x1\",\"name\":\"Name\",\"song\":\"Song\",\"mp3\":\"http://h/x1.mp3\",\"url\":\"http://h/x1\"}],"
            + "\"result\":{\"id\":\"a1\",\"name\":\"Artist\"},\"artists\":[{\"id\":\"a1\"}],\"albums\":[{\"id\":\"al1\"}],"
            + "\"songs\":[{\"id\":\"s1\"}],\"upgrade\":true}";

    /** Runs the call against the server and checks the path and query that it sent. */
    private <T> T answer(Call<T> call, String path) throws Exception {
        // Queued before the call, because execute blocks until an answer arrives.
        server.enqueue(new MockResponse().setBody(ANSWER));
        T body = call.execute().body();
        // getPath includes the query string, so a parameter sent under a wrong name or with a
        // wrong value fails here.
        assertEquals(path, server.takeRequest().getPath());
        return body;
    }

    @Test
    public void everyCallSendsItsQueryAndAnswersInItsType() throws Exception {
        System.setProperty("fanskpop.api", server.url("/base/").toString());
        API api = RestClient.getApiService();

        assertEquals("Name", answer(api.GetArtists(), "/artists.json").getResults().get(0).getName());
        assertEquals("Name", answer(api.GetTopArtists(5), "/artists-top.json?top=5").getResults().get(0).getName());
        assertEquals("Artist", answer(api.GetArtist("a1"), "/artist.json?id=a1").getResult().getName());
        assertEquals("x1", answer(api.GetArtistDetailAlbums("a1"), "/albums.json?artistid=a1").getResults().get(0).getId());
        assertEquals("Song", answer(api.GetArtistDetailSongs("a1", 10), "/artist-songs.json?artistid=a1&top=10").getResults().get(0).getSong());
        // A null argument is left out of the query entirely, as the expected path without artistid
        // shows.
        assertEquals("Song", answer(api.GetArtistDetailSongs(null, 10), "/artist-songs.json?top=10").getResults().get(0).getSong());
        assertEquals("Song", answer(api.GetAlbumDetailSongs("al1"), "/album-songs.json?albumid=al1").getResults().get(0).getSong());
        assertEquals("Song", answer(api.GetSongDetail("s1"), "/song-detail.json?id=s1").getResults().get(0).getSong());
        assertEquals("Name", answer(api.GetPlaylistRecommended(), "/playlist.json").getResults().get(0).getName());
        assertEquals("Song", answer(api.GetPlaylistDetail("p1"), "/playlist-songs.json?playlistid=p1").getResults().get(0).getSong());
        assertEquals("Name", answer(api.GetGenres(), "/genres.json").getResults().get(0).getName());
        DataArtistsSongs genre = answer(api.GetGenreDetailArtist("g1"), "/genre-artists-songs.json?genreid=g1");
        assertEquals("a1", genre.getArtists().get(0).getId());
        assertEquals("s1", genre.getSongs().get(0).getId());
        assertEquals("http://h/x1.mp3", answer(api.GetTopSongs(), "/top.json").getResults().get(0).getMp3());
        // Only the sent path is checked here: with a null argument, no q is sent.
        answer(api.GetFullSearch(null), "/full-search.json");
        DataSearch search = answer(api.GetFullSearch("blue"), "/full-search.json?q=blue");
        assertEquals("al1", search.getAlbums().get(0).getId());
        assertEquals("s1", search.getSongs().get(0).getId());
        assertEquals("http://h/x1", answer(api.GetWDGAds(), "/wdg-ads-list.json").getResults().get(0).getUrl());
        assertEquals("http://h/x1", answer(api.GetMoreApps(), "/ad-list.json").getResults().get(0).getUrl());
        assertTrue(answer(api.GetNeedUpgrade(), "/upgrade.admin").isUpgrade());
    }
}
