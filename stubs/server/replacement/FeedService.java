package replacement;

import com.sun.net.httpserver.HttpExchange;

import java.net.URLConnection;

/**
 * The feeds host: RSS feeds and the images, audio and video that they name are files of the data
 * folder, served as they are under their own names.
 */
public class FeedService extends Service {

	public FeedService() {
		super("feeds");
	}

	@Override
	protected Object answer(Request request, HttpExchange exchange) throws Exception {
		String name = request.path.substring(1);
		String type = name.endsWith(".xml") ? "application/rss+xml" : URLConnection.guessContentTypeFromName(name);
		sendFile(exchange, file(name), type == null ? "application/octet-stream" : type);
		return null;
	}
}
