package com.brivolor.drmdlc.api;

import com.brivolor.drmdlc.api.exceptions.DrmGeneralFailureException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

/**
 * An IDxDataReader implementation which reads data from a byte array
 * 
 */
class BufferDataReader extends IDxDataReader
{
	private byte[] mData;
	private long mDataSize;
	private String mMimeType;
	private InputStream mStream;
	private ArrayList<BasicHeader> mHeaders;

	/**
	 * Constructs the reader
	 * 
	 * @param data The data to read.
	 * @param dataSize The data size
	 * @param mimeType The content mime type. If this parameter is null, the data reader will attempt to detect the mime type on its own.
	 */
	public BufferDataReader(byte[] data, int dataSize, String mimeType)
	{
		mData = data;
		mDataSize = dataSize;
		mMimeType = mimeType;
		mStream = null;
	}

	@Override
	public void close()
	{
		try
		{
			if (null != mStream)
				mStream.close();
			mStream = null;
		}
		catch (IOException e)
		{
			// ignored
		}
	}

	@Override
	protected void finalize()
	{
		close();
	}

	/**
	 * Null until init() runs, and again after close().
	 */
	@Override
	public InputStream getDataStream()
	{
		return mStream;
	}

	@Override
	public Header[] getHeaders()
	{
		// mHeaders is only created in init(), so init() must run before this.
		return mHeaders.toArray(new BasicHeader[0]);
	}

	@Override
	public String getMimeType()
	{
		return mMimeType;
	}

	@Override
	public void init(IDxDrmCoreClient drmCore, Header[] headers)
	{
		EDxDrmStatus status_ret = EDxDrmStatus.DX_DRM_SUCCESS;
		// mimeLength stays 0 when a MIME type was given, so all mDataSize bytes are exposed. When the
		// type is detected, the reported length is skipped from the front: with mDataSize 1000 and
		// mimeLength 20, Content-Length is 980 and the stream starts at offset 20.
		long[] mimeLength = new long[] { 0 };
		
		// Detect MIME type if mime type is not currently set 
		if (mMimeType == null)
		{
			StringBuffer mimeBuffer = new StringBuffer(514);

			// Detect MIME type
			status_ret = drmCore.DetectMimeType(mData, mDataSize, mimeBuffer, mimeLength);

			if (status_ret != EDxDrmStatus.DX_DRM_SUCCESS)
			{
				throw new DrmGeneralFailureException(status_ret);
			}
		    mMimeType = mimeBuffer.toString();
		}
			
		// Initialize the headers array
		long actualContentLength = mDataSize - mimeLength[0];
		// The computed Content-Length and Content-Type come first. Caller headers are appended as
		// copies, even when names repeat.
		mHeaders = new ArrayList<BasicHeader>();
		mHeaders.add(new BasicHeader("Content-Length", Long.valueOf(actualContentLength).toString()));
		if (mMimeType != null)
			mHeaders.add(new BasicHeader("Content-Type", mMimeType));

		if (headers != null)
		{
			for(int i = 0; i < headers.length; i ++)
			{
				mHeaders.add(new BasicHeader(headers[i].getName(), headers[i].getValue()));
			}
		}

		// Initialize the data stream
		mStream = new ByteArrayInputStream(mData, (int)mimeLength[0], (int)actualContentLength);
	}
}
