/*
 * Describes the daily-sentence request: there is no body, so getBytes gives null, the URL carries
 * the version, and the reply is parsed into a GetDailySentenceResp.
 */
package com.minetra.sdk.protocols.imp;

import android.content.Context;

import com.minetra.sdk.netmodel.GetDailySentenceResp;
import com.minetra.sdk.protocols.Protocol;
import com.minetra.sdk.protocols.ProtocolUtils;

public class GetDailySentenceProtocol implements Protocol {

	private String versionString;

	public GetDailySentenceProtocol(Context context, String versionString) {
		this.versionString = versionString;
	}

	@Override
	public byte[] getBytes() {
		return null;
	}

	@Override
	public Object handleResponse(byte[] byteres) {
		return new GetDailySentenceResp(byteres);
	}

	@Override
	public String getUrl() {
		return ProtocolUtils.getUrl("dailysentence", versionString);
	}
}
