package sdk.tom.com.cp;

/**
 * The ad server's response to a click report: the link to open, or the apk to download.
 */
public class AdResponse {
    public String linkUrl;
    public String apkUrl;
}
