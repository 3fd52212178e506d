package android.pidex.application.appvap.instagram;

/**
 * A media post of an Instagram user.
 */
public class InstagramMedia {
}
