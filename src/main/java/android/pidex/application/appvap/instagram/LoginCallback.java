/*
 * Callbacks for the end of a login: success, or failure with a message.
 */
package android.pidex.application.appvap.instagram;

public interface  LoginCallback{
    void onConnected();
    void onError(String error);
}
