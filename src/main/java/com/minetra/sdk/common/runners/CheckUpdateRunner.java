/*
 * Runs an update check. It builds an UpdateProtocol from the given URL and fetches that protocol's
 * URL with the agent's getBinary. The protocol then parses the bytes into an UpdateModel, which
 * goes to the inherited listener wrapped in a ParsedTaskReponse; on failure the listener gets the
 * error code and message instead.
 */
package com.minetra.sdk.common.runners;

import android.content.Context;

import com.minetra.sdk.NetHandler.AnalyticsAgent;
import com.minetra.sdk.NetHandler.AnalyticsAgentImp;
import com.minetra.sdk.netmodel.ParsedTaskReponse;
import com.minetra.sdk.netmodel.UpdateModel;
import com.minetra.sdk.protocols.imp.UpdateProtocol;
import com.yees.sdk.lightvolley.HttpTaskResponse;
import com.yees.sdk.lightvolley.TaskListener;
import com.yees.sdk.lightvolley.TaskResponse;
import com.yees.sdk.utils.Logger;

public class CheckUpdateRunner extends BaseRunner implements Runnable {
	
	private static final String TAG = "NetComm";
	Context context;
	String urlString;
	
	public CheckUpdateRunner(Context context, String url) {
		this.context = context;
		this.urlString = url;
	}

	@Override
	public void run() {
		// The protocol's derived URL, not the raw urlString, is both passed to sharedInstance and
		// logged.
		final UpdateProtocol protocol = new UpdateProtocol(context, urlString);
		final AnalyticsAgent agent = AnalyticsAgentImp.sharedInstance(context,
				protocol.getUrl());
		String log = "url: " + protocol.getUrl();
		Logger.d(TAG, log);
		Logger.p(log);
		agent.getBinary(new TaskListener() {

			@Override
			public void onSuccess(TaskResponse response) {
				// Responses of any other type are dropped: nothing is logged and the listener is
				// not called.
				if (response instanceof HttpTaskResponse) {
					byte[] data = ((HttpTaskResponse) response).data;
					String log = "result: " + new String(data);
					Logger.d(TAG, log);
					Logger.p(log);

					UpdateModel ret = (UpdateModel) protocol.handleResponse(data);
					
					// The listener field is read when the callback fires, so a listener set after
					// run() still receives the result.
					if (listener != null) {
						listener.onSuccess(new ParsedTaskReponse(ret));
					}
				}
			}

			@Override
			public void onFailure(int errorCode, String errMsg) {
				if (listener != null) {
					listener.onFailure(errorCode, errMsg);
				}
				String log =  errMsg + "errorCode " + errorCode;
				Logger.d(TAG, log);
				Logger.p(log);
			}

		});
	}

}
