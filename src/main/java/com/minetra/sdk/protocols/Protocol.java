/*
 * A request supplies body bytes and a URL, and parses response bytes.
 */
package com.minetra.sdk.protocols;

public interface Protocol {
	public byte[] getBytes();
	public Object handleResponse(byte[] byteres);
	public String getUrl();
	
}
