/*
 * Builds content-server URLs and reads JSON strings. The server address is read from the
 * minetra.server system property on every call, so changing the property changes every URL built
 * afterwards.
 */
package com.minetra.sdk.protocols;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

public class ProtocolUtils {

	/**
	 * System property holding the content server's address; by default the stand-in server in
	 * stubs/ on this machine.
	 */
	public static final String SERVER_PROPERTY = "minetra.server";

	public static String getServer() {
		return System.getProperty(SERVER_PROPERTY, "http://localhost:8765");
	}

	/**
	 * The request URL for path on the content server, for the client's version.
	 */
	public static String getUrl(String path, String version) {
		return getServer() + "/" + path + "?version=" + encode(version);
	}

	/**
	 * value encoded for a URL's query.
	 */
	public static String encode(String value) {
		try {
			// Spaces become "+", so "no such word" becomes "no+such+word".
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Every JVM must support UTF-8, so this catch holds only to satisfy the checked
			// exception.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The string under name, or null when it is missing or JSON null.
	 */
	public static String getJsonString(JSONObject obj, String name) {
		// Without the isNull check, optString would give "" for a missing key; other value types
		// come back as text, e.g. 5 as "5".
		return obj.isNull(name) ? null : obj.optString(name);
	}
}
