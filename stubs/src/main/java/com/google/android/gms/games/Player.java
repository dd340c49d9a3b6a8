package com.google.android.gms.games;

/**
 * Stand-in for Google Play Games' player (Play services can't be had here): made from the
 * signed-in account's id and display name.
 */
public class Player {
    private final String playerId;
    private final String displayName;

    Player(String playerId, String displayName) {
        this.playerId = playerId;
        this.displayName = displayName;
    }

    public String getPlayerId() {
        return playerId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getName() {
        return displayName;
    }
}
