/*
 * Starts StandInServer and runs the five content jobs and the analytics agent against it, printing
 * each reply as it arrives. Every job and post that carries a listener gets one from print, which
 * turns the reply into text and counts down the shared latch. Once the latch opens or ten seconds
 * pass, the session is ended and the bodies the server recorded at /analytics are printed.
 */
package com.minetra.sdk;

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

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

/**
 * Runs every job against the stand-in server the way an app does, and prints each result:
 * mvn -B -q test -Dtest=Example
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

	/**
	 * One count per request that carries a listener: the five jobs and the two posts; logEvent and
	 * endSession send no listener, so they never count down.
	 */
	private final CountDownLatch replies = new CountDownLatch(7);

	/** A listener that prints the reply of a job, shown by show. */
	private TaskListener print(final String job, final Function<Object, String> show) {
		return new TaskListener() {

			public void onSuccess(TaskResponse response) {
				// A ParsedTaskReponse hands its parsedObject to show; a raw HttpTaskResponse,
				// which AnalyticsAgentImp delivers, reaches show as the string of its bytes; any
				// other response type throws ClassCastException here.
				System.out.println(job + ": " + show.apply(response instanceof ParsedTaskReponse
						? ((ParsedTaskReponse) response).parsedObject
						: new String(((HttpTaskResponse) response).data)));
				replies.countDown();
			}

			// Failures count down too, so one failed job doesn't hold await for the full ten
			// seconds.
			public void onFailure(int errorCode, String errMsg) {
				System.out.println(job + " failed: " + errorCode + " " + errMsg);
				replies.countDown();
			}
		};
	}

	@Test
	public void run() throws Exception {
		StandInServer.start();
		Context context = RuntimeEnvironment.getApplication();

		// Only the update job takes a whole URL; the others take the version "1", and the pictures
		// job also takes a word.
		CheckUpdateRunner update = new CheckUpdateRunner(context, ProtocolUtils.getServer() + "/update");
		update.setTaskListener(print("update", o -> "version " + ((UpdateModel) o).versionName
				+ " at " + ((UpdateModel) o).url));
		GetDailySentenceRunner sentence = new GetDailySentenceRunner(context, "1");
		sentence.setTaskListener(print("daily sentence", o -> ((GetDailySentenceResp) o).sentence
				+ " / " + ((GetDailySentenceResp) o).translation));
		GetTopListRunner top = new GetTopListRunner(context, "1");
		top.setTaskListener(print("top list", o -> {
			TopListItem first = ((GetToplistResp) o).getItemList().get(0);
			return first.word + " " + first.count + " first";
		}));
		GetVocabularyRunner vocabulary = new GetVocabularyRunner(context, "1");
		vocabulary.setTaskListener(print("vocabulary", o -> ((GetVocabularyResp) o).words.toString()));
		GetWordPicsRunner pics = new GetWordPicsRunner(context, "1", "apple");
		pics.setTaskListener(print("pictures of apple", o -> ((GetWordPicsResp) o).urls.toString()));
		// Each runner gets its own thread, so the printed lines can come in any order.
		for (Runnable runner : new Runnable[] { update, sentence, top, vocabulary, pics })
			new Thread(runner).start();

		// The same URL as JobsTest uses, so sharedInstance hands both the same agent.
		AnalyticsAgent agent = AnalyticsAgentImp.sharedInstance(context, ProtocolUtils.getServer() + "/analytics");
		agent.startSession(context);
		agent.logEvent("search", "apple");
		agent.postBinary("some bytes".getBytes(), print("post, the server's reply", o -> (String) o));
		agent.post(out -> out.write("a data source".getBytes()), print("post, the server's reply", o -> (String) o));

		// A timeout is ignored; the run goes on after ten seconds whether or not all seven replies
		// came.
		replies.await(10, TimeUnit.SECONDS);
		agent.endSession(context);
		// Waits up to 100 × 50 ms = 5 s for four bodies: the search event, the two posts and the
		// session from endSession.
		for (int i = 0; i < 100 && StandInServer.received.size() < 4; i++)
			Thread.sleep(50);
		System.out.println("What the server recorded: " + StandInServer.received);
	}
}
