package com.ixtenix.talkingfriends;

import org.litepal.crud.LitePalSupport;

/**
 * A stored row of LimitUtils: the seconds of one play interval or the yuan of one charge, on a
 * day written yyyyMMdd.
 */
public class LimitBean extends LitePalSupport {
    private String date;
    private int gameTime;
    private int money;

    public void setDate(String date) {
        this.date = date;
    }

    public int getGameTime() {
        return gameTime;
    }

    public void setGameTime(int gameTime) {
        this.gameTime = gameTime;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }
}
