/*
 * Hosts the song screens and the small player bar, and turns a tapped list into the play queue for
 * PlayerService. The queue and position are kept in Config statics and preferences: setSmallPlayer
 * writes them, and refreshSmallPlayer and PlayerService read them. The bar is redrawn on every
 * resume and on each refresh broadcast while the activity is resumed, because broadcasts sent
 * while it is paused are missed. Fragments set the title, back icon and favorite item through the
 * public toolbar helpers.
 */
package com.allator.fanskpop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.allator.fanskpop.Pojo.Song;
import com.allator.fanskpop.extras.Config;
import com.allator.fanskpop.fragments.FragmentTopSongList;
import com.allator.fanskpop.services.PlayerService;

import java.util.ArrayList;

/**
 * The app's one activity: a toolbar, the fragment container, and the small player bar of the play
 * queue's current song.
 */
public class ActivityMain extends FragmentActivity {

    private Toolbar mToolbar;
    /**
     * Added in code and always shown as an action; showFavoriteItem toggles it.
     */
    private MenuItem mFavoriteItem;
    private View mSmallPlayer;
    private TextView mSmallPlayerSong;
    private Button mSmallPlayerPlayPause;

    /**
     * Registered while the activity is visible, for the refresh broadcasts of the notification
     * buttons and of PlayerService.
     */
    private final BroadcastReceiver mRefreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // onReceive of a receiver registered this way runs on the main thread, so the views
            // can be touched directly.
            refreshSmallPlayer();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mToolbar = findViewById(R.id.toolbar);
        mFavoriteItem = mToolbar.getMenu().add(R.string.favorite);
        mFavoriteItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        mSmallPlayer = findViewById(R.id.small_player);
        mSmallPlayerSong = findViewById(R.id.small_player_song);
        mSmallPlayerPlayPause = findViewById(R.id.small_player_play_pause);
        mSmallPlayerPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PlayerService.isPlaying()) {
                    PlayerService.pause();
                    // Set after pausing so that regaining audio focus does not resume;
                    // PlayerService.pause leaves the flag alone because focus loss pauses through
                    // it too.
                    PlayerService.pausedByUser = true;
                } else {
                    // Does nothing until the service runs and its song is prepared, since start
                    // checks both.
                    PlayerService.playSong();
                }
            }
        });

        // On recreation the fragment manager restores its fragments itself, so adding the list
        // here again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, FragmentTopSongList.newInstance())
                    .commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MainApplication.activityResumed();
        IntentFilter filter = new IntentFilter(Config.PLAYER_SERVICE_REFRESH_REPRO);
        filter.addAction(Config.PLAYER_SERVICE_REFRESH_PLAY_PAUSE);
        // Paired with the unregister in onPause; unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        registerReceiver(mRefreshReceiver, filter);
        // Catches up on any change broadcast while the activity was paused.
        refreshSmallPlayer();
    }

    @Override
    protected void onPause() {
        unregisterReceiver(mRefreshReceiver);
        MainApplication.activityPaused();
        super.onPause();
    }

    public void setNavIconBack() {
        mToolbar.setNavigationIcon(android.R.drawable.ic_menu_revert);
        mToolbar.setNavigationContentDescription(R.string.back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    public void setBackgroundDefaultToolbar() {
        mToolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.toolbar));
    }

    public void setTitleToolbar(String title) {
        mToolbar.setTitle(title);
    }

    /**
     * Slides the toolbar in from above.
     */
    public void showAnimatedToolbar() {
        mToolbar.setVisibility(View.VISIBLE);
        // Offsetting by the full height puts the toolbar just above its place, and the animation
        // brings it back to 0; before layout the height is 0, so no slide shows.
        mToolbar.setTranslationY(-mToolbar.getHeight());
        mToolbar.animate().translationY(0).start();
    }

    public void showFavoriteItem(Boolean show) {
        mFavoriteItem.setVisible(show);
    }

    /**
     * Stand-in for the analytics report of the screen shown: it logs the screen's name.
     */
    public void FireBaseSendScreen() {
        Log.d("FireBase", "screen_view " + Config.CURRENT_FRAGMENT);
    }

    /**
     * Makes the list the play queue from index on, saves it, and has PlayerService play it.
     */
    public void setSmallPlayer(ArrayList<Song> list, int index) {
        // A copy, so later changes to the adapter's list leave the queue unchanged.
        Config.mCurrentData = new ArrayList<>(list);
        Config.mCurrentPosition = index;
        // Saved so that Config can read the queue back from preferences once its statics are
        // empty, as after a restart.
        Config.getPreference().putListObject(Config.PLAYER_CURRENT_DATA, Config.mCurrentData);
        Config.getPreference().putInt(Config.PLAYER_CURRENT_POSITION, index);
        // Starts the service, or sends a running one another start command; either way
        // onStartCommand loads the song at index.
        startService(new Intent(this, PlayerService.class));
    }

    /**
     * Shows the current song while PlayerService runs, with play or pause as it plays.
     */
    private void refreshSmallPlayer() {
        // mPlayerService is null before the first start and after the service is destroyed, and
        // the bar stays hidden then.
        if (PlayerService.mPlayerService == null || Config.getCurrentData().isEmpty()) {
            mSmallPlayer.setVisibility(View.GONE);
            return;
        }
        Song song = Config.getCurrentData().get(Config.getCurrentPosition());
        mSmallPlayerSong.setText(song.getSong() + " - " + song.getArtist());
        mSmallPlayerPlayPause.setText(PlayerService.isPlaying() ? R.string.pause : R.string.play);
        mSmallPlayer.setVisibility(View.VISIBLE);
    }
}
