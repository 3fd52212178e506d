package replacement;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * The replacement servers: one HTTP server on 127.0.0.1:80 and one HTTPS server on 127.0.0.1:443
 * that hand each request to the service named by its Host header. stubs/hosts points the services'
 * host names at this machine; the HTTPS key is the keystore that the build makes (the JVM's trust
 * store). Each service answers from its records in the data folder given to start.
 */
public class ReplacementServer {

	private static final Map<String, Service> SERVICES = new HashMap<String, Service>();

	static {
		add(new FeedService(), "feeds.lynxannounce.invalid");
		add(new BackendService(), "backend.lynxannounce.invalid");
		add(new InstagramService(), "api.instagram.com", "scontent.cdninstagram.com");
		add(new TwitterService(), "api.twitter.com", "pbs.twimg.com");
		add(new TumblrService(), "api.tumblr.com", "lynxdemo.tumblr.com", "64.media.tumblr.com");
		add(new GooglePlusService(), "www.googleapis.com/plus", "lh3.googleusercontent.com");
		add(new FoursquareService(), "api.foursquare.com", "fastly.4sqi.net");
		add(new EventbriteService(), "www.eventbrite.com", "ebmedia.eventbrite.com");
		add(new EventfulService(), "api.eventful.com", "s1.evcdn.com");
		add(new DirectionsService(), "maps.google.com", "maps.googleapis.com");
		add(new GraphService(), "graph.facebook.com");
		add(new YouTubeService(), "www.googleapis.com/youtube", "i.ytimg.com");
		add(new VimeoService(), "vimeo.com", "i.vimeocdn.com");
		add(new SoundCloudService(), "api.soundcloud.com", "i1.sndcdn.com");
		add(new FlickrService(), "api.flickr.com", "farm1.static.flickr.com");
		add(new PicasaService(), "picasaweb.google.com", "lh3.ggpht.com");
		add(new TwitPicService(), "api.twitpic.com", "twitpic.com");
		add(new PinterestService(), "api.pinterest.com", "i.pinimg.com");
		add(new EdmundsService(), "api.edmunds.com");
	}

	private static void add(Service service, String... hosts) {
		for (String host : hosts) {
			SERVICES.put(host, service);
		}
	}

	/* Serves the records of the given folder; the servers start on the first call in this JVM */
	public static synchronized void start(File dataFolder) throws Exception {
		System.setProperty("replacement.data", dataFolder.getAbsolutePath());
		if (System.getProperty("replacement.started") != null) {
			return;
		}
		try {
			HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
			HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
			https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
			for (HttpServer server : new HttpServer[] { http, https }) {
				server.createContext("/", ReplacementServer::route);
				server.setExecutor(Executors.newCachedThreadPool());
				server.start();
			}
		} catch (BindException e) {
			// another class loader of this JVM started them already; they read the same folder
		}
		System.setProperty("replacement.started", "true");
	}

	static File dataFolder() {
		return new File(System.getProperty("replacement.data"));
	}

	private static SSLContext sslContext() throws Exception {
		char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
			keys.load(in, password);
		}
		KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		factory.init(keys, password);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(factory.getKeyManagers(), null, null);
		return context;
	}

	private static void route(HttpExchange exchange) throws IOException {
		String host = exchange.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "");
		// a host that serves several APIs names each by its first path segment
		String[] path = exchange.getRequestURI().getPath().split("/");
		Service service = SERVICES.get(host + "/" + (path.length > 1 ? path[1] : ""));
		if (service == null) {
			service = SERVICES.get(host);
		}
		try {
			if (service == null) {
				Service.send(exchange, 404, "text/plain", ("no service for " + host).getBytes("UTF-8"));
			} else {
				service.handle(exchange);
			}
		} finally {
			exchange.close();
		}
	}
}
