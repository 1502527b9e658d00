/*
 * Stand-in for the app's web service (Advertisment.asmx and the adver_images folder),
 * which can't be reached here: answers from a data folder. The app reaches it through
 * the JVM proxy setting -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT.
 *
 *   /Advertisment.asmx/<method>  ->  <dataDir>/<method>.json
 *   /adver_images/<name>         ->  <dataDir>/adver_images/<name>
 *   anything else                ->  404
 */
package webservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Answers every path under one context on the loopback address: the request body is read and
 * dropped, then a JSON or image name is checked and resolved inside the data folder; an empty name
 * or one holding .., / or \ is answered 404 as a missing file would be.
 */
public class WebServiceStub {

	private static final String SERVICE = "/Advertisment.asmx/";
	private static final String IMAGES = "/adver_images/";

	public static HttpServer start(int port, Path dataDir) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> handle(exchange, dataDir));
		server.start();
		return server;
	}

	private static void handle(HttpExchange exchange, Path dataDir) throws IOException {
		try (exchange) {
			try (InputStream in = exchange.getRequestBody()) {
				in.readAllBytes();
			}
			// getPath() gives only the path, also for absolute URIs sent through a proxy
			String path = exchange.getRequestURI().getPath();
			Path file = null;
			String type = "application/octet-stream";
			if (path.startsWith(SERVICE) && safe(path.substring(SERVICE.length()))) {
				file = dataDir.resolve(path.substring(SERVICE.length()) + ".json");
				type = "application/json; charset=utf-8";
			} else if (path.startsWith(IMAGES) && safe(path.substring(IMAGES.length()))) {
				String name = path.substring(IMAGES.length());
				file = dataDir.resolve("adver_images").resolve(name);
				String lower = name.toLowerCase();
				if (lower.endsWith(".png")) type = "image/png";
				else if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) type = "image/jpeg";
			}
			if (file != null && Files.isRegularFile(file)) {
				send(exchange, 200, type, Files.readAllBytes(file));
			} else {
				send(exchange, 404, "text/plain; charset=utf-8",
						("not found: " + path).getBytes(StandardCharsets.UTF_8));
			}
		}
	}

	private static boolean safe(String name) {
		return !name.isEmpty() && !name.contains("..") && !name.contains("/") && !name.contains("\\");
	}

	private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	public static void main(String[] args) throws IOException {
		int port = Integer.parseInt(args[0]);
		Path dir = Path.of(args[1]).toAbsolutePath();
		HttpServer server = start(port, dir);
		System.out.println("web-service stand-in on 127.0.0.1:" + server.getAddress().getPort() + " serving " + dir);
	}
}
