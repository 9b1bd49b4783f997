/*
 * Runnable that ends loading: it cancels the pending timeout runnable, hides loading, clears the
 * timeout and hides the loading view.
 */
package com.melvero.mca.go.fragments;

final class WebviewStopLoadingRunnable implements Runnable {

    final WebviewFragment fragment;

    WebviewStopLoadingRunnable(WebviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.handler.removeCallbacks(fragment.timeoutRunnable);
        fragment.hideLoading();
        fragment.clearTimeout();
        fragment.setLoadingVisible(false);
    }

}
