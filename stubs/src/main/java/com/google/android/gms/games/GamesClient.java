package com.google.android.gms.games;

import android.view.View;

/**
 * Stand-in for Google Play Games' games client (Play services can't be had here): it shows no
 * popups, so the view they would show over is not used.
 */
public class GamesClient {
    public void setViewForPopups(View view) {
    }
}
