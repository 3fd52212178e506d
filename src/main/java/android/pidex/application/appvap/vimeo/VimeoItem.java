package android.pidex.application.appvap.vimeo;

/**
 * One entry of a Vimeo list (a video, album, channel or group); every field defaults to "".
 */
public class VimeoItem {
    /**
     * Every field is public and starts as "", not null.
     */
    public String id = "";
    public String title = "";
    public String description = "";
    public String url = "";
    public String thumbnail = "";
}
