/*
 * Shows the details of one live program in a dialog and lets the user record it or cancel its
 * recording. newInstance stores the program in the arguments. onCreateView sizes the layout from
 * the screen width, hides the content, then fills it from the bundle and the local EPG database,
 * and hands the work to session listeners when the program or channel is not found there. Record
 * and cancel clicks move recState into a pending state and give PVRManager a listener, whose
 * callback sets the final state. Between onResume and onPause the fragment also gets PVR change
 * callbacks.
 */
package com.melvero.mca.go.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvero.mca.go.DimenIds;
import com.melvero.mca.go.DrawableIds;
import com.melvero.mca.go.LayoutIds;
import com.melvero.mca.go.StringResources;
import com.melvero.mca.go.ViewIds;
import com.melvero.mca.go.activities.BaseActivity;
import com.melvero.mca.go.common.ScreenUtils;
import com.melvero.mca.go.listeners.ChannelListener;
import com.melvero.mca.go.listeners.OptionListener;
import com.melvero.mca.go.widgets.ChannelImageView;
import com.melvero.mca.go.widgets.DecoratorTextView;
import com.melvero.mca.go.widgets.EPGCoverLayout;
import com.melvero.mca.go.widgets.popover.action.PopoverItem;
import com.melvero.mca.go.widgets.popover.track.TrackPopover;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GVPSession;
import com.melvero.mca.gvpclient.database.EPGResolver;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.LiveProgram;
import com.melvero.mca.gvpclient.model.PVRRecordingSchedule;
import com.melvero.mca.gvpclient.model.type.PVRRecordingScheduleType;
import com.melvero.mca.gvpclient.model.type.PVRRecordingStateType;
import com.melvero.mca.gvpclient.request.networkpvr.PVRManager;
import com.melvero.mca.gvpclient.request.networkpvr.PVRManager.PVRCallback;
import com.melvero.mca.gvpclient.throwables.exceptions.GVPClientException;

import java.util.List;

/**
 * 
 * Dialog fragment that displays detailed information about a Program for a given Live event.
 * 
 */
@SuppressWarnings("javadoc")
public class DetailDialogFragment extends DialogFragment implements OptionListener, PVRCallback {

	final static String									TAG						= DetailDialogFragment.class.getSimpleName();

	/**
	 * Start and end ratios passed with the content size to the EPG cover in onCreateView.
	 */
	private static double								coverStartRatio			= 0.05;
	private static double								coverEndRatio			= 0.15;

	/**
	 * Record button state: REC and CANCEL accept clicks, while PENDING_REC and PENDING_CANCEL
	 * ignore them until a request listener sets REC or CANCEL.
	 */
	RecordAction										recState				= RecordAction.REC;

	/**
	 * Callback run once by updateChannelInfo after the channel is shown, then cleared.
	 */
	private ChannelProgramCallback						pendingAction;

	private boolean										isTablet;

	/**
	 * Both are read and changed by the helper listeners; channel stays null until it is found, and
	 * updateDialogButton does nothing while it is null.
	 */
	LiveProgram											program;
	LiveChannel											channel;

	protected TrackPopover								popover;

	private ImageButton									closeButton;
	private View										notAvailableInfoView;

	private ChannelImageView							channelImage;
	private DecoratorTextView							channelTitle;
	DecoratorTextView									channelNumber;

	private EPGCoverLayout								epgCover;

	private DecoratorTextView							titleText;
	private DecoratorTextView							serieText;
	private DecoratorTextView							timeText;
	private ImageView									recordingIcon;

	DecoratorTextView									descriptionText;

	private View										footerLayout;
	private View										fakeFooterView;

	private LinearLayout								recButtonLayout;

	/**
	 * Shown over the content by showShadow; each request listener hides it when its request ends.
	 */
	View												shadowView;

	LinearLayout										dialogLayout;
	ImageView											recButtonImage;

	private TextView									recButtonTitle;

	/**
	 * Id returned by registerCallback in onResume and handed to unregisterCallback in onPause.
	 */
	private int											callbackId;

	/**
	 * Set in onCreate, so it exists before onCreateView queries it.
	 */
	EPGResolver											epgResolver				= null;

	/**
	 * Pixel sizes set in onCreateView; the dialog, footer and shadow are each contentWidth plus
	 * twice horizontalPadding wide.
	 */
	int													horizontalPadding;
	int													contentWidth;
	private int											contentHeight;

	/**
	 * Height of the button area in pixels; showShadow leaves it uncovered and showLoadingButton
	 * sizes the animation from it.
	 */
	int													buttonHeight;

	/**
	 * Return a new instance of this Fragment.
	 * 
	 * @return The newly created Fragment instance.
	 */
	public static DetailDialogFragment newInstance(LiveProgram program) {
		DetailDialogFragment f = new DetailDialogFragment();
		Bundle args = new Bundle();
		// onCreateView reads the program back under this same key; if it is missing, getParcelable
		// gives null and the not-available view is shown.
		args.putParcelable("program", program);
		f.setArguments(args);
		return f;
	}

	/**
	 * Sets both sides of the record image; callers pass WRAP_CONTENT or a pixel size.
	 */
	private void setRecImageSize(int size) {
		recButtonImage.getLayoutParams().width = size;
		recButtonImage.getLayoutParams().height = size;
	}

	// Fills the popover with the recording options that fit the schedule type and shows it
	void showPopover(View anchor, PVRRecordingScheduleType type) {
		// Clears first so repeated calls don't add items twice. UNKNOWN offers both items, SINGLE
		// and SERIE one each, and any other type shows an empty popover.
		popover.clear();
		switch (type) {
		case UNKNOWN:
			popover.addItem(new PopoverItem(2, getResources().getString(StringResources.detail_only_this_episode)));
			popover.addItem(new PopoverItem(1, getResources().getString(StringResources.detail_all_season)));
			break;
		case SINGLE:
			popover.addItem(new PopoverItem(2, getResources().getString(StringResources.detail_only_this_episode)));
			break;
		case SERIE:
			popover.addItem(new PopoverItem(1, getResources().getString(StringResources.detail_all_season)));
			break;
		default:
			break;
		}
		popover.showRelativeTo(anchor, getView());
	}

	void updateRecButton(RecordAction action) {
		AnimationDrawable drawable = null;
		// Stops a running loading animation before the image changes; for example, PENDING_REC
		// followed by CANCEL stops the loading frames and then shows rec_cancel at WRAP_CONTENT.
		if (recButtonImage.getDrawable() instanceof AnimationDrawable) {
			drawable = (AnimationDrawable) recButtonImage.getDrawable();
			drawable.stop();
		}

		switch (action) {
		case REC:
			recButtonImage.setImageResource(DrawableIds.rec);
			setRecImageSize(ViewGroup.LayoutParams.WRAP_CONTENT);
			recButtonTitle.setText(StringResources.detail_button_rec);
			break;
		case PENDING_REC:
			showLoadingButton();
			recButtonTitle.setText(StringResources.detail_button_rec_pending);
			break;
		case CANCEL:
			recButtonImage.setImageResource(DrawableIds.rec_cancel);
			setRecImageSize(ViewGroup.LayoutParams.WRAP_CONTENT);
			recButtonTitle.setText(StringResources.detail_button_cancel);
			break;
		case PENDING_CANCEL:
			showLoadingButton();
			recButtonTitle.setText(StringResources.detail_button_cancel_pending);
			break;
		default:
			break;
		}

		// Every action, including an unmatched one, shows the footer again, which undoes
		// hideRecButtons.
		footerLayout.setVisibility(View.VISIBLE);
		fakeFooterView.setVisibility(View.VISIBLE);
	}

	void updateChannelNumber(GVPSession session) {
		// A null session or a map id of -1 hides the channel number; otherwise phones first get a
		// right padding of twice the margin dimension.
		if (session != null && session.getUserChannelMapId() != -1) {
			if (!isTablet) {
				int paddingWidth = 2 * getActivity().getResources().getDimensionPixelSize(DimenIds.marging_right_recording_detail_dialog);
				channelNumber.setPadding(0, 0, paddingWidth, 0);
			}

			channelNumber.setChannelNumberText(channel);
		} else {
			channelNumber.setVisibility(View.GONE);
		}
	}

	private void updateRecordingIcon(boolean show) {
		if (show) {
			// A conflicted schedule shows the warning icon and any other schedule the recording
			// icon.
			if (program.pvrSchedule.conflicted) {
				recordingIcon.setImageResource(DrawableIds.warning);
			} else {
				recordingIcon.setImageResource(DrawableIds.recording);
			}
			recordingIcon.setVisibility(View.VISIBLE);
		} else {
			recordingIcon.setVisibility(View.GONE);
		}
	}

	/**
	 * Returns true only when the activity is a BaseActivity and was given the failure; the request
	 * listeners then skip their own error alert.
	 */
	boolean handleRequestFailure(GVPClientException gce) {
		boolean result = false;
		if (getActivity() != null && getActivity() instanceof BaseActivity) {
			((BaseActivity) getActivity()).onSessionRequestFailure(gce);
			result = true; // Session failure has been handled
		}
		return result;
	}

	/**
	 * Applies one visibility to the channel, cover, title, time and description views; serieText,
	 * the recording icon and the footer are set elsewhere.
	 */
	private void setContentVisibility(int value) {
		channelImage.setVisibility(value);
		channelTitle.setVisibility(value);
		channelNumber.setVisibility(value);

		epgCover.setVisibility(value);

		titleText.setVisibility(value);
		timeText.setVisibility(value);

		descriptionText.setVisibility(value);
	}

	/**
	 * force goes to setShortDescriptionText: onCreateView passes true for the bundle copy and
	 * false for the database copy. Ending with updatePVRSchedule keeps the recording icon in step
	 * with the program.
	 */
	void updateProgramInfo(boolean force) {
		setContentVisibility(View.VISIBLE);

		titleText.setTitleText(program);
		timeText.setEPGTimeText(program);
		descriptionText.setShortDescriptionText(program, force);
		descriptionText.setMovementMethod(new ScrollingMovementMethod());

		updatePVRSchedule();
	}

	/**
	 * PENDING_REC is set before the request, so clicks are ignored until RecordingRequestListener
	 * sets REC or CANCEL.
	 */
	private void requestRecording(boolean dummy) {
		recState = RecordAction.PENDING_REC;
		updateRecButton(recState);

		PVRManager pvrManager = PVRManager.getInstance(getActivity());
		pvrManager.addRecording(program, dummy, new RecordingRequestListener(DetailDialogFragment.this));
	}

	final void updateCoverView() {
		// Reads channel.mode, so channel must already be set.
		epgCover.setCoverView(program, channel.mode, this, epgResolver);
	}

	/**
	 * Called with false from the record button and with true from CancelConfirmListener;
	 * PENDING_CANCEL blocks clicks until CancelRequestListener answers.
	 */
	final void requestCancelRecording(boolean dummy) {
		recState = RecordAction.PENDING_CANCEL;
		updateRecButton(recState);

		PVRManager pvrManager = PVRManager.getInstance(getActivity());
		pvrManager.cancelRecording(program, dummy, new CancelRequestListener(this));
	}

	final void updateDialogButton() {
		// Without a channel nothing changes. Non-subscribed channels hide the buttons. Otherwise,
		// if PVR is enabled for the program, NO_STATE offers recording, RUNNING, SCHEDULED and
		// TEMPORARY_ON offer cancelling, and other states hide the buttons. When PVR is not
		// enabled the footer stays as it was.
		if (channel != null) {
			switch (channel.mode) {
			case NON_SUBSCRIBED:
				hideRecButtons();
				break;
			default:
				PVRManager pvrManager = PVRManager.getInstance(getActivity());
				if (pvrManager.isProgramPVREnabled(program)) {
					PVRRecordingStateType programPVRStateType = program.getPVRStateType();
					switch (programPVRStateType) {
					case NO_STATE:
						updateRecButton(RecordAction.REC);
						recState = RecordAction.REC;
						break;
					case RUNNING:
					case SCHEDULED:
					case TEMPORARY_ON:
						updateRecButton(RecordAction.CANCEL);
						recState = RecordAction.CANCEL;
						break;
					default:
						hideRecButtons();
						break;
					}
				}
				break;
			}
		}
	}

	/**
	 * The animation is 10 pixels smaller than buttonHeight: 60 gives 50. The cast expects the
	 * loading drawable to be an AnimationDrawable, and updateRecButton stops it on the next
	 * change.
	 */
	private void showLoadingButton() {
		recButtonImage.setImageResource(DrawableIds.loading);
		setRecImageSize(buttonHeight - 10);
		AnimationDrawable drawable = (AnimationDrawable) recButtonImage.getDrawable();
		drawable.start();
	}

	private void hideRecButtons() {
		footerLayout.setVisibility(View.GONE);
		fakeFooterView.setVisibility(View.GONE);
	}

	final void updateChannelInfo() {
		// Update valid fields
		channelImage.setChannelImage(channel, true);
		channelTitle.setNameText(channel, true);

		// A stored session sets the channel number at once; otherwise the session request goes to
		// DetailSessionListener.
		GVPSession storedSession = GVPClient.getStoredGVPSession();
		if (storedSession != null) {
			updateChannelNumber(storedSession);
		} else {
			GVPClient.getGVPSession(getActivity(), new DetailSessionListener(DetailDialogFragment.this));
		}

		// Runs the callback with the current channel and program, then clears it so a later call
		// does not repeat it.
		if (pendingAction != null) {
			pendingAction.onChannelProgram(channel, program);
			pendingAction = null;
		}
	}

	// Covers the dialog content, leaving the button area uncovered
	void showShadow() {
		// Uses the measured height, so the layout must already be measured; for example, 800
		// measured and a buttonHeight of 60 give a 740-pixel shadow.
		int shadowHeight = dialogLayout.getMeasuredHeight() - buttonHeight;
		shadowView.getLayoutParams().height = shadowHeight;
		shadowView.getLayoutParams().width = contentWidth + (2 * horizontalPadding);
		shadowView.setVisibility(View.VISIBLE);
	}

	// Uncovers the dialog content and closes the recording options, if open
	void dismissPopover() {
		shadowView.setVisibility(View.GONE);
		popover.dismiss();
	}

	final void updatePVRSchedule() {
		// Reloads the schedule from the database by program id; without a resolver or program the
		// current schedule is kept.
		if (epgResolver != null && program != null) {
			program.pvrSchedule = epgResolver.selectPVRRecordingSchedule(program.id);
		}

		updateRecordingIcon(LiveProgram.isStateDefined(program));
	}

	protected final void onRecordClicked() {
		// Pending states fall to default, so a click during a request does nothing.
		switch (recState) {
		case REC:
			requestRecording(false);
			break;
		case CANCEL:
			requestCancelRecording(false);
			break;
		default:
			break;
		}
	}

	@Override
	public final void onOptionSelected(int channelId, boolean fullScreen) {
		// Dismisses first, then passes the choice on only when the activity implements both
		// OptionListener and ChannelListener.
		dismiss();

		Activity activity = getActivity();
		if (activity != null && activity instanceof OptionListener && activity instanceof ChannelListener) {
			((OptionListener) activity).onOptionSelected(channelId, fullScreen);
		}
	}

	public final void setPendingAction(ChannelProgramCallback action) {
		pendingAction = action;
	}

	protected final void showScheduleConflicts(List<PVRRecordingSchedule> schedules) {
		// A null list shows nothing. A conflict shows an alert whenever an activity is attached.
		// Otherwise, only while visible, the preference key_content_available_on_stb (default
		// true) decides whether the checkbox notice appears; its changes go to
		// StbAvailabilityCheckListener.
		if (schedules != null) {
			if (PVRManager.hasConflictedRecording(schedules)) {
				if ((getActivity() != null)) {
					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
					builder.setTitle(StringResources.detail_error_dialog_title);
					builder.setMessage(StringResources.detail_alert_conflicted);
					builder.setPositiveButton(StringResources.dialog_button_ok, null);
					builder.show();
				}
			} else if (isVisible() && getActivity() != null) {
				SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
				boolean availableInStb = pref.getBoolean("key_content_available_on_stb", true);
				if (availableInStb) {
					View checkboxView = View.inflate(getActivity(), LayoutIds.widget_checkbox, null);
					CheckBox checkbox = (CheckBox) checkboxView.findViewById(ViewIds.checkbox);
					checkbox.setOnCheckedChangeListener(new StbAvailabilityCheckListener(this));

					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
					builder.setTitle(StringResources.detail_stb_alert_title);
					builder.setView(checkboxView).setCancelable(true).setPositiveButton(StringResources.dialog_button_ok, null).show();
				}
			}
		}
	}

	protected final void onCancelClicked() {
		// REC starts requestRecording(true). CANCEL enters PENDING_CANCEL and asks for
		// confirmation, and only its positive button sends the cancel request through
		// CancelConfirmListener.
		switch (recState) {
		case REC:
			requestRecording(true);
			break;
		case CANCEL:
			recState = RecordAction.PENDING_CANCEL;
			updateRecButton(recState);

			if (isVisible() && getActivity() != null) {
				new AlertDialog.Builder(getActivity())
						.setIcon(ScreenUtils.getAlertIcon(getActivity()))
						.setTitle(StringResources.detail_cancel_season_question_title)
						.setMessage(StringResources.detail_cancel_season_question)
						.setPositiveButton(StringResources.dialog_button_ok, new CancelConfirmListener(this))
						.setNegativeButton(StringResources.dialog_button_cancel, new CancelButtonListener(this))
						.setOnCancelListener(new CancelDialogListener(this)).show();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created here so it exists before onCreateView reads from the database.
		epgResolver = new EPGResolver(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Create main layout
		View rootView = inflater.inflate(LayoutIds.fragment_detail_dialog, container, false);

		// Tablet example: a 1000-pixel screen gives contentWidth 700, contentHeight 393 (700 /
		// 1.78, truncated) and horizontalPadding 70, so the dialog is 840 wide. Phones use 0.90 of
		// the width instead.
		if ((isTablet = ScreenUtils.isTablet(getActivity()))) {
			contentWidth = (int) (ScreenUtils.getScreenWidth((Context) getActivity()) * .70);
			contentHeight = (int) (contentWidth / 1.78);
			horizontalPadding = (int) (ScreenUtils.getScreenWidth((Context) getActivity()) * .07);
		} else {
			contentWidth = (int) (ScreenUtils.getScreenWidth((Context) getActivity()) * .90);
			contentHeight = (int) (contentWidth / 1.78);
			horizontalPadding = (int) (ScreenUtils.getScreenWidth((Context) getActivity()) * .04999999999999999);
		}

		buttonHeight = getActivity().getResources().getDimensionPixelSize(DimenIds.height_button_detail_dialog);

		shadowView = rootView.findViewById(ViewIds.shadow_detail_dialog);

		dialogLayout = (LinearLayout) rootView.findViewById(ViewIds.linearlayout_detail_dialog);
		dialogLayout.getLayoutParams().width = contentWidth + (2 * horizontalPadding);
		dialogLayout.setPadding(horizontalPadding, 0, horizontalPadding, 0);

		// On phones the layout height is the screen height minus the status bar.
		if (!isTablet) {
			dialogLayout.getLayoutParams().height = ScreenUtils.getScreenHeight(
					(Context) getActivity()) - ScreenUtils.getStatusBarHeight(getActivity());
		}

		closeButton = (ImageButton) rootView.findViewById(ViewIds.button_close_detail_dialog);
		closeButton.setOnClickListener(new ClickDismissListener(this));

		notAvailableInfoView = rootView.findViewById(ViewIds.linearlayout_not_available_info_detail_dialog);
		notAvailableInfoView.setVisibility(View.GONE);

		channelImage = (ChannelImageView) rootView.findViewById(ViewIds.image_channel_detail_dialog);

		channelTitle = (DecoratorTextView) rootView.findViewById(ViewIds.title_channel_detail_dialog);

		channelNumber = (DecoratorTextView) rootView.findViewById(ViewIds.text_channel_num_detail_dialog);
		epgCover = (EPGCoverLayout) rootView.findViewById(ViewIds.widget_epg_cover_detail_dialog);

		epgCover.setSize(contentWidth, contentHeight, coverStartRatio, coverEndRatio);
		epgCover.setCoverAnimate(true);

		notAvailableInfoView.getLayoutParams().width = contentWidth;

		titleText = (DecoratorTextView) rootView.findViewById(ViewIds.text_title_detail_dialog);

		serieText = (DecoratorTextView) rootView.findViewById(ViewIds.text_serie_detail_dialog);
		serieText.setVisibility(View.GONE);

		timeText = (DecoratorTextView) rootView.findViewById(ViewIds.text_time_detail_dialog);
		recordingIcon = (ImageView) rootView.findViewById(ViewIds.image_recording_detail_dialog);

		descriptionText = (DecoratorTextView) rootView.findViewById(ViewIds.text_description_detail_dialog);

		recButtonImage = (ImageView) rootView.findViewById(ViewIds.image_button_rec_detail_dialog);

		recButtonTitle = (TextView) rootView.findViewById(ViewIds.title_button_rec_detail_dialog);

		recButtonLayout = (LinearLayout) rootView.findViewById(ViewIds.button_rec_detail_dialog);
		recButtonLayout.setPadding(horizontalPadding, 0, horizontalPadding, 0);
		recButtonLayout.setOnClickListener(new RecordButtonClickListener(this));

		popover = new TrackPopover(getActivity());
		popover.setTextSize(getResources().getDimensionPixelSize(DimenIds.textsize_title_detail_dialog));

		// Both items are added before init; showPopover later clears them and refills them for the
		// schedule type.
		popover.addItem(new PopoverItem(2,
				getResources().getString(StringResources.detail_only_this_episode)));
		popover.addItem(new PopoverItem(1, getResources()
				.getString(StringResources.detail_all_season)));
		popover.init();
		popover.setListener(new ActionItemClickListener(this));
		popover.setDismissListener(new DialogCloseListener(this));

		footerLayout = rootView.findViewById(ViewIds.linearlayout_footer_detail_dialog);
		footerLayout.getLayoutParams().width = contentWidth + (2 * horizontalPadding);
		fakeFooterView = rootView.findViewById(ViewIds.view_fake_footer_detail_dialog);

		// Initially hide all elements, until we have channel and program info
		setContentVisibility(View.INVISIBLE);
		updateRecordingIcon(false);
		hideRecButtons();

		notAvailableInfoView.setVisibility(View.GONE);

		getDialog().setCanceledOnTouchOutside(false);
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));

		setStyle(STYLE_NO_FRAME, android.R.style.Theme);
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

		Bundle args = getArguments();

		program = (LiveProgram) args.getParcelable("program");

		// An id or channelId of -1 makes the program unusable, so only the not-available view is
		// shown.
		if (program != null && program.id != -1 && program.channelId != -1) {
			// Load program info from bundle
			updateProgramInfo(true);

			// Set only when both the detailed and the short description are null or blank.
			boolean retrieveProgram = false;

			// Check if program description is valid
			if (program.detailDescription == null || program.detailDescription.trim().equals("")) {
				if (program.shortDescription == null || program.shortDescription.trim().equals("")) {
					retrieveProgram = true;
				}

			}

			// The database lookup also runs when epgNetworkDvrFlag is false, even if a description
			// is present.
			if (retrieveProgram || !program.epgNetworkDvrFlag) {
				// Get full program data from the database
				LiveProgram mProgram = epgResolver.selectProgram(program.id);

				// If the program has not been found by ID, we try asking by channel id, start time and end time
				if (mProgram == null) {
					List<LiveProgram> mapLiveSchedules = epgResolver.selectLiveProgramsOnChannel(program.channelId, program.startTime,
							program.endTime);
					// When several programs match the channel and times, the first one is used.
					if (mapLiveSchedules != null && mapLiveSchedules.size() > 0) {
						mProgram = mapLiveSchedules.get(0);
					}
				}

				// A database copy replaces the bundle program. If none is found, the live schedule
				// id goes to LiveScheduleSessionListener.
				if (mProgram != null) {
					program = mProgram;
					updateProgramInfo(false);
				} else {
					int liveScheduleId = program.id;
					GVPClient.getGVPSession(getActivity(), new LiveScheduleSessionListener(DetailDialogFragment.this, liveScheduleId));
				}
			}

			// Check channel info. If it is not in the database, retrieve it through the session
			LiveChannel mChannel = epgResolver.selectLiveChannel(program.channelId);
			// A missing channel is fetched through a session listener. Otherwise channel info,
			// cover and buttons are filled in this order, after channel is set, because each of
			// them reads it.
			if (mChannel == null) {
				int channelId = program.channelId;
				GVPClient.getGVPSession(getActivity(), new LiveChannelSessionListener(DetailDialogFragment.this, channelId));
			} else {
				this.channel = mChannel;
				updateChannelInfo();
				updateCoverView();
				updateDialogButton();
			}
		} else {
			// The dialog was opened without valid Program info. Display alert
			notAvailableInfoView.setVisibility(View.VISIBLE);
		}

		return rootView;
	}

	@Override
	public void onPVRChanged() {
		// Reached only while registered between onResume and onPause; the schedule is reloaded
		// before the buttons are chosen from it.
		updatePVRSchedule();
		updateDialogButton();
	}

	@Override
	public void onPause() {
		super.onPause();

		PVRManager pvrManager = PVRManager.getInstance(getActivity());
		// Uses the id saved in onResume, so PVR changes stop reaching a paused dialog.
		pvrManager.unregisterCallback(callbackId);
	}

	@Override
	public void onResume() {
		super.onResume();

		PVRManager pvrManager = PVRManager.getInstance(getActivity());
		// Registration is renewed on every resume, and its id replaces the previous one.
		callbackId = pvrManager.registerCallback(this);
	}
}
