/*
 * Tests each content job and the analytics agent against StandInServer, which is started once for
 * the class. Each job gets a Reply as its listener, which keeps the one reply it hears;
 * Reply.await runs the job on a new thread and waits up to ten seconds. The analytics tests clear
 * the server's shared list of received bodies first, then poll it, because the agent sends on
 * threads of its own. The expected words, counts and URLs are those the server answers with.
 */
package com.minetra.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.minetra.sdk.NetHandler.AnalyticsAgent;
import com.minetra.sdk.NetHandler.AnalyticsAgentImp;
import com.minetra.sdk.common.runners.CheckUpdateRunner;
import com.minetra.sdk.common.runners.GetDailySentenceRunner;
import com.minetra.sdk.common.runners.GetTopListRunner;
import com.minetra.sdk.common.runners.GetVocabularyRunner;
import com.minetra.sdk.common.runners.GetWordPicsRunner;
import com.minetra.sdk.netmodel.GetDailySentenceResp;
import com.minetra.sdk.netmodel.GetToplistResp;
import com.minetra.sdk.netmodel.GetVocabularyResp;
import com.minetra.sdk.netmodel.GetWordPicsResp;
import com.minetra.sdk.netmodel.ParsedTaskReponse;
import com.minetra.sdk.netmodel.TopListItem;
import com.minetra.sdk.netmodel.UpdateModel;
import com.minetra.sdk.protocols.ProtocolUtils;
import com.yees.sdk.lightvolley.HttpTaskResponse;
import com.yees.sdk.lightvolley.TaskListener;
import com.yees.sdk.lightvolley.TaskResponse;

import java.net.ServerSocket;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class JobsTest {

	private final Context context = RuntimeEnvironment.getApplication();

	/** Hears one reply and keeps it. */
	static class Reply implements TaskListener {
		final CountDownLatch done = new CountDownLatch(1);
		TaskResponse response;
		int errorCode;

		/**
		 * The fields are written on the worker thread before countDown, and the latch makes them
		 * visible to the thread that returns from await.
		 */
		public void onSuccess(TaskResponse response) {
			this.response = response;
			done.countDown();
		}

		public void onFailure(int errorCode, String errMsg) {
			this.errorCode = errorCode;
			done.countDown();
		}

		/** Runs runner on a worker thread, as an app does, and waits for the reply. */
		Object await(Runnable runner) throws Exception {
			new Thread(runner).start();
			return await();
		}

		Object await() throws Exception {
			// Fails the test with "no reply" after ten seconds.
			assertTrue("no reply", done.await(10, TimeUnit.SECONDS));
			// A ParsedTaskReponse is unwrapped to its parsedObject; other responses come back as
			// they are, and after a failure that is null, so the caller checks errorCode instead.
			return response instanceof ParsedTaskReponse ? ((ParsedTaskReponse) response).parsedObject : response;
		}
	}

	/**
	 * sharedInstance keys agents by URL, so every test instance, and Example, shares this one
	 * agent and its sessionStart.
	 */
	private final AnalyticsAgent agent = AnalyticsAgentImp.sharedInstance(context,
			ProtocolUtils.getServer() + "/analytics");

	@BeforeClass
	public static void startServer() throws Exception {
		StandInServer.start();
	}

	/** Waits until the server has received count bodies at /analytics since the test began. */
	private static List<String> received(int count) throws InterruptedException {
		// Polls up to 200 × 50 ms = 10 s, then returns the live list even if fewer than count
		// bodies came, so a later get or contains is what fails.
		for (int i = 0; i < 200 && StandInServer.received.size() < count; i++)
			Thread.sleep(50);
		return StandInServer.received;
	}

	@Test
	public void checkUpdate() throws Exception {
		CheckUpdateRunner runner = new CheckUpdateRunner(context, ProtocolUtils.getServer() + "/update");
		Reply reply = new Reply();
		runner.setTaskListener(reply);
		assertEquals("1.2", ((UpdateModel) reply.await(runner)).versionName);
	}

	@Test
	public void failedRequestReachesOnFailure() throws Exception {
		// The server knows no "missing" path and answers 404, which the test expects as the error
		// code.
		CheckUpdateRunner missing = new CheckUpdateRunner(context, ProtocolUtils.getServer() + "/missing");
		Reply notFound = new Reply();
		missing.setTaskListener(notFound);
		notFound.await(missing);
		assertEquals(404, notFound.errorCode);

		// Binding port 0 picks a free port; closing the socket at once leaves nothing listening
		// there, so the request is refused and the expected code is -1.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		GetTopListRunner down = new GetTopListRunner(context, "1");
		Reply refused = new Reply();
		down.setTaskListener(refused);
		// Set just before the job starts and cleared after the reply, so the other tests use the
		// default server again.
		System.setProperty(ProtocolUtils.SERVER_PROPERTY, "http://localhost:" + closed.getLocalPort());
		refused.await(down);
		System.clearProperty(ProtocolUtils.SERVER_PROPERTY);
		assertEquals(-1, refused.errorCode);
	}

	@Test
	public void getDailySentence() throws Exception {
		GetDailySentenceRunner runner = new GetDailySentenceRunner(context, "1");
		Reply reply = new Reply();
		runner.setTaskListener(reply);
		assertEquals("Practice makes perfect.", ((GetDailySentenceResp) reply.await(runner)).sentence);
	}

	@Test
	public void getTopList() throws Exception {
		GetTopListRunner runner = new GetTopListRunner(context, "1");
		Reply reply = new Reply();
		runner.setTaskListener(reply);
		TopListItem second = ((GetToplistResp) reply.await(runner)).getItemList().get(1);
		// The second item, at index 1, must be "river" with a count of 17.
		assertEquals("river " + 17, second.word + " " + second.count);
	}

	@Test
	public void getVocabulary() throws Exception {
		GetVocabularyRunner runner = new GetVocabularyRunner(context, "1");
		Reply reply = new Reply();
		runner.setTaskListener(reply);
		assertEquals("[apple, river, lantern]", ((GetVocabularyResp) reply.await(runner)).words.toString());
	}

	@Test
	public void getWordPics() throws Exception {
		GetWordPicsRunner runner = new GetWordPicsRunner(context, "1", "apple");
		Reply reply = new Reply();
		runner.setTaskListener(reply);
		assertEquals("http://localhost:8765/pics/apple-2.jpg", ((GetWordPicsResp) reply.await(runner)).urls.get(1));

		// The spaces are URL-encoded on the way out, and the server answers an unknown word with
		// an empty array, so urls is empty.
		GetWordPicsRunner unknown = new GetWordPicsRunner(context, "1", "no such word");
		Reply none = new Reply();
		unknown.setTaskListener(none);
		assertTrue(((GetWordPicsResp) none.await(unknown)).urls.isEmpty());
	}

	@Test
	public void recordSession() throws Exception {
		// received is shared by every test and by Example, so it is cleared before counting from
		// zero.
		StandInServer.received.clear();
		agent.startSession(context);
		// Sleeping 100 ms means the duration sent must be at least 100.
		Thread.sleep(100);
		agent.endSession(context);
		JSONObject session = new JSONObject(received(1).get(0));
		assertEquals(context.getPackageName(), session.getString("session"));
		assertTrue(session.getLong("duration") >= 100);
	}

	@Test
	public void logEvent() throws Exception {
		StandInServer.received.clear();
		// The two events go out on separate threads and may arrive in either order, so the checks
		// use contains rather than a position.
		agent.logEvent("search", "apple");
		agent.logEvent(Collections.singletonMap("level", "3"));
		assertTrue(received(2).contains("{\"search\":\"apple\"}"));
		assertTrue(received(2).contains("{\"level\":\"3\"}"));
	}

	@Test
	public void postData() throws Exception {
		StandInServer.received.clear();
		Reply binary = new Reply();
		// The server echoes each /analytics body, so the reply is the posted bytes in a raw
		// HttpTaskResponse.
		agent.postBinary("bytes".getBytes(), binary);
		// await() without a runner: the agent has already started its own thread.
		assertEquals("bytes", new String(((HttpTaskResponse) binary.await()).data));
		Reply source = new Reply();
		agent.post(out -> out.write("source".getBytes()), source);
		assertEquals("source", new String(((HttpTaskResponse) source.await()).data));
		// The order is fixed because the second post is only sent after the first one's reply has
		// come back.
		assertEquals("[bytes, source]", received(2).toString());
	}
}
