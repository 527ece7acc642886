/*
 * Sends data to one URL per agent. Sessions and events become JSON bodies that pass through
 * postBinary into post, which makes one HTTP request on a new thread and gives the reply bytes or
 * an error to the listener, if there is one. Agents are kept per URL in a static map for the life
 * of the process. startSession must come before endSession, since sessionStart stays 0 until then
 * and the duration would be the whole current time in milliseconds.
 */
package com.minetra.sdk.NetHandler;

import android.content.Context;

import com.yees.sdk.lightvolley.HttpPostDataSource;
import com.yees.sdk.lightvolley.HttpTaskResponse;
import com.yees.sdk.lightvolley.TaskListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The agent of one URL: every request goes to it on a thread of its own, and its reply reaches the
 * TaskListener, when there is one.
 */
public class AnalyticsAgentImp implements AnalyticsAgent {

	/**
	 * Read and written only inside the synchronized sharedInstance, and never cleared.
	 */
	private static final Map<String, AnalyticsAgentImp> agents = new HashMap<String, AnalyticsAgentImp>();

	private final String urlString;
	private long sessionStart;

	private AnalyticsAgentImp(String url) {
		this.urlString = url;
	}

	/**
	 * One agent per URL, so that runners with different URLs each get their own replies.
	 */
	public static synchronized AnalyticsAgent sharedInstance(Context context, String url) {
		AnalyticsAgentImp agent = agents.get(url);
		if (agent == null) {
			agent = new AnalyticsAgentImp(url);
			agents.put(url, agent);
		}
		return agent;
	}

	@Override
	public void startSession(Context context) {
		sessionStart = System.currentTimeMillis();
	}

	/**
	 * Sends the session of the Context's app with its length in milliseconds.
	 */
	@Override
	public void endSession(Context context) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("session", context.getPackageName());
		// E.g. startSession at 1000 ms and endSession at 1250 ms send "250".
		map.put("duration", String.valueOf(System.currentTimeMillis() - sessionStart));
		logEvent(map);
	}

	@Override
	public void logEvent(String name, String value) {
		// The body is one-key JSON, e.g. {"search":"apple"}.
		logEvent(Collections.singletonMap(name, value));
	}

	@Override
	public void logEvent(Map<String, String> map) {
		// No listener, so the reply and any failure are dropped; the bytes use the platform's
		// default charset.
		postBinary(new JSONObject(map).toString().getBytes(), null);
	}

	@Override
	public void postBinary(final byte[] binary, TaskListener listener) {
		post(new HttpPostDataSource() {

			@Override
			public void writeTo(OutputStream out) throws IOException {
				out.write(binary);
			}
		}, listener);
	}

	@Override
	public void getBinary(TaskListener listener) {
		// A null source leaves doOutput unset, so HttpURLConnection sends a GET.
		post(null, listener);
	}

	/**
	 * Posts what source writes, or gets the URL when source is null.
	 */
	@Override
	public void post(final HttpPostDataSource source, final TaskListener listener) {
		// A new thread per call, so separate calls can reach the server in either order.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(urlString).openConnection();
					if (source != null) {
						// Turning on output makes HttpURLConnection send a POST.
						conn.setDoOutput(true);
						OutputStream out = conn.getOutputStream();
						source.writeTo(out);
						out.close();
					}
					int code = conn.getResponseCode();
					// 4xx and 5xx replies go to onFailure with the HTTP code and message, e.g. 404
					// and "Not Found", and their body is not read.
					if (code >= 400) {
						fail(listener, code, conn.getResponseMessage());
						return;
					}
					InputStream in = conn.getInputStream();
					ByteArrayOutputStream data = new ByteArrayOutputStream();
					byte[] buffer = new byte[4096];
					// Reads in 4 KB chunks until read returns -1 at the end of the body.
					for (int n; (n = in.read(buffer)) != -1;) {
						data.write(buffer, 0, n);
					}
					in.close();
					if (listener != null) {
						// onSuccess runs on this worker thread, not on the caller's.
						listener.onSuccess(new HttpTaskResponse(data.toByteArray()));
					}
				} catch (IOException e) {
					// Connection errors, such as a refused connection, reach onFailure as -1 with
					// the exception's text.
					fail(listener, -1, e.toString());
				}
			}
		}).start();
	}

	private static void fail(TaskListener listener, int errorCode, String errMsg) {
		if (listener != null) {
			listener.onFailure(errorCode, errMsg);
		}
	}
}
