/*
 * Handles the intents sent by the player notification's buttons, mapping each action to a static
 * PlayerService call. After the call, an update broadcast is sent only when MainApplication
 * reports the activity as visible. Play, pause and close send the play/pause refresh, while next
 * and previous send the track refresh and first disable the notification buttons.
 */
package com.allator.fanskpop.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.allator.fanskpop.MainApplication;
import com.allator.fanskpop.extras.Config;
import com.allator.fanskpop.extras.NotificationHandler;
import com.allator.fanskpop.services.PlayerService;

public class NotificationButtonsReceiver extends BroadcastReceiver {

	public static final String BROADCAST_ACTION_REFRESH_REPRO = "com.allator.fanskpop.action.UPDATE_REPRO";
	public static final String BROADCAST_ACTION_REFRESH_PLAY_PAUSE = "com.allator.fanskpop.action.UPDATE_PLAY_PAUSE";
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// The switch compares the action string; any action not listed falls through and does
		// nothing.
		switch (action) {
			case Config.NOTIFICATION_PLAY:
				PlayerService.playSong();
				if (MainApplication.isActivityVisible()) {
					context.sendBroadcast(new Intent(BROADCAST_ACTION_REFRESH_PLAY_PAUSE));
				}
				break;
			case Config.NOTIFICATION_PAUSE:
				PlayerService.pause();
				// Marks the pause as made by the user in PlayerService's static state, right after
				// pausing.
				PlayerService.pausedByUser = true;
				if (MainApplication.isActivityVisible()) {
					context.sendBroadcast(new Intent(BROADCAST_ACTION_REFRESH_PLAY_PAUSE));
				}
				break;
			case Config.NOTIFICATION_NEXT:
				NotificationHandler.disableButtons();
				PlayerService.next();
				if (MainApplication.isActivityVisible()) {
					context.sendBroadcast(new Intent(BROADCAST_ACTION_REFRESH_REPRO));
				}
				break;
			case Config.NOTIFICATION_CLOSE:
				// Close pauses in the same way as the pause button, then removes the notification.
				PlayerService.pause();
				PlayerService.pausedByUser = true;
				NotificationHandler.delete();
				if (MainApplication.isActivityVisible()) {
					context.sendBroadcast(new Intent(BROADCAST_ACTION_REFRESH_PLAY_PAUSE));
				}
				break;
			case Config.NOTIFICATION_PREVIOUS:
				NotificationHandler.disableButtons();
				PlayerService.previous();
				if (MainApplication.isActivityVisible()) {
					context.sendBroadcast(new Intent(BROADCAST_ACTION_REFRESH_REPRO));
				}
				break;
		}
	}

}
