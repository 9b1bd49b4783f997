/*
 * Wraps a ChannelListView, fixed at construction, so that running this task calls that view's
 * close method.
 */
package com.melvero.mca.go.widgets;

final class ChannelListCloseRunnable implements Runnable {

    final ChannelListView channelListView;

    ChannelListCloseRunnable(ChannelListView channelListView) {
        this.channelListView = channelListView;
    }

    @Override
    public final void run() {
        channelListView.close();
    }

}
