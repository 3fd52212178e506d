/*
 * Declares no members; PlaylistPage creates one for each page.
 */
package android.pidex.application.appvap.youtube;

public class PlaylistMeta {
}
