/*
 * Checks Config's play queue against preferences: a queue and position saved there come back once
 * the statics are emptied, and a saved position past the end of the list comes back as 0. Also
 * checks CheckInternetConnection on Robolectric's default network, and then with no network.
 */
package com.allator.fanskpop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.allator.fanskpop.Pojo.DataSongs;
import com.allator.fanskpop.Pojo.Song;
import com.allator.fanskpop.extras.CheckInternetConnection;
import com.allator.fanskpop.extras.Config;
import com.google.gson.Gson;

import org.junit.Test;

import java.util.ArrayList;

public class ConfigTest extends AppTestBase {

    @Test
    public void savedQueueAndPositionComeBackAfterRestart() {
        ArrayList<Song> queue = new Gson().fromJson("{\"results\":[{\"id\":\"s0\",\"song\":\"One\"},{\"id\":\"s1\",\"song\":\"Two\"},{\"id\":\"s2\",\"song\":\"Three\"}]}", DataSongs.class).getResults();
        Config.getPreference().putListObject(Config.PLAYER_CURRENT_DATA, queue);
        Config.getPreference().putInt(Config.PLAYER_CURRENT_POSITION, 2);

        // Emptying the statics, as a restart would, makes Config read both values from
        // preferences.
        Config.mCurrentData.clear();
        Config.mCurrentPosition = -1;
        assertEquals(3, Config.getCurrentData().size());
        assertEquals("Two", Config.getCurrentData().get(1).getSong());
        assertEquals(2, Config.getCurrentPosition());

        // 5 is past the end of a three-song queue, so the position falls back to 0.
        Config.getPreference().putInt(Config.PLAYER_CURRENT_POSITION, 5);
        Config.mCurrentPosition = -1;
        assertEquals(0, Config.getCurrentPosition());
    }

    @Test
    public void connectivityTellsOnlineFromOffline() {
        CheckInternetConnection connection = new CheckInternetConnection(app);
        // Robolectric starts with an active, connected network.
        assertTrue(connection.isConnectingToInternet());
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(connection.isConnectingToInternet());
    }
}
