/*
 * One top-list entry read from a JSON object: word is null when missing or JSON null, and count is
 * 0 when missing.
 */
package com.minetra.sdk.netmodel;

import com.minetra.sdk.protocols.ProtocolUtils;

import org.json.JSONObject;

public class TopListItem {

	public String word;
	public int count;

	public TopListItem(JSONObject obj) {
		word = ProtocolUtils.getJsonString(obj, "word");
		count = obj.optInt("count");
	}
}
