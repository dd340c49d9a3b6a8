package com.ixtenix.talkingtomcamp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as Android would (the manifest's Application, then the launcher through create,
 * start and resume), makes the engine's first billing calls, and prints what the engine stand-in
 * and the channel SDK stand-in received. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        main.isConnected();
        main.updatePrices(Arrays.asList("pack_small", "pack_large"));
        List<String> tags = Arrays.asList(NativeLib.TAG, "TSdk", "JinkeRealize");
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (tags.contains(item.tag)) {
                System.out.println(item.tag + ": " + item.msg);
            }
        }
    }
}
