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
		Service service = SERVICES.get(host);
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
