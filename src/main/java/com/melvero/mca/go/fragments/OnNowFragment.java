package com.melvero.mca.go.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvero.mca.go.DimenIds;
import com.melvero.mca.go.LayoutIds;
import com.melvero.mca.go.StringResources;
import com.melvero.mca.go.ViewIds;
import com.melvero.mca.go.common.ScreenUtils;
import com.melvero.mca.go.placeholder.PlaceholderDrawable;
import com.melvero.mca.go.placeholder.PlaceholderFactory;
import com.melvero.mca.go.placeholder.PlaceholderType;
import com.melvero.mca.go.config.GvpConfigManager;
import com.melvero.mca.go.epg.EpgBaseView;
import com.melvero.mca.go.epg.MobileLiveArea;
import com.melvero.mca.go.epg.TabletLiveArea;
import com.melvero.mca.go.listeners.ChannelListener;
import com.melvero.mca.go.listeners.OptionListener;
import com.melvero.mca.go.widgets.DecoratorTextView;
import com.melvero.mca.go.widgets.DecoratorUnderlineTextView;
import com.melvero.mca.go.widgets.networkimage.view.CoverImageView;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GVPSession;
import com.melvero.mca.gvpclient.database.EPGResolver;
import com.melvero.mca.gvpclient.managers.RecommendationsManager;
import com.melvero.mca.gvpclient.managers.listeners.RecommendationsListener;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.SimpleItem;
import com.melvero.mca.gvpclient.model.ViewSet;
import com.melvero.mca.gvpclient.model.type.AdultFilterType;
import com.melvero.mca.gvpclient.model.type.SourceType;
import com.melvero.mca.gvpclient.request.OfflineSpiceRequest;
import com.melvero.mca.gvpclient.request.user.GetUserRentedProductsRequest;
import com.melvero.mca.gvpclient.request.user.GetUserWatchHistoryRequest;
import com.melvero.mca.gvpclient.throwables.exceptions.GVPClientException;

import java.util.ArrayList;
import java.util.List;

/**
 * This is the "on now" screen. It has an optional live EPG area, followed by the editor picks,
 * recommendation, transactional and watched rows. Each row shows exactly one of loading, error or
 * content.
 */
public class OnNowFragment extends BaseFragment implements ChannelListener, RecommendationsListener {
	static final String TAG = OnNowFragment.class.getSimpleName();

	LayoutInflater inflater;

	private View rootView;
	private View editorPicksContainer;
	private View recommendationsContainer;
	private View transactionalContainer;
	private View watchedContainer;
	private LinearLayout editorPicksRow;
	private View editorPicksLoading;
	private View recommendationsLoading;
	private View transactionalLoading;
	private View watchedLoading;
	private LinearLayout editorPicksErrorLayout;
	private LinearLayout recommendationsErrorLayout;
	private LinearLayout transactionalErrorLayout;
	private LinearLayout watchedErrorLayout;
	private DecoratorUnderlineTextView editorPicksErrorLink;
	private DecoratorUnderlineTextView recommendationsErrorLink;
	private DecoratorUnderlineTextView transactionalErrorLink;
	private DecoratorUnderlineTextView watchedErrorLink;
	private LinearLayout forYouRow;
	private LinearLayout mostRatedRow;
	private LinearLayout mostViewedRow;
	LinearLayout transactionalRow;
	LinearLayout watchedRow;
	private View transactionalSection;
	private View watchedSection;

	static int coverWidth = 0;
	static int coverHeight = 0;
	private static int pickCoverWidth = 0;
	private static int pickCoverHeight = 0;

	static RecommendationsManager recommendationsManager;

	EpgBaseView liveContentController;
	private PlaceholderDrawable landscapeCoverPlaceholder;
	PlaceholderDrawable portraitCoverPlaceholder;

	/**
	 * This is true while a channel or programs request is in flight. It blocks the EPG refresh
	 * paths.
	 */
	boolean isLoading;

	//***** Constants *****//
	static final SourceType[] sourceTypes = {
	        SourceType.EDITORIAL,
	        SourceType.PERSONAL,
	        SourceType.POPULAR,
	        SourceType.HIGHRATED,
	    };

	//***** EPG Controllers *****//
	private BroadcastReceiver timeTickReceiver;
	EPGResolver epgResolver = null;
	private boolean epgEnabled;
	private BroadcastReceiver epgReceiver;

	/**
	 * Each pending flag decides whether the next empty result shows a "no content" message or just
	 * hides the row.
	 */
	boolean transactionalRefreshPending = false;
	boolean watchedRefreshPending = false;
	boolean recommendationsRequested = false;
	/**
	 * This holds the time of the last EPG update in milliseconds and is compared against the 300
	 * ms window.
	 */
	long lastEpgUpdate = 0L;
	boolean epgUpdatePending = false;

	protected ArrayList<LiveChannel> liveChannels = null;

	/** Programación en directo de los canales, con o sin los próximos programas según el dispositivo */
	static List selectLivePrograms(OnNowFragment fragment, boolean transactional) {
		List<LiveChannel> programs = fragment.isPhone ? fragment.epgResolver.selectLiveProgramsNowAndUpcomingOnly(transactional)
		        : fragment.epgResolver.selectLiveProgramsNowOnly(transactional);
		return programs;
	}

	static List collectChannelIds(ArrayList channels) {
		return channelIds(channels);
	}

	/**
	 * This accepts a null group and skips groups that are already empty.
	 */
	private static void clearViews(ViewGroup v) {
		if (v != null && v.getChildCount() != 0) {
			v.removeAllViews();
		}
	}

	/**
	 * Añadimos el contenido de la fila
	 *
	 * @param row - Fila a la que añadir el contenido
	 * @param items - Contenido a añadir
	 */
	private void addCovers(LinearLayout row, List<SimpleItem> items) {
		LinearLayout container = null;
		CoverImageView cover;
		DecoratorTextView caption;
		SimpleItem item;

		Log.d(TAG, "[updateRecomendationsView]" + items);

		int numCovers, maxCovers;
		// The editor picks row is recognised by its view id. It uses the landscape size and
		// placeholder, and it never shows captions.
		boolean isEditorPicks = row.getId() == ViewIds.row_editor_pics;

		// Inicializa la fila
		clearViews(row);

		// Comprobamos el número máximo de coberturas a cargar
		numCovers = items != null ? items.size() : 0;
		// At most 12 covers are shown. This is the same count requested in loadRecommendations and
		// loadRentedProducts.
		maxCovers = numCovers > 12 ? 12 : numCovers;

		// Recorremos todas las coberturas a insertar
		for (int i = 0; i < maxCovers; ++i) {
			item = items.get(i);

			// Creamos el contenedor
			container = (LinearLayout)inflater.inflate(LayoutIds.widget_cover, null);
			// The position in the row is stored as the content description.
			container.setContentDescription(String.valueOf(i));

			// Listener para la selección de la cobertura
			container.setOnClickListener(new SimpleItemClickListener(this, item));

			// Margen izquierdo para el primer elemento de la fila
			if (i == 0)
				container.setPadding(0, 0, 0, 0);

			int width = isEditorPicks ? pickCoverWidth : coverWidth;
			int height = isEditorPicks ? pickCoverHeight : coverHeight;
			PlaceholderDrawable placeholder = isEditorPicks ? landscapeCoverPlaceholder : portraitCoverPlaceholder;

			cover = (CoverImageView)container.findViewById(ViewIds.image_cover);
			cover.getLayoutParams().width = width;
			cover.getLayoutParams().height = height;
			// The layout size is set before loading so the image request and the view use the same
			// dimensions.
			cover.loadItemImage(item, width, height, placeholder, true);

			// Añadimos el nombre del recurso, sólo en las recomendaciones
			caption = (DecoratorTextView)container.findViewById(ViewIds.title_cover);
			caption.getLayoutParams().width = width;
			if (!isEditorPicks && isPhone) {
				caption.setVisibility(View.VISIBLE);
				caption.setTitleText(item);
			}
			else
				caption.setVisibility(View.GONE);

			// Lo añadimos a la fila
			row.addView(container);
		}

		// Refrescamos la vista
		if (isEditorPicks)
			showSection(RowCategory.EDITOR_PICKS, true);
		else
			showSection(RowCategory.RECOMMENDATIONS, true);
	}

	static void requestTransactionalSession(OnNowFragment fragment) {
		GVPClient.getGVPSession(fragment.getActivity().getApplicationContext(), new OnNowSessionListener(fragment));
	}

	static void showErrorFor(OnNowFragment fragment, RowCategory category) {
		fragment.showError(category, true);
	}

	/** Solicita los contenidos alquilados por el usuario */
	static void loadRentedProducts(OnNowFragment fragment, GVPSession session) {
		GetUserRentedProductsRequest request = new GetUserRentedProductsRequest(session, AdultFilterType.NONADULTONLY,
		        0, 12);
		GVPClient.getSpiceManager().execute(request, new TransactionalMoviesListener(fragment));
	}

	/** Pinta la fila de contenidos alquilados */
	static void updateTransactionalView(OnNowFragment fragment, List items) {
		clearViews(fragment.transactionalRow);

		int numCovers = items != null ? items.size() : 0;
		if (numCovers == 0) {
			// The "no content" message appears only for the first empty result after a refresh has
			// been flagged through setTransactionalRefreshPending. The flag is cleared here, so
			// any later empty result just hides the row without a message.
			if (fragment.transactionalRefreshPending) {
				fragment.transactionalRefreshPending = false;
				fragment.showNoContents(RowCategory.TRANSACTIONAL);
			}
			else
				fragment.showSection(RowCategory.TRANSACTIONAL, false);
		}
		else {
			int height = coverHeight;
			int width = coverWidth;
			int maxCovers = numCovers > 12 ? 12 : numCovers;
			for (int i = 0; i < maxCovers; ++i) {
				SimpleItem item = (SimpleItem)items.get(i);

				View container = fragment.inflater.inflate(LayoutIds.widget_transactional_cover, null);
				container.setContentDescription(String.valueOf(i));
				container.setOnClickListener(new SimpleItemSelectListener(fragment, item));

				// Margen izquierdo para el primer elemento de la fila
				if (i == 0)
					container.setPadding(0, 0, 0, 0);

				View info = container.findViewById(ViewIds.linearlayout_transactional_cover);
				// The info block is 7% wider than the cover. For example, a cover width of 200 px
				// gives (int)(1.07 * 200) = 214 px.
				info.getLayoutParams().width = (int)(1.07 * width);
				info.setContentDescription(String.valueOf(i));
				((DecoratorTextView)info.findViewById(ViewIds.title_transactional_cover)).setTitleText(item);

				DecoratorTextView genre = (DecoratorTextView)info.findViewById(ViewIds.genre_transactional_cover);
				if (fragment.isPhone)
					genre.setGenreText(item);
				else
					genre.setVisibility(View.GONE);

				// Sólo se añade la cobertura si se ha podido pintar la expiración
				DecoratorTextView expiration = (DecoratorTextView)info
				        .findViewById(ViewIds.expiration_time_transactional_cover);
				// A cover is added only when its expiration text could be set. The row can
				// therefore end up empty even when items is not, and the showSection call below
				// then hides the container.
				if (expiration.setExpirationText(item)) {
					expiration.setVisibility(View.VISIBLE);
					((DecoratorTextView)info.findViewById(ViewIds.duration_transactional_cover)).setDuration(item);

					CoverImageView cover = (CoverImageView)container.findViewById(ViewIds.image_transactional_cover);
					cover.getLayoutParams().width = width;
					cover.getLayoutParams().height = height;
					cover.loadItemImage(item, width, height, fragment.portraitCoverPlaceholder, true);

					fragment.transactionalRow.addView(container);
				}
			}
			// The container's visibility depends on the covers actually added, not on the size of
			// items.
			fragment.showSection(RowCategory.TRANSACTIONAL, fragment.transactionalRow.getChildCount() > 0);
		}
	}

	/** Muestra un mensaje de no hay contenido en la sección */
	void showNoContents(RowCategory category) {
		TextView caption = null;
		View columnButton = null;
		int stringId = StringResources.on_now_there_is_no_content;

		// Vista donde pintar el error
		switch (category) {
		case EDITOR_PICKS:
			caption = (TextView)rootView.findViewById(ViewIds.editor_picks_error);
			columnButton = rootView.findViewById(ViewIds.editor_picks_error_link);
			editorPicksErrorLayout.setVisibility(View.VISIBLE);
			break;
		case RECOMMENDATIONS:
			stringId = StringResources.on_now_there_is_no_recommended_content;
			caption = (TextView)rootView.findViewById(ViewIds.recommendations_error);
			columnButton = rootView.findViewById(ViewIds.recommendations_error_link);
			recommendationsErrorLayout.setVisibility(View.VISIBLE);
			break;
		case TRANSACTIONAL:
			caption = (TextView)rootView.findViewById(ViewIds.transactional_error);
			columnButton = rootView.findViewById(ViewIds.transactional_error_link);
			transactionalErrorLayout.setVisibility(View.VISIBLE);
			transactionalSection.setVisibility(View.VISIBLE);
			break;
		case WATCHED:
			stringId = StringResources.on_now_there_is_no_watched_content;
			caption = (TextView)rootView.findViewById(ViewIds.watched_error);
			columnButton = rootView.findViewById(ViewIds.watched_error_link);
			watchedErrorLayout.setVisibility(View.VISIBLE);
			watchedSection.setVisibility(View.VISIBLE);
			break;
		default:
			Log.e(TAG, "[showNoContents]: Unknown section " + category.name());
			break;
		}

		// Aplicamos la configuración
		if (caption != null)
			caption.setText(stringId);
		if (columnButton != null)
			columnButton.setVisibility(View.GONE);

		// Ocultamos el spinner de loading
		showLoading(category, false);

		// Nos aseguramos de que la fila está oculta
		showSection(category, false);
	}

	/** Muestra/Oculta el error de datos del servidor */
	private void showError(RowCategory category, boolean show) {
		Log.d(TAG, "[showError] " + category + " - " + show);

		// Muestra o esconde el error
		switch (category) {
		case EDITOR_PICKS:
			if (show)
				editorPicksErrorLayout.setVisibility(View.VISIBLE);
			else
				editorPicksErrorLayout.setVisibility(View.GONE);
			break;
		case RECOMMENDATIONS:
			if (show)
				recommendationsErrorLayout.setVisibility(View.VISIBLE);
			else
				recommendationsErrorLayout.setVisibility(View.GONE);
			break;
		case TRANSACTIONAL:
			if (show) {
				transactionalErrorLayout.setVisibility(View.VISIBLE);
				transactionalSection.setVisibility(View.VISIBLE);
			}
			else
				transactionalErrorLayout.setVisibility(View.GONE);
			break;
		case WATCHED:
			if (show) {
				watchedErrorLayout.setVisibility(View.VISIBLE);
				watchedSection.setVisibility(View.VISIBLE);
			}
			else
				watchedErrorLayout.setVisibility(View.GONE);
			break;
		default:
			Log.e(TAG, "[showError]: Unknown section " + category.name());
			break;
		}

		// Si está visible, nos aseguramos que está oculta la información
		if (show) {
			showSection(category, false);
			showLoading(category, false);
		}
	}

	/** Copia la programación de los canales actualizados en los canales con el mismo ID */
	@SuppressWarnings("unchecked")
	static void mergePrograms(ArrayList channels, ArrayList updatedChannels) {
		if (updatedChannels != null) {
			SparseArray<LiveChannel> channelsById = new SparseArray<LiveChannel>();
			for (LiveChannel channel : (ArrayList<LiveChannel>)channels) {
				if (channel.id != -1)
					channelsById.put(channel.id, channel);
			}
			for (LiveChannel channel : (ArrayList<LiveChannel>)updatedChannels) {
				if (channelsById.get(channel.id) != null)
					channelsById.get(channel.id).programs = channel.programs;
			}
		}
	}

	/** Carga la programación de los canales especificados en la sección */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private void loadLivePrograms(List<Integer> channelIdList, boolean transactional) {
		// A null or empty id list does nothing and leaves isLoading unchanged.
		if (channelIdList != null && channelIdList.size() > 0) {
			isLoading = true;

			// Request de la programación de los canales
			ProgramsRequest programsWrapper = new ProgramsRequest(this, new ArrayList().getClass(), transactional);
			OfflineSpiceRequest programsRequest = new OfflineSpiceRequest(programsWrapper);
			// Execute
			ProgramsRequestListener programsListener = new ProgramsRequestListener(this, channelIdList);
			GVPClient.getOfflineSpiceManager().execute(programsRequest, programsListener);
		}
	}

	/** Recarga la programación de los canales */
	private void reloadLivePrograms(boolean transactional) {
		loadLivePrograms(channelIds(liveChannels), transactional);
	}

	/**
	 * This returns true only when the list for this source type had items and they were added to
	 * the row. Otherwise it hides the row's parent scroll view and the title with the given view
	 * id. The parent of row must be a HorizontalScrollView, or the cast fails.
	 */
	private boolean bindRecommendationRow(ViewSet recommendations,
	        final SourceType type, final LinearLayout row, int label) {
	    boolean result = false;

	    List<SimpleItem> list = recommendations.getSimpleItemList(type);

	    if (list != null && !list.isEmpty()) {
	        result = true;
	        addCovers(row, list);
	    } else {
	        final HorizontalScrollView scrollView = (HorizontalScrollView) row.getParent();
	        scrollView.setVisibility(View.GONE);

	        // Titulo de la sección
	        View caption = rootView.findViewById(label);
	        caption.setVisibility(View.GONE);
	    }

	    return result;
	}

	/** Devuelve una lista de IDs de un conjunto de canales */
	private static List<Integer> channelIds(ArrayList<LiveChannel> channels) {
		List<Integer> res = new ArrayList<Integer>();
		for (LiveChannel channel : channels){
			if (channel.id != -1)
				res.add(channel.id);
		}
		return res;
	}

	/** Recarga los canales si no hay una carga en curso ni una actualización reciente */
	static void refreshChannelsIfIdle(OnNowFragment fragment) {
		// The difference is in milliseconds, so 300L is a 0.3 s window. A call that arrives within
		// that window after the last update, or while a load is running, does not reload the
		// channels. It only sets epgUpdatePending, and a later time tick can act on it through
		// updateEpgIfNeeded.
		if (System.currentTimeMillis() - fragment.lastEpgUpdate > 300L && !fragment.isLoading) {
			fragment.loadOfflineChannels();
		}
		else {
			fragment.epgUpdatePending = true;
			Log.d(TAG, "[onReceived.epg.event.end] currentTimeMillis[" + System.currentTimeMillis()
			        + "] mLastEPGUpdate[" + fragment.lastEpgUpdate + "]");
		}
	}

	static void showLoadingFor(OnNowFragment fragment, RowCategory category) {
		fragment.showLoading(category, true);
	}

	/** Solicita el historial de contenidos vistos por el usuario */
	static void loadWatchHistory(OnNowFragment fragment, GVPSession session) {
		GetUserWatchHistoryRequest request = new GetUserWatchHistoryRequest(session);
		GVPClient.getSpiceManager().execute(request, new OnNowRequestListener(fragment));
	}

	/** Pinta la fila de contenidos vistos */
	static void updateWatchedView(OnNowFragment fragment, List items) {
		Log.d(TAG, "[updateWatchedView]" + items);

		clearViews(fragment.watchedRow);

		int numCovers = items != null ? items.size() : 0;
		if (numCovers == 0) {
			// This follows the same rule as the transactional row: only an empty result after
			// setWatchedRefreshPending shows the message, and the flag is consumed here.
			if (fragment.watchedRefreshPending) {
				fragment.watchedRefreshPending = false;
				fragment.showNoContents(RowCategory.WATCHED);
			}
			else
				fragment.showSection(RowCategory.WATCHED, false);
		}
		else {
			// The watched row shows at most 10 covers, fewer than the 12 used by the other rows.
			int maxCovers = numCovers > 10 ? 10 : numCovers;
			for (int i = 0; i < maxCovers; ++i) {
				SimpleItem item = (SimpleItem)items.get(i);

				LinearLayout container = (LinearLayout)fragment.inflater.inflate(LayoutIds.widget_cover, null);
				container.setContentDescription(String.valueOf(i));
				container.setOnClickListener(new SimpleItemTapListener(fragment, item));

				// Margen izquierdo para el primer elemento de la fila
				if (i == 0)
					container.setPadding(0, 0, 0, 0);

				int width = coverWidth;
				int height = coverHeight;
				PlaceholderDrawable placeholder = fragment.portraitCoverPlaceholder;

				CoverImageView cover = (CoverImageView)container.findViewById(ViewIds.image_cover);
				cover.getLayoutParams().width = width;
				cover.getLayoutParams().height = height;
				cover.loadItemImage(item, width, height, placeholder, true);

				DecoratorTextView caption = (DecoratorTextView)container.findViewById(ViewIds.title_cover);
				caption.getLayoutParams().width = width;
				if (!fragment.isPhone)
					caption.setVisibility(View.GONE);
				else {
					caption.setVisibility(View.VISIBLE);
					caption.setTitleText(item);
				}

				fragment.watchedRow.addView(container);
			}
			fragment.showSection(RowCategory.WATCHED, true);
		}
	}

	/** Muestra u oculta el spinner de carga */
	final void showLoading(RowCategory category, boolean show) {
		switch (category) {
		case EDITOR_PICKS:
			if (show)
				editorPicksLoading.setVisibility(View.VISIBLE);
			else
				editorPicksLoading.setVisibility(View.GONE);
			break;
		case RECOMMENDATIONS:
			if (show)
				recommendationsLoading.setVisibility(View.VISIBLE);
			else
				recommendationsLoading.setVisibility(View.GONE);
			break;
		case TRANSACTIONAL:
			if (show)
				transactionalLoading.setVisibility(View.VISIBLE);
			else
				transactionalLoading.setVisibility(View.GONE);
			break;
		case WATCHED:
			if (show)
				watchedLoading.setVisibility(View.VISIBLE);
			else
				watchedLoading.setVisibility(View.GONE);
			break;
		default:
			Log.e(TAG, "[showLoading]: Unknown section " + category.name());
			break;
		}

		// Si está visible, nos aseguramos que está oculta la información
		if (show) {
			showSection(category, false);
			showError(category, false);
		}
	}

	/** Actualiza la EPG si no hay una carga en curso ni una actualización reciente */
	static void refreshEpgIfIdle(OnNowFragment fragment) {
		// This uses the same 300 ms window and isLoading guard as refreshChannelsIfIdle. A
		// deferred call leaves epgUpdatePending set, so the next tick that meets the conditions
		// runs updateEpg.
		if (System.currentTimeMillis() - fragment.lastEpgUpdate > 300L && !fragment.isLoading) {
			fragment.updateEpg();
		}
		else {
			fragment.epgUpdatePending = true;
			Log.d(TAG, "[onReceived.epg.event.end] currentTimeMillis[" + System.currentTimeMillis()
			        + "] mLastEPGUpdate[" + fragment.lastEpgUpdate + "]");
		}
	}

	static void requestLivePrograms(OnNowFragment fragment, List channelIdList) {
		fragment.loadLivePrograms(channelIdList, false);
	}

	/** Muestra el contenido de la sección correspondiente */
	final void showSection(RowCategory category, boolean show) {
		switch (category) {
		case EDITOR_PICKS:
			if (show)
				editorPicksContainer.setVisibility(View.VISIBLE);
			else
				editorPicksContainer.setVisibility(View.GONE);
			break;
		case RECOMMENDATIONS:
			if (show)
				recommendationsContainer.setVisibility(View.VISIBLE);
			else
				recommendationsContainer.setVisibility(View.GONE);
			break;
		case TRANSACTIONAL:
			if (show) {
				transactionalContainer.setVisibility(View.VISIBLE);
				transactionalSection.setVisibility(View.VISIBLE);
			}
			else
				transactionalContainer.setVisibility(View.GONE);
			break;
		case WATCHED:
			if (show) {
				watchedContainer.setVisibility(View.VISIBLE);
				watchedSection.setVisibility(View.VISIBLE);
			}
			else
				watchedContainer.setVisibility(View.GONE);
			break;
		default:
			Log.e(TAG, "[showSection]: Unknown section " + category.name());
			break;
		}

		// Si la sección está visible nos aseguramos que el loading
		// y el error de conexión están ocultos
		if (show) {
			showError(category, false);
			showLoading(category, false);
		}
	}

	// -----------------------------------------------------------------------
	// TIME TICK
	// -----------------------------------------------------------------------

	private void registerTimeTick() {
		// The null check makes repeated registration a no-op, because onResume and
		// setUserVisibleHint can both call this. The immediate updateEpgIfNeeded call covers the
		// time before the first ACTION_TIME_TICK, which the system sends once a minute and only to
		// receivers registered at runtime.
		if (timeTickReceiver == null) {
			timeTickReceiver = new OnNowTimeTickReceiver(this);
			getActivity().registerReceiver(timeTickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
			updateEpgIfNeeded();
		}
	}

	private void unregisterTimeTick() {
		Activity activity = getActivity();
		// Nothing is unregistered once the fragment is detached or the receiver is already gone.
		// The field is cleared so a later registerTimeTick registers again.
		if (activity != null && timeTickReceiver != null) {
			activity.unregisterReceiver(timeTickReceiver);
			timeTickReceiver = null;
		}
	}

	// -----------------------------------------------------------------------
	// RECOMMENDATIONS
	// -----------------------------------------------------------------------

	/** Solicita las recomendaciones si no hay una petición en curso */
	static void loadRecommendations(OnNowFragment fragment) {
		// This flag stops duplicate downloads while one is in flight. Both recommendation
		// callbacks clear it, so a retry after a success or a failure can request again.
		if (!fragment.recommendationsRequested) {
			fragment.recommendationsRequested = true;
			fragment.showLoading(RowCategory.RECOMMENDATIONS, true);
			fragment.showLoading(RowCategory.EDITOR_PICKS, true);
			// The 12 here matches the 12-cover cap in addCovers. Both spinners are shown first
			// because one download fills both the editor picks and the recommendation rows.
			recommendationsManager.downloadRecommendations(12, sourceTypes);
		}
	}

	// -----------------------------------------------------------------------
	// EPG
	// -----------------------------------------------------------------------

	/** Carga la información de los canales en directo */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	final void loadOfflineChannels() {
		// isLoading stays true until clearLoading resets it. While it is true, the idle refresh
		// helpers and updateEpgIfNeeded only mark an update as pending.
		isLoading = true;

		OnNowLiveChannelsRequest channelsWrapper = new OnNowLiveChannelsRequest(this, new ArrayList<LiveChannel>().getClass());
		OfflineSpiceRequest channelsRequest = new OfflineSpiceRequest(channelsWrapper);
		GVPClient.getOfflineSpiceManager().execute(channelsRequest, new LiveChannelsRequestListener(this));
	}

	static boolean setTransactionalRefreshPending(OnNowFragment fragment) {
		fragment.transactionalRefreshPending = true;
		return true;
	}

	/** Actualiza la información de la EPG */
	final void updateEpg() {
		Log.d(TAG, "[updateEPG] currentTimeMillis[" + System.currentTimeMillis() + "] mLastEPGUpdate[" + lastEpgUpdate
		        + "]");

		if (liveContentController != null) {
			// The timestamp is taken before the reload starts, so refresh requests arriving in the
			// next 300 ms are deferred rather than stacked.
			lastEpgUpdate = System.currentTimeMillis();
			// The controller's isReady() value is passed as the transactional flag of the programs
			// request.
			reloadLivePrograms(liveContentController.isReady());
			epgUpdatePending = false;
		}
	}

	static void retryTransactionalSession(OnNowFragment fragment) {
		GVPClient.getGVPSession(fragment.getActivity().getApplicationContext(),
		        new ActivitySessionListener(fragment));
	}

	/** Comprueba si la EPG debe actualizarse */
	final void updateEpgIfNeeded() {
		// A controller holding 100 or more items forces an update even while a load is running or
		// nothing is pending. Otherwise all three must hold: no load in progress, a pending
		// request, and more than 300 ms since the last update.
		if (liveContentController != null
		        && (liveContentController.getItemCount() >= 100 || (!isLoading && epgUpdatePending && ((System
		                .currentTimeMillis() - lastEpgUpdate) > 300L)))) {
			updateEpg();
		}
	}

	static boolean setWatchedRefreshPending(OnNowFragment fragment) {
		fragment.watchedRefreshPending = true;
		return true;
	}

	static void retryWatchedSession(OnNowFragment fragment) {
		GVPClient.getGVPSession(fragment.getActivity().getApplicationContext(), new SessionDataListener(fragment));
	}

	static List selectLiveChannels(OnNowFragment fragment) {
		return fragment.epgResolver.selectLiveChannelsNow();
	}

	static boolean clearLoading(OnNowFragment fragment) {
		fragment.isLoading = false;
		return false;
	}

	/** Refresca los datos de la vista */
	protected final void refreshLiveContent() {
		liveContentController.refresh();
	}

	// -----------------------------------------------------------------------
	// CALLBACKS
	// -----------------------------------------------------------------------

	/** Callback notificado cuando se cambia de canal */
	@Override
	public final void onChannelSelected(LiveChannel channel) {
		Log.d(TAG, "[selectChannel] " + channel);
		if (channel != null) {
			if (liveChannels != null) {
				for (LiveChannel chnl : liveChannels) {
					if (chnl.id == channel.id) {
						// The instance from liveChannels is passed to the controller because that
						// is the instance whose programs mergePrograms updates. If no id matches,
						// the channel that was received is used as it is.
						channel = chnl;
						break;
					}
				}
			}

			liveContentController.onChannelSelected(channel);
		}
	}

	@Override
	public final void onRefresh() {
		loadRecommendations(this);
	}

	// -----------------------------------------------------------------------
	// LIFECYCLE
	// -----------------------------------------------------------------------
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Live OTT
		epgEnabled = GvpConfigManager.getInstance().isLiveOttEnabled(getActivity().getApplicationContext());

		// EPG Resolver
		if (epgEnabled) {
			epgResolver = new EPGResolver(getActivity(), true);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	        Bundle savedInstanceState) {
		int playerHeight;

		// Obtenemos el servicio de LayoutInflater
		rootView = inflater.inflate(LayoutIds.fragment_on_now, container, false);
		this.inflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Placeholders de las coberturas
		this.landscapeCoverPlaceholder = PlaceholderFactory.createPlaceholder(PlaceholderType.NO_COVER_LANDSCAPE, getActivity().getApplicationContext());
		this.portraitCoverPlaceholder = PlaceholderFactory.createPlaceholder(PlaceholderType.NO_COVER_PORTRAIT, getActivity().getApplicationContext());

		// Determinamos si se carga o no la EPG
		if (epgEnabled) {
			final int screenWidth, playerWidth;

			// Obtenemos el ancho de la pantalla
			screenWidth = ScreenUtils.getScreenWidth(getActivity());

			// Determinamos el tamaño del player en función del dispositivo
			if (isPhone) {
				// Player 16:9 todo el ancho
				playerWidth = screenWidth;
				// A 16:9 player spans the full width. For example, a 1080 px screen gives
				// (int)(1080 / 1.78) = 606 px of height.
				playerHeight = (int)(playerWidth / 1.78);
			}
			else {
				playerWidth = screenWidth;
				// On tablets the wrapper height is WRAP_CONTENT, and the controller is built
				// without an explicit player size.
				playerHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
			}

			// Obtenemos el componente Wrapper que contendrá la parte
			// relacionada con el player
			FrameLayout wrapperLiveArea = (FrameLayout)rootView
			        .findViewById(ViewIds.wrapper_live_area);
			wrapperLiveArea.getLayoutParams().height = playerHeight;
			wrapperLiveArea.getLayoutParams().width = playerWidth;

			// Inicializamos el controlador de eventos de EPG según el dispositivo
			if (isPhone) {
				liveContentController = new TabletLiveArea(getActivity(), playerHeight, playerWidth,
				        (ChannelListener)getActivity(), (OptionListener)getActivity(), epgResolver);
			}
			else {
				Activity activity = getActivity();
				getActivity();
				liveContentController = new MobileLiveArea(activity, (OptionListener)getActivity(),
				        epgResolver);
			}

			// Añadimos la vista de EPG al contenedor
			wrapperLiveArea.addView(liveContentController.getView());
		}

		// Obtenemos el ancho de la columna, en la de recomendaciones
		OnNowFragment.coverWidth = ScreenUtils.getCoverWidth(isPhone, getActivity());

		// Calculamos el alto de las coberturas, con una relación 0.68; se usa
		// tanto en las recomendaciones como en "watched".
		coverHeight = (int)(coverWidth / 0.68);

		// Coberturas de la fila de las “Editor’s Picks”
		pickCoverHeight = ScreenUtils.getPickCoverHeight(isPhone, getActivity());
		// Editor picks covers are landscape, 1.78 times as wide as they are tall. For example, a
		// height of 180 px gives a width of 320 px.
		pickCoverWidth = (int)(pickCoverHeight * 1.78);
		// The spinner and error layout heights cover the row plus the top padding counted twice.
		// For example, 180 + 2 * 12 = 204 px.
		int editorPicksHeight = OnNowFragment.pickCoverHeight
		        + getActivity().getResources().getDimensionPixelSize(
		                DimenIds.padding_top_editors_picks_recommended_on_now) * 2;

		// Obtenemos el componente linear layout, dentro del scroll view, donde
		// se deben de cargar las coberturas de “Editor’s Picks”
		editorPicksRow = (LinearLayout)rootView.findViewById(ViewIds.row_editor_pics);

		// EDITOR PICKS
		// Contenedor de la fila de “Editor’s Picks”
		editorPicksContainer = rootView.findViewById(ViewIds.row_editor_pics_container);

		// Obtenemos el componente que mostrar el loading
		editorPicksLoading = rootView.findViewById(ViewIds.editor_picks_loading);
		editorPicksLoading.getLayoutParams().height = editorPicksHeight;

		// Obtenemos el componente linear layout, que contendrá el error de
		// conexión con el servidor
		editorPicksErrorLayout = (LinearLayout)rootView
		        .findViewById(ViewIds.editor_picks_error_layout);
		editorPicksErrorLayout.getLayoutParams().height = editorPicksHeight;

		// Cambio el orientation para mostrar verticalmente el mensaje de error
		// según si es teléfono o tablet
		if (isPhone) {
			editorPicksErrorLayout.setOrientation(LinearLayout.HORIZONTAL);
		}
		else {
			editorPicksErrorLayout.setOrientation(LinearLayout.VERTICAL);
		}

		// Obtenemos el botón de “Reintentar” del layout de error de carga de
		// “Editor’s Pick’s” y añadimos el listener
		editorPicksErrorLink = (DecoratorUnderlineTextView)rootView
		        .findViewById(ViewIds.editor_picks_error_link);

		// Seteamos el listener al botón de reintentar carga
		editorPicksErrorLink.setOnClickListener(new RecommendationsRetryClickListener(this));

		// RECOMMENDATIONS
		// Obtenemos el componente linear layout, dentro del scroll view, donde
		// se deben de cargar las coberturas de las recomedaciones del usuario
		// (personal) y las películas máximas valoradas y vistas.
		forYouRow = (LinearLayout)rootView.findViewById(ViewIds.row_for_you);
		mostRatedRow = (LinearLayout)rootView.findViewById(ViewIds.row_most_rated);
		mostViewedRow = (LinearLayout)rootView.findViewById(ViewIds.row_most_viewed);

		recommendationsContainer = rootView
		        .findViewById(ViewIds.linearlayout_recommendations_container);
		// The container stays hidden until addCovers or showSection(true) reveals it.
		recommendationsContainer.setVisibility(View.GONE);

		// Obtenemos el componente linear layout, que contiene el error de
		// conexion con el servidor de las recomendaciones
		recommendationsErrorLayout = (LinearLayout)rootView
		        .findViewById(ViewIds.recommendations_error_layout);

		// Cambio el orientation para mostrar verticalmente el mensaje de error
		// según si es teléfono o tablet
		if (isPhone) {
			recommendationsErrorLayout.setOrientation(LinearLayout.HORIZONTAL);
		}
		else {
			recommendationsErrorLayout.setOrientation(LinearLayout.VERTICAL);
		}
		int recommendedHeight = getActivity().getResources().getDimensionPixelSize(
		        DimenIds.height_recommended_error_on_now);
		recommendationsErrorLayout.getLayoutParams().height = recommendedHeight;

		// Obtenemos el botón de reintentar carga de las
		// recomendaciones de usuarios
		recommendationsErrorLink = (DecoratorUnderlineTextView)rootView
		        .findViewById(ViewIds.recommendations_error_link);

		// Seteamos el listener al botón de reintentar carga
		recommendationsErrorLink.setOnClickListener(new RefreshClickListener(this));

		// Obtenemos el componente que mostrar el loading
		recommendationsLoading = rootView.findViewById(ViewIds.recommendations_loading);
		recommendationsLoading.getLayoutParams().height = recommendedHeight;

		// TRANSACTIONALS
		// Obtenemos el componente linear layout del bloque de las películas ya
		// alquiladas y accedemos al componente donde debe de cargar el usuario
		// las películas
		transactionalSection = rootView.findViewById(ViewIds.linearlayout_transactional);
		// The transactional and watched sections start hidden. Only showSection(true),
		// showError(true) or showNoContents brings them back.
		transactionalSection.setVisibility(View.GONE);
		transactionalContainer = rootView.findViewById(ViewIds.linearlayout_transactional_container);
		transactionalRow = (LinearLayout)rootView.findViewById(ViewIds.row_transactional);

		// Obtenemos el componente linear layout, que tiene el error de conexion
		// con el servidor
		transactionalErrorLayout = (LinearLayout)rootView
		        .findViewById(ViewIds.transactional_error_layout);

		// Cambio el orientation para mostrar verticalmente el mensaje de error
		// según si es teléfono o tablet
		if (isPhone) {
			transactionalErrorLayout.setOrientation(LinearLayout.HORIZONTAL);
		}
		else {
			transactionalErrorLayout.setOrientation(LinearLayout.VERTICAL);
		}

		// Alto del layout de error y botón de “Reintentar carga”
		transactionalErrorLayout.getLayoutParams().height = coverHeight;
		transactionalErrorLink = (DecoratorUnderlineTextView)rootView
		        .findViewById(ViewIds.transactional_error_link);

		// Seteamos el listener al botón de reintentar carga
		transactionalErrorLink.setOnClickListener(new TransactionalRetryClickListener(this));

		// Obtenemos el componente que mostrar el loading
		transactionalLoading = rootView.findViewById(ViewIds.transactional_loading);
		transactionalLoading.getLayoutParams().height = coverHeight;

		// WATCHED
		// Obtenemos el componente linear layout del bloque de las últimas
		// películas vistas en VOD y accedemos al componente donde deben de
		// cargar las películas
		watchedSection = rootView.findViewById(ViewIds.framelayout_watched);
		watchedSection.setVisibility(View.GONE);
		watchedContainer = rootView.findViewById(ViewIds.linearlayout_watched_container);
		watchedRow = (LinearLayout)rootView.findViewById(ViewIds.row_watched);

		// Obtenemos el componente linear layout, que contiene el mensaje de
		// error de conexion con el servidor
		watchedErrorLayout = (LinearLayout)rootView.findViewById(ViewIds.watched_error_layout);

		// Cambio el orientation para mostrar verticalmente el mensaje de error
		// según si es teléfono o tablet
		if (isPhone) {
			watchedErrorLayout.setOrientation(LinearLayout.HORIZONTAL);
		}
		else {
			watchedErrorLayout.setOrientation(LinearLayout.VERTICAL);
		}

		// Alto del layout de error y botón de “Reintentar carga”
		watchedErrorLayout.getLayoutParams().height = coverHeight;
		watchedErrorLink = (DecoratorUnderlineTextView)rootView.findViewById(ViewIds.watched_error_link);

		// Seteamos el listener al botón de reintentar carga
		watchedErrorLink.setOnClickListener(new WatchedRetryClickListener(this));

		// Obtenemos el componente que mostrar el loading
		watchedLoading = rootView.findViewById(ViewIds.watched_loading);
		watchedLoading.getLayoutParams().height = coverHeight;

		// Controladores Live OTT
		if (epgEnabled) {
			// Cargamos los canales
			liveContentController.setChannels(liveChannels);

			// Cargamos la lista de program’s
			loadOfflineChannels();
		}

		return rootView;
	}

	@Override
	public void onDestroy() {
		// Live OTT
		if (epgResolver != null) {
			// The resolver exists only when Live OTT is enabled, so it is released only in that
			// case.
			epgResolver.release();
		}

		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();

		// EPG Resolver
		if (epgEnabled) {
			Activity activity = getActivity();
			// The receiver is unregistered only while an activity is attached, and the field is
			// then cleared so onResume creates a new one.
			if (activity != null) {
				// Desregistramos el EPG Receiver
				activity.unregisterReceiver(epgReceiver);
				epgReceiver = null;
			}

			// Desregistramos el TICK de tiempo
			unregisterTimeTick();
		}
	}

	@Override
	public void onRecommendationsLoadFailed(GVPClientException exception) {
		Log.d(TAG, "[onRecommendationsLoadFailed] " + getActivity() + " " + this);

		// The flag is cleared before the errors are shown, so the retry link can start a new
		// download.
		recommendationsRequested = false;

		showError(RowCategory.EDITOR_PICKS, true);
		showError(RowCategory.RECOMMENDATIONS, true);
	}

	@Override
	public void onRecommendationsLoaded(ViewSet recommendations) {
		recommendationsRequested = false;

		// A null or empty ViewSet counts as "no content" for both categories rather than as an
		// error.
		if (recommendations == null || recommendations.isEmpty()) {
			showNoContents(RowCategory.EDITOR_PICKS);
			showNoContents(RowCategory.RECOMMENDATIONS);
		} else {
			List<SimpleItem> list;

			// EDITOR PICKS
			list = recommendations.getSimpleItemList(SourceType.EDITORIAL);
			if (list != null && !list.isEmpty()) {
				addCovers(editorPicksRow, list);
			} else {
				showNoContents(RowCategory.EDITOR_PICKS);
			}

			// PERSONAL, HIGH RATED, POPULAR
			boolean forYouShown = bindRecommendationRow(recommendations, SourceType.PERSONAL, forYouRow,
					ViewIds.title_for_you);
			boolean mostRatedShown = bindRecommendationRow(recommendations, SourceType.HIGHRATED, mostRatedRow,
					ViewIds.title_most_rated);
			boolean mostViewedShown = bindRecommendationRow(recommendations, SourceType.POPULAR, mostViewedRow,
					ViewIds.title_most_viewed);

			// The recommendations message appears only when all three rows came back empty. Any
			// single empty row is hidden by bindRecommendationRow.
			if (!forYouShown && !mostRatedShown && !mostViewedShown) {
				showNoContents(RowCategory.RECOMMENDATIONS);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// EPG Resolver
		if (epgEnabled) {
			// Registramos el EPG Receiver
			epgReceiver = new OnNowEpgReceiver(this);
			// One receiver is registered for three actions. The single unregisterReceiver call in
			// onPause removes it for all of them.
			getActivity().registerReceiver(epgReceiver, new IntentFilter("com.melvero.mca.gvpclient.request.epg.channels"));
			getActivity().registerReceiver(epgReceiver, new IntentFilter("com.melvero.mca.gvpclient.request.epg.liveprograms"));
			getActivity().registerReceiver(epgReceiver, new IntentFilter("com.melvero.mca.gvpclient.request.epg.personalchannels"));

			// Registramos el TICK de tiempo
			registerTimeTick();
		}
	}

	@Override
	public void onStart() {
		super.onStart();

		// Recommendations
		if (recommendationsManager == null) {
			recommendationsManager = new RecommendationsManager(getActivity());
		}
		recommendationsManager.setRecommendationsListener(this);

		// Refrescamos
		GVPClient.executeOffline(new OnNowRefreshRunnable(this), null);
		requestTransactionalSession(this);
	}

	@Override
	public void onStop() {
		// The shared manager no longer notifies this fragment; onStart sets the listener again
		// and allows a new download.
		if (recommendationsManager != null) {
			recommendationsManager.setRecommendationsListener(null);
		}
		recommendationsRequested = false;

		super.onStop();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

		// EPG Resolver
		if (epgEnabled) {
			if (!isVisibleToUser) {
				// Desregistramos el TICK de tiempo
				unregisterTimeTick();
			}
			else {
				// Registramos el TICK de tiempo
				registerTimeTick();
			}
		}
	}

}
