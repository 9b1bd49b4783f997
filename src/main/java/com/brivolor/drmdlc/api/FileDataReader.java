/*
 * Supplies a local file as protected data, with an input stream positioned at the content and
 * Content-Length and Content-Type headers. When no MIME type is given, init reads the first bytes
 * and passes them to the DRM core client, which reports the type and the protection header length;
 * init then reopens the file and reads past that header. The stream and the header list exist only
 * after init, so getDataStream returns null and getHeaders fails until init has run.
 */
package com.brivolor.drmdlc.api;

import com.brivolor.drmdlc.api.exceptions.DrmGeneralFailureException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;
import org.apache.http.protocol.HTTP;

class FileDataReader extends IDxDataReader {
    private String mSourceFileName;
    private String mMimeType;
    private ArrayList<BasicHeader> mHeaders;
    /**
     * Opened by init and replaced when the file is reopened; close and finalize release whichever
     * instance is current.
     */
    private FileInputStream mFileStream;

    public FileDataReader(String sourceFileName, String mimeType) {
        mSourceFileName = sourceFileName;
        mMimeType = mimeType;
    }

    @Override
    public void close() {
        // Close errors are ignored, and a reader whose init never ran has no stream, so close then
        // does nothing.
        try {
            if (mFileStream != null) {
                mFileStream.close();
            }
        } catch (IOException e) {}
    }

    @Override
    protected void finalize() {
        close();
    }

    @Override
    public InputStream getDataStream() {
        return mFileStream;
    }

    @Override
    public Header[] getHeaders() {
        return mHeaders.toArray(new BasicHeader[0]);
    }

    @Override
    public String getMimeType() {
        return mMimeType;
    }

    @Override
    public void init(IDxDrmCoreClient drmCoreClient, Header[] additionalHeaders)
            throws DrmGeneralFailureException {
        EDxDrmStatus status = EDxDrmStatus.DX_DRM_SUCCESS;
        long dataOffset = 0;
        byte[] buffer = new byte[1024];
        long[] contentLengthArr = { 0 };
        try {
            File f = new File(mSourceFileName);
             // Holds the whole file length despite its name; Content-Length later subtracts the
             // skipped header from it.
             dataOffset = f.length();
            mFileStream = new FileInputStream(mSourceFileName);
        } catch (FileNotFoundException e) {
            throw new DrmGeneralFailureException(EDxDrmStatus.DX_ERROR_FILE_ACCESS_ERROR);
        }

        if (mMimeType == null) {
            // Mime type was not set - detect and reopen the file
            // Read to buffer sufficient data for mime type detection
            int bufferFill;
            try {
                // One read may fill fewer than 1024 bytes and returns -1 for an empty file;
                // bufferFill is passed on as it is.
                bufferFill = mFileStream.read(buffer);
            } catch (IOException e) {
                throw new DrmGeneralFailureException(EDxDrmStatus.DX_ERROR_FILE_ACCESS_ERROR);
            }

            // Detect mime type and get the protection header size
            StringBuffer resultMimeType = new StringBuffer(257 * 2);
            status = drmCoreClient.DetectMimeType(buffer, bufferFill, resultMimeType,
                    contentLengthArr);
            if (status != EDxDrmStatus.DX_DRM_SUCCESS) {
                throw new DrmGeneralFailureException(status);
            }

            mMimeType = resultMimeType.toString();

            // Reopen the file and skip the protection header
            try {
                // Close the original and open again
                mFileStream.close();
                mFileStream = new FileInputStream(mSourceFileName);

                // Sized to the header length reported by DetectMimeType; a single read must return
                // exactly that many bytes or init fails.
                buffer = new byte[(int) contentLengthArr[0]];

                // Skip the DRM header
                bufferFill = mFileStream.read(buffer);
                if (bufferFill != contentLengthArr[0]) {
                    throw new DrmGeneralFailureException(EDxDrmStatus.DX_ERROR_GENERAL_FAILURE);
                }

            } catch (IOException e) {
                throw new DrmGeneralFailureException(EDxDrmStatus.DX_ERROR_FILE_ACCESS_ERROR);
            }
        }

        // At this point we should have the mime type
        long newLength = dataOffset - contentLengthArr[0];
        // Create headers
        mHeaders = new ArrayList<BasicHeader>();
        // If the MIME type was supplied, contentLengthArr[0] is still 0 and the full length is
        // used; for a 10000-byte file with a 300-byte header the value is 9700.
        mHeaders.add(new BasicHeader(HTTP.CONTENT_LEN, Long.valueOf(newLength).toString()));
        if (mMimeType != null) {
            mHeaders.add(new BasicHeader(HTTP.CONTENT_TYPE, mMimeType));
        }
    }
}
