package com.brivolor.drmdlc.api;

import android.net.Uri;
import android.os.Environment;

import com.brivolor.drmdlc.api.exceptions.DrmGeneralFailureException;
import com.brivolor.drmdlc.api.exceptions.DrmHttpAuthenticationRequired;
import com.brivolor.drmdlc.api.exceptions.DrmServerSoapErrorException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

/**
 * Utility class that handles the DRM content import process.
 * The content can be retrieved from a remote source (via HTTP), from a local file,
 * from a buffer or from an existing import stream.
 * <p> The import process is controlled with three methods:
 * <ul>
 * <li> {@link #start()} - starts the import process. It creates the import stream when needed,
 * feeds it with the available data and finishes it. The method may throw an exception in case
 * of a problem - see {@link #start()} for details.
 * <li> {@link #addData()} - reads the data from the current data source and writes it to the
 * import stream. The method may throw an exception in case of a problem.
 * <li> {@link #finish()} - marks the end of the import process and handles its result.
 * It may throw an exception in case of a problem.
 * </ul>
 * For processing messages that are received during the import process or for additional
 * control, {@link com.brivolor.drmdlc.api.DrmImportEngine} has the following methods:
 * <ul>
 * <li> {@link #setImportListener(IDrmImportListener)} - sets the listener that is notified of
 * the import progress and of user messages. Must be called before calling {@link #start()}.
 * <li> {@link #addRequestHeader(String, String)} - adds an HTTP header to the HTTP requests
 * sent by the engine.
 * </ul>
 */
class DrmImportEngine {

    private IDrmImportListener    mImportListener;
    private IDxCoreImportStream mImportStream;
    private boolean mShouldDeleteImportStream;
    private IDxDataReader        mDataReader;
    private String                mDestFileName;
    private int                    mHttpTimeoutInSec;
    private Uri                    mUri;
    private String                mSourceFile;
    private InputStream            mInputStream;
    private IDxCoreImportStream[] mImportStreamArray;
    private ArrayList<BasicHeader>  mRequestHeaders;
    private DrmImportState        mImportState;
    private DrmImportSource     mImportSource;
    private String                mHttpUser;
    private String              mHttpPass;
    private String                mRealm;
    private long                mSecsToRightsArrival;
    private boolean                mUserCanceled;
    private IDxDrmCoreClient    mDrmClient;
    private Date                mLastProgressUpdateTime;
    private String  mCookies;
    

    
    /*
     * A Lock object that is held while a destination file name is chosen and reserved
     */
    public static final Lock    lock = new ReentrantLock();

    /**
     * DrmImportEngine constructor for import from HTTP stream
     * @param uri the URI of the DRM content
     * @param localFileName the destination file name to which we write the imported DRM content
     * @param httpTimeout timeout in seconds to wait for reply from the server
     */
    public DrmImportEngine(Uri uri, String localFileName, int httpTimeout) {
        init();

        mUri             = uri;
        mDestFileName    = localFileName;
        mHttpTimeoutInSec    = httpTimeout;
        mDataReader     = new HttpDataReader(uri, httpTimeout);
        mImportSource     = DrmImportSource.URL;
    }

    /**
     * DrmImportEngine constructor for import from an existing import stream
     * @param importStream the import stream
     * @param localFileName local location for saved stream
     * @param httpTimeout timeout in seconds to wait for reply from the server
     */
	public DrmImportEngine(IDxCoreImportStream importStream, String localFileName, int httpTimeout) {
        init();

        mImportStream         = importStream;
        // A caller-supplied stream stays owned by the caller, so destroy never deletes it.
        mShouldDeleteImportStream = false;
        mDestFileName         = localFileName;
        mImportSource         = DrmImportSource.NONE;
        mHttpTimeoutInSec     = httpTimeout;
    }
    
    /**
     * DrmImportEngine constructor for import from a buffer
     * @param buffer byte array that contains the DRM content
     * @param mimeType string describing the MIME type of content 
     * @param localFileName the destination file name to which we write the imported DRM content
     */ 
    public DrmImportEngine(byte[] buffer, String mimeType, String localFileName) {
        init();

        mDestFileName    = localFileName;
        mDataReader        = new BufferDataReader(buffer, buffer.length, mimeType);
        mImportSource     = DrmImportSource.BUFFER;
    }
    
    /**
     * DrmImportEngine constructor for import from a local file
     * @param file full path to the file that contains the DRM content
     * @param mimeType String that describes the file MIME type
     * @param localFileName the destination file name to which we write the imported DRM content
     */ 
    public DrmImportEngine(String file, String mimeType, String localFileName) {
        init();

        mDestFileName    = localFileName;
        mDataReader        = new FileDataReader(file, mimeType);
        mImportSource     = DrmImportSource.FILE;
        mSourceFile        = file;
    }
    

    
    private void addResponseHeaders() throws DrmGeneralFailureException {
        assert mDataReader != null: "AddHeaders: data reader is null";
        assert mImportStream != null: "AddHeaders: import stream is null";

        Header headerObjs[] = mDataReader.getHeaders();

        if (headerObjs != null) {
            for (int i = 0; i < headerObjs.length; ++i) {
                String headerName = headerObjs[i].getName();
                String headerValue = headerObjs[i].getValue();
                EDxDrmStatus nRes = mImportStream.AddHTTPHeader(headerName, headerValue);
                if (nRes != EDxDrmStatus.DX_DRM_SUCCESS) {
                    throw new DrmGeneralFailureException(nRes);
                }
            }
        }
    }
        
    private void createImportStream() throws DrmGeneralFailureException {
        EDxDrmStatus nRes = EDxDrmStatus.DX_DRM_SUCCESS;
        assert mDataReader != null: "CreateImportStream: data reader is null";
        
        // Get the DRM core client
        IDxDrmCoreClient[] v1= new IDxDrmCoreClient[1]; v1[0]=null;
        EDxDrmStatus nRes1 = DxDrmCore.DxDrmCoreClient_Get(v1);
        if (nRes1 != EDxDrmStatus.DX_DRM_SUCCESS) {
            throw new DrmGeneralFailureException(nRes1);
        }

        mDrmClient = v1[0];

        // The reader gets the request headers as they are at this moment. Headers added later
        // reach only the HTTP requests built in handleHttpRequestAvailable.
        mDataReader.init(mDrmClient, mRequestHeaders.toArray(new Header[0]));
        mImportStreamArray = new IDxCoreImportStream[1];
        mImportStreamArray[0] = null;
        nRes = mDrmClient.CreateImportStream(mImportStreamArray, mDataReader.getMimeType());
        // Ownership is taken before the status check. destroy therefore deletes a stream that was
        // created even when creation later failed, and it skips a null one.
        mShouldDeleteImportStream = true;
        mImportStream = mImportStreamArray[0];
        
        if (nRes != EDxDrmStatus.DX_DRM_SUCCESS) {
            throw new DrmGeneralFailureException(nRes);
        }

        switch(mImportSource) {
        case FILE:
            mImportStream.SetDataItem("SourceFileName", mSourceFile);
            break;
            
        case URL:
            mImportStream.SetDataItem("SourceUrl", mUri.toString());
            break;

        case BUFFER:
            // Do nothing
            break;
            
        case NONE:
            //Do nothing
            break;
        }
        
        // With no name given here, AddBuffer may later return DX_ERROR_DEST_FILE_NAME_REQUIRED.
        // addData then generates one through setDestinationFile.
        if (mDestFileName != null) {
            nRes = mImportStream.SetDestinationFile(mDestFileName);
            if (nRes != EDxDrmStatus.DX_DRM_SUCCESS) {
                throw new DrmGeneralFailureException(nRes);
            }
        }
    }

    private EDxDrmStatus endCurrentPhase() 
    throws DrmGeneralFailureException, DrmHttpAuthenticationRequired, DrmServerSoapErrorException {
        // A listener returning false on the end callback cancels the import once. INITIAL has no
        // phase to end.
        if (mImportState == DrmImportState.PRE_PROCESS) {
            if ((false == mImportListener.onPreProcessEnd()) && (false == mUserCanceled)) {
                mUserCanceled = true;
                return handleResultEx(mImportStream.HandleUserResponse(EDxUserResponse.DX_USER_RESPONSE_CANCEL));
            }
        }
        else if (mImportState == DrmImportState.DOWNLOAD) {
            if ((false == mImportListener.onDownloadEnd(getProgress())) && (false == mUserCanceled)) {
                mUserCanceled = true;
                return handleResultEx(mImportStream.HandleUserResponse(EDxUserResponse.DX_USER_RESPONSE_CANCEL));
            }
        }
        else if (mImportState == DrmImportState.POST_PROCESS) {
            if ((false == mImportListener.onPostProcessEnd()) && (false == mUserCanceled)) {
                mUserCanceled = true;
                return handleResultEx(mImportStream.HandleUserResponse(EDxUserResponse.DX_USER_RESPONSE_CANCEL));
            }
        }
        
        return EDxDrmStatus.DX_DRM_SUCCESS;
    }

    /**
     * Calculates a save file name based on import stream information.
     * @return suggested save file name,
     * or NULL if external storage is not available.
     */
    private String getSuggestedDestFileName() throws DrmGeneralFailureException {
        String suggestedDest = null;

        // External storage required
        if (false == Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return null;
        }

        try
        {
            // The size is truncated to int. -1 (unknown) is passed on as 0.
            int iExpectedSize = (int) mImportStream.GetExpectedSize();

            // Get suggested name and content type
            String sSuggestName = mImportStream.GetTextAttributeByName("SuggestedFileName");
            String sContentType = mImportStream.GetTextAttribute(EDxTextAttribute.DX_ATTR_CONTENT_MIME_TYPE);
            String sFileMimeType = mImportStream.GetTextAttribute(EDxTextAttribute.DX_ATTR_FILE_MIME_TYPE);
            String sClassificationInfo = mImportStream.GetTextAttribute(EDxTextAttribute.DX_ATTR_CLASSIFICATION_INFO);

            suggestedDest = DxFileNameUtils.generateSaveFile(sSuggestName, sContentType, sFileMimeType, sClassificationInfo, 
                    iExpectedSize != -1 ? iExpectedSize : 0);
        } catch (FileNotFoundException e) {
            // No file name could be generated
            suggestedDest = null;
        }

        return suggestedDest;
    }

    private EDxDrmStatus handleHttpRequestAvailable() throws DrmGeneralFailureException,
    DrmHttpAuthenticationRequired, DrmServerSoapErrorException {
        //Output the HTTP request to DataReader and receive HTTP result
        EDxDrmStatus nRes = EDxDrmStatus.DX_DRM_SUCCESS;

        //Get HTTP request
        IDxHttpRequest[] hReq = new IDxHttpRequest[1];
        nRes = mImportStream.GetHTTPRequest(hReq);

        
        if (nRes == EDxDrmStatus.DX_DRM_SUCCESS) {
            HttpDataReader httpDataReader = new HttpDataReader(hReq[0], mRequestHeaders.toArray(new Header[0]), mHttpTimeoutInSec);
            
            //Set HTTP credentials if we got them from user
            if (mHttpPass != null && mHttpUser != null) {
                httpDataReader.setHttpCredentials(mRealm, mHttpUser, mHttpPass);
            }
            int httpResult = 0;
            
            try {
                //Send HTTP request to server
                httpDataReader.init(null, mRequestHeaders.toArray(new Header[0]));
                httpResult = httpDataReader.getHttpResult();
    
                //If HTTP authentication is required
                if (httpResult == 401) {
                    httpDataReader.close();
                    throw new DrmHttpAuthenticationRequired(httpDataReader.getHost(), httpDataReader.getRealm());
                }
            } catch (DrmGeneralFailureException e) {
                
                // If we have any problem connecting to the server
                // (no connection, timeout or cannot connect)
                // try to recover using HandleError with appropriate error.
                nRes = e.getResult();
                if (nRes == EDxDrmStatus.DX_ERROR_CANNOT_CONNECT_TO_SERVER) {
                    nRes = mImportStream.HandleError(EDxDrmStatus.DX_ERROR_CANNOT_CONNECT_TO_SERVER);
                    if (nRes != EDxDrmStatus.DX_DRM_SUCCESS) {
                        // Not able to handle error, so just return error
                        return nRes;
                    }
                }
                else if (nRes == EDxDrmStatus.DX_ERROR_NO_INTERNET_CONNECTION) {
                    nRes = mImportStream.HandleError(EDxDrmStatus.DX_ERROR_NO_INTERNET_CONNECTION);
                    if (nRes != EDxDrmStatus.DX_DRM_SUCCESS) {
                        return nRes;
                    }
                }
                else if (nRes == EDxDrmStatus.DX_ERROR_TIMEOUT_EXPIRED) {
                    nRes = mImportStream.HandleError(EDxDrmStatus.DX_ERROR_TIMEOUT_EXPIRED);
                    if (nRes != EDxDrmStatus.DX_DRM_SUCCESS) {
                        // Not able to handle error, so just return error
                        return nRes;
                    }
                }
                else if (nRes != EDxDrmStatus.DX_DRM_SUCCESS) {
                    return nRes;
                }
            }

            boolean[] pbDone = new boolean[1];

            //Handle HTTP result
            nRes = mImportStream.HandleHTTPResult(httpResult, pbDone);
            if (nRes != EDxDrmStatus.DX_DRM_SUCCESS || pbDone[0]) {
                httpDataReader.close();
            }

            if (nRes == EDxDrmStatus.DX_DRM_SUCCESS) {
                //Continue import
                if (pbDone[0] == false) {
                    //Output response HTTP data
                    mInputStream = null;
                    if (mDataReader != null) {
                        // The previous reader is closed before it is replaced, so only one reader
                        // is held at a time.
                        mDataReader.close();
                    }
                    mDataReader = httpDataReader;
                    addResponseHeaders();
                    nRes = addData();
    
                    //Finish
                    if (nRes == EDxDrmStatus.DX_DRM_SUCCESS) {
                        nRes = updateProgress();
                        if (nRes != EDxDrmStatus.DX_DRM_SUCCESS) {
                            throw new DrmGeneralFailureException(nRes);
                        }
                        // The result of Finish goes back to handleResultEx, which keeps looping if
                        // it asks for another HTTP request or user message.
                        nRes = mImportStream.Finish();
                    }
                // Stop import
                } else {
                    nRes = EDxDrmStatus.DX_DRM_SUCCESS;
                }
            }
        }
        return nRes;
    }

    private void init() {
        mSecsToRightsArrival = 0;
        mInputStream = null;
        mDestFileName = null;
        mDataReader = null;
        mImportListener = null;
        mRequestHeaders = new ArrayList<BasicHeader>();
        mImportState = DrmImportState.INITIAL;
        mShouldDeleteImportStream = true;
        // Both credentials start null, so the first HTTP request is sent without authentication.
        mHttpUser = null;
        mHttpPass = null;
        mUserCanceled = false;
        mLastProgressUpdateTime = new Date();
        
    }

    private EDxDrmStatus updateProgress() 
    throws DrmGeneralFailureException, DrmHttpAuthenticationRequired, DrmServerSoapErrorException {
        int nProgress = getProgress();
        
        // Progress 0 means pre-processing. It is valid only in INITIAL or PRE_PROCESS and is a
        // general failure in any later state.
        if (nProgress == 0) {
            if (mImportState == DrmImportState.INITIAL) {
                // The state is advanced before each listener call, so a cancel from the listener
                // ends the phase being entered in endCurrentPhase.
                mImportState = DrmImportState.PRE_PROCESS;
                if ((false == mImportListener.onPreProcessStart()) && 
                        (false == mUserCanceled)) {
                    // mUserCanceled guarantees a cancel is sent to the stream at most once,
                    // however many callbacks return false.
                    mUserCanceled = true;
                    return handleUserResponse(EDxUserResponse.DX_USER_RESPONSE_CANCEL);
                }
            }
            else if (mImportState == DrmImportState.PRE_PROCESS) {
                // Repeat onPreProcessStart calls are skipped until more than 1000 ms have passed
                // since mLastProgressUpdateTime.
                if (new Date().getTime() - mLastProgressUpdateTime.getTime() > 1000) {
                    mLastProgressUpdateTime = new Date();
                    if ((false == mImportListener.onPreProcessStart()) &&
                            (false == mUserCanceled)) {
                        mUserCanceled = true;
                        return handleUserResponse(EDxUserResponse.DX_USER_RESPONSE_CANCEL);
                    }
                }
            }
            else {
                throw new DrmGeneralFailureException(EDxDrmStatus.DX_ERROR_GENERAL_FAILURE);
            }
        }
        else if (nProgress > 0) {
            if (mImportState == DrmImportState.INITIAL) {
                mImportState = DrmImportState.PRE_PROCESS;
                if ((false == mImportListener.onPreProcessStart()) && 
                        (false == mUserCanceled)) {
                    mUserCanceled = true;
                    return handleUserResponse(EDxUserResponse.DX_USER_RESPONSE_CANCEL);
                }
            }
            
            if (mImportState == DrmImportState.PRE_PROCESS) {
                mImportState = DrmImportState.DOWNLOAD;
                if ((false == mImportListener.onPreProcessEnd()) && 
                        (false == mUserCanceled)) {
                    mUserCanceled = true;
                    return handleUserResponse(EDxUserResponse.DX_USER_RESPONSE_CANCEL);
                }
                
                if ((false == mImportListener.onDownloadStart()) && 
                        (false == mUserCanceled)) {
                    mUserCanceled = true;
                    return handleUserResponse(EDxUserResponse.DX_USER_RESPONSE_CANCEL);
                }
            }
            
            if (mImportState == DrmImportState.DOWNLOAD) {
                if ((false == mImportListener.onDownloadUpdate(nProgress)) &&
                        (false == mUserCanceled)) {
                    mUserCanceled = true;
                    return handleUserResponse(EDxUserResponse.DX_USER_RESPONSE_CANCEL);
                }
            }
            else {
                throw new DrmGeneralFailureException(EDxDrmStatus.DX_ERROR_GENERAL_FAILURE);
            }
        }
        else if (nProgress == -1) { 
            if (mImportState == DrmImportState.PRE_PROCESS) {
                mImportState = DrmImportState.DOWNLOAD;
                if ((false == mImportListener.onPreProcessEnd()) &&
                        (false == mUserCanceled)) {
                    mUserCanceled = true;
                    return handleUserResponse(EDxUserResponse.DX_USER_RESPONSE_CANCEL);
                }
                
                if ((false == mImportListener.onDownloadStart()) &&
                       (false ==  mUserCanceled)) {
                    mUserCanceled = true;
                    return handleUserResponse(EDxUserResponse.DX_USER_RESPONSE_CANCEL);
                }
            }
            if (mImportState == DrmImportState.DOWNLOAD) {
                mImportState = DrmImportState.POST_PROCESS;
                if ((false == mImportListener.onDownloadEnd(nProgress)) &&
                        (false == mUserCanceled)) {
                    mUserCanceled = true;
                    return handleUserResponse(EDxUserResponse.DX_USER_RESPONSE_CANCEL);
                }
                
                if ((false == mImportListener.onPostProcessStart()) &&
                        (false == mUserCanceled)) {
                    mUserCanceled = true;
                    return handleUserResponse(EDxUserResponse.DX_USER_RESPONSE_CANCEL);
                }
            }
        }
        
        return EDxDrmStatus.DX_DRM_SUCCESS;
    }
    
    private void waitForRights() {
        //Wait for rights to arrive
        long nSecsToRightsArrival = getSecsToRightsArrival();
        // Waiting happens only with a known destination file and a positive wait time.
        if ((nSecsToRightsArrival > 0) && (mDestFileName != null)) {
            IDxDrmContent pDrmContent = null;
            
            try {
                //Open content
                pDrmContent = DxDrmClient.getDxDrmClient().openDrmContent(mDestFileName);
                
                // Poll once a second while content flag 16 is still set
                for (int i = 0; i < nSecsToRightsArrival && 0 != pDrmContent.getFlags(16L); i++) {
                    //Wait 1 second
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        // Keep waiting
                    }
                }
            }
            catch (Exception e) {
                // Failures while waiting are ignored
            }
            finally {
                // The content is closed even when opening or polling failed.
                if (pDrmContent != null) {
                    pDrmContent.close();
                }
            }
        }
    }
    
    /**
     * This starts the import process. Calling {@link #start} causes
     * DrmImportEngine to start to get the DRM
     * content that this object will be used for. The content can be from several different
     * sources:
     * <ul>
     * <li>Remote content via HTTP
     * <li>Local file
     * <li>Local buffer in memory
     * <li>An existing import stream
     * </ul>
     * @throws DrmHttpAuthenticationRequired if the content is remote and requires authentication 
     * the exception contains the host name and the realm that
     * need to be supplied in the authentication.
     * @throws DrmGeneralFailureException is thrown for all other exceptions
     * @throws DrmServerSoapErrorException if an exception occurs that contains SOAP error from server 
     * @return the result of the import process
     */
    public EDxDrmStatus start() 
    throws DrmGeneralFailureException, DrmHttpAuthenticationRequired, DrmServerSoapErrorException {
        EDxDrmStatus nRes = EDxDrmStatus.DX_DRM_SUCCESS;
		// The Cookie header joins mRequestHeaders before the stream is created, so the content
		// request that creation sends carries it, as do the requests built later from that list.
		if(mCookies!=null && !mCookies.isEmpty()) {
			addRequestHeader("Cookie", mCookies);
		}

        // A stream is created only for the URL, file and buffer constructors. A caller-supplied
        // stream skips creation and the initial progress report.
        if (mImportStream == null) {
            createImportStream();
            nRes = updateProgress();
            if (nRes != EDxDrmStatus.DX_DRM_SUCCESS) {
                throw new DrmGeneralFailureException(nRes);
            }
        }
        

        if (mDataReader != null) {
            addResponseHeaders();
        }
        nRes = addData();
        if (nRes == EDxDrmStatus.DX_DRM_SUCCESS) {
            nRes = updateProgress();
            if (nRes != EDxDrmStatus.DX_DRM_SUCCESS) {
                throw new DrmGeneralFailureException(nRes);
            }
            // The stream is finished only after all input was added successfully. Otherwise the
            // handled status from addData is returned.
            nRes = finish();
        }
        
        return (nRes);
    }

    /**
     * 
     * This is the method that is used to add data to the import process. When the method is called,
     * an InputStream object is obtained from the data reader that contains the data obtained from
     * the server, a local file or a local buffer. The stream is read to the end and the data is fed
     * into the import stream.
     * @throws DrmGeneralFailureException is thrown for all other problems
     * @throws DrmHttpAuthenticationRequired if the content is remote and requires authentication 
     * the exception contains the host name and the realm that  need to be supplied in the authentication.
     * @throws DrmServerSoapErrorException if an exception occurs that contains SOAP error from server
     * @return DX_DRM_SUCCESS when all data was added, otherwise the handled result of the import stream
     */
    public EDxDrmStatus addData() 
    throws DrmGeneralFailureException, DrmHttpAuthenticationRequired, DrmServerSoapErrorException {
        EDxDrmStatus nRes = EDxDrmStatus.DX_DRM_SUCCESS;
        long[] pnBytesAdded = new long[1];
        pnBytesAdded[0] = 0;

        // If the input stream was not yet returned by the data reader
        // and the data reader is available, get the input stream
        // from the data reader

        if (mInputStream == null && mDataReader != null) {
            mInputStream = mDataReader.getDataStream();
        }
        // If we received an input stream, read data until end
        // or error.
        if (mInputStream != null) {
            try {
                final byte data[] = new byte[4096];
                for (;;) {
                    int nNumRead = 0;
                    nNumRead = mInputStream.read(data);
                    if (nNumRead < 0) {
                        // Import done
                        break;
                    }
                    // AddBuffer reports through this array how many bytes it consumed, so the
                    // counter is reset before every call.
                    pnBytesAdded[0] = 0;
                    nRes = mImportStream.AddBuffer(data, nNumRead, pnBytesAdded);
                    
                    // If a destination file need be set to continue
                    if (nRes == EDxDrmStatus.DX_ERROR_DEST_FILE_NAME_REQUIRED) {
                        setDestinationFile();
                        // Try to call add buffer again with rest of bytes
                        if (pnBytesAdded[0] <= nNumRead) {
                            final byte dataToAdd[] = new byte[nNumRead - (int) pnBytesAdded[0]];
                            System.arraycopy(data, (int) pnBytesAdded[0], dataToAdd, 0, nNumRead - (int) pnBytesAdded[0]);
                            nRes = mImportStream.AddBuffer(dataToAdd, nNumRead - (int) pnBytesAdded[0], pnBytesAdded);
                        }
                    }
                    // Any status other than success is handed to handleResult, which may throw.
                    // The read loop always stops here, so the remaining input is left unread.
                    if (nRes != EDxDrmStatus.DX_DRM_SUCCESS) {
                        nRes = handleResult(nRes);
                        break;
                    }
                    // Progress is reported after every accepted chunk. A cancel or failure from
                    // the listener path becomes an exception.
                    nRes = updateProgress();
                    if (nRes != EDxDrmStatus.DX_DRM_SUCCESS) {
                        throw new DrmGeneralFailureException(nRes);
                    }
                }
            } catch (IOException e) {
                throw new DrmGeneralFailureException(EDxDrmStatus.DX_ERROR_FATAL_ERROR);
            }
        }
        return (nRes);
    }


    /**
     * addRequestHeader is used for adding an HTTP request header to the requests sent to
     * the server.
     * @param headerName - String containing the name of the header
     * @param headerValue - String containing the value of the header
     */
    public void addRequestHeader(String headerName, String headerValue) {
        mRequestHeaders.add(new BasicHeader(headerName, headerValue));
    }
    /**
     * The cancel method cancels the import process.
     */
    public void cancel() {
        mImportStream.Cancel();
    }
    /** 
     * This method cleans up all the resources of the object.
     * It is important to call this method at the end of the protected content import process.
     */

    public void destroy() {
    	// Each call closes the current reader. The stream is deleted only if this engine created
    	// it, and is then cleared so a second call skips it.
    	mInputStream = null;
        if (mDataReader != null) {
            mDataReader.close();
        }
        if (mImportStream != null && mShouldDeleteImportStream) {
            mImportStream.delete();
            mImportStream = null;
        }
    }

    /**
     * This runs destroy as a fallback if the caller never did.
     */
    @Override
    protected void finalize() {
        this.destroy();
    }
    /**
     * This method is used for notifying the DrmImportEngine that the data has been completely
     * input using {@link #addData()}, and handles the result of finishing the import stream.
     * @return EDxDrmStatus indicating the results of the import process
     * @throws DrmHttpAuthenticationRequired if the content is remote and requires authentication 
     * the exception contains the host name and the realm that  need to be supplied in the authentication.
     * @throws DrmGeneralFailureException is thrown for all other problems
     * @throws DrmServerSoapErrorException if an exception occurs that contains SOAP error from server
     */
    public EDxDrmStatus finish() 
    throws DrmGeneralFailureException, DrmHttpAuthenticationRequired, DrmServerSoapErrorException {
        // The returned status is either success or DX_USER_MESSAGE_IS_AVAILABLE; any other result
        // is thrown.
        return (handleResult(mImportStream.Finish()));
    }
    /**
     * Get browser URL from the import stream. Should be called if the method {@link #hasBrowserUrl()}
     * returns true.
     * @return the import stream browser URL
     */
    public Uri getBrowserUrl() {
        return (Uri.parse(mImportStream.GetBrowserUrl()));
    }
    /**
     * @return String that identifies the content MIME type of the content
     */
    public String getContentMimeType() {
        return (mImportStream.GetTextAttribute(EDxTextAttribute.DX_ATTR_CONTENT_MIME_TYPE));
    }
    /**
     * @return the destination file name of the protected content
     */
    public String getDestFileName() {
        return (mDestFileName);
    }
    /**
     * @return The expected size of the imported content so that an application
     * can do progress indications.
     */
    public long getExpectedSize() {
        return (mImportStream.GetExpectedSize());
    }
    /**
     * @return The operation type of the import stream
     */
    public EDxOperationType getOperationType() {
        return (mImportStream.GetOperationType());
    }
    /**
     * Get the progress of the import stream
     * @return the progress reported by the import stream
     */
    public int getProgress() {
        // The raw progress is truncated to int. updateProgress reads 0, positive and -1 as phase
        // signals.
        return ((int) mImportStream.GetProgress());
    }
    /** 
     * This method returns the HTTP response header value, based on the name. This is useful in getting
     * low-level HTTP header information that is part of the data returned from the server. 
     * @param headerName - the name of the header
     * @return the header value
     */
    public String getResponseHeader(String headerName) {
        // After an HTTP exchange, this reads from the last HTTP reader, not the original source.
        return (mDataReader.getHeaderByName(headerName));
    }

    /**
     * The wait period in seconds for rights to arrive.
     * @return the time in seconds that DrmImportEngine will wait for rights
     */
    public long getSecsToRightsArrival() {
        return (mSecsToRightsArrival);
    }
    /**
     * Get text attribute from import stream.
     * @param nTextAttributeEnum the textual attribute enumerator to get
     * @return the requested text attribute
     */
    public String getTextAttribute(EDxTextAttribute nTextAttributeEnum) {
        return (mImportStream.GetTextAttribute(nTextAttributeEnum));
    }
    /**
     * Get text attribute by name from import stream.
     * @param attrName text attribute name
     * @return the requested text attribute
     */
    public String getTextAttributeByName(String attrName) {
        return (mImportStream.GetTextAttributeByName(attrName));
    }
    /**
     * get the current user message object, if there is one 
     * @return an IDxUserMessage object or null if there is no import stream
     */
    public IDxUserMessage getUserMessage() {
        return (mImportStream != null ? mImportStream.GetUserMessage(): null);
    }
    /**
     * This method is called to handle the result of an import process step.
     * User messages and HTTP requests are handled until a final result is reached;
     * then the current phase is ended, the listener is notified and an exception
     * is thrown for a failed result.
     * @param nRes the result returned so far in the import process to be handled
     * @return The final result for which the only legitimate values are:
     *  <ul>
     *<li>DX_USER_MESSAGE_IS_AVAILABLE
     *<li>DX_DRM_SUCCESS
     * </ul>
     * @throws DrmHttpAuthenticationRequired if the content is remote and requires authentication 
     * the exception contains the host name and the realm that  need to be supplied in the authentication.
     * @throws DrmGeneralFailureException is thrown for all other problems
     * @throws DrmServerSoapErrorException if an exception occurs that contains SOAP error from server, 
     */
    public EDxDrmStatus handleResult(EDxDrmStatus nRes) 
    throws DrmGeneralFailureException, DrmHttpAuthenticationRequired, DrmServerSoapErrorException {
        // If a user message is still pending, this returns at once, leaving the phase open so the
        // caller can answer through handleUserResponse.
        EDxDrmStatus nFinalRes = handleResultEx(nRes);

        if (nFinalRes != EDxDrmStatus.DX_USER_MESSAGE_IS_AVAILABLE) {
            // End the current phase
            nRes = endCurrentPhase();
            if (nRes != EDxDrmStatus.DX_DRM_SUCCESS) {
                throw new DrmGeneralFailureException(nRes);
            }
            
            // If the rights have not yet arrived, wait for them
            waitForRights();
            
            final boolean bHasBrowserUrl = hasBrowserUrl();
            
            if (hasUserNotification()) {
                mImportListener.onUserNotification(getUserMessage(), bHasBrowserUrl, nFinalRes);
            }
            
            String sSoapErrorCustomData = null;
            String sSoapErrorBody = null;
            boolean bHasSoapError = false;
            // SOAP details are collected before the listener is told the import ended. They are
            // thrown only if the final result is a failure.
            if (hasUserNotification() && getUserMessage().GetMessageCode() == EDxMessageCode.DX_MSG_SOAP_ERROR_WITH_CUSTOM_DATA) {
                if (getUserMessage().GetMessageParam(EDxMessageParamCode.DX_MSG_PARAM_SOAP_ERROR_CUSTOM_DATA) != null) {
                    sSoapErrorCustomData = getUserMessage().GetMessageParam(EDxMessageParamCode.DX_MSG_PARAM_SOAP_ERROR_CUSTOM_DATA);
                }
                if (getUserMessage().GetMessageParam(EDxMessageParamCode.DX_MSG_PARAM_SOAP_ERROR_BODY) != null) {
                    sSoapErrorBody = getUserMessage().GetMessageParam(EDxMessageParamCode.DX_MSG_PARAM_SOAP_ERROR_BODY);
                }
                bHasSoapError = true;
            }
            
            String sBrowserUrl = null;
            if (bHasBrowserUrl) {
                sBrowserUrl = getBrowserUrl().toString();
                
                mImportListener.onWebBrowser(getBrowserUrl(), nFinalRes);
            }
            
            // Finalize but don't handle any new user response
            mImportListener.onImportEnd();
    
            if (nFinalRes != EDxDrmStatus.DX_DRM_SUCCESS) {
                if (bHasSoapError) {
                    throw new DrmServerSoapErrorException(nFinalRes, sSoapErrorBody, sSoapErrorCustomData, sBrowserUrl);
                }
                else {
                    throw new DrmGeneralFailureException(nFinalRes);
                }
            }
        }
        
        return nFinalRes;
    }

    EDxDrmStatus handleResultEx(EDxDrmStatus nRes) 
    throws DrmGeneralFailureException, DrmHttpAuthenticationRequired, DrmServerSoapErrorException {
        // This loops until success or a status it cannot act on. User messages and HTTP requests
        // are answered in turn, each yielding the next status.
        EDxDrmStatus nFinalRes = nRes;

        while (nFinalRes != EDxDrmStatus.DX_DRM_SUCCESS) {
            //Handle user notifications
            if (nFinalRes == EDxDrmStatus.DX_USER_MESSAGE_IS_AVAILABLE) {
                IDxUserMessage importMessage = getUserMessage();
                
                EDxUserResponse[] nResponse = new EDxUserResponse[1];
                // The answer defaults to NO if the listener accepts the message without setting a
                // response.
                nResponse[0] = EDxUserResponse.DX_USER_RESPONSE_NO;
                
                if (mImportListener.onUserMessage(importMessage, nResponse) == true) {
                    nFinalRes = mImportStream.HandleUserResponse(nResponse[0]);
                }
                else {
                    // A listener returning false leaves DX_USER_MESSAGE_IS_AVAILABLE as the result
                    // for the caller to answer later.
                    break;
                }
            }
            else if (nFinalRes == EDxDrmStatus.DX_HTTP_REQUEST_IS_AVAILABLE) {              
                nFinalRes = handleHttpRequestAvailable();
            }
            else {
                break;
            }
        }

        return nFinalRes;
    }
	
    /**
     * Handle the user response result
     * @param response user response indication, usually used to indicate OK or cancel depending on the situation
     * @return the result of the importStream after the handling of the response
     * @throws DrmGeneralFailureException is thrown for all other exceptions
     * @throws DrmHttpAuthenticationRequired if the content is remote and requires authentication 
     * the exception contains the host name and the realm that  need to be supplied in the authentication.
     */
    public EDxDrmStatus handleUserResponse(EDxUserResponse response) 
    throws DrmGeneralFailureException, DrmHttpAuthenticationRequired, DrmServerSoapErrorException {
        return (handleResult(mImportStream.HandleUserResponse(response)));
    }
    

    /**
     * @return true if there is a browser URL associated with the stream
     */
    public boolean hasBrowserUrl() {
        return (mImportStream.HasBrowserUrl());
    }
    /**
     * @return true if there is a current user notification that needs to be serviced
     */
    public boolean hasUserNotification() {
        return (mImportStream.HasUserNotification());
    }
    /**
     * isTriggerCompleteMsg() checks by message code if it is one of the trigger complete 
     * messages and not one of the other message codes.
     * Trigger complete messages
     * <ul>
     * <li> DX_MSG_LEAVE_DOMAIN_COMPLETE
     * <li> DX_MSG_JOIN_DOMAIN_COMPLETE
     * <li> DX_MSG_REGISTRATION_COMPLETE
     * <li> DX_MSG_RIGHTS_UPLOADING_COMPLETE
     * <li> DX_MSG_METERING_COMPLETE
     * <li> DX_MSG_IDENTIFICATION_COMPLETE
     * </ul>
     * @param userMessage The user message to check
     * @return true if message is a trigger complete message
     */    
    public boolean isTriggerCompleteMsg(IDxUserMessage userMessage) {
        return (userMessage.GetMessageCode() == EDxMessageCode.DX_MSG_LEAVE_DOMAIN_COMPLETE ||
            userMessage.GetMessageCode() == EDxMessageCode.DX_MSG_JOIN_DOMAIN_COMPLETE ||
            userMessage.GetMessageCode() == EDxMessageCode.DX_MSG_REGISTRATION_COMPLETE ||
            userMessage.GetMessageCode() == EDxMessageCode.DX_MSG_RIGHTS_UPLOADING_COMPLETE ||
            userMessage.GetMessageCode() == EDxMessageCode.DX_MSG_METERING_COMPLETE ||
            userMessage.GetMessageCode() == EDxMessageCode.DX_MSG_IDENTIFICATION_COMPLETE);
    }
    /**
     * Retries the pending HTTP request, using the credentials set with
     * {@link #setHttpCredentials(String, String, String)}.
     * @return the handled result of the HTTP request
     */
    public EDxDrmStatus retryHttpRequestWithCredentials() 
    throws DrmGeneralFailureException, DrmHttpAuthenticationRequired, DrmServerSoapErrorException {
        // Feeding this status into handleResult makes handleResultEx fetch the stream's pending
        // HTTP request again, now sent with the stored credentials.
        return handleResult(EDxDrmStatus.DX_HTTP_REQUEST_IS_AVAILABLE);
    }
    
	public final void setCookies(String cookies) { 
		if(cookies==null) { 
			mCookies=null;
		} else { 
			// The engine keeps its own String instance of the cookies.
			mCookies=new String(cookies);
		} 
	}

    /**
     * setDestinationFile() sets a generated destination file name on the import stream
     * and reserves the file.
     */
    public void setDestinationFile() 
    throws DrmGeneralFailureException {
        File destinationFile = null;
        // The static lock covers choosing, setting and creating the file across all engines, so
        // two imports cannot reserve the same generated name.
        try {
            lock.lock();
            
            //Get suggested destination file name
            mDestFileName = getSuggestedDestFileName();
    
            if (mDestFileName == null) {
                throw new DrmGeneralFailureException(EDxDrmStatus.DX_ERROR_DEST_FILE_NAME_REQUIRED);
            }
        
            //Set destination file
            EDxDrmStatus nRes = mImportStream.SetDestinationFile(mDestFileName);
            if (nRes != EDxDrmStatus.DX_DRM_SUCCESS) {
                throw new DrmGeneralFailureException(nRes);
            }
            
            // Reserve the generated destination file name as a file
            destinationFile = new File(mDestFileName);
            // Failing to create the file is ignored, because the name is already set on the
            // stream.
            try {
                destinationFile.createNewFile();
            } catch (IOException e) {
                // Ignored
            }
        } finally {
            lock.unlock();
        }
    }
    /**
     * Set the HTTP credentials that are needed for retrieving DRM content 
     * from the server
     * @param realm The realm specified in the 401 HTTP exception 
     * @param user User name to access the content
     * @param password Password to access the content
     */
    public void setHttpCredentials(String realm, String user, String password) {
        mHttpUser = user;
        mHttpPass = password;
        mRealm = realm;
    }

    /**
     * Sets a DrmImportListener object for the import engine
     * REQUIRED BEFORE calling the start method
     * The listener is notified of the import progress, of user messages and of the end
     * of the import process.
     * @param listener this is the DrmImportListener object whose duty is to listen to notifications
     */
    public void setImportListener(IDrmImportListener listener) {
        mImportListener = listener;       
    }    
}
