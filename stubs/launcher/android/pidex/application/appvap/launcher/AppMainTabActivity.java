package android.pidex.application.appvap.launcher;

import android.app.TabActivity;

/**
 * Build stand-in for the launcher's tab home, which the screens name only to tell whether they run
 * inside it. It leaves the build when the launcher package comes in.
 */
public class AppMainTabActivity extends TabActivity {
}
