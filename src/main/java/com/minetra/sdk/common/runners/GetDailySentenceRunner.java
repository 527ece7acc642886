/*
 * Fetches the daily sentence for a version string. A GetDailySentenceProtocol builds the request
 * URL, the agent's getBinary downloads the bytes, and the protocol parses them into a
 * GetDailySentenceResp. The result or the failure goes to the listener set with setTaskListener.
 * Unlike CheckUpdateRunner, it keeps its own listener field instead of extending BaseRunner.
 */
package com.minetra.sdk.common.runners;

import android.content.Context;

import com.minetra.sdk.NetHandler.AnalyticsAgent;
import com.minetra.sdk.NetHandler.AnalyticsAgentImp;
import com.minetra.sdk.netmodel.GetDailySentenceResp;
import com.minetra.sdk.netmodel.ParsedTaskReponse;
import com.minetra.sdk.protocols.imp.GetDailySentenceProtocol;
import com.yees.sdk.lightvolley.HttpTaskResponse;
import com.yees.sdk.lightvolley.TaskListener;
import com.yees.sdk.lightvolley.TaskResponse;
import com.yees.sdk.utils.Logger;

public class GetDailySentenceRunner implements Runnable {

	Context context;
	private String versionString;
	/**
	 * Optional; when null, results are still parsed and logged but are not passed on.
	 */
	private TaskListener listener;

	public GetDailySentenceRunner(Context context, String versionString) {
		this.context = context;
		this.versionString = versionString;
	}

	public void setTaskListener(TaskListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {

		final GetDailySentenceProtocol protocol = new GetDailySentenceProtocol(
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
					// The body is decoded with the platform default charset only for this debug
					// log; parsing works on the raw bytes.
					String log = "result: " + new String(data);
					Logger.d("NetComm", log);

					GetDailySentenceResp ret = (GetDailySentenceResp) protocol.handleResponse(data);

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
