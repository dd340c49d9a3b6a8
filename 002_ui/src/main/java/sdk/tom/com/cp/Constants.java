package sdk.tom.com.cp;

/**
 * The ad library's constants.
 */
public class Constants {
    /**
     * Backdrop behind the ad: half-transparent black.
     */
    public static final String BACKGROUND_COLOR = "#99000000";
    /**
     * AdBase.materielFormat: the ad is the page at advertUrl, or the HTML in materielContent.
     */
    public static final int FORMAT_URL = 1;
    public static final int FORMAT_HTML = 2;
    /**
     * Preference key of the ad kept for a style: the prefix, then the style.
     */
    public static final String PREF_KEY_PREFIX = "ad_style_";
    /**
     * The field of a click report's reply that holds the response AdParser reads.
     */
    public static final String RESPONSE_DATA_KEY = "data";
}
