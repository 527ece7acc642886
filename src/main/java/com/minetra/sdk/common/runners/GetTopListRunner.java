/*
 * Fetches the top list for a version string. It builds a GetTopListProtocol and requests that
 * protocol's URL through the agent returned by AnalyticsAgentImp.sharedInstance. The downloaded
 * bytes go back to the protocol, and its GetToplistResp result reaches the listener wrapped in a
 * ParsedTaskReponse.
 */
package com.minetra.sdk.common.runners;

import android.content.Context;

import com.minetra.sdk.NetHandler.AnalyticsAgent;
import com.minetra.sdk.NetHandler.AnalyticsAgentImp;
import com.minetra.sdk.netmodel.GetToplistResp;
import com.minetra.sdk.netmodel.ParsedTaskReponse;
import com.minetra.sdk.protocols.imp.GetTopListProtocol;
import com.yees.sdk.lightvolley.HttpTaskResponse;
import com.yees.sdk.lightvolley.TaskListener;
import com.yees.sdk.lightvolley.TaskResponse;
import com.yees.sdk.utils.Logger;

public class GetTopListRunner implements Runnable {

	Context context;
	private String versionString;
	private TaskListener listener;

	public GetTopListRunner(Context context, String versionString) {
		this.context = context;
		this.versionString = versionString;
	}

	/**
	 * May be called before or after run(); the callbacks read the field when they fire.
	 */
	public void setTaskListener(TaskListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {

		final GetTopListProtocol protocol = new GetTopListProtocol(context,
				versionString);
		final AnalyticsAgent agent = AnalyticsAgentImp.sharedInstance(context,
				protocol.getUrl());
		String log = "url: " + protocol.getUrl();
		Logger.d("NetComm", log);

		agent.getBinary(new TaskListener() {

			@Override
			public void onSuccess(TaskResponse response) {
				// Only HttpTaskResponse carries the data array; for any other response type the
				// listener gets neither onSuccess nor onFailure.
				if (response instanceof HttpTaskResponse) {
					byte[] data = ((HttpTaskResponse) response).data;
					String log = "result: " + new String(data);
					Logger.d("NetComm", log);

					GetToplistResp ret = (GetToplistResp) protocol.handleResponse(data);

					if (listener != null) {
						listener.onSuccess(new ParsedTaskReponse(ret));
					}
				}
			}

			@Override
			public void onFailure(int errorCode, String errMsg) {
				// The failure is logged before the listener is told, the reverse of
				// CheckUpdateRunner's order.
				String log = errMsg + "errorCode " + errorCode;
				Logger.d("NetComm", log);

				if (listener != null) {
					listener.onFailure(errorCode, errMsg);
				}
			}

		});
	}
}
