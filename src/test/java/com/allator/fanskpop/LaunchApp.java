/*
 * Launches ActivityMain and prints to standard output the title, the list's size, the text of its
 * rows, the small player and any toast; it asserts nothing.
 */
package com.allator.fanskpop;

import android.widget.Toolbar;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The start (README): Robolectric as the app's host. Opens ActivityMain as a user does, against the
 * catalogue server that -Dfanskpop.api names, and prints what the screen shows. Its name keeps it
 * out of `mvn test`.
 */
public class LaunchApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        launch();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        RecyclerView rows = rows();
        // getItemCount counts every song in the list, while getChildCount below counts only the
        // rows laid out on screen.
        System.out.println("== " + toolbar.getTitle() + " (" + rows.getAdapter().getItemCount() + " songs, the rows on screen:)");
        for (int i = 0; i < rows.getChildCount(); i++) {
            System.out.println((i + 1) + ". " + text(rows.getChildAt(i), R.id.tv_song_name) + " - " + text(rows.getChildAt(i), R.id.tv_song_artist));
        }
        // isShown is true only when the bar and all its ancestors are visible.
        System.out.println("small player: " + (activity.findViewById(R.id.small_player).isShown()
                ? text(activity.findViewById(R.id.small_player), R.id.small_player_song) : "hidden"));
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
    }
}
