/*
 * On any broadcast it receives, calls PlayerService.externalRelease() without checking the
 * intent's action.
 */
package com.allator.fanskpop.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.allator.fanskpop.services.PlayerService;

public class ShutdownReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		PlayerService.externalRelease();
	}
}
