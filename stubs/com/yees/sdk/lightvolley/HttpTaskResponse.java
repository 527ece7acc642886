/* Stand-in for the lightvolley library's HttpTaskResponse, which no registry serves. */
package com.yees.sdk.lightvolley;

/**
 * The body of an HTTP reply.
 */
public class HttpTaskResponse implements TaskResponse {

	public byte[] data;

	public HttpTaskResponse(byte[] data) {
		this.data = data;
	}
}
