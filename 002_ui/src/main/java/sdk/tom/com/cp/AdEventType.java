package sdk.tom.com.cp;

/**
 * What an ad report tells the ad server (the `what` of a report).
 */
public class AdEventType {
    public static final int SHOW = 1;
    public static final int CLICK = 2;
    public static final int CLOSE = 3;
    /**
     * The ad's page finished loading after the ad was closed.
     */
    public static final int LOADED_AFTER_CLOSE = 4;
}
