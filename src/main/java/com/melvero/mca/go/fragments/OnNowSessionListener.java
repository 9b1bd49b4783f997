package com.melvero.mca.go.fragments;

import com.melvero.mca.go.activities.BaseActivity;
import com.melvero.mca.gvpclient.GVPSession;
import com.melvero.mca.gvpclient.GVPSessionListener;
import com.melvero.mca.gvpclient.throwables.exceptions.GVPClientException;

/**
 * Obtiene las recomendaciones
 * Obtiene los contenidos alquilados
 * Obtiene el historial visitado
 *
 */
final class OnNowSessionListener implements GVPSessionListener {

	final OnNowFragment fragment;
	
	OnNowSessionListener(OnNowFragment fragmentRef) {
		fragment = fragmentRef;
	}

	/**
	 * Both editorial rows switch to the empty state. The activity is told of the error only while
	 * the fragment is attached.
	 */
	@Override
	public final void onSessionRequestFailure(GVPClientException ex) {
		fragment.showNoContents(RowCategory.EDITOR_PICKS);
		fragment.showNoContents(RowCategory.RECOMMENDATIONS);
		if (fragment.getActivity() != null) {
			((BaseActivity) fragment.getActivity()).onSessionRequestFailure(ex);
		}
	}

	/**
	 * Recommendations, rented products and watched history are all started from the same session
	 * object.
	 */
	@Override
	public final void onSessionRequestSuccess(GVPSession session) {
		// Obtiene 12 recomendaciones
		OnNowFragment.recommendationsManager.downloadRecommendations(session, 12, OnNowFragment.sourceTypes);
		
		// Obtener los contenidos alquilados
		OnNowFragment.loadRentedProducts(fragment, session);
		
		// Obtener los contenidos vistos desde el historial
		OnNowFragment.loadWatchHistory(fragment, session);
	}
	
}
