/*
 * Builds the phone live area: a ViewPager of channels backed by LiveAreaAdapter, plus a loading
 * panel, an error panel and a "see all" link. setChannels fills the adapter and swaps loading for
 * the pager, and getItemCount supplies the periodic tick. Both fall back to the error panel when
 * the channel set is empty and more than 30 seconds have passed since lastSyncTime. Package
 * listeners read viewPager, adapter, loadingView and errorView directly.
 */
package com.melvero.mca.go.epg;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvero.mca.go.LayoutIds;
import com.melvero.mca.go.ViewIds;
import com.melvero.mca.go.StringResources;
import com.melvero.mca.go.adapter.LiveAreaAdapter;
import com.melvero.mca.go.listeners.OptionListener;
import com.melvero.mca.go.widgets.DecoratorTextView;
import com.melvero.mca.gvpclient.database.EPGResolver;
import com.melvero.mca.gvpclient.model.LiveChannel;

import java.util.List;

public class MobileLiveArea extends EpgBaseView {
   static final String TAG = MobileLiveArea.class.getSimpleName();

   private EPGResolver epgResolver;

   ViewPager viewPager;
   LiveAreaAdapter adapter;
   private TextView seeAllText;
   private View seeAllDivider;
   View loadingView;
   View errorView;

   public MobileLiveArea(Activity host, OptionListener listener, EPGResolver epgResolver) {
      activity = host;
      this.epgResolver = epgResolver;
      view = View.inflate(activity, LayoutIds.widget_livearea_mobile, null);

      viewPager = (ViewPager) view.findViewById(ViewIds.viewpager_livearea);

      adapter = new LiveAreaAdapter(activity, epgResolver);
      adapter.setChannelListener(listener);

      viewPager.setAdapter(adapter);
      // Vertical drags are left to a scrolling parent and horizontal ones kept for the pager, so
      // the area can sit inside a vertical scroll.
      viewPager.setOnTouchListener(new SwipeInterceptTouchListener(this));
      viewPager.setOnPageChangeListener(new MobilePageChangeListener(this));

      // One height sizes the pager, loading panel and error panel, so they fill the same space as
      // they are swapped.
      int contentHeight = adapter.getContentHeight();

      viewPager.getLayoutParams().height = contentHeight;

      seeAllText = (TextView) view.findViewById(ViewIds.text_see_all_livearea);
      seeAllText.setOnClickListener(new SeeAllClickListener(this));
      // INVISIBLE rather than GONE keeps the link's space reserved until the first non-empty
      // channel list reveals it.
      seeAllText.setVisibility(View.INVISIBLE);
      seeAllDivider = view.findViewById(ViewIds.divider_see_all_livearea);
      seeAllDivider.setVisibility(View.INVISIBLE);

      loadingView = view.findViewById(ViewIds.loading_livearea);
      loadingView.setVisibility(View.VISIBLE);
      loadingView.getLayoutParams().height = contentHeight;

      errorView = view.findViewById(ViewIds.widget_livearea_error);
      errorView.getLayoutParams().height = contentHeight;
      // The error icon is a square a quarter of the content height: 400 px of content gives a 100
      // by 100 icon, with weight 1.
      int iconSize = (int) (contentHeight * 0.25f);
      LinearLayout.LayoutParams iconParams =
            new LinearLayout.LayoutParams(iconSize, iconSize, 1.0f);
      iconParams.gravity = Gravity.CENTER_HORIZONTAL;
      View icon = errorView.findViewById(ViewIds.icon_livearea_error);
      icon.setLayoutParams(iconParams);

      viewPager.setVisibility(View.GONE);

      // Starts the 30-second window that showErrorIfStale measures against.
      lastSyncTime = System.currentTimeMillis();
   }

   /**
    * Empty results within 30000 ms of lastSyncTime leave the loading panel up; only after that
    * does the error panel replace it.
    */
   private void showErrorIfStale() {
      if (System.currentTimeMillis() - lastSyncTime > 30000L) {
         errorView.setVisibility(View.VISIBLE);
         loadingView.setVisibility(View.GONE);
      }
   }

   @Override
   public final void onChannelSelected(LiveChannel channel) {
      if (channel != null) {
         // A channel the adapter doesn't hold gives -1, and the pager is left where it is.
         int position = adapter.indexOfChannel(channel);
         if (position != -1) {
            viewPager.setCurrentItem(position);
         }
      }
   }

   @Override
   public final void setChannels(List<LiveChannel> channels) {
      // A null list is ignored entirely; an empty one only matters once the sync is stale.
      if (channels != null) {
         if (channels.isEmpty()) {
            showErrorIfStale();
         } else {
            errorView.setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);
            adapter.setChannels(channels);
            // Lists of up to 20 channels link to the guide; 21 or more get the show-all wording.
            int stringId =
                  channels.size() <= 20 ? StringResources.on_now_go_to_guide_link
                        : StringResources.on_now_show_me_all_link;
            seeAllText.setText(stringId);
            if (seeAllText.getVisibility() == View.INVISIBLE) {
               seeAllText.setVisibility(View.VISIBLE);
               seeAllDivider.setVisibility(View.VISIBLE);
            }
            loadingView.setVisibility(View.GONE);
         }
      }
   }

   @Override
   public final int getItemCount() {
      // Returns -1 while the adapter is empty, otherwise the adapter's updated time tick.
      int tick = -1;

      int count = adapter.getCount();
      if (count > 0) {
         tick = adapter.updateTimeTick();
      } else {
         showErrorIfStale();
      }

      return tick;
   }

   @Override
   public final boolean isReady() {
      return loadingView.getVisibility() == View.GONE;
   }

   @Override
   public final void refresh() {
      DecoratorTextView errorText =
            (DecoratorTextView) errorView.findViewById(ViewIds.text_livearea_error);
      errorText.setText(activity.getResources().getString(
            StringResources.player_error_retry_question));
      errorView.setOnClickListener(new ErrorRetryClickListener(this));
   }

   @Override
   public final void onRefresh() {
   }

}
