package android.pidex.application.appvap.vinscanner;

import android.pidex.application.appvap.common.ListHelper;

/**
 * Plain GET of a URL's body as text; "" when it cannot be fetched.
 */
public class HttpFetcher {

    public static String fetch(String url) {
        String content = new ListHelper().fetchContent(url);
        // A null result becomes "", so a failed fetch and an empty body look alike.
        return content == null ? "" : content;
    }
}
