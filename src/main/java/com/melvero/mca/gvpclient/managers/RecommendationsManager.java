package com.melvero.mca.gvpclient.managers;

import android.content.Context;

import com.octo.android.robospice.persistence.DurationInMillis;
import com.octo.android.robospice.exception.RequestCancelledException;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GVPSession;
import com.melvero.mca.gvpclient.GVPSessionListener;
import com.melvero.mca.gvpclient.R;
import com.melvero.mca.gvpclient.managers.listeners.RecommendationsListener;
import com.melvero.mca.gvpclient.model.ViewSet;
import com.melvero.mca.gvpclient.model.type.CatalogType;
import com.melvero.mca.gvpclient.model.type.ContentType;
import com.melvero.mca.gvpclient.model.type.SourceType;
import com.melvero.mca.gvpclient.request.GVPRequestListener;
import com.melvero.mca.gvpclient.request.user.GetRootRecommendationsByViewRequest;
import com.melvero.mca.gvpclient.throwables.exceptions.GVPClientException;

import java.lang.ref.WeakReference;

/**
 * Starts root recommendation downloads through the spice manager and reports results to a weakly
 * held listener. Only one request is tracked at a time.
 */
public class RecommendationsManager 
{
	/**
	 * Held weakly so the manager never keeps the listener's owner alive. It may be unset or
	 * already cleared.
	 */
	WeakReference<GVPSessionListener> mSessionListener;
	private WeakReference<RecommendationsListener> mListener;
	Context mContext;
	/**
	 * The request last started. It is cleared when that request finishes, so the next download
	 * only cancels a request still in flight.
	 */
	GetRootRecommendationsByViewRequest mCurrentRequest;

	public RecommendationsManager(Context context) {
		mContext = context;
	}

	final void dispatchFailure(final GVPClientException exception) {
		if (hasListener()) mListener.get().onRecommendationsLoadFailed(exception);
	}

	final void dispatchSuccess(ViewSet viewSet) {
		if (hasListener()) mListener.get().onRecommendationsLoaded(viewSet);
	}

	/**
	 * Verifies if there is a listener
	 * @return true if there is a listener, false otherwise
	 */
	private boolean hasListener() {
		// Both checks are needed: the reference may never have been set, or its referent may have
		// been collected.
		return mListener != null && mListener.get() != null;
	}

	/**
	 * Removes the pointer to the current running request. Since the requestsManager takes care of the actual request, there is no need to
	 * remove this, nor know when it is still running. However, if the manager has been asked to cancel it in spice, there is no need to 
	 * store it. 
	 */
	private void removeCurrentRequest() {
		mCurrentRequest = null;
	}

	/**
	 * Creates the listener that forwards the request result to the recommendations listener.
	 * @return the request listener
	 */
	protected GVPRequestListener<ViewSet> createGetRecommendationsByViewListener() {

		return new GVPRequestListener<ViewSet>() {

			private final GetRootRecommendationsByViewRequest mRequest = mCurrentRequest;

			// A cancellation arrives as the exception's cause and is swallowed, so a request
			// replaced by a newer one reports nothing.
			@Override
			public void onGvpRequestFailure(GVPClientException exception) {
				// Cleared before dispatching, so a listener that starts a new download from this
				// callback keeps its new request tracked.
				if (mCurrentRequest == mRequest) removeCurrentRequest();

				// CANCELLATION CASE: nothing is reported
				if (exception.getCause() instanceof RequestCancelledException) {
					// do nothing
				}
				// ERROR CASE: Return with error
				else {
					dispatchFailure(exception);
				}
			}

			@Override
			public void onGvpRequestSuccess(ViewSet viewSet) {
				removeCurrentRequest();

				// OK CASE 
				dispatchSuccess(viewSet);
			}
		};
	}

	/**
	 * Main method to be used to start the recommendations download
	 * @param numResults
	 * @param sourceTypes
	 */
	public void downloadRecommendations(final int numResults, final SourceType[] sourceTypes) {		
		// The session is fetched first. On failure the cached path runs, which asks for the
		// session again, and then the session listener is told.
		GVPClient.getGVPSession(mContext, new GVPSessionListener() {

			@Override
			public void onSessionRequestFailure(GVPClientException exception) {
				// Retries through the cached path
				downloadRecommendationsFromCache(numResults, sourceTypes);

				if(mSessionListener != null && mSessionListener.get() != null) {
					mSessionListener.get().onSessionRequestFailure(exception);
				}
			}

			@Override
			public void onSessionRequestSuccess(GVPSession session) {
				downloadRecommendations(session, numResults, sourceTypes);
			}
		});
	}

	/**
	 * Main method to be used to start the recommendations download
	 * @param session
	 * @param numResults
	 * @param sourceTypes
	 */
	public void downloadRecommendations(final GVPSession session, final int numResults, final SourceType[] sourceTypes) {
		// Cancels possible request
		if(mCurrentRequest != null) {
			// Only the newest download reports a result. The cancelled one comes back as a
			// RequestCancelledException and is ignored.
			GVPClient.getSpiceManager().cancel(mCurrentRequest);
		}

		mCurrentRequest = new GetRootRecommendationsByViewRequest(session, numResults, sourceTypes, ContentType.ANY, CatalogType.SUBSCRIPTION);

		// The cache key comes from the request; the answer is cached for one hour.
		GVPClient.getSpiceManager().execute(mCurrentRequest, 
				mCurrentRequest.getCacheKey(), 
				DurationInMillis.ONE_HOUR,
				createGetRecommendationsByViewListener());
	}


	/**
	 * Main method to be used to start the recommendations download
	 * @param numResults
	 * @param sourceTypes
	 */
	public void downloadRecommendationsFromCache(final int numResults, final SourceType[] sourceTypes) {		
		GVPClient.getGVPSession(mContext, new GVPSessionListener() {

			@Override
			public void onSessionRequestFailure(GVPClientException exception) {
				// The session exception is replaced by one carrying the localized no-session
				// message.
				dispatchFailure(new GVPClientException(mContext.getString(R.string.error_no_session)));
			}

			@Override
			public void onSessionRequestSuccess(GVPSession session) {
				downloadRecommendations(session, numResults, sourceTypes);
			}
		});
	}

	/**
	 * Sets the listener for the callbacks of the RecommendationsManager. 
	 * Must be called for the Manager methods to work properly.
	 * @param listener
	 */
	public void setRecommendationsListener(RecommendationsListener listener) {
		// Only a weak reference is kept, so callbacks are dropped once the listener is collected.
		// The caller must hold it strongly.
		mListener = new WeakReference<RecommendationsListener>(listener);
	}
	
	public void setSessionListener(GVPSessionListener listener) {
		mSessionListener = new WeakReference<GVPSessionListener>(listener);
	}
}
