/*
 * Requests and releases audio focus for the music stream, and turns the system's focus changes
 * into calls on a MusicFocusable. Both request and release report success only when the system
 * answers AUDIOFOCUS_REQUEST_GRANTED. This object registers itself as the listener, so the same
 * instance must be used to abandon focus.
 */
package com.allator.fanskpop.extras;

import android.content.Context;
import android.media.AudioManager;

public class AudioFocusHelper implements AudioManager.OnAudioFocusChangeListener {

    AudioManager mAM;
    MusicFocusable mFocusable;

    /**
     * The AudioManager comes from the given context. The focusable may be null, and then focus
     * changes are ignored.
     */
    public AudioFocusHelper(Context ctx, MusicFocusable focusable) {
        mAM = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
        mFocusable = focusable;
    }

    public boolean requestFocus() {
        return AudioManager.AUDIOFOCUS_REQUEST_GRANTED ==
                mAM.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                        AudioManager.AUDIOFOCUS_GAIN);
    }

    public boolean abandonFocus() {
        return AudioManager.AUDIOFOCUS_REQUEST_GRANTED == mAM.abandonAudioFocus(this);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // With no focusable there is nobody to notify, so every change is dropped.
        if( mFocusable == null ) return;

        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                mFocusable.onGainedAudioFocus();
                break;
            // Permanent and transient loss both report canDuck false, so the player cannot tell
            // them apart.
            case AudioManager.AUDIOFOCUS_LOSS:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                mFocusable.onLostAudioFocus(false);
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                mFocusable.onLostAudioFocus(true);
                break;
            // Other codes, such as the transient gain kinds, fall through here and notify nothing.
            default:
        }
    }
}
