/*
 * Drives playback end to end under Robolectric: each test serves three songs from the mock web
 * server, starts them from the top-songs play button, then checks the shadowed MediaPlayer, the
 * notification views and the small player against one another. Notification buttons are pressed by
 * broadcasting their actions to NotificationButtonsReceiver and then advancing the main looper, so
 * delivery and any posted work finish before the asserts. Audio focus is driven by calling the
 * listener last handed to AudioManager, and shutdown by the system's ACTION_SHUTDOWN broadcast.
 */
package com.allator.fanskpop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.RemoteViews;

import com.allator.fanskpop.extras.Config;
import com.allator.fanskpop.receiver.NotificationButtonsReceiver;
import com.allator.fanskpop.services.PlayerService;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

public class PlayerTest extends AppTestBase {

    /** Opens the app on three songs, taps play and runs the service that it starts. */
    private void playTopSongs() throws Exception {
        serveTopSongs("One|Artist A", "Two|Artist B", "Three|Artist C");
        launch();
        activity.findViewById(R.id.ib_top_song_play).performClick();
        runStartedPlayerService();
    }

    /**
     * Checks one song everywhere it shows: the position in Config, the player's source and state,
     * the notification's two lines and the small player's "song - artist" line.
     */
    private void assertNowPlaying(int index, String song, String artist) throws Exception {
        assertEquals(index, Config.getCurrentPosition());
        // Song i must stream from the mock server's /s<i>.mp3, so index 1 means /s1.mp3.
        assertEquals(DataSource.toDataSource(server.url("/s" + index + ".mp3").toString()), player().getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, player().getState());
        assertEquals(song, text(notificationView(), R.id.not_song));
        assertEquals(artist, text(notificationView(), R.id.not_artist));
        assertEquals(song + " - " + artist, text(activity.findViewById(R.id.small_player), R.id.small_player_song));
    }

    private void press(String action) {
        app.sendBroadcast(new Intent(app, NotificationButtonsReceiver.class).setAction(action));
        // Runs 100 ms of main-looper time so the broadcast and its effects finish before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Byte size of the parceled views, used to catch notification views that grow each time the
     * song changes.
     */
    private static int parcelSize(RemoteViews views) {
        Parcel parcel = Parcel.obtain();
        views.writeToParcel(parcel, 0);
        return parcel.dataSize();
    }

    @Test
    public void playButtonStreamsFirstSongAndNextPlaysWhenItEnds() throws Exception {
        playTopSongs();
        assertNowPlaying(0, "One", "Artist A");
        assertEquals(activity.getString(R.string.pause), text(activity.findViewById(R.id.small_player), R.id.small_player_play_pause));

        // Advancing the clock past the first song's playback lets its completion start the next
        // song unaided.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(181));
        assertNowPlaying(1, "Two", "Artist B");
    }

    @Test
    public void notificationButtonsDriveThePlayer() throws Exception {
        playTopSongs();
        int firstSongViewsSize = parcelSize(notification().contentView);
        press(Config.NOTIFICATION_PAUSE);
        assertEquals(ShadowMediaPlayer.State.PAUSED, player().getState());
        assertEquals(View.VISIBLE, notificationView().findViewById(R.id.not_play).getVisibility());
        assertEquals(activity.getString(R.string.play), text(activity.findViewById(R.id.small_player), R.id.small_player_play_pause));

        press(Config.NOTIFICATION_PLAY);
        assertEquals(ShadowMediaPlayer.State.STARTED, player().getState());
        assertEquals(View.VISIBLE, notificationView().findViewById(R.id.not_pause).getVisibility());

        press(Config.NOTIFICATION_NEXT);
        assertNowPlaying(1, "Two", "Artist B");
        press(Config.NOTIFICATION_PREVIOUS);
        assertNowPlaying(0, "One", "Artist A");
        // After next then previous, the views must be the same size as for the first song.
        assertEquals(firstSongViewsSize, parcelSize(notification().contentView));
        // Prev from index 0 wraps to the last song, index 2; here the click goes through the
        // inflated notification view, not a direct broadcast.
        notificationView().findViewById(R.id.not_prev).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertNowPlaying(2, "Three", "Artist C");
        // The position is also saved in preferences; the -1 default fails the check if it was
        // never written.
        assertEquals(2, Config.getPreference().getInt(Config.PLAYER_CURRENT_POSITION, -1));

        press(Config.NOTIFICATION_CLOSE);
        assertNull(notification());
        assertEquals(ShadowMediaPlayer.State.PAUSED, player().getState());
        // Close pauses rather than releases, and marks the pause as the user's.
        assertTrue(PlayerService.pausedByUser);
    }

    @Test
    public void audioFocusLossPausesAndGainResumesUnlessUserPaused() throws Exception {
        playTopSongs();
        // The listener from the service's last focus request; calling it directly simulates the
        // system's focus changes.
        AudioManager.OnAudioFocusChangeListener focus = shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getLastAudioFocusRequest().listener;

        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertEquals(ShadowMediaPlayer.State.PAUSED, player().getState());
        // A transient loss is not a user pause, so the next gain resumes.
        assertFalse(PlayerService.pausedByUser);
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertEquals(ShadowMediaPlayer.State.STARTED, player().getState());

        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
        // A loss that allows ducking leaves playback running.
        assertEquals(ShadowMediaPlayer.State.STARTED, player().getState());

        press(Config.NOTIFICATION_PAUSE);
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        // After a user pause, a focus gain leaves the player paused.
        assertEquals(ShadowMediaPlayer.State.PAUSED, player().getState());
    }

    @Test
    public void shutdownReleasesPlayerAndNotification() throws Exception {
        playTopSongs();
        // Kept before shutdown so the released player's state can still be read.
        ShadowMediaPlayer player = player();
        app.sendBroadcast(new Intent(Intent.ACTION_SHUTDOWN));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ShadowMediaPlayer.State.END, player.getState());
        assertNull(notification());
    }
}
