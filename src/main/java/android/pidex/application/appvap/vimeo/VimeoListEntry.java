package android.pidex.application.appvap.vimeo;

/**
 * A list row with a title, empty by default, and an unselected flag.
 */
public class VimeoListEntry {
    public String title = "";
    public boolean selected = false;
}
