/*
 * Reads a JSON object's "data" array and collects each entry's non-empty "objURL" string into
 * urls, which starts as an empty list.
 */
package com.minetra.sdk.netmodel;

import android.text.TextUtils;

import com.minetra.sdk.protocols.ProtocolUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetWordPicsResp {
	
	public List<String> urls;

	public GetWordPicsResp(byte[] bytes) {
		urls = new ArrayList<String>();
		if (bytes == null || bytes.length == 0)
			return;

		try {
			JSONObject obj = new JSONObject(new String(bytes));
			// getJSONArray throws when "data" is missing, so that case ends in the catch with urls
			// empty.
			JSONArray items = obj.getJSONArray("data");
			if (items == null)
				return;

			for (int i = 0; i < items.length(); i++) {
				JSONObject item = items.getJSONObject(i);
				String url = ProtocolUtils.getJsonString(item, "objURL");
				if (!TextUtils.isEmpty(url))
					urls.add(url);

			}

		} catch (Exception e) {
			// A failure stops the loop, but URLs gathered before it are kept.
			e.printStackTrace();
		}
	}
}
