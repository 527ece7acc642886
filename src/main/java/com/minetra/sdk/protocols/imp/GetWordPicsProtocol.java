/*
 * Describes the word-pictures request: getBytes gives null for no body, the URL carries both the
 * version and the word, and the reply bytes go to GetWordPicsResp.
 */
package com.minetra.sdk.protocols.imp;

import android.content.Context;

import com.minetra.sdk.netmodel.GetWordPicsResp;
import com.minetra.sdk.protocols.Protocol;
import com.minetra.sdk.protocols.ProtocolUtils;

public class GetWordPicsProtocol implements Protocol {

	private String versionString;
	private String wordString;

	public GetWordPicsProtocol(Context context, String versionString,
			String wordString) {
		this.versionString = versionString;
		this.wordString = wordString;
	}

	@Override
	public byte[] getBytes() {
		return null;
	}

	@Override
	public Object handleResponse(byte[] byteres) {
		return new GetWordPicsResp(byteres);
	}

	@Override
	public String getUrl() {
		// The word is encoded as well, so version "1" and "no such word" give
		// .../wordpics?version=1&word=no+such+word.
		return ProtocolUtils.getUrl("wordpics", versionString) + "&word="
				+ ProtocolUtils.encode(wordString);
	}
}
