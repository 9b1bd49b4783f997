/*
 * Sends one HTTP GET or POST at a time through a DefaultHttpClient for the DRM layer and keeps the
 * status, headers and body stream in fields for the getters. Every getUrl or sendRequest call
 * first runs init(), which builds a fresh client, timeout and proxy parameters and an empty
 * header-name map. It then rebuilds the URL, creates the request and adds headers with
 * first-name-wins deduplication. It also supplies default User-Agent and x-wap-profile headers
 * when absent, then executes it in doRequest. Credentials from setHttpCredentials survive across
 * calls; closeResponse releases the connection.
 */
package com.brivolor.drmdlc.api;

import android.content.Context;
import android.net.Proxy;
import android.net.Uri;

import com.brivolor.drmdlc.api.exceptions.DrmCommunicationFailureException;
import com.brivolor.drmdlc.api.exceptions.DrmGeneralFailureException;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpParams;

final class CDxJavaHttpAgent 
{
    
    
	/**
	 * These names are looked up in headersAdded, a HashMap, so matching is case-sensitive: a
	 * caller header named "user-agent" does not suppress the default.
	 */
	public static final String DX_X_WAP_PROFILE_HDR = "x-wap-profile";
	public static final String DX_USER_AGENT_HDR = "User-Agent";
	public static final String DX_WWW_AUTHENTICATE_HDR = "WWW-Authenticate";
    private static final String TAG = "CDxJavaHttpAgent";
    
	private HttpRequestBase mRequest;
	private HttpParams mParams;

	//members
	private InputStream mResponseBody;
	private Header[] mResponseHeaders;
	/**
	 * init() does not reset this, so after a failed request it still holds the last status
	 * received.
	 */
	private int mStatusCode = 0;	
	private DefaultHttpClient mClient = null;
	
	private String mHttpUser;
	private String mHttpPass;
	private int mHttpTimeoutInSec;
	private String m_realm;
	private HttpResponse mResponse;
	/**
	 * Names already put on the current request; the first header with a given name wins and later
	 * ones are dropped.
	 */
	private Map headersAdded;
	
	public CDxJavaHttpAgent(int timeOutInSec)
	{
	     mResponseBody = null;
	     mResponseHeaders = null;
	     mResponse =  null;
         // Credentials apply to any realm until setHttpCredentials supplies one.
         m_realm = AuthScope.ANY_REALM;
         // In seconds; init multiplies it by 1000 for the client parameters.
         mHttpTimeoutInSec  = timeOutInSec;
	}
	
	// Release resources
	public final void closeResponse() 
	{
	    // Runs only after some response was received; mResponse is not cleared afterwards, so a
	    // later call aborts again.
	    if (mResponse != null)
	    {
	        try
	        {
	            mRequest.abort();
	            
	            ClientConnectionManager clientConnManager = mClient.getConnectionManager(); 
	            if (clientConnManager != null)
	            {
	            	clientConnManager.shutdown();
	            }
	        }
	        catch (Exception exception)
	        {
	        	// ignored
	        }
	    }
	}
	
	public final String getHost()
	{
		String returnString = null;
		// Null before the first request or when the URI has no host.
		if (mRequest != null)
		{
			URI requestURI = mRequest.getURI();
			if (requestURI != null)
			{
			    returnString = requestURI.getHost();	
			}
		}
		return returnString;
	}
	
	
	public final int getHttpResult() 
	{
		return mStatusCode;
	}


	public final String getRealm() 
	{
		return m_realm;
	}


	public final InputStream getResponseBody() 
	{
		return mResponseBody;
	}


	public final Header[] getResponseHeaders() 
	{
		return mResponseHeaders;
	}


	public final void getUrl(String szURL, Header[] headers) 
	{
		// init runs before the null check, so even a rejected call discards the previous request
		// and response fields.
		init();
		if (szURL == null)
		{
			throw new DrmGeneralFailureException(EDxDrmStatus.DX_ERROR_BAD_ARGUMENTS);
		}

		szURL = szURL.replace("\\", "/");
		Uri tempUri = Uri.parse(szURL);

		String queryStr = tempUri.getEncodedQuery();
		String path = tempUri.getEncodedPath();
		String fragment = tempUri.getEncodedFragment();

		// replace scheme+host
		int port = tempUri.getPort();
		if (port != -1)
		{
			szURL = tempUri.getScheme() + "://" + tempUri.getHost() + ":" + port + path;
		}
		else
		{
			szURL = tempUri.getScheme() + "://" + tempUri.getHost() + path;
		}

		// append query string
		if (queryStr != null)
		{
			szURL += "?" + queryStr;
		}
		// handle "#"
		if (fragment != null)
		{
			szURL += "%23" + fragment;
		}
		
		try 
		{
			// HttpGet rejects a malformed URI with IllegalArgumentException, which is rethrown as
			// BAD_ARGUMENTS with the original as cause.
			mRequest = new HttpGet(szURL);
		}
		catch (IllegalArgumentException exception)
		{
			DrmGeneralFailureException excp = new DrmGeneralFailureException(EDxDrmStatus.DX_ERROR_BAD_ARGUMENTS);
			excp.initCause(exception);
			throw excp;
		}
		// If the array holds two headers with the same name, only the first is sent.
		if(headers != null)
		{
	        for(int i=0; i<headers.length; i++)
	        {
		        if (!headersAdded.containsKey(headers[i].getName()))
		        {
	        		mRequest.addHeader(headers[i]);
	        		headersAdded.put(headers[i].getName(), 1);
  	    		}
	        }
		}

		// Defaults are added only when no earlier header used the name, so callers can override
		// them.
		if (!headersAdded.containsKey(DX_USER_AGENT_HDR))
		{
    		mRequest.addHeader(new BasicHeader(DX_USER_AGENT_HDR, "Mozilla/5.0 (Linux; U; Android 0.5; en-us) AppleWebKit/522+ (KHTML, like Gecko) Safari/419.3"));
		}
		if (!headersAdded.containsKey(DX_X_WAP_PROFILE_HDR))
		{
    		mRequest.addHeader(new BasicHeader(DX_X_WAP_PROFILE_HDR, "http:///www.example.com"));	
		}
		doRequest();
	 }


	/**
	 * Header order decides precedence: headers from dxRequest go on first, then the caller's, then
	 * the defaults, so a dxRequest header hides a caller header of the same name.
	 */
	public final void sendRequest(IDxHttpRequest dxRequest, Header[] headers) 
	{
		init();
		String szURL = dxRequest.GetHttpUrl();
		if(null == szURL)
		{
			// A null URL here gives GENERAL_FAILURE, whereas getUrl reports BAD_ARGUMENTS.
			throw new DrmGeneralFailureException(EDxDrmStatus.DX_ERROR_GENERAL_FAILURE);
		}
		szURL = szURL.replace("\\", "/"); 
		
		Uri tempUri = Uri.parse(szURL);
		String queryStr = tempUri.getEncodedQuery();
		String path = tempUri.getEncodedPath();
		String fragment = tempUri.getEncodedFragment();

		// Replace scheme+host. 
		// If port could not be retrieved by the tempUri.getPort(), then it's Protocol Default
        // and we should not handle it
		int port = tempUri.getPort();
		if (port != -1)
		{
			szURL = tempUri.getScheme() + "://" + tempUri.getHost() + ":" + port + path;
		}
		else
		{
			szURL = tempUri.getScheme() + "://" + tempUri.getHost() + path;
		}

		if(queryStr != null)
		{
		    szURL += "?" + queryStr;
		}
		//handle "#"
		if(fragment != null)
		{
		    szURL += "%23" + fragment;
		}
	
		// Only GET and POST are handled; any other method fails before a header is added.
		if(dxRequest.GetHttpMethod() == EDxHttpMethod.DX_HTTP_METHOD_GET)
		{
			try
			{
			     mRequest = new HttpGet(szURL);
			}
			catch (IllegalArgumentException exception)
			{
				DrmGeneralFailureException excp = new DrmGeneralFailureException(EDxDrmStatus.DX_ERROR_BAD_ARGUMENTS);
				excp.initCause(exception);
				throw excp;
			}
			
		}
		else if(dxRequest.GetHttpMethod() == EDxHttpMethod.DX_HTTP_METHOD_POST)
		{
			try
			{
			    mRequest = new HttpPost(szURL);
			}
			catch (IllegalArgumentException exception)
			{
				DrmGeneralFailureException excp = new DrmGeneralFailureException(EDxDrmStatus.DX_ERROR_BAD_ARGUMENTS);
				excp.initCause(exception);
				throw excp;
			}
		}
		else
		{
			throw new DrmGeneralFailureException(EDxDrmStatus.DX_ERROR_GENERAL_FAILURE);
		}
		
		addHeaders(dxRequest);

		if(headers != null)
		{
	        for(int i=0; i<headers.length; i++)
	        {
		        if (!headersAdded.containsKey(headers[i].getName()))
		        {
	        		mRequest.addHeader(headers[i]);
  	    	        headersAdded.put(headers[i].getName(), 1);
		        }
	        }
		}
 
		if (!headersAdded.containsKey(DX_USER_AGENT_HDR))
		{
    		mRequest.addHeader(new BasicHeader(DX_USER_AGENT_HDR, "Mozilla/5.0 (Linux; U; Android 0.5; en-us) AppleWebKit/522+ (KHTML, like Gecko) Safari/419.3"));	
		}
		
		if (!headersAdded.containsKey(DX_X_WAP_PROFILE_HDR))
		{
    		mRequest.addHeader(new BasicHeader(DX_X_WAP_PROFILE_HDR, "http:///www.example.com"));	
		}

		// Runs after all headers are set and writes a body only for POST.
		writeDataToRequest(dxRequest);

		doRequest();
	}
	
	/**
	 * init() does not clear these, so they apply to every later request, and only when both user
	 * and pass are non-null.
	 */
	public final void setHttpCredentials(String realm, String user, String pass) 
	{
		m_realm = realm;
		mHttpUser = user;
		mHttpPass = pass;
	}
	
	/*
	 * Private Methods
	 */
	
	private void addHeaders(IDxHttpRequest dxRequest)
	{
		EDxDrmStatus status_ret = EDxDrmStatus.DX_DRM_SUCCESS;
				
		// Headers are fetched by index from 0 to nNumofHeaders minus 1; a non-success status from
		// any of them aborts the whole call.
		long nNumofHeaders = dxRequest.GetNumOfHttpHeaders();

		for(long i=0; i<nNumofHeaders ; i++)
		{  
		    StringBuffer strHeaderName = new StringBuffer();
	        StringBuffer strHeaderValue = new StringBuffer();
	
	        status_ret = dxRequest.GetHttpHeader(i, strHeaderName, strHeaderValue);
	        if(status_ret != EDxDrmStatus.DX_DRM_SUCCESS)
	        {
	        	throw new DrmGeneralFailureException(status_ret);
	        }
	        if (!headersAdded.containsKey(strHeaderName.toString()))
	        {
	        mRequest.addHeader(strHeaderName.toString(), strHeaderValue.toString());
	        headersAdded.put(strHeaderName.toString(), 1);
	        }
		}
		return;
	}
	
	private void doRequest() 
	{
		try 
	    {
			// The scope uses the request URI's host and port; a port of -1 means any port to
			// AuthScope.
			if ((mHttpUser != null) && (mHttpPass != null)) 
		    {
				URI uri = mRequest.getURI();
				mClient.getCredentialsProvider().setCredentials(
				new AuthScope(uri.getHost(), uri.getPort(), m_realm),
				new UsernamePasswordCredentials(mHttpUser, mHttpPass));
		    }
				
			// Carries the timeouts, the disabled expect-continue and the proxy set in init.
			mRequest.setParams(mParams);
			mResponse = mClient.execute(mRequest);
			mStatusCode = mResponse.getStatusLine().getStatusCode();
				
			mResponseHeaders = mResponse.getAllHeaders();
			if (mResponse.getEntity() != null)
			{
				mResponseBody = mResponse.getEntity().getContent();
			}
			// Status, headers and the body stream reference are captured first, so they stay
			// available after the connection is aborted for any status other than 200.
			if (mStatusCode != 200)
			{
				mRequest.abort();
			}
	    } 
	    catch (IOException exception)
	    {
	    	// Timeouts and other I/O errors, as well as IllegalArgumentException, all surface as
	    	// CANNOT_CONNECT_TO_SERVER without the original cause.
	    	mRequest.abort();
	        throw new DrmCommunicationFailureException(EDxDrmStatus.DX_ERROR_CANNOT_CONNECT_TO_SERVER);
	    }
        catch (IllegalArgumentException exception)
        {
        	mRequest.abort();
            throw new DrmCommunicationFailureException(EDxDrmStatus.DX_ERROR_CANNOT_CONNECT_TO_SERVER);
        }
	}
	
	private void init() 
	{
	    mRequest = null;
	    //Init response members
		mResponseBody = null; 
		mResponseHeaders = null;
		
		
		// A new client per request means credentials set on the previous client's provider are not
		// reused; doRequest sets them again.
		mClient = new DefaultHttpClient();

		//set Timeouts
		mParams = new BasicHttpParams();
		// With a 30-second timeout both the connect and the socket read limits become 30000 ms.
		mParams.setIntParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, mHttpTimeoutInSec*1000);
		mParams.setIntParameter(CoreConnectionPNames.SO_TIMEOUT, mHttpTimeoutInSec*1000);
		// A POST body is sent right after the headers without waiting for a 100-continue reply.
		mParams.setBooleanParameter(CoreProtocolPNames.USE_EXPECT_CONTINUE, false);
		headersAdded = new HashMap();
		
		// handle Proxy
		Proxy proxy = new Proxy();
		Context context = DxPlatformUtils.getContext();
		if (context != null)
		{
			// The system proxy is used only when a context is available and it reports a host;
			// otherwise the connection is direct.
			if (proxy.getHost(context) != null)
			{
				HttpHost hostPort = new HttpHost(proxy.getHost(context), proxy.getPort(context));
	            mParams.setParameter(ConnRoutePNames.DEFAULT_PROXY, hostPort);
			}
		}
	}
	
	private void writeDataToRequest(IDxHttpRequest dxRequest)
	{
		EDxDrmStatus status_ret = EDxDrmStatus.DX_DRM_SUCCESS;
		if(dxRequest.GetHttpMethod() == EDxHttpMethod.DX_HTTP_METHOD_POST)
		{
	        status_ret = dxRequest.RestartHttpBody();
			if(status_ret != EDxDrmStatus.DX_DRM_SUCCESS)
			{
				throw new DrmGeneralFailureException(status_ret);
			}

		    byte[] arrBody = null;
		    // The size is cast to int; when it is zero no entity is set and the POST goes out with
		    // no body.
		    long nSize =  dxRequest.GetHttpBodySize();
			if(nSize != 0)
			{
				arrBody = new byte[(int)nSize];
				status_ret = dxRequest.ReadHttpBody(arrBody);
				if(status_ret != EDxDrmStatus.DX_DRM_SUCCESS)
				{
					throw new DrmGeneralFailureException(status_ret);
				}
				
				ByteArrayEntity tempByteArrayEntity = new ByteArrayEntity(arrBody);
				((HttpPost) mRequest).setEntity(tempByteArrayEntity);
			} 
		} 
	}
}
