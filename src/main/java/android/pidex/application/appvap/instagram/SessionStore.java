/*
 * Persists the Instagram login (access token, user id, username and name) in a private
 * SharedPreferences file. save and clear write all four keys and commit synchronously; the getters
 * return null when nothing is stored or after clear.
 */
package android.pidex.application.appvap.instagram;

import android.content.Context;
import android.content.SharedPreferences;

public class SessionStore {
    private SharedPreferences sharedPref;
    private SharedPreferences.Editor editor;

    public SessionStore(Context context) {
        sharedPref = context.getSharedPreferences("Instagram_Preferences",
                Context.MODE_PRIVATE);
        // One editor is reused for every write; each save or clear commits its own batch.
        editor = sharedPref.edit();
    }

    public void clear() {
        // Putting null for a key removes it, so later reads fall back to their null defaults.
        editor.putString("id", null);
        editor.putString("name", null);
        editor.putString("access_token", null);
        editor.putString("username", null);
        editor.commit();
    }

    public void save(String accessToken, String id, String username,
                     String name) {
        editor.putString("id", id);
        editor.putString("name", name);
        editor.putString("access_token", accessToken);
        editor.putString("username", username);
        editor.commit();
    }

    public String getUserId() {
        return sharedPref.getString("id", null);
    }

    public String getAccessToken() {
        return sharedPref.getString("access_token", null);
    }
}
