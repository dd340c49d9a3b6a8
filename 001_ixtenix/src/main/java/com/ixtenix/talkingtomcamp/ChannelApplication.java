/*
 * Adds TSdk application setup after the inherited application start-up finishes.
 */
package com.ixtenix.talkingtomcamp;

import com.tancheng.tsdk.TSdk;

public class ChannelApplication extends TalkingTomCampApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        TSdk.getInstance().initApplication(this);
    }
}
