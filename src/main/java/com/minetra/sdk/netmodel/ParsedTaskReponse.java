/*
 * Wraps an already parsed response object so it can travel as a TaskResponse.
 */
package com.minetra.sdk.netmodel;

import com.yees.sdk.lightvolley.TaskResponse;

public class ParsedTaskReponse implements TaskResponse {

	public Object parsedObject;
	
	public ParsedTaskReponse(Object object){
		this.parsedObject = object;
	}
}
