/* Stand-in for the lightvolley library's TaskResponse, which no registry serves. */
package com.yees.sdk.lightvolley;

public interface TaskResponse {
}
