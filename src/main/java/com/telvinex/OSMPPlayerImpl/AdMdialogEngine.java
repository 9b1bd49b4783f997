/*
 * Connects the player to an ad-insertion SDK. init builds a SessionContext, gets a Stream for the
 * asset key given as sName and registers two listeners; the player then feeds playback time and,
 * for live streams, ID3 metadata into that stream. When the stream loads, a background task signs
 * its manifest URL over HTTP, and the result reaches the listener as messageUrlReceived. Ad-break
 * progress reaches it as messageDurationInformationReceived. Each SDK callback is re-posted to
 * mHandler, so listener calls run on the thread that constructed the engine.
 */
package com.telvinex.OSMPPlayerImpl;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;

import com.mdialog.android.OnStreamLoadedListener;
import com.mdialog.android.Session;
import com.mdialog.android.SessionContext;
import com.mdialog.android.Stream;
import com.mdialog.android.StreamContext;
import com.mdialog.android.stream.AdBreak;
import com.mdialog.android.stream.AdBreakListener;
import com.mdialog.android.stream.AdEvent;
import com.telvinex.OSMPPlayer.VOOSMPType;
import com.telvinex.OSMPUtils.voLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.UUID;

/**
 * MDialog plug-in 
 * 
 *
 */
public class AdMdialogEngine extends AdCustomerEngine {
	private static final String TAG = "@@@AdMdialogEngine";
	public SessionContext sessionContext;
	public Session session;
	private String assetKey;
	protected Stream mStream;
	/**
	 * Handler() binds to the Looper of the constructing thread, so the engine must be created on a
	 * thread that has one.
	 */
	protected Handler mHandler = new Handler();

	/**
	 * Returns ERR_STATUS only when the context passed in is null. Calling init again destroys the
	 * earlier stream before requesting a new one.
	 */
	public VOOSMPType.VO_OSMP_RETURN_CODE init(String sName, Context context) {
		super.init(sName, context);
		assetKey = sName;
		
		if (this.context == null) {
			return VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_STATUS;
		}

		sessionContext = new SessionContext(this.context);

		sessionContext.setSubDomain("preview-vod");
		sessionContext.setApiKey("examplepoc");
		sessionContext.setApplicationKey("demo-app-android");
		// The device ID comes from a file in app storage, and a failure to read or write it
		// escapes init as a RuntimeException.
		sessionContext.setDeviceUniqueIdentifier(getID());
		sessionContext.setCurrentConnectionStatus(SessionContext.ConnectionStatus.WIFI_CONNECTION);
		PackageInfo pInfo;
		try {
			// If the package cannot be found, the version is left unset and init carries on.
			pInfo = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0);
			sessionContext.setApplicationVersion(pInfo.versionName);   

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		session = Session.getSession(sessionContext);
		// Releases any stream from an earlier init so that its listeners stop firing.
		destroyStream();
		HashMap<String, String> hashTrackData = new HashMap<String, String>();
		hashTrackData.put("BUSINESS_NAME",    "Test");
		hashTrackData.put("APPLICATION_NAME", "Test-App");
		HashMap<String, String> adMap = new HashMap<String, String>();
		adMap.put("key1", "value1");
		adMap.put("key2", "value2");
		StreamContext streamContext = new StreamContext();
		try {
			// A missing location permission or service throws; it is caught here, and the session
			// proceeds without a location.
			LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			sessionContext.setCurrentLocation(location);
		} catch (Exception exception) {
			voLog.v(TAG, "Location right needs, please enable GPS Location");
		}
		streamContext.setAssetKey(assetKey);
		streamContext.setTrackingData(hashTrackData);
		streamContext.setAdDecisionServerData(adMap);
		// The result may be null; both the listener registration and the background flag are
		// skipped in that case.
		mStream = session.getStream(streamContext);
		addStreamListeners();
		if (mStream != null)
			mStream.setAppInBackground(false);

		return VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
	}

	public VOOSMPType.VO_OSMP_RETURN_CODE uninit() {
		destroyStream();
		return VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
	}

	public VOOSMPType.VO_OSMP_RETURN_CODE open() {
		return VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
	}

	public VOOSMPType.VO_OSMP_RETURN_CODE close() {
		return VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
	}

	/**
	 * Forwards the playback position in seconds; without a stream, the call is a no-op that still
	 * reports success.
	 */
	public VOOSMPType.VO_OSMP_RETURN_CODE setPlayingTime(int timeInSecond) {
		if (mStream != null) {
			mStream.playerTimeUpdated(timeInSecond);
		}
		return VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
	}

	public VOOSMPType.VO_OSMP_RETURN_CODE setID3Infor(int groupID, int itemID,
														  Object info, int size) {
		// ID3 data is forwarded only for live streams; for other stream types it is dropped.
		if (mStream != null && mStream.getStreamType() == Stream.Type.LIVE) {
			mStream.onInfo(groupID, itemID, info, size);
		}
		return VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
	}

	/**
	 * Nulling the field after destroy makes repeated calls from init and uninit harmless.
	 */
	protected void destroyStream() {
		if (mStream != null) {
			mStream.destroy();
			mStream = null;
		}
	}

	protected void addStreamListeners() {
		if (mStream != null) {
			mStream.addAdBreakListener(adBreakListener);
			mStream.addOnStreamLoadedListener(streamLoadedListener);
		}
	}

    OnStreamLoadedListener streamLoadedListener = new OnStreamLoadedListener() {
		@Override
		public void streamExpired(String failureDescription) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					voLog.v(TAG, "streamExpired");
				}
			});
		}
		@Override
		public void streamFailed(String failureDescription) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					voLog.v(TAG, "streamFailed");

				}
			});
		}

		@Override
		public void streamLoaded() {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
		            
					if (mStream != null) {
						URL samUrl = mStream.getActivityURL();
						if(samUrl != null) {
							voLog.v(TAG, "Stream Activity Monitor (SAM): " + samUrl.toString());
						}
						// Signing involves network calls, so it runs off the handler thread in
						// SignURL, whose result comes back through onPostExecute.
						String actUrl = mStream.getManifestURL().toExternalForm();
						
						new SignURL().execute(actUrl);
					}
				}
			});
			
		}

	};

    AdBreakListener adBreakListener = new AdBreakListener() {

		@Override
		public void adBreakProgressed(final AdBreak adBreak, final Integer durationRemaining) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {			
					if(mAdEventListener != null) {			
						// durationRemaining travels as objValue1, and the break's start time and
						// duration fill the two numeric slots.
						mAdEventListener.onCustomerAdEvent(AdCustomerEngine.messageDurationInformationReceived, 
								adBreak.getStartTime(), adBreak.getDuration(), durationRemaining, null);
					}
					
					voLog.v(TAG, "duration:" + adBreak.getDuration().toString() + ", durationRemaining:" +  durationRemaining.toString());
				}
			});
		}

		@Override
		public void adEventStarted(AdEvent adEvent) {
			
		}

	};

	
	/**
	 * Takes the manifest URL as its single parameter and returns a signed, possibly redirected
	 * URL, or null if the signature request fails.
	 */
	class SignURL extends AsyncTask<String, Void, String> {
		
		
		@Override
		protected String doInBackground(String... params) {
			String URL_SIG_SIGN = params[0];
			// The manifest URL is percent-encoded so it can travel as one query parameter.
			String tempurl = "https://signature-service.example/jservice/video/components/get-signed-signature?url=" + Uri.encode(params[0]);
			String signatureUrl = null;
			String signature = null;
			try {
				URL url = new URL(tempurl);
				HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
				try {
				urlConnection.setInstanceFollowRedirects(false);

				urlConnection.connect();
				
				// Any status other than 200 throws; the outer catch then returns null, and the
				// listener receives a null URL.
				if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK)
				{
					InputStream in = urlConnection.getInputStream();
					try {
		
					ByteArrayOutputStream out = new ByteArrayOutputStream();
				    byte[] buffer = new byte[512];
				    int len;
				    while ((len = in.read(buffer)) != -1) {
				      out.write(buffer, 0, len);
				    }
				    // The whole response body, decoded with the platform default charset, becomes
				    // the sig value unchanged.
				    signature = new String(out.toByteArray());
					} finally {
						in.close();
					}
				}
				else
					throw new Exception("Invalid response from server: " + urlConnection.getResponseCode());
				} finally {
					urlConnection.disconnect();
				}
				
				// Picks the separator from the existing query: for example, "h/m.m3u8" becomes
				// "h/m.m3u8?sig=S", while "h/m.m3u8?a=1" becomes "h/m.m3u8?a=1&sig=S".
				if (URL_SIG_SIGN.contains("?"))
					signatureUrl = URL_SIG_SIGN +"&sig=" + signature;
				else
					signatureUrl = URL_SIG_SIGN +"?sig=" + signature;
					

				url = new URL(signatureUrl);
				urlConnection = (HttpURLConnection) url.openConnection();
				urlConnection.setInstanceFollowRedirects(false);

				urlConnection.connect();
				
				int respCode = urlConnection.getResponseCode();
				// A 302 replaces the result with its Location header; any other code keeps the
				// signed URL itself.
				if(respCode == HttpURLConnection.HTTP_MOVED_TEMP)
					signatureUrl = urlConnection.getHeaderField("Location");
				else
					voLog.i(TAG, "ASyncTask respCode: " + respCode);
				
				urlConnection.disconnect();

				return signatureUrl;
				
			}  catch (Exception e) {
				e.printStackTrace();
			}
			return signatureUrl;		
		}

		// after doInBackground done
	    @Override
	    protected void onPostExecute(final String signedUrl) {
			// onPostExecute already runs on the main thread, and the extra post keeps delivery on
			// mHandler's thread; signedUrl may be null here.
			mHandler.post(new Runnable() {
				@Override
				public void run() {			

					if(mAdEventListener != null) {			
						mAdEventListener.onCustomerAdEvent(AdCustomerEngine.messageUrlReceived, 
								0, 0, signedUrl, null);
					}
				}
			});			
	    }


	}
	
	/**
	 * A static field, so one ID is shared by every engine instance in the process.
	 */
	private static String sID = null;

	/**
	 * On the first call it creates the INSTALLATION file holding a random UUID if the file is
	 * absent, then reads it back. Later calls, and later app launches, therefore return the same
	 * ID. It returns null when there is no context.
	 */
	private String getID() {
		if (context == null)
			return null;
		if (sID == null) {
			File installation = new File(context.getFilesDir(), "INSTALLATION");
			try {
				if (!installation.exists()) {
					FileOutputStream out = new FileOutputStream(installation);
					String id = UUID.randomUUID().toString();
					out.write(id.getBytes());
					out.close();
				}
				RandomAccessFile f = new RandomAccessFile(installation, "r");
				byte[] bytes = new byte[(int) f.length()];
				f.readFully(bytes);
				f.close();
				sID = new String(bytes);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
		return sID;
	}

}
