package android.pidex.application.appvap.vimeo;

/**
 * A list row with a title, empty by default, and whether it has sub menus, false by default.
 */
public class VimeoListEntry {
    public String title = "";
    public boolean hasSubMenus = false;
}
