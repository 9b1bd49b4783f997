/*
 * Wraps a native DRM core client, held as a raw address in swigCPtr, and forwards each
 * native-backed method to a matching static method of DxDrmCoreJNI, passing that address and this
 * object first. Native results are turned into EDxDrmStatus, or EDxRightsStatus in one case,
 * through swigToEnum, and enum arguments go down as their swigValue(). Methods that return other
 * native objects return null for a zero address and otherwise wrap it with ownership set to false.
 * delete() only clears the address and finalize() calls it, so any call after that passes zero to
 * the native layer.
 */
package com.brivolor.drmdlc.api;

import java.io.FileDescriptor;

class IDxDrmCoreClient {
	/**
	 * Address of the native client; zero means no object is attached, as with the no-argument
	 * constructor or after delete().
	 */
	private long swigCPtr;
	protected boolean swigCMemOwn;

	public IDxDrmCoreClient(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	/**
	 * Builds a wrapper with a zero address that does not own native memory, so its calls pass zero
	 * to the native layer.
	 */
	public IDxDrmCoreClient() {
		this(0, false);
	}

	/**
	 * Returns zero for a null wrapper, so callers can hand an optional object to native code
	 * without a separate null check.
	 */
	public static long getCPtr(IDxDrmCoreClient obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	/**
	 * Converts the result with EDxRightsStatus.swigToEnum rather than EDxDrmStatus, unlike most
	 * methods here.
	 */
	public EDxRightsStatus GetRightsStatus(String arg0) {
		return EDxRightsStatus
				.swigToEnum(DxDrmCoreJNI.IDxDrmCoreClient_GetRightsStatus(
						swigCPtr, this, arg0));
	}

	public EDxDrmStatus ProcessMeterCertResponse(SWIGTYPE_p_void arg0,
			long arg1) {
		return EDxDrmStatus
				.swigToEnum(DxDrmCoreJNI.IDxDrmCoreClient_ProcessMeterCertResponse(
						swigCPtr, this, SWIGTYPE_p_void.getCPtr(arg0), arg1));
	}

	public EDxDrmStatus ProcessMeteringResponse(SWIGTYPE_p_void arg0, long arg1) {
		return EDxDrmStatus
				.swigToEnum(DxDrmCoreJNI.IDxDrmCoreClient_ProcessMeteringResponse(
						swigCPtr, this, SWIGTYPE_p_void.getCPtr(arg0), arg1));
	}

	/**
	 * Opaque pointer arguments are unwrapped to raw addresses with the getCPtr methods of the
	 * SWIGTYPE classes, while the byte array is passed across unchanged.
	 */
	public EDxDrmStatus GetMeteringChallenge(SWIGTYPE_p_void arg0, long arg1,
			SWIGTYPE_p_void arg2, long arg3, SWIGTYPE_p_void arg4,
			SWIGTYPE_p_unsigned_long arg5, byte[] arg6) {
		return EDxDrmStatus.swigToEnum(DxDrmCoreJNI
				.IDxDrmCoreClient_GetMeteringChallenge(swigCPtr, this,
						SWIGTYPE_p_void.getCPtr(arg0), arg1, SWIGTYPE_p_void
								.getCPtr(arg2), arg3, SWIGTYPE_p_void
								.getCPtr(arg4), SWIGTYPE_p_unsigned_long
								.getCPtr(arg5), arg6));
	}

	public EDxDrmStatus GetMeterCertChallenge(SWIGTYPE_p_void arg0, long arg1,
			SWIGTYPE_p_void arg2, long arg3, byte[] arg4) {
		return EDxDrmStatus.swigToEnum(DxDrmCoreJNI.IDxDrmCoreClient_GetMeterCertChallenge(swigCPtr, this,
				SWIGTYPE_p_void.getCPtr(arg0), arg1,
				SWIGTYPE_p_void.getCPtr(arg2), arg3, arg4));
	}

	public EDxDrmStatus ProcessLicenseAcqResponse(SWIGTYPE_p_void arg0,
			long arg1, SWIGTYPE_p_p_void arg2, SWIGTYPE_p_unsigned_long arg3) {
		return EDxDrmStatus
				.swigToEnum(DxDrmCoreJNI.IDxDrmCoreClient_ProcessLicenseAcqResponse(
						swigCPtr, this, SWIGTYPE_p_void.getCPtr(arg0), arg1,
						SWIGTYPE_p_p_void.getCPtr(arg2),
						SWIGTYPE_p_unsigned_long.getCPtr(arg3)));
	}

	public EDxDrmStatus ProcessLicenseAcq_AckResponse(SWIGTYPE_p_void arg0,
			long arg1) {
		return EDxDrmStatus
				.swigToEnum(DxDrmCoreJNI.IDxDrmCoreClient_ProcessLicenseAcq_AckResponse(
						swigCPtr, this, SWIGTYPE_p_void.getCPtr(arg0), arg1));
	}

	/**
	 * Returns null when the native call yields address zero; otherwise the wrapper is built with
	 * ownership false.
	 */
	public IDxWhiteList GetWhiteList() {
		long cPtr = DxDrmCoreJNI.IDxDrmCoreClient_GetWhiteList(swigCPtr, this);
		return (cPtr == 0) ? null : new IDxWhiteList(cPtr, false);
	}

	public EDxDrmStatus GetContentFlags(String arg0, long arg1,
			long[] arg2, long arg3) {
		return EDxDrmStatus.swigToEnum(DxDrmCoreJNI
				.IDxDrmCoreClient_GetContentFlags(swigCPtr, this, arg0, arg1,
						arg2, arg3));
	}

	/**
	 * arg0.swigValue() is evaluated before the native call, so a null attribute type throws
	 * NullPointerException in Java.
	 */
	public EDxDrmStatus GetTextAttribute(EDxTextAttribute arg0, String arg1,
			long arg2) {
		return EDxDrmStatus.swigToEnum(DxDrmCoreJNI
				.IDxDrmCoreClient_GetTextAttribute(swigCPtr, this, arg0
						.swigValue(), arg1, arg2));
	}

	public EDxDrmStatus GetLicenseAcq_GenerateAck(SWIGTYPE_p_p_void arg0,
			byte[] arg1) {
		return EDxDrmStatus
				.swigToEnum(DxDrmCoreJNI.IDxDrmCoreClient_GetLicenseAcq_GenerateAck(
						swigCPtr, this, SWIGTYPE_p_p_void.getCPtr(arg0), arg1));
	}

	public EDxDrmStatus ProcessJoinDomainResponse(SWIGTYPE_p_void arg0,
			long arg1) {
		return EDxDrmStatus
				.swigToEnum(DxDrmCoreJNI.IDxDrmCoreClient_ProcessJoinDomainResponse(
						swigCPtr, this, SWIGTYPE_p_void.getCPtr(arg0), arg1));
	}

	public EDxDrmStatus GetJoinDomainChallenge(SWIGTYPE_p_void arg0,
			long arg1, SWIGTYPE_p_void arg2, long arg3,
			SWIGTYPE_p_unsigned_long arg4, SWIGTYPE_p_void arg5, long arg6,
			SWIGTYPE_p_void arg7, long arg8, byte[] arg9) {
		return EDxDrmStatus
				.swigToEnum(DxDrmCoreJNI.IDxDrmCoreClient_GetJoinDomainChallenge(
						swigCPtr, this, SWIGTYPE_p_void.getCPtr(arg0), arg1,
						SWIGTYPE_p_void.getCPtr(arg2), arg3,
						SWIGTYPE_p_unsigned_long.getCPtr(arg4),
						SWIGTYPE_p_void.getCPtr(arg5), arg6, SWIGTYPE_p_void
								.getCPtr(arg7), arg8, arg9));
	}

	public EDxDrmStatus ProcessLeaveDomainResponse(SWIGTYPE_p_void arg0,
			long arg1) {
		return EDxDrmStatus
				.swigToEnum(DxDrmCoreJNI.IDxDrmCoreClient_ProcessLeaveDomainResponse(
						swigCPtr, this, SWIGTYPE_p_void.getCPtr(arg0), arg1));
	}

	public EDxDrmStatus GetLeaveDomainChallenge(SWIGTYPE_p_void arg0,
			long arg1, SWIGTYPE_p_void arg2, long arg3,
			SWIGTYPE_p_unsigned_long arg4, SWIGTYPE_p_void arg5, long arg6,
			byte[] arg7) {
		return EDxDrmStatus.swigToEnum(DxDrmCoreJNI.IDxDrmCoreClient_GetLeaveDomainChallenge(swigCPtr, this,
				SWIGTYPE_p_void.getCPtr(arg0), arg1,
				SWIGTYPE_p_void.getCPtr(arg2), arg3,
				SWIGTYPE_p_unsigned_long.getCPtr(arg4), SWIGTYPE_p_void.getCPtr(arg5), arg6, arg7));
	}

	public EDxDrmStatus OpenDrmStreamFromData(IDxDrmCoreStream[] arg0,
			byte[] arg1, long arg2) {
		return EDxDrmStatus.swigToEnum(DxDrmCoreJNI
				.IDxDrmCoreClient_OpenDrmStreamFromData(swigCPtr, this, arg0,
						arg1, arg2));
	}

	/**
	 * The two overloads reach distinct native entry points: __SWIG_0 takes the extra long and
	 * __SWIG_1 does not.
	 */
	public EDxDrmStatus OpenDrmStreamByName(IDxDrmCoreStream[] arg0,
			String arg1, long arg2) {
		return EDxDrmStatus
				.swigToEnum(DxDrmCoreJNI.IDxDrmCoreClient_OpenDrmStreamByName__SWIG_0(
						swigCPtr, this, arg0, arg1, arg2));
	}

	public EDxDrmStatus OpenDrmStreamByName(IDxDrmCoreStream[] arg0,
			String arg1) {
		return EDxDrmStatus
				.swigToEnum(DxDrmCoreJNI.IDxDrmCoreClient_OpenDrmStreamByName__SWIG_1(
						swigCPtr, this, arg0, arg1));
	}

	/**
	 * A null open mode throws NullPointerException here through swigValue(); the two-argument
	 * overload below passes no mode at all.
	 */
	public EDxDrmStatus OpenDrmFileByName(IDxDrmCoreFile[] arg0, String arg1,
			EDxFileOpenMode arg2) {
		return EDxDrmStatus
				.swigToEnum(DxDrmCoreJNI.IDxDrmCoreClient_OpenDrmFileByName__SWIG_0(
						swigCPtr, this, arg0, arg1, arg2.swigValue()));
	}

	public EDxDrmStatus OpenDrmFileByName(IDxDrmCoreFile[] arg0, String arg1) {
		return EDxDrmStatus
				.swigToEnum(DxDrmCoreJNI.IDxDrmCoreClient_OpenDrmFileByName__SWIG_1(
						swigCPtr, this, arg0, arg1));
	}

	public EDxDrmStatus OpenDrmFileByHandle(IDxDrmCoreFile[] arg0,
			FileDescriptor arg1, String arg2) {
		return EDxDrmStatus
				.swigToEnum(DxDrmCoreJNI.IDxDrmCoreClient_OpenDrmFileByHandle__SWIG_0(
						swigCPtr, this, arg0, arg1, arg2));
	}

	public EDxDrmStatus OpenDrmFileByHandle(IDxDrmCoreFile[] arg0,
			FileDescriptor arg1) {
		return EDxDrmStatus
				.swigToEnum(DxDrmCoreJNI.IDxDrmCoreClient_OpenDrmFileByHandle__SWIG_1(
						swigCPtr, this, arg0, arg1));
	}

	public EDxDrmStatus DeleteAssets(long arg0) {
		return EDxDrmStatus.swigToEnum(DxDrmCoreJNI
				.IDxDrmCoreClient_DeleteAssets(swigCPtr, this, arg0));
	}

	public EDxDrmStatus IsDrmContentByFileHandle(FileDescriptor arg0,
			EDxDrmScheme[] arg1, StringBuffer arg2, StringBuffer arg3, EDxDrmContentType[] arg4) {
		return EDxDrmStatus.swigToEnum(DxDrmCoreJNI.IDxDrmCoreClient_IsDrmContentByFileHandle(
				swigCPtr, this, arg0, arg1, arg2, arg3, arg4));
	}

	public EDxDrmStatus IsDrmContentByData(byte[] arg0, long arg1,
			EDxDrmScheme[] arg2, StringBuffer arg3, StringBuffer arg4, EDxDrmContentType[] arg5) {
		return EDxDrmStatus.swigToEnum(DxDrmCoreJNI
				.IDxDrmCoreClient_IsDrmContentByData(swigCPtr, this, arg0,
						arg1, arg2, arg3, arg4,arg5));
	}

	public boolean IsDrmMimeType(String arg0, EDxDrmScheme[] arg1) {
		return DxDrmCoreJNI.IDxDrmCoreClient_IsDrmMimeType(swigCPtr, this,
				arg0, arg1);
	}

	/**
	 * Follows the same rule as GetWhiteList: zero gives null, and any other address is wrapped
	 * with ownership false.
	 */
	public IDxWmDrmDLA GetWmDrmDLA() {
		long cPtr = DxDrmCoreJNI.IDxDrmCoreClient_GetWmDrmDLA(swigCPtr, this);
		return (cPtr == 0) ? null : new IDxWmDrmDLA(cPtr, false);
	}

	public EDxDrmStatus OnFileDelete(String arg0) {
		return EDxDrmStatus.swigToEnum(DxDrmCoreJNI.IDxDrmCoreClient_OnFileDelete(swigCPtr, this, arg0));
	}
	public EDxDrmStatus DetectMimeType(byte[] arg0,long arg1, StringBuffer arg2,long[] arg3)
	{
	return EDxDrmStatus.swigToEnum(DxDrmCoreJNI.IDxDrmCoreClient_DetectMimeType(swigCPtr, this, arg0,arg1, arg2,arg3));
	}
	/**
	 * arg0 is converted with swigValue(), so it must not be null; each byte array is followed by
	 * its own long, arg2 and arg4.
	 */
	public EDxDrmStatus ProvisioningStore(EDxStoreAsset arg0,
			byte[] arg1, long arg2, byte[] arg3, long arg4)
	{
		return EDxDrmStatus.swigToEnum(DxDrmCoreJNI.IDxDrmCoreClient_ProvisioningStore(swigCPtr, this,
				arg0.swigValue(), arg1, arg2, arg3, arg4));
	}

	public EDxDrmStatus ProvisioningVerify(EDxDrmScheme arg0, byte[] arg1, long arg2)
	{
		return EDxDrmStatus.swigToEnum(DxDrmCoreJNI.IDxDrmCoreClient_ProvisioningVerify(swigCPtr, this,
				arg0.swigValue(), arg1, arg2));
	}

	public EDxDrmStatus ProvisioningDelete(EDxDrmScheme arg0, byte[] arg1, long arg2)
	{
		return EDxDrmStatus.swigToEnum(DxDrmCoreJNI.IDxDrmCoreClient_ProvisioningDelete(swigCPtr, this,
				arg0.swigValue(), arg1, arg2));
	}
	
	/**
	 * scheme.swigValue() is evaluated before the native call, so scheme must not be null.
	 */
	public EDxDrmStatus SynchronizeDrmTime(IDxCoreImportStream[] info, EDxDrmScheme scheme)
	{
		return EDxDrmStatus.swigToEnum(DxDrmCoreJNI.IDxDrmCoreClient_SynchronizeDrmTime(swigCPtr, this,
				info, scheme.swigValue()));
	}
	
	public EDxDrmStatus MasterClockHasChanged()
	{
		return EDxDrmStatus.swigToEnum(DxDrmCoreJNI.IDxDrmCoreClient_MasterClockHasChanged(swigCPtr, this));
	}

	public EDxDrmStatus OpenDrmContentByName(IDxDrmCoreContent[] arg0,
			String arg1, EDxFileOpenMode arg2) {
		return EDxDrmStatus.swigToEnum(DxDrmCoreJNI.IDxDrmCoreClient_OpenDrmContentByName__SWIG_0(swigCPtr, this, arg0, arg1, arg2.swigValue()));
	}

	public EDxDrmStatus OpenDrmContentByName(IDxDrmCoreContent[] arg0,
			String arg1) {
		return EDxDrmStatus.swigToEnum(DxDrmCoreJNI.IDxDrmCoreClient_OpenDrmContentByName__SWIG_1(swigCPtr, this, arg0, arg1));
	}

	/**
	 * Only zeroes the Java-side address and calls no DxDrmCoreJNI method, so afterwards this
	 * object no longer refers to the native client.
	 */
	public void delete() {
		swigCPtr = 0;
	}

	/**
	 * Only the file-name form of the content check also takes an EDxRightsStatus array, in
	 * addition to the scheme array, the two StringBuffers and the content-type array it shares
	 * with the handle and data forms.
	 */
	public EDxDrmStatus IsDrmContentByFileName(String arg0,
			EDxDrmScheme[] arg1, StringBuffer arg2, StringBuffer arg3,
			EDxRightsStatus[] arg4, EDxDrmContentType[] arg5) {
		return EDxDrmStatus.swigToEnum(DxDrmCoreJNI.IDxDrmCoreClient_IsDrmContentByFileName(swigCPtr, this, arg0, arg1, arg2, arg3, arg4, arg5));
	}

	public EDxDrmStatus CreateImportStream(IDxCoreImportStream[] arg0,
			String arg1) {
		return EDxDrmStatus.swigToEnum(DxDrmCoreJNI.IDxDrmCoreClient_CreateImportStream(swigCPtr, this, arg0, arg1));
	}

	/**
	 * setting.swigValue() is evaluated first, so a null setting throws before any native call.
	 */
	public EDxDrmStatus SetDrmSettingsValue(EDxDrmSettingsItem setting, long value) {
		return EDxDrmStatus.swigToEnum(DxDrmCoreJNI.IDxDrmCoreClient_SetDrmSettingsValue(swigCPtr, this, setting.swigValue(), value));
	}

	public  EDxDrmStatus GetDrmSettingsValue(EDxDrmSettingsItem setting, long value[]) {
		return EDxDrmStatus.swigToEnum(DxDrmCoreJNI.IDxDrmCoreClient_GetDrmSettingsValue(swigCPtr, this, setting.swigValue(), value));
		
	}

	/**
	 * Runs delete() when the garbage collector finalizes the wrapper, which clears the address but
	 * makes no native call.
	 */
	protected void finalize() {
		delete();
	}
}
