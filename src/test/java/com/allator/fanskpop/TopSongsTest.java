/*
 * Checks the top-songs screen: its toolbar title, the rows built from songs served by the mock
 * server, their caching in preferences and reuse on the next launch, and that every kind of failed
 * load ends with the error toast, no rows and no dialog left showing.
 */
package com.allator.fanskpop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Toolbar;

import com.allator.fanskpop.extras.Config;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.SocketPolicy;

public class TopSongsTest extends AppTestBase {

    @Test
    public void startShowsTopSongsScreenUnderToolbar() throws Exception {
        serveTopSongs("One|A");
        launch();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals(activity.getString(R.string.title_top_songs), toolbar.getTitle().toString());
        assertEquals(1, rows().getChildCount());
    }

    @Test
    public void topSongsAreListedCachedAndReadFromCache() throws Exception {
        serveTopSongs("One|Artist A", "Two|Artist B", "Three|Artist C");
        launch();
        assertEquals(3, rows().getChildCount());
        assertEquals("Two", text(rows().getChildAt(1), R.id.tv_song_name));
        assertEquals("Artist B", text(rows().getChildAt(1), R.id.tv_song_artist));
        assertTrue(Config.getPreference().getString(Config.LIST_OTHERS_1).contains("\"Three\""));

        launch();
        assertEquals(3, rows().getChildCount());
        assertEquals("Three", text(rows().getChildAt(2), R.id.tv_song_name));
        // One request over two launches proves the second list came from the cache.
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void failedCallErrorStatusOrNoBodyShowErrorToastAndNoRows() throws Exception {
        // Points the app at the mock server directly, since these responses are queued by hand.
        System.setProperty("fanskpop.api", server.url("/").toString());
        // A connection dropped before any reply, an HTTP 500, and a 204, which has no body.
        for (MockResponse answer : new MockResponse[]{new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START),
                new MockResponse().setResponseCode(500), new MockResponse().setResponseCode(204)}) {
            // Cleared so the toast checked is the one from this launch.
            ShadowToast.reset();
            server.enqueue(answer);
            launch();
            assertEquals(activity.getString(R.string.error_list_top), ShadowToast.getTextOfLatestToast());
            assertEquals(0, rows().getChildCount());
            // The last dialog shown must have been dismissed again.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
    }
}
