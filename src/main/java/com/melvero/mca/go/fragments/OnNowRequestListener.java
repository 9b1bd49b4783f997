/*
 * Handles the fragment's watched-list request: a successful paginated result has its list passed
 * to updateWatchedView, and a failure shows the error for the watched row.
 */
package com.melvero.mca.go.fragments;

import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GVPRequestListener;
import com.melvero.mca.gvpclient.throwables.exceptions.GVPClientException;

final class OnNowRequestListener extends GVPRequestListener {
    final OnNowFragment fragment;

    OnNowRequestListener(OnNowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onGvpRequestFailure(GVPClientException error) {
        // Any failure is handled by passing RowCategory.WATCHED to showErrorFor.
        OnNowFragment.showErrorFor(fragment, RowCategory.WATCHED);
    }

    @Override
    public final void onGvpRequestSuccess(Object result) {
        GVPPaginatedList requestResult = (GVPPaginatedList) result;

        // A null result is ignored, so the watched row keeps whatever it showed before.
        if (requestResult != null) {
            // Load the returned list as the request results
            OnNowFragment.updateWatchedView(fragment, requestResult.list);
        }
    }
}
