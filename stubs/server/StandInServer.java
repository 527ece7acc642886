/*
 * Stand-in for the content and analytics server that the library talks to, which can't be had
 * here. It listens at the address of the server setting (ProtocolUtils.getServer()), answers each
 * content request from stubs/content.json, and records the bodies posted to /analytics, answering
 * each post with what was posted.
 */
package server;

import com.minetra.sdk.protocols.ProtocolUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StandInServer {

	/** The bodies posted to /analytics, in the order they came. */
	public static final List<String> received = new CopyOnWriteArrayList<String>();

	private static HttpServer server;

	/** Starts the server once; later calls do nothing. */
	public static synchronized void start() throws IOException, JSONException {
		if (server != null)
			return;
		final JSONObject content = new JSONObject(
				new String(Files.readAllBytes(Paths.get("stubs/content.json")), "UTF-8"));
		URL url = new URL(ProtocolUtils.getServer());
		server = HttpServer.create(new InetSocketAddress(url.getHost(), url.getPort()), 0);
		server.createContext("/", new HttpHandler() {

			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String path = exchange.getRequestURI().getPath().substring(1);
				byte[] reply = null;
				if (path.equals("analytics")) {
					reply = exchange.getRequestBody().readAllBytes();
					received.add(new String(reply, "UTF-8"));
				} else if (path.equals("wordpics")) {
					String word = exchange.getRequestURI().getRawQuery()
							.replaceFirst("(^|.*&)word=([^&]*).*", "$2");
					JSONArray pics = content.optJSONObject("wordpics")
							.optJSONArray(URLDecoder.decode(word, "UTF-8"));
					reply = ("{\"data\":" + (pics == null ? "[]" : pics) + "}").getBytes("UTF-8");
				} else if (content.has(path)) {
					reply = content.opt(path).toString().getBytes("UTF-8");
				}
				exchange.sendResponseHeaders(reply == null ? 404 : 200, reply == null ? -1 : reply.length);
				if (reply != null)
					exchange.getResponseBody().write(reply);
				exchange.close();
			}
		});
		server.start();
	}
}
