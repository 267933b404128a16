/*
 * onCreate publishes the instance in mPlayerService and onDestroy clears it; the static controls
 * reach the player only through it. A load resets the reused MediaPlayer, refreshes the
 * notification and prepares the stream in the background. onPrepared then starts it if audio focus
 * is granted, and onCompletion moves on, wrapping to the first song. mPrepared is false from each
 * load until onPrepared, and start, pause and isPlaying check it. Focus loss ducks or pauses, and
 * regained focus resumes unless pausedByUser is set.
 */
package com.allator.fanskpop.services;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.allator.fanskpop.Pojo.Song;
import com.allator.fanskpop.extras.AudioFocusHelper;
import com.allator.fanskpop.extras.Config;
import com.allator.fanskpop.extras.MusicFocusable;
import com.allator.fanskpop.extras.NotificationHandler;

import java.io.IOException;

/**
 * Streams the play queue of Config with a MediaPlayer. Each start command loads the queue's
 * current song; the static methods drive the running service and do nothing when none runs. Every
 * change is broadcast for the small player of ActivityMain.
 */
public class PlayerService extends Service implements MusicFocusable, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {

    private static final float DUCK_VOLUME = 0.1f;
    public static PlayerService mPlayerService;
    /**
     * Set when the user paused, so that regaining audio focus does not resume.
     */
    public static boolean pausedByUser = false;
    private MediaPlayer mMediaPlayer;
    private AudioFocusHelper mAudioFocusHelper;
    private boolean mPrepared = false;

    @Override
    public void onCreate() {
        super.onCreate();
        mPlayerService = this;
        mAudioFocusHelper = new AudioFocusHelper(this, this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        loadSong();
        // The system does not recreate the service after killing it; a new start command comes
        // only from the app.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        mPlayerService = null;
        super.onDestroy();
    }

    /**
     * Shows the song in the notification and prepares its stream; it starts once prepared.
     */
    private void loadSong() {
        Song song = Config.getCurrentData().get(Config.getCurrentPosition());
        mPrepared = false;
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setOnPreparedListener(this);
            mMediaPlayer.setOnCompletionListener(this);
        } else {
            // reset returns the player to its idle state, the only state in which setDataSource is
            // accepted.
            mMediaPlayer.reset();
        }
        NotificationHandler.create();
        // Sent before preparing, so the small player shows the new song at once.
        sendBroadcast(new Intent(Config.PLAYER_SERVICE_REFRESH_REPRO));
        try {
            mMediaPlayer.setDataSource(song.getMp3());
            mMediaPlayer.prepareAsync();
        } catch (IOException e) {
            // The player then stays unprepared, and nothing plays until another song loads.
            e.printStackTrace();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mPrepared = true;
        start();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        next();
    }

    private void start() {
        // Does nothing before onPrepared or while focus is refused; when focus comes back,
        // onGainedAudioFocus calls this again unless the user paused.
        if (mPrepared && mAudioFocusHelper.requestFocus()) {
            pausedByUser = false;
            mMediaPlayer.start();
            NotificationHandler.setPlay();
            sendBroadcast(new Intent(Config.PLAYER_SERVICE_REFRESH_PLAY_PAUSE));
        }
    }

    public static boolean isPlaying() {
        // mPrepared is checked before the player is touched; after externalRelease it is false
        // while mMediaPlayer is null.
        return mPlayerService != null && mPlayerService.mPrepared && mPlayerService.mMediaPlayer.isPlaying();
    }

    public static void playSong() {
        if (mPlayerService != null) {
            mPlayerService.start();
        }
    }

    public static void pause() {
        // pausedByUser is not set here because focus loss also pauses through this method.
        if (mPlayerService != null && mPlayerService.mPrepared) {
            mPlayerService.mMediaPlayer.pause();
            NotificationHandler.setPause();
            mPlayerService.sendBroadcast(new Intent(Config.PLAYER_SERVICE_REFRESH_PLAY_PAUSE));
        }
    }

    public static void next() {
        move(1);
    }

    public static void previous() {
        move(-1);
    }

    /**
     * Moves through the queue by step, wrapping at both ends, saves the position and loads that
     * song.
     */
    private static void move(int step) {
        if (mPlayerService == null) {
            return;
        }
        int size = Config.getCurrentData().size();
        // Adding size keeps the sum non-negative, since Java's % keeps the sign of its left side:
        // with three songs, step -1 from 0 gives (0 - 1 + 3) % 3 = 2, and step 1 from 2 gives 6 %
        // 3 = 0.
        Config.mCurrentPosition = (Config.getCurrentPosition() + step + size) % size;
        // Saved so that playback resumes at this song after a restart.
        Config.getPreference().putInt(Config.PLAYER_CURRENT_POSITION, Config.mCurrentPosition);
        mPlayerService.loadSong();
    }

    /**
     * Releases the player, its audio focus and its notification, and stops the service.
     */
    public static void externalRelease() {
        if (mPlayerService == null) {
            return;
        }
        if (mPlayerService.mMediaPlayer != null) {
            mPlayerService.mMediaPlayer.release();
            // Nulled so that the next loadSong builds a fresh player instead of resetting a
            // released one.
            mPlayerService.mMediaPlayer = null;
        }
        mPlayerService.mPrepared = false;
        mPlayerService.mAudioFocusHelper.abandonFocus();
        NotificationHandler.delete();
        // mPlayerService is cleared only later, in onDestroy.
        mPlayerService.stopSelf();
    }

    @Override
    public void onGainedAudioFocus() {
        if (mMediaPlayer != null) {
            mMediaPlayer.setVolume(1f, 1f);
        }
        if (!pausedByUser) {
            start();
        }
    }

    @Override
    public void onLostAudioFocus(boolean canDuck) {
        if (canDuck) {
            if (mMediaPlayer != null) {
                // DUCK_VOLUME plays at a tenth of full volume while ducking is allowed;
                // onGainedAudioFocus restores it.
                mMediaPlayer.setVolume(DUCK_VOLUME, DUCK_VOLUME);
            }
        } else {
            pause();
        }
    }
}
