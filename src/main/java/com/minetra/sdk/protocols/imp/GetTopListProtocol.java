/*
 * Describes the top-list request: getBytes gives null for no body, the URL carries the version,
 * and the reply bytes are handed to GetToplistResp.
 */
package com.minetra.sdk.protocols.imp;

import android.content.Context;

import com.minetra.sdk.netmodel.GetToplistResp;
import com.minetra.sdk.protocols.Protocol;
import com.minetra.sdk.protocols.ProtocolUtils;

public class GetTopListProtocol implements Protocol {

	private String versionString;

	public GetTopListProtocol(Context context, String versionString) {
		this.versionString = versionString;
	}

	@Override
	public byte[] getBytes() {
		return null;
	}

	@Override
	public Object handleResponse(byte[] byteres) {
		return new GetToplistResp(byteres);
	}

	@Override
	public String getUrl() {
		return ProtocolUtils.getUrl("toplist", versionString);
	}
}
