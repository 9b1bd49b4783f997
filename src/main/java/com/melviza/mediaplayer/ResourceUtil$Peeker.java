/*
 * Opens a GET connection to a URL during construction and keeps its content type and, when
 * peekSize is positive, up to that many bytes from the start of the body.
 */
package com.melviza.mediaplayer;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class ResourceUtil$Peeker {
	private static final String TAG = "Util.Net.Peeker";
	
	URL         	mUrl = null;
	String      	mMimeType = null;
	byte[]      	mContentHeader = null;	
	
	public ResourceUtil$Peeker(String strUrl) {
		// With a peek size of zero only the content type is fetched, and getContentHeader returns
		// null.
		peek(strUrl, 0);
	}
	
	public ResourceUtil$Peeker(String strUrl, int peekSize) {
		peek(strUrl, peekSize);
	}
	
	private void peek(String strUrl, int peekSize) {
		HttpURLConnection urlConnection = null;
		
		try {
			mUrl = new URL(strUrl);
		} catch (MalformedURLException e) {
			MediaLog.w(TAG, e.toString());
			// A malformed URL or an I/O failure is only logged, leaving any field not yet set as
			// null.
			return;
		}
				
		try {
			urlConnection = (HttpURLConnection) mUrl.openConnection();
			
			urlConnection.setConnectTimeout(8000);
			urlConnection.setReadTimeout(8000);
			urlConnection.setDoOutput(false);
			urlConnection.setRequestMethod("GET");
		
			urlConnection.connect(); 
			mMimeType = urlConnection.getContentType();
			
			InputStream is = new BufferedInputStream(urlConnection.getInputStream());
						
			// Read up to peekSize bytes from the start of the content
			if(peekSize>0 ) {
				byte[] readBuffer = new byte[peekSize];
				int totalLen = 0;
				int n;
				
				do {
					// Each read fills the buffer from totalLen onward, since read may return fewer
					// bytes than asked; the loop ends once peekSize bytes are in or the stream
					// ends.
					n = is.read(readBuffer, totalLen, readBuffer.length - totalLen);
					
					if(n == -1) {
						break; // EOF.
					}
					
					totalLen += n;
				} while(totalLen != peekSize);
				
				if(totalLen > 0) {
					// A short body is trimmed: with peekSize 16 and a 10-byte body, a 10-byte copy
					// is kept, while an empty body leaves mContentHeader null.
					if(totalLen != peekSize) {
						byte[] buffer = new byte[totalLen];		
						System.arraycopy(readBuffer, 0, buffer, 0, totalLen);
						mContentHeader = buffer;						
					} else {
						mContentHeader = readBuffer;
					}
				}				
			}
		} catch (IOException e) {
			MediaLog.w(TAG, e.toString());
		} finally {
			if(urlConnection!=null) {
				urlConnection.disconnect();
			}
		}				
	}
	
	public byte[] getContentHeader() {
		return mContentHeader;
	}
	
	public String getMimeType() {
		return mMimeType;
	}
	
}
