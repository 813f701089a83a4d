/** Stand-in for the game's price server: an HTTP server on 127.0.0.1:{@link #PORT} serving skus.xml (next to this
 * class) at {@link #PATH}, where the app's sku_server_url setting points; stop it with stop(0). */
package skuserver;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public final class SkuServer {
	public static final int PORT = 8765;
	public static final String PATH = "/welder/skus.xml";

	public static HttpServer start() throws IOException {
		byte[] xml;
		try (InputStream in = SkuServer.class.getResourceAsStream("skus.xml")) {
			xml = in.readAllBytes();
		}
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
		server.createContext(PATH, exchange -> {
			exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
			exchange.sendResponseHeaders(200, xml.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(xml);
			}
		});
		server.start();
		return server;
	}
}
