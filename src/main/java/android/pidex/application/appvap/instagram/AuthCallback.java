package android.pidex.application.appvap.instagram;

/**
 * Passes login results from the auth listener on to AuthConfig.
 */
class AuthCallback implements AuthListener {
    final AuthConfig owner;

    AuthCallback(AuthConfig authConfig) {
        owner = authConfig;
    }

    @Override
    public void onTokenReceived(String accessToken) {
        AuthConfig.handleToken(owner, accessToken);
    }

    @Override
    public void onAuthFailed(String message) {
        // The incoming message is dropped and a fixed text is reported instead.
        owner.callback.onError("Authorization failed");
    }
}
