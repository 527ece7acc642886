/*
 * Requests pictures for one word. The word and version string go into a GetWordPicsProtocol, whose
 * URL is fetched through the agent's getBinary. The same protocol parses the reply bytes into a
 * GetWordPicsResp, which is passed to the listener wrapped in a ParsedTaskReponse; failures pass
 * on the error code and message.
 */
package com.minetra.sdk.common.runners;

import android.content.Context;

import com.minetra.sdk.NetHandler.AnalyticsAgent;
import com.minetra.sdk.NetHandler.AnalyticsAgentImp;
import com.minetra.sdk.netmodel.GetWordPicsResp;
import com.minetra.sdk.netmodel.ParsedTaskReponse;
import com.minetra.sdk.protocols.imp.GetWordPicsProtocol;
import com.yees.sdk.lightvolley.HttpTaskResponse;
import com.yees.sdk.lightvolley.TaskListener;
import com.yees.sdk.lightvolley.TaskResponse;
import com.yees.sdk.utils.Logger;

public class GetWordPicsRunner implements Runnable {

	Context context;
	private TaskListener listener;
	private String wordString;
	private String versionString;

	/**
	 * Note the argument order: version first, then the word, matching the protocol constructor.
	 */
	public GetWordPicsRunner(Context context, String versionString,
			String wordString) {
		this.context = context;
		this.versionString = versionString;
		this.wordString = wordString;
	}

	public void setTaskListener(TaskListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {

		// The protocol is final so the anonymous callback can parse with the same object that
		// built the URL.
		final GetWordPicsProtocol protocol = new GetWordPicsProtocol(context,
				versionString, wordString);
		final AnalyticsAgent agent = AnalyticsAgentImp.sharedInstance(context,
				protocol.getUrl());
		String log = "url: " + protocol.getUrl();
		Logger.d("NetComm", log);

		agent.getBinary(new TaskListener() {

			@Override
			public void onSuccess(TaskResponse response) {
				// Other response types are ignored without notifying the listener.
				if (response instanceof HttpTaskResponse) {
					byte[] data = ((HttpTaskResponse) response).data;
					String log = "result: " + new String(data);
					Logger.d("NetComm", log);

					GetWordPicsResp ret = (GetWordPicsResp) protocol.handleResponse(data);

					if (listener != null) {
						listener.onSuccess(new ParsedTaskReponse(ret));
					}
				}
			}

			@Override
			public void onFailure(int errorCode, String errMsg) {
				String log = errMsg + "errorCode " + errorCode;
				Logger.d("NetComm", log);

				if (listener != null) {
					listener.onFailure(errorCode, errMsg);
				}
			}

		});
	}
}
