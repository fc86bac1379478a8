package evrevan.kaidan;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the game's bonus server, which is not rebuilt. An HTTPS server on 127.0.0.1:443
 * (bonus.p12; jdk.net.hosts.file maps app-server.example and test.app-server.example here)
 * answers getUrl.php with {@link #reply}; a plain HTTP server on a free port, at {@link #root},
 * serves {@link #files} by name: the wallpaper page's data XML and its images.
 */
final class BonusServer {

	/** getUrl.php's reply: a page URL, NG or empty */
	volatile String reply = "NG";
	/** the body of the last post to getUrl.php */
	volatile String posted = null;
	final Map<String, byte[]> files = new ConcurrentHashMap<>();
	final String root;
	private final HttpsServer https;
	private final HttpServer http;

	BonusServer() throws Exception {
		char[] password = "kaidan".toCharArray();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = BonusServer.class.getResourceAsStream("/bonus.p12")) {
			keys.load(in, password);
		}
		KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		managers.init(keys, password);
		SSLContext tls = SSLContext.getInstance("TLS", "SunJSSE");
		tls.init(managers.getKeyManagers(), null, null);
		https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(tls));
		https.createContext("/", exchange -> {
			posted = new String(exchange.getRequestBody().readAllBytes(), UTF_8);
			send(exchange, exchange.getRequestURI().getPath().endsWith("/getUrl.php") ? reply.getBytes(UTF_8) : null);
		});
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", exchange -> send(exchange, files.get(exchange.getRequestURI().getPath().substring(1))));
		https.start();
		http.start();
		root = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
	}

	private static void send(final HttpExchange exchange, final byte[] body) throws IOException {
		exchange.sendResponseHeaders(body == null ? 404 : 200, body == null || body.length == 0 ? -1 : body.length);
		if (body != null) {
			exchange.getResponseBody().write(body);
		}
		exchange.close();
	}

	void close() {
		https.stop(0);
		http.stop(0);
	}
}
