/* Stand-in for the lightvolley library's TaskListener, which no registry serves. */
package com.yees.sdk.lightvolley;

public interface TaskListener {

	public void onSuccess(TaskResponse response);

	public void onFailure(int errorCode, String errMsg);
}
