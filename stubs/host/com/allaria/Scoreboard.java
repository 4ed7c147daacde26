/*
 * Stand-in for the game's scoreboard server: a small HTTP server on loopback answering
 * GET /highscores.php as UploadHighestScore calls it. An INSERT whose checksums src and nmsrc match
 * scr and winname is kept and answered 200; anything else gets 400. start() points the JVM's
 * http.proxyHost and http.proxyPort settings at it, so the game's own URL reaches it unchanged.
 */
package com.allaria;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Scoreboard {

	/** The accepted scores by name. */
	static final Map<String, Integer> scores = new ConcurrentHashMap<>();
	private static HttpServer server;

	static synchronized void start() throws IOException {
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
			server.createContext("/highscores.php", Scoreboard::answer);
			server.start();
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	private static void answer(HttpExchange exchange) throws IOException {
		Map<String, String> query = new HashMap<>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		int status = 400;
		try {
			int score = Integer.parseInt(query.get("scr"));
			String name = query.get("winname");
			if ("INSERT".equals(query.get("action")) && !name.isEmpty()
					&& Integer.parseInt(query.get("src")) == (score * 2 + 7) * 12 - 1
					&& Integer.parseInt(query.get("nmsrc")) == nameChecksum(name)) {
				scores.put(name, score);
				status = 200;
			}
		} catch (RuntimeException e) {
		}
		exchange.sendResponseHeaders(status, -1);
		exchange.close();
	}

	private static int nameChecksum(String name) {
		int sum = 0;
		for (char c : name.toCharArray()) {
			if (c >= '0' && c <= '9')
				sum += c - '0' + 3;
			else if (c >= 'A' && c <= 'Z')
				sum += c - 'A' + 13;
			else
				return -1;
		}
		return sum;
	}
}
