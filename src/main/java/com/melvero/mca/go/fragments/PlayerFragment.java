package com.melvero.mca.go.fragments;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvero.mca.go.Colors;
import com.melvero.mca.go.DrawableIds;
import com.melvero.mca.go.StringResources;
import com.melvero.mca.go.ViewIds;
import com.melvero.mca.go.activities.BaseActivity;
import com.melvero.mca.go.common.PayTvLog;
import com.melvero.mca.go.common.ScreenUtils;
import com.melvero.mca.go.animation.ViewResizeAnimation;
import com.melvero.mca.go.hybridge.FragmentNavigation;
import com.melvero.mca.go.listeners.DisallowInterceptTouchListener;
import com.melvero.mca.go.listeners.RetryListener;
import com.melvero.mca.go.widgets.ChannelImageView;
import com.melvero.mca.go.widgets.DecoratorTextView;
import com.melvero.mca.go.widgets.popover.action.PopoverItem;
import com.melvero.mca.go.widgets.popover.track.TrackPopover;
import com.melvero.mca.go.widgets.popover.track.TrackType;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GVPSession;
import com.melvero.mca.gvpclient.model.interfaces.Video;
import com.melvero.mca.gvpclient.model.type.EventType;
import com.melvero.mca.gvpclient.model.type.QualityType;
import com.melvero.mca.gvpclient.request.GVPRequest;
import com.melvero.mca.player.MediaPlayerController;
import com.melvero.mca.player.MediaPlayerListener;
import com.melvero.mca.track.types.PlaybackError;
import com.melvero.mca.util.NetworkUtils;

import java.util.List;

/**
 * Fragment base para reproducción de contenidos.
 */
public abstract class PlayerFragment extends BaseFragment
      implements View.OnSystemUiVisibilityChangeListener, MediaPlayerListener {

   /////////////////////////////////////////////////
   ///// PRIVATE CONSTANTS
   /////////////////////////////////////////////////

   // DEBUG
   static final String TAG = PlayerFragment.class.getSimpleName();

   // Constantes para el ajuste del tamaño del vídeo
   private static final double RATIO16X9 = 1.78;
   /**
    * 1.78 is within 0.01 of the exact 16/9 value (1.7778).
    */
   private static final double RATIO_PRECISION = 0.01;

   // Tiempo tras el cual se ocultan los controles
   private static final long TIMESTEP = 4500L;

   /////////////////////////////////////////////////
   ///// PRIVATE ATTRIBUTES
   /////////////////////////////////////////////////

   // Variables comunes de player
   private boolean heartbeatActive;

   private ViewGroup loadingView;

   // Popover de calidad
   TrackPopover trackPopover;

   // Controlador del volumen
   private ContentObserver volumeObserver;

   // Vistas principales
   protected View decorView;
   protected View rootView;

   private AlertDialog dialog;

   // Controlador de playback del player
   protected MediaPlayerController player;

   // Valores usados en el mantenimiento de la sesión
   protected Handler uiHandler;
   protected Handler heartbeatHandler;
   protected int selectedIndex;

   // Variables usadas para informar al API sobre los eventos enviados
   protected EventType lastEvent = null; // Último evento que se ha enviado al API

   // Estados para el control de la UI en función de su modo
   protected PlayerMode playerMode = PlayerMode.UNKNOWN; // Tipo de player en pantalla
   protected boolean controlsHidePending = false; // Indica si los controles del player están visibles

   // Indica si se ha solicitado el cambio de índice de forma interna (player automático)
   protected boolean pendingReload = false;

   // Indica si se debe ignorar el funcionamiento del player, pues se está destruyendo o se está cerrando
   protected boolean released = false;

   // Indica si el usuario ha aceptado reproducir con la conexión móvil
   protected boolean started = false;
   
   // Vista de reproducción
   protected FrameLayout playbackView;

   // Mensaje de error para el reproductor
   protected boolean errorShown = false;
   private LinearLayout errorLayout;

   // Elementos comunes a todos los modos de player
   protected RelativeLayout videoView;
   FrameLayout fullscreenTarget;
   protected FrameLayout videoFrame;

   // Elementos de la barra de control
   private LinearLayout controlsLayout;
   private TextView startTimeText;
   private TextView endTimeText;
   private TextView qualityText;
   private ImageButton volumeButton;

   // Elementos del miniguía
   protected DecoratorTextView titleText;
   protected ChannelImageView channelImage;
   private LinearLayout miniguideLayout;
   private TextView miniguideDescription;
   private ImageButton closeButton;

   // Runnable para el heartbeat
   private final Runnable heartbeatRunnable = new PlayerHeartbeatRunnable(this);

   /**
    * Altura previa del video. Se usa entre la transición Normal/Fullscreen
    */
   private int savedHeight = 0;

   /**
    * Anchura previa del video. Se usa entre la transición Normal/Fullscreen
    */
   private int savedWidth = 0;

   ///// PUBLIC METHODS
   
   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // decorView is captured once and is used later without the activity.
      decorView = getActivity().getWindow().getDecorView();
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      dismissDialog();
      // Leaves the system bars visible even if the fragment is destroyed while in fullscreen.
      decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
   }

   @Override
   public void onResume() {
      super.onResume();
      // When not on mobile data with a player present, any open dialog is closed. dialog is set
      // back to null, so onLoading can raise the mobile warning again.
      if (player != null && ! NetworkUtils.isMobileConnected(getActivity())) {
         dismissDialog();
      }
      if (isPhone) {
         if (getActivity() != null) {
            // A new observer is created on every resume and unregistered in onPause, so
            // registrations stay paired. Descendants are observed as well.
            volumeObserver = new VolumeObserver(this, new Handler());
            ContentResolver resolver = getActivity().getApplicationContext().getContentResolver();
            resolver.registerContentObserver(Settings.System.CONTENT_URI, true, volumeObserver);
         }
      }
      updateVolumeIcon();
   }

   @Override
   public void onPause() {
      super.onPause();
      if (isPhone && volumeObserver != null && getActivity() != null) {
         ContentResolver resolver = getActivity().getApplicationContext().getContentResolver();
         resolver.unregisterContentObserver(volumeObserver);
      }

      // Cancelamos el heartbeat
      cancelHeartbeat();

      // Eliminamos los runnables pendientes
      if (uiHandler != null) {
         // Every pending UI runnable is dropped, including the hide-controls one, so none runs
         // after the pause.
         uiHandler.removeCallbacksAndMessages(null);
      }

      // The player is released but the reference is kept. Later null checks on player still pass.
      releasePlayer();
   }

   ///// EVENT HANDLERS

   @Override
   public final void onBufferingChanged(boolean withBackground) {
      // Called each time buffering starts; its end arrives as onReady.
      sendEvent(EventType.BUFFERING, null);
      hideError();

      // Actualizamos el estado de los controles
      updateControlsState();

      // Mostramos el cursor de carga
      showLoading(withBackground);
   }

   @Override
   public final void onError(PlaybackError type, int extra) {
      PayTvLog.logError(TAG, "[onErrorEvent] errorType: " + type.toString() + " extra: " + extra);
      if (getActivity() != null) {
         int detail = StringResources.player_error_playback;
         switch (type) {
            case PLAY_READY:

               // El problema es de PlayReady, enviamos el evento correspondiente con el código en hexadecimal
               sendEvent(EventType.ERROR_PLAYREADY, Integer.toHexString(extra));

               break;

            case MEDIA_PLAYER:

               // El problema es de MediaPlayer, enviamos el evento correspondiente con el código en hexadecimal
               sendEvent(EventType.ERROR_MEDIAPLAYER, Integer.toHexString(extra));

               break;

            case NETWORK_ERROR:

               // El problema es de red, paramos el player y enviamos el evento de cambio de red
               detail = StringResources.dialog_connection_text;
               if (player != null) {
                  // Ordenamos al player que se pare
                  player.stopPlayer();
               }
               // A network error stops the player and reports the network change with the value
               // "None".
               sendEvent(EventType.CHANGE_NETWORK, "None");
               break;

            default:

               // El error ha sido producido internamente por Android, enviamos el evento correspondiente con el código
               // en hexadecimal
               sendEvent(EventType.ERROR_ANDROID_SYSTEM, Integer.toHexString(extra));
               break;
         }

         // Informamos al usuario
         final String message = getResources().getString(detail);
         // true keeps the full control bar visible under the error.
         showError(message, true);
      }
   }

   @Override
   public void onLoading() {
      // Se avisa al usuario del uso de la conexión móvil
      if (! released && player != null && player.isPlaying() && ! errorShown && ! started
            && NetworkUtils.isMobileConnected(getActivity())) {
         showMobileWarning();
      }
   }

   @Override
   public void onPlaybackStarted() {
      // Adaptamos el tamaño del player si estamos en fullscreen
      if (isFullscreen()) {
         final Activity activity = getActivity();
         if (activity != null) {
            final int w = ScreenUtils.getRealScreenWidth(activity);
            final int h = ScreenUtils.getRealScreenHeight(activity);

            // Redimensionamos el frame de vídeo
            resizeVideoLayout(w, h, h);

            // Ajustamos el frame de reproducción y la vista de carga
            showPlaybackFrame();
         }
      }
   }

   @Override
   public final void onQualityChanged(int quality) {
   }

   @Override
   public final void onReady() {
      // Ocultamos mensajes de error y loading
      hideError();
      updateControlsState();
      hideLoading();

      // A session is requested only while no heartbeat is running. Repeated onReady calls
      // therefore do not chain extra heartbeats.
      if (! heartbeatActive) {
         requestSession();
      }
   }

   @Override
   public final void onStopped() {
   }

   @Override
   public final void onTrackChanged(int index, boolean silent) {
      // El player está cargando el próximo contenido
      if (! silent) {
         // A non-silent track change resets lastEvent, so PLAY is accepted again for the new
         // content. A silent change, such as a quality switch, keeps the dedup state.
         pendingReload = true;
         lastEvent = null;
      }

      // Guardamos el índice del track seleccionado
      selectedIndex = index;

      final List<? extends Video> videos = getVideos();

      // Actualizamos el texto del selector de calidad
      if (qualityText != null && index >= 0 && videos != null && videos.size() > index) {
         final QualityType quality = QualityType.fromInt(videos.get(index).getQuality());
         final String qualityName = quality.toString();
         qualityText.setText(qualityName);
      }
      
      // Actualizamos la lista del selector de calidad
      refreshQualityList();
   }

   @Override
   public final void onWifiConnected() {
      if (dialog != null && dialog.isShowing()) {
         dismissDialog();
      }
      // The dialog is closed first, so the restarted player does not start under the mobile
      // warning.
      restartPlayer();
   }

   /**
    * Envía el evento de stop.
    */
   public final void stopPlayback() {
      sendEvent(EventType.STOP, null);
   }

   ///// PUBLIC HELPER METHODS

   /**
    * Indica si el player está en modo embebido.
    */
   public final boolean isEmbedded() {
      return playerMode == PlayerMode.EMBEDDED;
   }

   /**
    * Indica si el player está en modo fullscreen.
    */
   public final boolean isFullscreen() {
      return playerMode == PlayerMode.FULL_SCREEN_RESIZED || playerMode == PlayerMode.FULL_SCREEN_FIXED;
   }

   ///// INTERFACE METHODS
   
   @Override
   public void onSystemUiVisibilityChange(int visibility) {
      // This runs only when the fullscreen flag was cleared, for example when the user brings back
      // the system bars. The controls are then shown and scheduled to hide again.
      if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
         showControls();
         if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1 && getActivity() != null) {
            getActivity().getActionBar().hide();
         }
      }
   }

   /////////////////////////////////////////////////
   ///// PROTECTED METHODS
   /////////////////////////////////////////////////

   ///// GENERAL HELPER METHODS

   /**
    * Crea la petición que se envía al API con la sesión indicada.
    */
   protected abstract GVPRequest<Boolean> createRequest(GVPSession gvpSession);

   /**
    * Ejecuta la petición creada para la sesión indicada.
    */
   protected final void executeRequest(GVPSession session) {
      final PlayerHeartbeatRequestListener listener = new PlayerHeartbeatRequestListener(this, (byte) 0);
      final GVPRequest<Boolean> request = createRequest(session);
      // A null request from the subclass sends nothing and the listener is never called.
      if (request != null) {
         GVPClient.getSpiceManager().execute(request, listener);
      }
   }

   /**
    * Alterna la visibilidad de los controles o, si hay un error, reinicia el player.
    */
   protected final void togglePlayer() {
      if (errorShown) {
         // Reinicializamos para volver a preparar el player
         player = null;
         hideError();
         updateControlsState();
         restartPlayer();
      } else {
         // A true value means the controls are on screen with a hide pending. A tap then hides
         // them at once instead of waiting for the timer.
         if (controlsHidePending) {
            // Ocultamos la barra de navegación (UI)
            applySystemUiFullscreen();
            updateControlsState();
         } else {
            // Mostramos la barra de navegación (UI)
            showSystemUi();
            showControls();
         }
      }
   }

   /**
    * Inicializa el controlador del volumen.
    */
   protected final void setupVolumeButton() {
      if (isPhone) {
         volumeButton = (ImageButton) rootView.findViewById(ViewIds.player_controls_volume_button);
         volumeButton.setVisibility(View.VISIBLE);
         updateVolumeIcon();
         volumeButton.setOnClickListener(new PlayerVolumeClickListener(this));
      }
   }

   /**
    * Devuelve la lista de videos.
    */
   protected abstract List<? extends Video> getVideos();

   /**
    * Refresca la selección de calidad.
    */
   protected final void refreshQualityList() {
      // Refrescamos la información del sistema de calidad
      if (trackPopover != null) {
         trackPopover.clear();
         final List<? extends Video> videos = getVideos();

         // Añadimos todos los elementos al popover de calidad
         for (int i = videos.size() - 1; i >= 0; i--) {
            final PopoverItem item = new PopoverItem(TrackType.TYPE_QUALITY, videos.get(i).getId(), QualityType.fromInt(
                  videos.get(i).getQuality()).name());
            trackPopover.addItem(item);
         }

         // Eliminamos el elemento seleccionado
         for (int i = 0; i < videos.size(); i++) {
            if (i == player.getSelectedIndex()) {
               trackPopover.removeItems(videos.get(i).getId(), TrackType.TYPE_QUALITY);
            }
         }
      }
   }
   
   /**
    * Configura el selector de calidad.
    */
   protected final void setupQualityPopover() {

      // Adquirimos la referencia a la vista
      qualityText = (TextView) rootView.findViewById(ViewIds.player_controls_quality_text);

      // Preparamos la lista que se ofrece al usuario
      trackPopover = new TrackPopover(getActivity());
      trackPopover.setListener(new QualityItemClickListener(this));

      qualityText.setOnClickListener(new PlayerQualityClickListener(this));
   }

   /**
    * Muestra una advertencia por el uso de la conexión móvil.
    */
   protected final void showMobileWarning() {
      final Activity activity = getActivity();
      // Only one warning dialog exists at a time. A dialog already showing is left alone.
      if (activity != null && (dialog == null || ! dialog.isShowing())) {
         final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
         builder.setMessage(StringResources.dialog_message_player_mobile_connection_warning);
         builder.setPositiveButton(StringResources.dialog_button_ok, new PlayerDialogClickListener(this));
         builder.setNegativeButton(StringResources.dialog_button_cancel, new PlayerRetryClickListener(this));
         builder.setOnCancelListener(new PlayerCancelListener(this));

         // Creamos el diálogo y lo mostramos
         dialog = builder.create();
         dialog.show();
      }
   }

   /**
    * Muestra la UI del sistema.
    */
   protected final void showSystemUi() {
      if (decorView != null) {
         if (isFullscreen()) {
            // Volvemos a mostrar la barra de navegación (UI) manteniendo el layout a pantalla completa
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                  | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
         } else {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
         }
      }
   }

   /**
    * Solicita la sesión del GVP.
    */
   protected final void requestSession() {
      GVPClient.getGVPSession(getActivity(), new PlayerSessionListener(this));
   }

   /**
    * Cancela el ping de refresco.
    */
   protected final void cancelHeartbeat() {
      if (heartbeatHandler != null) {
         heartbeatHandler.removeCallbacks(heartbeatRunnable);
         // heartbeatActive only becomes true after the handler exists, so it is already false
         // whenever the handler is null.
         heartbeatActive = false;
      }
   }

   /**
    * Actualiza el estado de los controles.
    */
   protected final void updateControlsState() {
      updateControls();
      // The flag is cleared after updateControls, because updateControls reads it to decide
      // whether to reschedule the hide.
      controlsHidePending = false;
   }

   /**
    * Ajusta el tamaño del frame de vídeo y de la vista de carga.
    */
   protected void showPlaybackFrame() {
      applyLayoutParams(videoFrame, false);
      // The loading view always takes the real screen width, while the video frame takes the
      // screen width.
      applyLayoutParams(loadingView, true);
   }

   /**
    * Muestra todos los controles del player.
    */
   public final void showControls() {
      showPlayerUi(true);
      // The flag is set before scheduling, so updateControls can keep rescheduling while controls
      // cannot be hidden.
      controlsHidePending = true;
      scheduleHideControls();
   }

   /**
    * Devuelve el alto de los controles.
    */
   protected final int getControlsHeight() {
      return controlsLayout.getLayoutParams().height;
   }

   /**
    * Devuelve el alto del cuadro de información.
    */
   protected final int getMiniguideHeight() {
      return miniguideLayout.getLayoutParams().height;
   }

   /**
    * Muestra un mensaje de error.
    */
   protected final void showErrorResource(int detailId) {
      // Informamos al usuario con el texto de error apropiado
      if (getActivity() != null && isAdded()) {
         showError(getActivity().getResources().getString(detailId), true);
      }
   }

   /**
    * Programa el ping de refresco.
    * 
    * @param session
    *           Sesión de la que se obtiene el intervalo del heartbeat.
    */
   protected final void scheduleHeartbeat(GVPSession session) {
      int playbackHeartbeatInterval = 0;
      if (session != null) {
         playbackHeartbeatInterval = session.getGvpConfiguration().getInstanceSettings().playbackHeartbeatInterval;
         if (playbackHeartbeatInterval > 0) {
            if (heartbeatHandler == null) {
               heartbeatHandler = new Handler();
            }

            // Iniciamos el heartbeat
            heartbeatActive = true;
            // The interval is in seconds and is widened to long before the multiplication. 30
            // becomes 30000 ms. A null session or an interval of 0 or less leaves heartbeatActive
            // false.
            heartbeatHandler.postDelayed(heartbeatRunnable, playbackHeartbeatInterval * 1000L);
         }
      }
   }

   /**
    * Actualiza el texto indicador de tiempo low del controlador de vídeo.
    */
   protected final void setStartTime(String startTime) {
      if (startTimeText != null) {
         // A negative width means a MATCH_PARENT or WRAP_CONTENT width. It is fixed to the first
         // measured width so later text changes do not resize the view.
         if (startTimeText.getLayoutParams().width < 0 && startTimeText.getMeasuredWidth() > 0) {
            startTimeText.getLayoutParams().width = startTimeText.getMeasuredWidth();
         }
         startTimeText.setText(startTime);
      }
   }

   /**
    * Actualiza el texto indicador de tiempo high del controlador de vídeo.
    */
   protected final void setEndTime(String endTime) {
      if (endTimeText != null) {
         // Same width freezing as for the start time text.
         if (endTimeText.getLayoutParams().width < 0 && endTimeText.getMeasuredWidth() > 0) {
            endTimeText.getLayoutParams().width = endTimeText.getMeasuredWidth();
         }
         endTimeText.setText(endTime);
      }
   }

   /**
    * Envía el evento sin código de error.
    */
   protected final void sendEvent(EventType event) {
      sendEvent(event, null);
   }

   /**
    * Programa el ocultado de los controles.
    */
   protected final void scheduleHideControls() {
      // Borramos los mensajes pendientes
      uiHandler.removeCallbacksAndMessages(null);

      final PlayerHideControlsRunnable hideRunnable = new PlayerHideControlsRunnable(this);

      // Programamos la ejecución del runnable
      uiHandler.postDelayed(hideRunnable, TIMESTEP);
   }

   /**
    * Cancela el ocultado programado de los controles.
    */
   protected final void cancelHideControls() {
      // Borramos los mensajes pendientes
      uiHandler.removeCallbacksAndMessages(null);
   }

   ///// PLAYER VIEWS

   /**
    * Muestra un mensaje de error.
    */
   private void showError(final String error, final boolean fullscreenDismiss) {
      // The flag is set first. It makes togglePlayer restart the player instead of toggling the
      // controls, and onLoading skips the mobile warning while it is set.
      errorShown = true;

      // Cancelamos el heartbeat
      cancelHeartbeat();

      // Mostramos los controles si estuvieran ocultos
      showPlayerUi(fullscreenDismiss);

      if (isFullscreen()) {
         // Si estamos en fullscreen, mostramos la UI del sistema
         showSystemUi();
      }

      // Mostramos el mensaje
      errorLayout.setVisibility(View.VISIBLE);
      
      ((TextView) rootView.findViewById(ViewIds.text_description_player_error)).setText(error);
   }

   /**
    * Muestra el cursor de carga.
    */
   protected final void showLoading(boolean withBackground) {
      loadingView.setVisibility(View.VISIBLE);
      if (withBackground) {
         loadingView.setBackgroundResource(DrawableIds.background_livearea_onnow);
      } else {
         loadingView.setBackgroundResource(Colors.transparent);
      }
   }

   /**
    * Oculta el mensaje de error.
    */
   protected final void hideError() {
      errorShown = false;
      // The error view is GONE here but starts INVISIBLE in setupErrorView, so its space is only
      // freed after the first hide.
      errorLayout.setVisibility(View.GONE);
   }

   /**
    * Oculta el cursor de carga.
    */
   protected final void hideLoading() {
      if (loadingView != null) {        
         loadingView.setVisibility(View.INVISIBLE);
         loadingView.setBackgroundResource(Colors.transparent);
      }
   }

   /**
    * Descarta el player y muestra el error para solicitar un reintento.
    */
   protected final void onHeartbeatKickout() {
      releasePlayer();
      if (getActivity() != null) {
         final String errorMessage = getResources().getString(StringResources.player_error_heartbeat_kickout);
         // false hides the control bar and leaves only the miniguide next to the error.
         showError(errorMessage, false);
      }
   }

   /**
    * Obtiene los elementos de interfaz para control del player.
    */
   protected void setupControlBar() {
      controlsLayout = (LinearLayout) rootView.findViewById(ViewIds.widget_player_controls);
      startTimeText = (TextView) rootView.findViewById(ViewIds.player_controls_start_time_text);
      endTimeText = (TextView) rootView.findViewById(ViewIds.player_controls_end_time_text);
   }

   /**
    * Obtiene los elementos de interfaz para el miniguía.
    */
   protected final void setupMiniguide(final boolean channelImageVisible) {
      // Título y descripción
      miniguideDescription = (TextView) rootView.findViewById(ViewIds.text_description_miniguide);
      miniguideDescription.setVisibility(View.GONE);
      titleText = (DecoratorTextView) rootView.findViewById(ViewIds.text_title_miniguide);
      LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleText.getLayoutParams();
      lp.setMargins(0, 0, 0, 0);
      titleText.setLayoutParams(lp);

      // Logo
      channelImage = (ChannelImageView) rootView.findViewById(ViewIds.image_channel_miniguide);

      // Layout principal
      miniguideLayout = (LinearLayout) rootView.findViewById(ViewIds.widget_miniguide);
      miniguideLayout.setOnTouchListener(new DisallowInterceptTouchListener());

      // Botón cerrar
      closeButton = (ImageButton) rootView.findViewById(ViewIds.close_button_miniguide);
      closeButton.setVisibility(View.VISIBLE);
      closeButton.setOnClickListener(new PlayerControlClickListener(this));

      // Preparamos si tiene o no el logo visible
      if (! channelImageVisible && channelImage != null) {
         channelImage.setVisibility(View.GONE);
      }
   }

   /**
    * Configura la vista de error, aunque permanecerá oculta hasta que se produzca un error de visualización.
    */
   protected final void setupErrorView() {
      errorLayout = (LinearLayout) rootView.findViewById(ViewIds.widget_player_error);
      final TextView retryQuestion = (TextView) rootView.findViewById(ViewIds.text_retry_question_player_error);
      retryQuestion.setText(getResources().getString(StringResources.player_error_retry_question));
      // INVISIBLE keeps the error view in the layout while it is hidden.
      errorLayout.setVisibility(View.INVISIBLE);
   }

   /**
    * Configura la vista de cursor de carga.
    */
   protected final void setupLoadingView() {
      this.loadingView = (ViewGroup) rootView.findViewById(ViewIds.widget_player_loading);
   }

   /**
    * Obtiene las vistas comunes del player: carga, error y miniguía.
    */
   protected void initViews() {
      setupLoadingView();
      setupErrorView();
      setupMiniguide(true);
   }

   /**
    * Obtiene las vistas de reproducción.
    */
   protected void setupPlayerViews() {
      this.playbackView = (FrameLayout) rootView.findViewById(ViewIds.playback_view);
      this.videoView = (RelativeLayout) rootView.findViewById(ViewIds.video_view);
   }

   /**
    * Actualiza la interfaz de los controles.
    */
   protected void updateControls() {
      if (canHideControls()) {
         controlsLayout.setVisibility(View.INVISIBLE);
         miniguideLayout.setVisibility(View.INVISIBLE);
         if (trackPopover != null) {
            trackPopover.dismiss();
         }

         // En fullscreen ocultamos también la UI del sistema
         if (isFullscreen()) {
            applySystemUiFullscreen();
         }
      } else if (controlsHidePending) {
         scheduleHideControls();
      }
   }

   /**
    * Indica si se pueden ocultar los controles.
    */
   protected abstract boolean canHideControls();

   /**
    * Dado un alto y ancho, ajusta las medidas del player manteniendo el ratio 16x9 y adecuándose al alto de pantalla.
    */
   private void resizeVideoLayout(int w, int h, int screenHeight) {
      // Obtenemos las dimensiones del vídeo si está cargado
      int videoWidth = 0;
      int videoHeight = 0;
      // Without a player, or before the video size is known (0x0), no letterboxing is applied and
      // only the 16:9 box is used.
      if (player != null) {
         videoWidth = player.getVideoWidth();
         videoHeight = player.getVideoHeight();
      }

      // Partimos del ancho y alto solicitados
      float finalWidth = w;
      float finalHeight = h;
      float ratio = finalWidth / finalHeight;
      // A size within 0.01 of 1.78 counts as 16:9 and is kept. 1920x1080 gives 1.7778, which is
      // 0.0022 away, so it stays. 1920x1200 gives 1.6, so the height becomes 1920 / 1.78 ≈
      // 1078.65.
      if (Math.abs(ratio - RATIO16X9) > RATIO_PRECISION) {
         // Forzamos el ratio 16x9 ajustando el alto
         finalHeight = (float) (finalWidth / RATIO16X9);
         ratio = (float) RATIO16X9;
      }
      float topMargin = 0;
      float leftMargin = 0;

      // Ajustamos tamaño y margen según la altura y el contenido
      if (h == screenHeight) {

         // El alto es el de toda la pantalla, centramos verticalmente
         topMargin = (screenHeight - finalHeight) / 2.0F;
      } else if (videoWidth > 0 && videoHeight > 0) {

         // Hay ancho y alto de vídeo, calculamos el ratio del vídeo
         float videoRatio = (float) videoWidth / videoHeight;

         // Solo reajustamos los márgenes si los ratios son significativamente diferentes
         if (Math.abs(ratio - videoRatio) > RATIO_PRECISION) {
            // Video ratio is compared against the 16:9 box. A 2.35 video in a 1920 wide box gets
            // height 1920 / 2.35 ≈ 817 with bars above and below. A 4:3 (1.333) video in a 1080
            // high box gets width 1440 with bars on the sides.
            if (videoRatio >= ratio) {
               // Hay barras negras horizontales
               finalHeight = finalWidth / videoRatio;
               topMargin = (h - finalHeight) / 2.0F;
            } else if (videoRatio < ratio) {
               // Hay barras negras verticales
               finalWidth = (int) (finalHeight * videoRatio);
               // finalWidth was truncated to an int on the line above. For 1920x1080 with a 4:3
               // video, leftMargin is (1920 - 1440) / 2 = 240.
               leftMargin = (w - finalWidth) / 2.0F;
            }
         }
      }

      FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) playbackView.getLayoutParams();
      params.width = (int) finalWidth;
      params.height = (int) finalHeight;
      params.topMargin = (int) topMargin;
      params.leftMargin = (int) leftMargin;
      playbackView.setLayoutParams(params);
   }

   /**
    * Aplica ajuste de ancho y alto según si está o no en media pantalla, según la orientación de la pantalla y el tamaño de
    * la misma.
    */
   private void applyLayoutParams(ViewGroup layout, boolean landscape) {
      final Activity activity = getActivity();
      if (activity != null && layout != null) {
         // In fullscreen, the non-landscape target gets a top padding equal to the screen width.
         // Outside fullscreen the height is width / 1.78, so 1080 gives 606.
         int paddingTop = (isFullscreen() && ! landscape) ? ScreenUtils.getScreenWidth(activity) : 0;
         int width = (landscape) ? ScreenUtils.getRealScreenWidth(activity) : ScreenUtils.getScreenWidth(activity);
         int height = isFullscreen() ? ((landscape) ? ScreenUtils.getRealScreenHeight(getActivity()) : ScreenUtils
               .getScreenHeight(getActivity())) : (int) (ScreenUtils.getScreenWidth(activity) / RATIO16X9);
         FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height, Gravity.TOP);
         layout.setPadding(0, paddingTop, 0, 0);
         layout.setLayoutParams(params);
      }
   }

   /**
    * Muestra la UI del player.
    */
   protected void showPlayerUi(final boolean all) {
      // Borramos los mensajes pendientes
      uiHandler.removeCallbacksAndMessages(null);

      // Mostramos u ocultamos los controles según parámetros
      if (all) {
         controlsLayout.setVisibility(View.VISIBLE);
      } else {
         controlsLayout.setVisibility(View.INVISIBLE);
      }
      miniguideLayout.setVisibility(View.VISIBLE);
      controlsLayout.requestLayout();
      miniguideLayout.requestLayout();
   }

   /**
    * Libera el player.
    */
   protected final void releasePlayer() {
      if (player != null) {
         player.release();
      }
   }

   /**
    * Recarga el player.
    */
   protected abstract void restartPlayer();

   /**
    * Acepta el aviso de conexión móvil y recarga el player.
    */
   final void retryPlayback() {
      started = true;
      restartPlayer();
   }

   /**
    * Restaura la UI del sistema si se está eliminando el fragment o, si no, muestra el frame y los controles.
    */
   protected void onDetachPlayer() {
      // While the fragment is being removed, only the system UI is restored. Otherwise the frame
      // is re-laid out and the controls are shown.
      if (isRemoving() && decorView != null) {
         decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
      } else {
         showPlaybackFrame();
         showControls();
      }
   }

   /**
    * Expande el player a modo fullscreen, pero reajustando el tamaño para mantener el ratio.
    */
   protected final void expandToFullscreen() {
      updateControlsState();

      final Activity activity = getActivity();
      if (fullscreenTarget != null && activity != null) {
         final ViewGroup.LayoutParams params = fullscreenTarget.getLayoutParams();
         if (params != null) {
            // Guardamos las dimensiones previas para restaurar después
            savedHeight = params.height;
            savedWidth = params.width;

            // These are read before the landscape orientation below is requested. The current real
            // height is used as the width and the current width as the height, which matches the
            // rotated axes.
            final int w = ScreenUtils.getRealScreenHeight(activity);
            final int h = ScreenUtils.getScreenWidth(activity);

            // Redimensionamos el frame
            resizeVideoLayout(w, h, h);

            // Aplicamos las nuevas dimensiones mediante una animación
            ViewResizeAnimation anim = new ViewResizeAnimation(fullscreenTarget, w, h, 0.0F, 0.0F);
            // A zero duration applies the new size at once. The listener still receives the
            // animation callbacks.
            anim.setDuration(0L);
            anim.setAnimationListener(new PlayerFullscreenAnimationListener(this));
            fullscreenTarget.startAnimation(anim);

            // Forzamos la orientación horizontal
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
         }
      }
   }

   /**
    * Restaura las dimensiones del player previas al expandido.
    */
   protected final void restoreFromFullscreen() {
      // Precondition: the fragment must be attached to a BaseActivity. Orientation and the action
      // bar are used without a null check.
      final BaseActivity activity = (BaseActivity) getActivity();

      // The real screen height is passed as screenHeight, so it differs from the restored h. The
      // video then gets letterboxed by its own ratio instead of being centred on screen.
      final int realMinHeight = ScreenUtils.getRealScreenHeight(activity);
      final int w = savedWidth;
      final int h = savedHeight;
      resizeVideoLayout(w, h, realMinHeight);

      // La anchura y la altura no se pueden cambiar al vuelo en Android, hay que "emularlo" mediante animación
      ViewResizeAnimation anim = new ViewResizeAnimation(fullscreenTarget, w, h, -1.0F, -1.0F);
      anim.setDuration(0L);
      anim.setAnimationListener(new PlayerEmbeddedAnimationListener(this));
      fullscreenTarget.startAnimation(anim);

      // Recuperamos la orientación vertical
      activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

      // Mostramos la ActionBar
      activity.getActionBar().show();
   }

   /**
    * Modo fullscreen fijado en horizontal por código mediante orientación de pantalla.
    */
   protected void onFullscreenFixed() {
      playerMode = PlayerMode.FULL_SCREEN_FIXED;

      // Forzamos a mostrar al player en modo horizontal
      final Activity activity = getActivity();
      if (activity != null) {
         // The fixed mode locks plain landscape. The resized mode uses the sensor landscape set in
         // expandToFullscreen.
         activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
      }

      // Ocultamos el WebView si estamos en una pantalla de detalle
      BaseActivity baseActivity = (BaseActivity) getActivity();
      if (baseActivity != null) {
         FragmentNavigation current = baseActivity.getCurrentNavigation();
         // The web view is hidden only on the detail screen. exitFullscreen shows it again under
         // the same condition.
         if (current != null && current.equals(FragmentNavigation.DETAIL)) {
            View webview = baseActivity.findViewById(ViewIds.webview);
            if (webview != null) {
               webview.setVisibility(View.GONE);
            }
         }
      }

      // Ocultamos la UI del sistema y la barra de acción, y ajustamos el frame
      applySystemUiFullscreen();
      hideActionBar();
      showPlaybackFrame();
   }

   /**
    * Modo fullscreen ajustado automáticamente al tamaño del player.
    */
   @TargetApi(Build.VERSION_CODES.KITKAT)
   protected void onFullscreenResized() {
      playerMode = PlayerMode.FULL_SCREEN_RESIZED;
      // Unlike the fixed mode, the orientation is not changed here.
      applySystemUiFullscreen();
      hideActionBar();
      showPlaybackFrame();
   }

   /**
    * Descarta el modo fullscreen.
    */
   public final void exitFullscreen() {
      if (decorView != null) {
         decorView.setKeepScreenOn(false);
         // With the listener removed, system UI changes no longer bring back the controls.
         // playerMode itself is not reset here.
         decorView.setOnSystemUiVisibilityChangeListener(null);
      }
      if (playerMode == PlayerMode.FULL_SCREEN_RESIZED) {
         restoreFromFullscreen();
      } else if (playerMode == PlayerMode.FULL_SCREEN_FIXED) {
         // Restablecemos la interfaz de la vista normal
         decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
         BaseActivity activity = (BaseActivity) getActivity();
         if (activity != null) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            activity.getActionBar().show();
            FragmentNavigation current = activity.getCurrentNavigation();
            if (current != null && current.equals(FragmentNavigation.DETAIL)) {
               activity.findViewById(ViewIds.webview).setVisibility(View.VISIBLE);
            }
         }
      }
   }

   /**
    * Oculta la barra de navegación.
    */
   private void applySystemUiFullscreen() {
      // This has no effect outside the two fullscreen modes.
      if (isFullscreen()) {
         decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
               | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
               | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
      }
   }

   /**
    * Oculta la barra de acción.
    */
   private void hideActionBar() {
      final Activity activity = getActivity();
      if (activity != null) {
         // Eliminamos la barra de acción
         if (activity.getActionBar().isShowing()) {
            // The action bar is hidden here only below API 18. From API 18 on,
            // onSystemUiVisibilityChange hides it whenever the system bars come back.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
               PayTvLog.debug(TAG, "[onFullScreen] hide action bar on api<18");
               activity.getActionBar().hide();
            }
         }
      }
   }

   /**
    * Marca el player como liberado y descarta el diálogo abierto.
    */
   protected void markReleased() {
      // onLoading checks the released flag, so a released player never raises the mobile warning.
      released = true;
      dismissDialog();
   }

   /**
    * Actualiza el icono de volumen según el volumen actual.
    */
   private void updateVolumeIcon() {
      if (volumeButton != null && getActivity() != null) {
         AudioManager audio = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
         // Any volume above 0 shows the normal icon. Exactly 0 shows the mute icon.
         if (audio.getStreamVolume(AudioManager.STREAM_MUSIC) > 0) {
            volumeButton.setImageDrawable(getResources().getDrawable(DrawableIds.volume_control));
         } else {
            volumeButton.setImageDrawable(getResources().getDrawable(DrawableIds.volume_control_mute));
         }
      }
   }

   /**
    * Descarta el diálogo abierto.
    */
   private void dismissDialog() {
      if (dialog != null) {
         dialog.dismiss();
         // Clearing the reference lets showMobileWarning build a new dialog later.
         dialog = null;
      }
   }

   /**
    * Descarta el diálogo abierto y lanza la acción de reintento.
    */
   private void dismissAndRetry() {
      dismissDialog();
      // Lanzamos la acción de reintento
      ((RetryListener) getActivity()).onRetry();
   }

   /**
    * Envía el evento de stop y lanza la acción de reintento.
    */
   protected final void stopAndRetry() {
      sendEvent(EventType.STOP, null);
      // Lanzamos la acción de reintento
      ((RetryListener) getActivity()).onRetry();
   }

   /**
    * Envía el evento de reproducción con un código de error opcional.
    */
   protected abstract void sendEvent(final EventType event, final String errorCode);

   /**
    * Estrategia de decisión para averiguar si se debe enviar el evento propuesto según el último evento enviado.
    */
   protected final boolean shouldSendEvent(final EventType proposedEvent) {
      boolean send = false;

      // Deduplication rules: PLAY is sent once until an error. RESUME needs no prior event, a STOP
      // or an error. STOP is never sent twice in a row or as the first event. Every other type
      // always passes.
      switch (proposedEvent) {
         case PLAY:
            // Solo se envía si no hay evento previo o si el último fue un error
            if (lastEvent == null || lastEvent.isError()) {
               send = true;
            }
            break;

         case RESUME:
            // Solo se envía si no hay evento previo o si el último fue un STOP o un error
            if (lastEvent == null || lastEvent == EventType.STOP || lastEvent.isError()) {
               send = true;
            }
            break;

         case STOP:
            // Solo se envía si hay un evento previo que no sea un STOP
            if (lastEvent != null && lastEvent != EventType.STOP) {
               send = true;
            }
            break;

         default:
            // El resto de eventos se mandan siempre
            send = true;
            break;
      }

      return send;
   }

   ///// ACCESO DESDE LAS CLASES AUXILIARES

   /**
    * Solicita de nuevo la sesión del GVP.
    */
   static void refreshSession(PlayerFragment fragment) {
      GVPClient.getGVPSession(fragment.getActivity(), new PlayerHeartbeatSessionListener(fragment));
   }

   /**
    * Muestra el popover de calidad si tiene elementos.
    */
   static void showQualityPopover(PlayerFragment fragment, View view) {
      // An empty popover is never shown. This is the normal case when only one quality exists,
      // because the selected one is removed.
      if (fragment.trackPopover != null && fragment.trackPopover.countItems() > 0) {
         fragment.trackPopover.showRelativeTo(view, fragment.decorView);
      }
   }

   /**
    * Selecciona la pista correspondiente al elemento de calidad elegido.
    */
   static void selectQuality(PlayerFragment fragment, PopoverItem item) {
      if (fragment.player != null && item != null) {
         final List<? extends Video> videos = fragment.getVideos();
         // The popover id is unboxed to long and narrowed to int to compare with the video id.
         final int id = (int) (long) item.id;
         for (int i = 0; i < videos.size(); i++) {
            // There is no break. Every matching video triggers updatePlaybackWithQuality.
            // Re-selecting the current track is allowed only when playback is not running, so it
            // can act as a restart.
            if (videos.get(i).getId() == id && (fragment.selectedIndex != i || ! fragment.player.isPlaying())) {
               // The transparent loading background keeps the current frame visible while the
               // track switches.
               fragment.showLoading(false);
               fragment.player.updatePlaybackWithQuality(i);
            }
         }
      }
   }

   /**
    * Muestra el control de volumen del sistema sin cambiar el volumen.
    */
   static void showVolumePanel(PlayerFragment fragment) {
      AudioManager audio = (AudioManager) fragment.getActivity().getApplicationContext()
            .getSystemService(Context.AUDIO_SERVICE);
      // Setting the volume to its current value with FLAG_SHOW_UI shows the system volume panel
      // without changing the level.
      audio.setStreamVolume(AudioManager.STREAM_MUSIC, audio.getStreamVolume(AudioManager.STREAM_MUSIC),
            AudioManager.FLAG_SHOW_UI);
   }

   /**
    * Descarta el diálogo y lanza la acción de reintento.
    */
   static void retryFromDialog(PlayerFragment fragment) {
      fragment.dismissAndRetry();
   }

   /**
    * Descarta el diálogo cancelado y lanza la acción de reintento.
    */
   static void retryFromDialogCancel(PlayerFragment fragment) {
      fragment.dismissAndRetry();
   }

   /**
    * Actualiza el icono de volumen.
    */
   static void refreshVolumeIcon(PlayerFragment fragment) {
      fragment.updateVolumeIcon();
   }
}
