/*
 * Holds the optional TaskListener that subclasses such as CheckUpdateRunner report results to.
 */
package com.minetra.sdk.common.runners;

import com.yees.sdk.lightvolley.TaskListener;

public class BaseRunner {
	protected TaskListener listener;
	
	public void setTaskListener(TaskListener listener) {
		this.listener = listener;
	}

}
