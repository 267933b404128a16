/*
 * Base class of the Robolectric tests. Robolectric gives each test a new Application, but the
 * statics of Config, NotificationHandler and PlayerService carry over, so resetApp clears them
 * before every test. The intended order is serveTopSongs, then launch, then a row tap that asks
 * for the service, then runStartedPlayerService. After that, the helpers read back the rows, the
 * notification and the shadow player.
 */
package com.allator.fanskpop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allator.fanskpop.extras.Config;
import com.allator.fanskpop.extras.NotificationHandler;
import com.allator.fanskpop.services.PlayerService;
import com.bumptech.glide.Glide;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.QueueDispatcher;

/**
 * The host's part for the tests: a fresh app state each test (the app keeps its state in statics),
 * media info for any stream, a catalogue server on 127.0.0.1, and the launch of ActivityMain.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected Context app;
    protected MockWebServer server = new MockWebServer();
    protected ActivityMain activity;

    @Before
    public void resetApp() throws Exception {
        ((QueueDispatcher) server.getDispatcher()).setFailFast(true);
        app = RuntimeEnvironment.getApplication();
        // Each test brings a new Application, so the preference object from the previous test must
        // not carry over.
        setStatic(Config.class, "Preference", null);
        Config.mCurrentData.clear();
        // -1 makes Config.getCurrentPosition read the saved position, which ConfigTest relies on.
        Config.mCurrentPosition = -1;
        for (String field : new String[]{"mNotification", "mNotificationBuilder", "mNotificationManager", "mSmallRemoteViews", "mBigRemoteViews"}) {
            setStatic(NotificationHandler.class, field, null);
        }
        // Cleared directly because a service built in an earlier test may never have reached
        // onDestroy.
        PlayerService.mPlayerService = null;
        PlayerService.pausedByUser = false;
        Glide.tearDown();
        // MediaInfo takes a duration and a preparation delay in milliseconds: every stream lasts
        // 180 s, and prepareAsync completes 50 ms of looper time after it is called.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(180_000, 50));
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    private static void setStatic(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Serves /top.json with the given songs (name|artist pairs) and points RestClient at it. */
    protected void serveTopSongs(String... songs) throws Exception {
        StringBuilder json = new StringBuilder("{\"results\":[");
        for (int i = 0; i < songs.length; i++) {
            // The pipe is escaped because split takes a regex. Example: "One|A" as the first pair
            // gives id s0, song One, artist A, and image and mp3 URLs /s0.png and /s0.mp3 on the
            // same server.
            String[] song = songs[i].split("\\|");
            json.append(i > 0 ? "," : "").append(String.format("{\"id\":\"s%d\",\"song\":\"%s\",\"artist\":\"%s\",\"album\":\"Album\",\"image\":\"%s\",\"mp3\":\"%s\"}",
                    i, song[0], song[1], server.url("/s" + i + ".png"), server.url("/s" + i + ".mp3")));
        }
        // Only one answer is queued, so only the first request is served.
        server.enqueue(new MockResponse().setBody(json + "]}"));
        // RestClient reads this at each call, so it must be set before launch.
        System.setProperty("fanskpop.api", server.url("/").toString());
    }

    /** Runs the main looper until the condition holds, for five seconds at most. */
    protected static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds of 10 ms make up the five seconds, and the sleep lets OkHttp's threads
        // deliver answers between idles; on timeout it returns quietly, so callers check the
        // condition themselves.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Opens the app as a user does and waits until the list has rows or a toast shows. */
    protected void launch() throws InterruptedException {
        // setup drives create, start, post-create, resume and visible, so onResume has registered
        // the refresh receiver.
        activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        idleUntil(() -> rows().getChildCount() > 0 || ShadowToast.getLatestToast() != null);
    }

    protected RecyclerView rows() {
        return activity.findViewById(R.id.rv_top_song_list);
    }

    protected String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Runs what ActivityMain asked to start, as the system would, and lets the song prepare. */
    protected void runStartedPlayerService() {
        // Robolectric only records startService; this runs the recorded intent through onCreate
        // and onStartCommand, which loads the song.
        Robolectric.buildService(PlayerService.class, shadowOf((android.app.Application) app).getNextStartedService()).create().startCommand(0, 1);
        // 100 ms covers the 50 ms preparation delay set in resetApp, so onPrepared has run.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }

    protected Notification notification() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(NotificationHandler.NOTIFICATION_ID);
    }

    /** The notification's collapsed view as the system would show it. */
    protected View notificationView() {
        // apply inflates the RemoteViews into real views, so their text can be read.
        return notification().contentView.apply(app, new FrameLayout(app));
    }

    protected ShadowMediaPlayer player() throws Exception {
        // The field is private and is read from mPlayerService, so the service must be running.
        Field field = PlayerService.class.getDeclaredField("mMediaPlayer");
        field.setAccessible(true);
        return shadowOf((MediaPlayer) field.get(PlayerService.mPlayerService));
    }
}
