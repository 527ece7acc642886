/*
 * Reads "sentence" and "translation" from a JSON object into public fields; a parse error is
 * printed and leaves both null.
 */
package com.minetra.sdk.netmodel;

import com.minetra.sdk.protocols.ProtocolUtils;

import org.json.JSONObject;

public class GetDailySentenceResp {

	public String sentence;
	public String translation;

	/**
	 * Null, empty or unparsable input leaves both strings null.
	 */
	public GetDailySentenceResp(byte[] bytes) {
		if (bytes == null || bytes.length == 0)
			return;

		try {
			JSONObject obj = new JSONObject(new String(bytes));
			// A missing key or a JSON null gives null through getJsonString.
			sentence = ProtocolUtils.getJsonString(obj, "sentence");
			translation = ProtocolUtils.getJsonString(obj, "translation");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
