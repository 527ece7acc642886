/*
 * Describes the vocabulary request: getBytes gives null for no body, the URL carries the version,
 * and the reply is parsed into a GetVocabularyResp.
 */
package com.minetra.sdk.protocols.imp;

import android.content.Context;

import com.minetra.sdk.netmodel.GetVocabularyResp;
import com.minetra.sdk.protocols.Protocol;
import com.minetra.sdk.protocols.ProtocolUtils;

public class GetVocabularyProtocol implements Protocol {

	private String versionString;

	public GetVocabularyProtocol(Context context, String versionString) {
		this.versionString = versionString;
	}

	@Override
	public byte[] getBytes() {
		return null;
	}

	@Override
	public Object handleResponse(byte[] byteres) {
		return new GetVocabularyResp(byteres);
	}

	@Override
	public String getUrl() {
		return ProtocolUtils.getUrl("vocabulary", versionString);
	}
}
