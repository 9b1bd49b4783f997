/*
 * Stand-in for the DRM SDK's JNI bridge to its native core (a device library that is not shipped), not the
 * vendor's code: the members the shipped Java layer calls, with the signatures of their call sites. There is
 * no native core on this host; nothing in the app reaches these calls (provisioning and content checks go through
 * the DxDrmClient stand-in), so each one fails if called.
 */
package com.brivolor.drmdlc.api;

import java.io.FileDescriptor;

final class DxDrmCoreJNI {

	private DxDrmCoreJNI() {
	}

	private static UnsupportedOperationException absent() {
		return new UnsupportedOperationException("no native DRM core on this host");
	}

	static final void DxOplController_RegisterPlayer(String arg0) {
		throw absent();
	}

	static final void DxOplController_SetEventKey(String arg0, String arg1) {
		throw absent();
	}

	static final void DxOplController_UnregisterPlayer(String arg0) {
		throw absent();
	}

	static final long DxChallengeController_generateChallengeFromInitiator(String arg0) {
		throw absent();
	}

	static final long DxChallengeController_generateLicenseChallengeFromContent(String arg0) {
		throw absent();
	}

	static final long DxChallengeController_generateLicenseChallengeFromDrmHeader(String arg0) {
		throw absent();
	}

	static final long DxChallengeController_generatePersonalizationChallenge(String arg0, String arg1) {
		throw absent();
	}

	static final long DxChallengeController_generateSecClockChallenge() {
		throw absent();
	}

	static final boolean IDxDrmCoreClient_IsDrmMimeType(long arg0, IDxDrmCoreClient arg1, String arg2, EDxDrmScheme[] arg3) {
		throw absent();
	}

	static final int IDxDrmCoreClient_CreateImportStream(long arg0, IDxDrmCoreClient arg1, IDxCoreImportStream[] arg2, String arg3) {
		throw absent();
	}

	static final int IDxDrmCoreClient_DeleteAssets(long arg0, IDxDrmCoreClient arg1, long arg2) {
		throw absent();
	}

	static final int IDxDrmCoreClient_DetectMimeType(long arg0, IDxDrmCoreClient arg1, byte[] arg2, long arg3, StringBuffer arg4, long[] arg5) {
		throw absent();
	}

	static final int IDxDrmCoreClient_GetContentFlags(long arg0, IDxDrmCoreClient arg1, String arg2, long arg3, long[] arg4, long arg5) {
		throw absent();
	}

	static final int IDxDrmCoreClient_GetDrmSettingsValue(long arg0, IDxDrmCoreClient arg1, int arg2, long[] arg3) {
		throw absent();
	}

	static final int IDxDrmCoreClient_GetJoinDomainChallenge(long arg0, IDxDrmCoreClient arg1, long arg2, long arg3, long arg4, long arg5, long arg6, long arg7, long arg8, long arg9, long arg10, byte[] arg11) {
		throw absent();
	}

	static final int IDxDrmCoreClient_GetLeaveDomainChallenge(long arg0, IDxDrmCoreClient arg1, long arg2, long arg3, long arg4, long arg5, long arg6, long arg7, long arg8, byte[] arg9) {
		throw absent();
	}

	static final int IDxDrmCoreClient_GetLicenseAcq_GenerateAck(long arg0, IDxDrmCoreClient arg1, long arg2, byte[] arg3) {
		throw absent();
	}

	static final int IDxDrmCoreClient_GetMeterCertChallenge(long arg0, IDxDrmCoreClient arg1, long arg2, long arg3, long arg4, long arg5, byte[] arg6) {
		throw absent();
	}

	static final int IDxDrmCoreClient_GetMeteringChallenge(long arg0, IDxDrmCoreClient arg1, long arg2, long arg3, long arg4, long arg5, long arg6, long arg7, byte[] arg8) {
		throw absent();
	}

	static final int IDxDrmCoreClient_GetRightsStatus(long arg0, IDxDrmCoreClient arg1, String arg2) {
		throw absent();
	}

	static final int IDxDrmCoreClient_GetTextAttribute(long arg0, IDxDrmCoreClient arg1, int arg2, String arg3, long arg4) {
		throw absent();
	}

	static final int IDxDrmCoreClient_IsDrmContentByData(long arg0, IDxDrmCoreClient arg1, byte[] arg2, long arg3, EDxDrmScheme[] arg4, StringBuffer arg5, StringBuffer arg6, EDxDrmContentType[] arg7) {
		throw absent();
	}

	static final int IDxDrmCoreClient_IsDrmContentByFileHandle(long arg0, IDxDrmCoreClient arg1, FileDescriptor arg2, EDxDrmScheme[] arg3, StringBuffer arg4, StringBuffer arg5, EDxDrmContentType[] arg6) {
		throw absent();
	}

	static final int IDxDrmCoreClient_IsDrmContentByFileName(long arg0, IDxDrmCoreClient arg1, String arg2, EDxDrmScheme[] arg3, StringBuffer arg4, StringBuffer arg5, EDxRightsStatus[] arg6, EDxDrmContentType[] arg7) {
		throw absent();
	}

	static final int IDxDrmCoreClient_MasterClockHasChanged(long arg0, IDxDrmCoreClient arg1) {
		throw absent();
	}

	static final int IDxDrmCoreClient_OnFileDelete(long arg0, IDxDrmCoreClient arg1, String arg2) {
		throw absent();
	}

	static final int IDxDrmCoreClient_OpenDrmContentByName__SWIG_0(long arg0, IDxDrmCoreClient arg1, IDxDrmCoreContent[] arg2, String arg3, int arg4) {
		throw absent();
	}

	static final int IDxDrmCoreClient_OpenDrmContentByName__SWIG_1(long arg0, IDxDrmCoreClient arg1, IDxDrmCoreContent[] arg2, String arg3) {
		throw absent();
	}

	static final int IDxDrmCoreClient_OpenDrmFileByHandle__SWIG_0(long arg0, IDxDrmCoreClient arg1, IDxDrmCoreFile[] arg2, FileDescriptor arg3, String arg4) {
		throw absent();
	}

	static final int IDxDrmCoreClient_OpenDrmFileByHandle__SWIG_1(long arg0, IDxDrmCoreClient arg1, IDxDrmCoreFile[] arg2, FileDescriptor arg3) {
		throw absent();
	}

	static final int IDxDrmCoreClient_OpenDrmFileByName__SWIG_0(long arg0, IDxDrmCoreClient arg1, IDxDrmCoreFile[] arg2, String arg3, int arg4) {
		throw absent();
	}

	static final int IDxDrmCoreClient_OpenDrmFileByName__SWIG_1(long arg0, IDxDrmCoreClient arg1, IDxDrmCoreFile[] arg2, String arg3) {
		throw absent();
	}

	static final int IDxDrmCoreClient_OpenDrmStreamByName__SWIG_0(long arg0, IDxDrmCoreClient arg1, IDxDrmCoreStream[] arg2, String arg3, long arg4) {
		throw absent();
	}

	static final int IDxDrmCoreClient_OpenDrmStreamByName__SWIG_1(long arg0, IDxDrmCoreClient arg1, IDxDrmCoreStream[] arg2, String arg3) {
		throw absent();
	}

	static final int IDxDrmCoreClient_OpenDrmStreamFromData(long arg0, IDxDrmCoreClient arg1, IDxDrmCoreStream[] arg2, byte[] arg3, long arg4) {
		throw absent();
	}

	static final int IDxDrmCoreClient_ProcessJoinDomainResponse(long arg0, IDxDrmCoreClient arg1, long arg2, long arg3) {
		throw absent();
	}

	static final int IDxDrmCoreClient_ProcessLeaveDomainResponse(long arg0, IDxDrmCoreClient arg1, long arg2, long arg3) {
		throw absent();
	}

	static final int IDxDrmCoreClient_ProcessLicenseAcqResponse(long arg0, IDxDrmCoreClient arg1, long arg2, long arg3, long arg4, long arg5) {
		throw absent();
	}

	static final int IDxDrmCoreClient_ProcessLicenseAcq_AckResponse(long arg0, IDxDrmCoreClient arg1, long arg2, long arg3) {
		throw absent();
	}

	static final int IDxDrmCoreClient_ProcessMeterCertResponse(long arg0, IDxDrmCoreClient arg1, long arg2, long arg3) {
		throw absent();
	}

	static final int IDxDrmCoreClient_ProcessMeteringResponse(long arg0, IDxDrmCoreClient arg1, long arg2, long arg3) {
		throw absent();
	}

	static final int IDxDrmCoreClient_ProvisioningDelete(long arg0, IDxDrmCoreClient arg1, int arg2, byte[] arg3, long arg4) {
		throw absent();
	}

	static final int IDxDrmCoreClient_ProvisioningStore(long arg0, IDxDrmCoreClient arg1, int arg2, byte[] arg3, long arg4, byte[] arg5, long arg6) {
		throw absent();
	}

	static final int IDxDrmCoreClient_ProvisioningVerify(long arg0, IDxDrmCoreClient arg1, int arg2, byte[] arg3, long arg4) {
		throw absent();
	}

	static final int IDxDrmCoreClient_SetDrmSettingsValue(long arg0, IDxDrmCoreClient arg1, int arg2, long arg3) {
		throw absent();
	}

	static final int IDxDrmCoreClient_SynchronizeDrmTime(long arg0, IDxDrmCoreClient arg1, IDxCoreImportStream[] arg2, int arg3) {
		throw absent();
	}

	static final long IDxDrmCoreClient_GetWhiteList(long arg0, IDxDrmCoreClient arg1) {
		throw absent();
	}

	static final long IDxDrmCoreClient_GetWmDrmDLA(long arg0, IDxDrmCoreClient arg1) {
		throw absent();
	}
}
