/*
 * Describes the update request: getBytes gives null for no body, the URL is used exactly as given,
 * with no version added, and the reply is parsed into an UpdateModel.
 */
package com.minetra.sdk.protocols.imp;

import android.content.Context;

import com.minetra.sdk.netmodel.UpdateModel;
import com.minetra.sdk.protocols.Protocol;

public class UpdateProtocol implements Protocol {

	private String urlString;

	public UpdateProtocol(Context context, String url) {
		this.urlString = url;
	}

	@Override
	public byte[] getBytes() {
		return null;
	}

	@Override
	public Object handleResponse(byte[] byteres) {
		return new UpdateModel(byteres);
	}

	@Override
	public String getUrl() {
		return urlString;
	}
}
