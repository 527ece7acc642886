/*
 * Declares what the runners need from a network agent: starting and ending a session, logging
 * events as a name/value pair or a map, and binary GET or POST requests whose outcome is reported
 * to a TaskListener.
 */
package com.minetra.sdk.NetHandler;

import android.content.Context;

import com.yees.sdk.lightvolley.HttpPostDataSource;
import com.yees.sdk.lightvolley.TaskListener;

import java.util.Map;

public interface AnalyticsAgent {

	public void startSession(Context context);
    
    public void endSession(Context context);
    
    public void logEvent(String name, String value);
    
    public void logEvent(Map<String, String> map);
    
    public void postBinary(byte[] binary, TaskListener listener);
    
    public void getBinary(TaskListener listener);
    
    public void post(HttpPostDataSource source, TaskListener listener);
    
}
