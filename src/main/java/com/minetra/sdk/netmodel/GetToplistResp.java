/*
 * Parses a response body that is a JSON array of objects into TopListItem entries; on null, empty
 * or unparsable input the list stays empty.
 */
package com.minetra.sdk.netmodel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetToplistResp {

	private List<TopListItem> itemList = new ArrayList<TopListItem>();
	public GetToplistResp(byte[] bytes){
		if (bytes == null || bytes.length == 0)
			return;

		try {
			JSONArray items = new JSONArray(new String(bytes));
			for (int i = 0; i < items.length(); i++) {
				JSONObject obj = items.getJSONObject(i);
				if (obj != null) {
					TopListItem item = new TopListItem(obj);
					itemList.add(item);
				}
			}

		} catch(Exception e){
			// Parse failures are only logged, so items added before the error remain in the list.
			e.printStackTrace();
		}
	}

	public List<TopListItem> getItemList() {
		return itemList;
	}

}
