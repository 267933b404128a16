/*
 * Builds and updates the ongoing player notification that PlayerService shows in the foreground.
 * It caches the builder, the built Notification, and the small and big RemoteViews in static
 * fields. Each getter takes a reset flag that discards the cached item and rebuilds it from the
 * current song in Config. create must run first: it stores a flag in preferences, and setPause and
 * disableButtons do nothing until that flag is set. Button taps broadcast the Config NOTIFICATION
 * actions to NotificationButtonsReceiver. Tapping the body opens ActivityMain with the big player
 * requested. delete clears the flag, leaves the foreground and removes the notification.
 */
package com.allator.fanskpop.extras;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.NotificationTarget;
import com.allator.fanskpop.ActivityMain;
import com.allator.fanskpop.MainApplication;
import com.allator.fanskpop.Pojo.Song;
import com.allator.fanskpop.R;
import com.allator.fanskpop.receiver.NotificationButtonsReceiver;
import com.allator.fanskpop.services.PlayerService;

public class NotificationHandler  {

    /**
     * The preference key is derived from BASENAME, so it reads NOTIFICATION.FANSKPOP.CREATE.
     */
    private static final String NOTIFICATION_CREATE = "NOTIFICATION."+ Config.BASENAME.toUpperCase()+".CREATE";
    public final static Integer NOTIFICATION_ID = 1;
    private static RemoteViews mSmallRemoteViews;
    private static RemoteViews mBigRemoteViews;
    private static int PRIORITY_HIGH = 1;
    private static boolean create = false;
    /**
     * The same id is used to register the Android O+ channel and to build the notification.
     * Changing it creates a new channel.
     */
    private static String CHANNEL_ID = "com.allator.fanskpop.01";
    /**
     * Holds the Glide target for the most recent artwork load. That target reposts the
     * notification under NOTIFICATION_ID once the bitmap arrives.
     */
    private static NotificationTarget notificationTarget;
    public static Notification mNotification;
    public static NotificationCompat.Builder mNotificationBuilder;
    public static NotificationManagerCompat mNotificationManager;

    /**
     * The created flag is kept in the preference store, not in a static field.
     */
    private static void setCreate(boolean value) {
        Config.getPreference().putBoolean(NOTIFICATION_CREATE, value);
    }

    private static boolean getCreate() {
        return Config.getPreference().getBoolean(NOTIFICATION_CREATE, false);
    }

    private static Notification getNotification() {
        return getNotification(false);
    }

    /**
     * A reset passes through to the builder, so a rebuilt notification rereads the current song
     * and re-registers the channel. The cached RemoteViews are reused and not rebuilt.
     */
    private static Notification getNotification(boolean reset) {
        if (mNotification == null || reset) {
            mNotification = getNotificationBuilder(reset).build();
        }
        return mNotification;
    }

    private static NotificationCompat.Builder getNotificationBuilder() {
        return getNotificationBuilder(false);
    }

    private static NotificationCompat.Builder getNotificationBuilder(boolean reset) {
        if (mNotificationBuilder == null || reset) {
            mNotificationBuilder = createNotificationBuilder();
        }
        return mNotificationBuilder;
    }

    private static NotificationManagerCompat getNotificationManager() {
        if (mNotificationManager == null) {
            mNotificationManager = NotificationManagerCompat.from(MainApplication.getAppContext());
        }
        return mNotificationManager;
    }

    private static RemoteViews getSmallRemoteViews() {
        return getSmallRemoteViews(false);
    }

    /**
     * initSmallRemoteViews calls back into getSmallRemoteViews(). This works without looping
     * because the field is assigned before the init call.
     */
    private static RemoteViews getSmallRemoteViews(boolean reset) {
        if (mSmallRemoteViews == null || reset) {
            mSmallRemoteViews = new RemoteViews(  MainApplication.getAppContext().getPackageName(), R.layout.notification_small_player);
            initSmallRemoteViews();
        }
        return mSmallRemoteViews;
    }

    private static RemoteViews getBigRemoteViews() {
        return getBigRemoteViews(false);
    }

    private static RemoteViews getBigRemoteViews(boolean reset) {
        if (mBigRemoteViews == null || reset) {
            mBigRemoteViews = new RemoteViews(MainApplication.getAppContext().getPackageName(), R.layout.notification_big_player);
            initBigRemoteViews();
        }
        return mBigRemoteViews;
    }

    private static void initSmallRemoteViews(){
        // All five PendingIntents use request code 0 and the same receiver class. They stay
        // distinct only because their actions differ, since Intent.filterEquals compares actions.
        getSmallRemoteViews().setOnClickPendingIntent(R.id.not_close, PendingIntent.getBroadcast(MainApplication.getAppContext(), 0, new Intent(MainApplication.getAppContext(), NotificationButtonsReceiver.class).setAction(Config.NOTIFICATION_CLOSE), 0));
        getSmallRemoteViews().setOnClickPendingIntent(R.id.not_play, PendingIntent.getBroadcast(MainApplication.getAppContext(), 0, new Intent(MainApplication.getAppContext(), NotificationButtonsReceiver.class).setAction(Config.NOTIFICATION_PLAY), 0));
        getSmallRemoteViews().setOnClickPendingIntent(R.id.not_pause, PendingIntent.getBroadcast(MainApplication.getAppContext(), 0, new Intent(MainApplication.getAppContext(), NotificationButtonsReceiver.class).setAction(Config.NOTIFICATION_PAUSE), 0));
        getSmallRemoteViews().setOnClickPendingIntent(R.id.not_next, PendingIntent.getBroadcast(MainApplication.getAppContext(), 0, new Intent(MainApplication.getAppContext(), NotificationButtonsReceiver.class).setAction(Config.NOTIFICATION_NEXT), 0));
        getSmallRemoteViews().setOnClickPendingIntent(R.id.not_prev, PendingIntent.getBroadcast(MainApplication.getAppContext(), 0, new Intent(MainApplication.getAppContext(), NotificationButtonsReceiver.class).setAction(Config.NOTIFICATION_PREVIOUS), 0));
        // Starts in the loading state, with play and pause hidden, until setPlay or setPause picks
        // one.
        getSmallRemoteViews().setViewVisibility(R.id.not_loading_song, View.VISIBLE);
        getSmallRemoteViews().setViewVisibility(R.id.not_play, View.GONE);
        getSmallRemoteViews().setViewVisibility(R.id.not_pause, View.GONE);
        getSmallRemoteViews().setViewVisibility(R.id.not_prev, View.VISIBLE);
        getSmallRemoteViews().setViewVisibility(R.id.not_prev_disabled, View.GONE);

        setupUIPlayer(getSmallRemoteViews());
    }

    private static void initBigRemoteViews(){
        //sets the content intents for each button
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN){
            getBigRemoteViews().setOnClickPendingIntent(R.id.not_close, PendingIntent.getBroadcast(MainApplication.getAppContext(), 0, new Intent(MainApplication.getAppContext(), NotificationButtonsReceiver.class).setAction(Config.NOTIFICATION_CLOSE), 0));
            getBigRemoteViews().setOnClickPendingIntent(R.id.not_play, PendingIntent.getBroadcast(MainApplication.getAppContext(), 0, new Intent(MainApplication.getAppContext(), NotificationButtonsReceiver.class).setAction(Config.NOTIFICATION_PLAY), 0));
            getBigRemoteViews().setOnClickPendingIntent(R.id.not_pause, PendingIntent.getBroadcast(MainApplication.getAppContext(), 0, new Intent(MainApplication.getAppContext(), NotificationButtonsReceiver.class).setAction(Config.NOTIFICATION_PAUSE), 0));
            getBigRemoteViews().setOnClickPendingIntent(R.id.not_next, PendingIntent.getBroadcast(MainApplication.getAppContext(), 0, new Intent(MainApplication.getAppContext(), NotificationButtonsReceiver.class).setAction(Config.NOTIFICATION_NEXT), 0));
            getBigRemoteViews().setOnClickPendingIntent(R.id.not_prev, PendingIntent.getBroadcast(MainApplication.getAppContext(), 0, new Intent(MainApplication.getAppContext(), NotificationButtonsReceiver.class).setAction(Config.NOTIFICATION_PREVIOUS), 0));
            getBigRemoteViews().setViewVisibility(R.id.not_loading_song, View.VISIBLE);
            getBigRemoteViews().setViewVisibility(R.id.not_play, View.GONE);
            getBigRemoteViews().setViewVisibility(R.id.not_pause, View.GONE);
            getBigRemoteViews().setViewVisibility(R.id.not_next, View.VISIBLE);
            getBigRemoteViews().setViewVisibility(R.id.not_next_disabled, View.GONE);
            getBigRemoteViews().setViewVisibility(R.id.not_prev, View.VISIBLE);
            getBigRemoteViews().setViewVisibility(R.id.not_prev_disabled, View.GONE);
            setupUIPlayer(getBigRemoteViews());
        }
    }

    private static void setupUIPlayer(RemoteViews view){
        // getCurrentPosition keeps the index in range for a non-empty queue. With an empty queue,
        // get(0) throws.
        Song song = Config.getCurrentData().get(Config.getCurrentPosition());

        view.setTextViewText(R.id.not_song, song.getSong());
        String album = song.getAlbum();
        // A null or empty album hides the album line and clears its text, so an old album is not
        // left behind.
        if ( album != null && album.length() != 0) {
            view.setViewVisibility(R.id.not_album, View.VISIBLE);
            view.setTextViewText(R.id.not_album, song.getAlbum());
        }else{
            view.setViewVisibility(R.id.not_album, View.GONE);
            view.setTextViewText(R.id.not_album, "");
        }

        view.setTextViewText(R.id.not_artist, song.getArtist());

        // A song with an empty id gets the bundled default artwork. Any other song loads its image
        // URL.
        if (!song.getId().equals( "" )){
            putImageRemoteView(MainApplication.getAppContext(),view,song.getImage());
        }else{
            putDefaultImageRemoteView(MainApplication.getAppContext(),view);
        }
    }

    private static void putDefaultImageRemoteView(final Context context, final RemoteViews view) {
        try {
            // Targets getNotification(), so the image lands on whichever Notification is cached at
            // that moment. create builds a fresh one before creating the views for exactly this
            // reason.
            notificationTarget = new NotificationTarget(context, R.id.not_image, view, getNotification(), NOTIFICATION_ID);
            Glide.with(context.getApplicationContext())
                    .asBitmap()
                    .load(R.drawable.ic_music_default)
                    .into(notificationTarget);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private static void putImageRemoteView(final Context context, final RemoteViews view, String image_url) {
        try {

            notificationTarget = new NotificationTarget(context, R.id.not_image, view, getNotification(), NOTIFICATION_ID);

            Glide.with(context.getApplicationContext())
                    .asBitmap()
                    .load(image_url)
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.ic_music_default)
                    )
                    .into(notificationTarget);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static NotificationCompat.Builder createNotificationBuilder(){
        Song song = Config.getCurrentData().get(Config.getCurrentPosition());

        Intent notificationIntent = new Intent(MainApplication.getAppContext(),ActivityMain.class);
        notificationIntent.putExtra(Config.SHOWBIGPLAYER,true);
        // CLEAR_TOP with SINGLE_TOP reuses an existing ActivityMain on top of the task instead of
        // stacking a new one. FLAG_UPDATE_CURRENT refreshes the extras of the reused
        // PendingIntent.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent intent =  PendingIntent.getActivity(MainApplication.getAppContext(), 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // On Android O and later a notification needs a channel. Creating an existing channel
        // again does not reset what the user has set for it. A null sound keeps updates silent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "fanskpop_chanel_name", NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription("fanskpop_chanel_description");
            channel.setSound(null,null);
            NotificationManager notificationManager = MainApplication.getAppContext().getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }

        return new NotificationCompat.Builder(MainApplication.getAppContext(),CHANNEL_ID)
                .setWhen(System.currentTimeMillis())
                .setContent(getSmallRemoteViews())
                .setContentText(  song.getSong() + " - " + song.getArtist() )
                .setContentTitle( song.getSong() + " - " + song.getArtist() )
                .setSmallIcon(R.drawable.ic_music_box)
                .setAutoCancel(false)
                .setOngoing(true)
                .setTicker( song.getSong() + " - " + song.getArtist() )
                .setContentIntent(intent);
    }

    /**
     * Order matters. Set the flag, build a fresh Notification, give it fresh views, attach the
     * big view, then go foreground. Unlike the other methods, this has no try, so a null
     * PlayerService.mPlayerService or an empty queue throws to the caller.
     */
    public static Notification create(){
        Config.imageToLoad = 2;
        setCreate(true);

        getNotification(true).flags |= Notification.FLAG_NO_CLEAR;

        // Fresh views for each song, so actions and artwork do not pile up in cached ones.
        getNotification().contentView = getSmallRemoteViews(true);
        // Rebuilding the big view also reruns its setup, so the big view gets the current song and
        // the loading state as well.
        getBigRemoteViews(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            getNotification().bigContentView = getBigRemoteViews();
        }

		PlayerService.mPlayerService.startForeground(NOTIFICATION_ID,getNotification());

		return getNotification();
    }

    public static void setPause() {
        try{
            // Nothing happens until create has set the flag, so a pause before any notification
            // exists is ignored.
            if (getCreate()) {
                // This rebuilds the Notification from the current song but reuses the cached
                // views. The visibility changes below therefore apply to the views created in
                // create.
                getNotification(true).flags |= Notification.FLAG_NO_CLEAR;

                getSmallRemoteViews().setViewVisibility(R.id.not_play, View.VISIBLE);
                getSmallRemoteViews().setViewVisibility(R.id.not_pause, View.GONE);
                getSmallRemoteViews().setViewVisibility(R.id.not_loading_song, View.GONE);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    getBigRemoteViews().setViewVisibility(R.id.not_play, View.VISIBLE);
                    getBigRemoteViews().setViewVisibility(R.id.not_pause, View.GONE);
                    getBigRemoteViews().setViewVisibility(R.id.not_loading_song, View.GONE);
                    getNotification().bigContentView = getBigRemoteViews();
                }

                // startForeground with the same id replaces the posted notification in place.
                PlayerService.mPlayerService.startForeground(NOTIFICATION_ID,getNotification());

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

	public static void setPlay() {
        try{
            setCreate(true);
            if (getCreate()) {
                // This mirrors setPause but shows the pause button instead of play.
                getNotification(true).flags |= Notification.FLAG_NO_CLEAR;

                getSmallRemoteViews().setViewVisibility(R.id.not_play, View.GONE);
                getSmallRemoteViews().setViewVisibility(R.id.not_pause, View.VISIBLE);
                getSmallRemoteViews().setViewVisibility(R.id.not_loading_song, View.GONE);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

                    getBigRemoteViews().setViewVisibility(R.id.not_play, View.GONE);
                    getBigRemoteViews().setViewVisibility(R.id.not_pause, View.VISIBLE);
                    getBigRemoteViews().setViewVisibility(R.id.not_loading_song, View.GONE);
                    getNotification().bigContentView = getBigRemoteViews();
                }

                PlayerService.mPlayerService.startForeground(NOTIFICATION_ID,getNotification());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
	}

    /**
     * Puts the notification into the loading state between songs. The play and pause controls are
     * hidden, and in the big view next and previous are swapped for their disabled placeholders.
     */
    public static void disableButtons() {
        try{
            if (getCreate()) {
                getNotification(true).flags |= Notification.FLAG_NO_CLEAR;

                getSmallRemoteViews().setViewVisibility(R.id.not_prev, View.GONE);
                // In the small view the disabled previous placeholder stays hidden too, so no
                // previous control shows there.
                getSmallRemoteViews().setViewVisibility(R.id.not_prev_disabled, View.GONE);
                getSmallRemoteViews().setViewVisibility(R.id.not_play, View.GONE);
                getSmallRemoteViews().setViewVisibility(R.id.not_pause, View.GONE);
                getSmallRemoteViews().setViewVisibility(R.id.not_loading_song, View.VISIBLE);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

                    getBigRemoteViews().setViewVisibility(R.id.not_next, View.GONE);
                    getBigRemoteViews().setViewVisibility(R.id.not_next_disabled, View.VISIBLE);
                    getBigRemoteViews().setViewVisibility(R.id.not_prev, View.GONE);
                    getBigRemoteViews().setViewVisibility(R.id.not_prev_disabled, View.VISIBLE);
                    getBigRemoteViews().setViewVisibility(R.id.not_play, View.GONE);
                    getBigRemoteViews().setViewVisibility(R.id.not_pause, View.GONE);
                    getBigRemoteViews().setViewVisibility(R.id.not_loading_song, View.VISIBLE);
                    getNotification().bigContentView = getBigRemoteViews();
                }

				// stopForeground(false) ends the foreground state but keeps the notification.
				// notify then posts the updated version through the manager rather than through
				// startForeground.
				PlayerService.mPlayerService.stopForeground(false);
                getNotificationManager().notify(NOTIFICATION_ID,getNotification());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void delete() {
        try{
            // The flag is cleared first, so later pause or disable calls do nothing even if a
            // following step throws.
            setCreate(false);
            // stopForeground(true) also removes the notification. The explicit cancel afterwards
            // covers a notification that was posted only through notify.
            PlayerService.mPlayerService.stopForeground(true);
            if (MainApplication.getAppContext() != null){
                getNotificationManager().cancel(NOTIFICATION_ID);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
