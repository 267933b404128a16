/*
 * Callbacks a player implements to react to audio-focus changes.
 */
package com.allator.fanskpop.extras;

public interface MusicFocusable {

    void onGainedAudioFocus();

    void onLostAudioFocus(boolean canDuck);
}
