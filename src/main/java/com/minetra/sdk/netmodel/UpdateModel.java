/*
 * Reads versionCode, versionName and url from a JSON update reply; parse errors are printed, and
 * the fields set before the error are kept.
 */
package com.minetra.sdk.netmodel;

import com.minetra.sdk.protocols.ProtocolUtils;

import org.json.JSONObject;

public class UpdateModel {

	public int versionCode;
	public String versionName;
	public String url;

	/**
	 * Null, empty or unparsable input leaves versionCode 0 and the strings null.
	 */
	public UpdateModel(byte[] bytes) {
		if (bytes == null || bytes.length == 0)
			return;

		try {
			JSONObject obj = new JSONObject(new String(bytes));
			// optInt gives 0 for a missing key, so an absent versionCode looks the same as 0.
			versionCode = obj.optInt("versionCode");
			versionName = ProtocolUtils.getJsonString(obj, "versionName");
			url = ProtocolUtils.getJsonString(obj, "url");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
