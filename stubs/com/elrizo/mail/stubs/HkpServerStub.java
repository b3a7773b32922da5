/*
 * Stand-in for a public key server: a small working HKP server on loopback that takes
 * POST /pks/add with the form field keytext, reads the armored public key with PGPUtils and keeps
 * it. A body that holds no public key gets an HTTP error status.
 */
package com.elrizo.mail.stubs;

import com.elrizo.mail.common.crypto.PGPUtils;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.spongycastle.openpgp.PGPPublicKey;

public class HkpServerStub {
	public static final int HKP_PORT = 11371;

	private final HttpServer server;
	private final List<PGPPublicKey> keys = new ArrayList<PGPPublicKey>();

	public HkpServerStub(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/pks/add", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				exchange.sendResponseHeaders(add(exchange), -1);
				exchange.close();
			}
		});
		server.start();
	}

	/** The keys submitted so far. */
	public synchronized List<PGPPublicKey> getKeys() {
		return new ArrayList<PGPPublicKey>(keys);
	}

	public void stop() {
		server.stop(0);
	}

	private int add(HttpExchange exchange) throws IOException {
		if (!exchange.getRequestMethod().equals("POST")) {
			return 405;
		}
		InputStream in = exchange.getRequestBody();
		String body = new String(in.readAllBytes(), "UTF-8");
		for (String field : body.split("&")) {
			if (field.startsWith("keytext=")) {
				try {
					PGPPublicKey key = PGPUtils.getPublicKeyFromPublicKeyString(URLDecoder.decode(field.substring(8), "UTF-8"));
					synchronized (this) {
						keys.add(key);
					}
					return 200;
				} catch (Exception e) {
					return 422;
				}
			}
		}
		return 400;
	}
}
