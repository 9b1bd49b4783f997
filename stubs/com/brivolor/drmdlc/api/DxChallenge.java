/*
 * Stand-in for a DRM SDK type whose code is in the SDK's native part (not shipped), not the vendor's code:
 * the members the shipped Java layer names, written from its call sites; nothing in the app runs them.
 */
package com.brivolor.drmdlc.api;

final class DxChallenge implements IDxChallenge {

	private final long challengeId;

	DxChallenge(long challengeId) {
		this(challengeId, false);
	}

	DxChallenge(long challengeId, boolean personalization) {
		this.challengeId = challengeId;
	}

	public String getChallenge() {
		throw new UnsupportedOperationException("no native DRM core on this host");
	}

	public String getSoapAction() {
		throw new UnsupportedOperationException("no native DRM core on this host");
	}

	public String getServerUrl() {
		throw new UnsupportedOperationException("no native DRM core on this host");
	}

	public IDxChallenge processServerResponse(String response) {
		throw new UnsupportedOperationException("no native DRM core on this host");
	}

	public IDxChallenge processServerResponse(byte[] response) {
		throw new UnsupportedOperationException("no native DRM core on this host");
	}

	public byte[] getPersonalizationChallenge() {
		throw new UnsupportedOperationException("no native DRM core on this host");
	}
}
