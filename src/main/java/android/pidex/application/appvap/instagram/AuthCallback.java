package android.pidex.application.appvap.instagram;

/**
 * Passes login results from the auth listener on to InstagramAuth.
 */
class AuthCallback implements AuthListener {
    final InstagramAuth owner;

    AuthCallback(InstagramAuth instagramAuth) {
        owner = instagramAuth;
    }

    @Override
    public void onTokenReceived(String accessToken) {
        InstagramAuth.handleToken(owner, accessToken);
    }

    @Override
    public void onAuthFailed(String message) {
        // The incoming message is dropped and a fixed text is reported instead.
        owner.callback.onError("Authorization failed");
    }
}
