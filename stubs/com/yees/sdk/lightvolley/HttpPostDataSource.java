/* Stand-in for the lightvolley library's HttpPostDataSource, which no registry serves. */
package com.yees.sdk.lightvolley;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes the body of a POST request.
 */
public interface HttpPostDataSource {

	public void writeTo(OutputStream out) throws IOException;
}
