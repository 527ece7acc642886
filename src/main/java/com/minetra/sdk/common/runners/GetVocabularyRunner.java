/*
 * Downloads the vocabulary for a version string. A GetVocabularyProtocol supplies the URL and
 * later parses the reply, and the agent's getBinary performs the request. The parsed
 * GetVocabularyResp, or the failure code and message, goes to the listener.
 */
package com.minetra.sdk.common.runners;

import android.content.Context;

import com.minetra.sdk.NetHandler.AnalyticsAgent;
import com.minetra.sdk.NetHandler.AnalyticsAgentImp;
import com.minetra.sdk.netmodel.GetVocabularyResp;
import com.minetra.sdk.netmodel.ParsedTaskReponse;
import com.minetra.sdk.protocols.imp.GetVocabularyProtocol;
import com.yees.sdk.lightvolley.HttpTaskResponse;
import com.yees.sdk.lightvolley.TaskListener;
import com.yees.sdk.lightvolley.TaskResponse;
import com.yees.sdk.utils.Logger;

public class GetVocabularyRunner implements Runnable {

	Context context;
	private String versionString;
	private TaskListener listener;

	public GetVocabularyRunner(Context context, String versionString) {
		this.context = context;
		this.versionString = versionString;
	}

	public void setTaskListener(TaskListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {

		// A fresh protocol and agent lookup happen on each run(), so one runner can be run more
		// than once.
		final GetVocabularyProtocol protocol = new GetVocabularyProtocol(
				context, versionString);
		final AnalyticsAgent agent = AnalyticsAgentImp.sharedInstance(context,
				protocol.getUrl());
		String log = "url: " + protocol.getUrl();
		Logger.d("NetComm", log);

		agent.getBinary(new TaskListener() {

			@Override
			public void onSuccess(TaskResponse response) {
				if (response instanceof HttpTaskResponse) {
					byte[] data = ((HttpTaskResponse) response).data;
					String log = "result: " + new String(data);
					Logger.d("NetComm", log);

					// The cast assumes the protocol's parser yields a GetVocabularyResp; the
					// result is wrapped in a ParsedTaskReponse before being handed on.
					GetVocabularyResp ret = (GetVocabularyResp) protocol.handleResponse(data);

					if (listener != null) {
						listener.onSuccess(new ParsedTaskReponse(ret));
					}
				}
			}

			@Override
			public void onFailure(int errorCode, String errMsg) {
				// Both the log and the listener receive the agent's error code and message
				// unchanged.
				String log = errMsg + "errorCode " + errorCode;
				Logger.d("NetComm", log);

				if (listener != null) {
					listener.onFailure(errorCode, errMsg);
				}
			}

		});
	}
}
