/*
 * Reads the "words" array of a JSON object into a list of strings; a parse error is printed and
 * stops the reading.
 */
package com.minetra.sdk.netmodel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetVocabularyResp {

	public List<String> words = new ArrayList<String>();

	/**
	 * Null, empty or unparsable input leaves the list empty.
	 */
	public GetVocabularyResp(byte[] bytes) {
		if (bytes == null || bytes.length == 0)
			return;

		try {
			// A missing "words" throws before anything is added; a failure midway keeps the words
			// read before it.
			JSONArray items = new JSONObject(new String(bytes)).getJSONArray("words");
			for (int i = 0; i < items.length(); i++) {
				words.add(items.getString(i));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
