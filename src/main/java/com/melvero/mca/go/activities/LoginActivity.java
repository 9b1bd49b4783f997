/*
 * Runs the login screen: onCreate decides phone or tablet mode, builds the form, hides it behind a
 * loading view, wires listener classes, configures the GVP client and either asks for an existing
 * session or, after a logout, reveals the form after a short delay. On phones the form opens and
 * closes by animating its height, using the animator that PreDrawHeightListener builds once the
 * layout is measured; on tablets it fades by alpha. Many helpers are static and take the activity,
 * so the separate listener classes in this package can trigger dialogs, form changes and
 * navigation. Every dialog helper except the password-recovery one checks isFinishing before
 * building its dialog.
 */
package com.melvero.mca.go.activities;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvero.mca.go.LayoutIds;
import com.melvero.mca.go.StringResources;
import com.melvero.mca.go.ViewIds;
import com.melvero.mca.go.config.GvpConfigManager;
import com.melvero.mca.go.services.PayTVSpiceService;
import com.melvero.mca.go.common.AppSettings;
import com.melvero.mca.go.common.ScreenUtils;
import com.melvero.mca.go.widgets.LoadingView;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.model.InstanceSettings;
import com.melvero.mca.gvpclient.model.type.UserType;
import com.melvero.mca.gvpclient.request.networkpvr.PVRManager;
import com.melvero.mca.gvpclient.throwables.exceptions.GVPClientException;

import java.util.regex.Pattern;

public class LoginActivity extends Activity {

	static final String TAG = LoginActivity.class.getSimpleName();
	
	/**
	 * Only two states are ever assigned here: UNDEFINED from construction, and CHECKING once
	 * onCreate has asked the client for a session.
	 */
	private static final int SESSION_STATE_UNDEFINED = -1;
	private static final int SESSION_STATE_CHECKING = 1;

	// UI elements
	EditText usernameEditText;
	EditText passwordEditText;
	LoadingView loadingView;
	LinearLayout contentLayout;
	private Button okButton;
	private TextView registerLink;
	private TextView lostPasswordLink;
	/**
	 * Expands the form from 0 to its measured height on phones; PreDrawHeightListener assigns it
	 * on the first pre-draw, and until then it is null, which showForm checks before starting it.
	 */
	ValueAnimator heightAnimator;

	int sessionState = SESSION_STATE_UNDEFINED;
	/**
	 * Created in onCreate and handed to GVPClient.getGVPSession, so the session lookup reports
	 * back through it.
	 */
	LoginSessionListener sessionCallback;
	
	/** True if executing on a large screen */
	boolean isTablet = false;
	
	
	/**
	 * Skipped once the activity is finishing, so no dialog is attached to a window that is going
	 * away; OK is handled by CloseDialogClickListener.
	 */
	final void showMessageDialog(int title, int message) {
		if (!isFinishing()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setIcon(ScreenUtils.getDialogIcon(this));
			builder.setTitle(title);
			builder.setMessage(message);
			builder.setPositiveButton(StringResources.dialog_button_ok, new CloseDialogClickListener(this));
			builder.show();
		}
	}

	
	// Opens the registration URL, or shows the registration phone, or an error dialog
	static void openRegistration(LoginActivity activity) {
		// Settings come from the application-context configuration; when they are null the
		// registration error dialog is shown instead.
		InstanceSettings instanceSettings = GvpConfigManager.getInstance().getConfiguration(activity.getApplicationContext())
				.getInstanceSettings();
		if (instanceSettings != null) {
			String deviceRegistrationUrl = instanceSettings.deviceRegistrationUrl;
			Pattern urlPattern = ScreenUtils.URL_PATTERN;
			// The URL must be non-null, non-empty and match ScreenUtils.URL_PATTERN as a whole
			// (matches, not find); any URL failing this falls through to the phone branch.
			if (deviceRegistrationUrl != null && !deviceRegistrationUrl.isEmpty()
					&& urlPattern.matcher(deviceRegistrationUrl).matches()) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(deviceRegistrationUrl));
				activity.startActivity(intent);
			} else if (instanceSettings.useCallCenterForTefUserRegistration
					&& instanceSettings.registrationPhone != null && !instanceSettings.registrationPhone.isEmpty()) {
				String registrationPhone = instanceSettings.registrationPhone;
				// The phone number fills the format placeholder of the localized message; with a
				// null button listener, OK only dismisses the dialog.
				String message = String.format(activity.getString(StringResources.login_registration_phone_message),
						registrationPhone);
				if (!activity.isFinishing()) {
					AlertDialog.Builder builder = new AlertDialog.Builder(activity);
					builder.setIcon(ScreenUtils.getDialogIcon(activity));
					builder.setTitle(StringResources.login_error_dialog_title);
					builder.setMessage(message);
					builder.setPositiveButton(StringResources.dialog_button_ok, null);
					builder.show();
				}
			} else {
				activity.showMessageDialog(StringResources.login_error_dialog_title, StringResources.login_registration_error_message);
			}
		} else {
			activity.showMessageDialog(StringResources.login_error_dialog_title, StringResources.login_registration_error_message);
		}
	}
	
	
	/**
	 * A null exception shows nothing; the generic error text is passed to the exception's
	 * getMessage, and the retry flag goes to RetryDialogClickListener for the OK button.
	 */
	static void showLoginError(LoginActivity activity, GVPClientException exception, boolean retry) {
		if (exception != null && !activity.isFinishing()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setIcon(ScreenUtils.getDialogIcon(activity));
			builder.setTitle(StringResources.login_error_dialog_title);
			builder.setMessage(exception.getMessage(activity.getString(StringResources.generic_error_message)));
			builder.setPositiveButton(StringResources.dialog_button_ok, new RetryDialogClickListener(activity, retry));
			builder.show();
		}
	}
	
	
	/**
	 * NEW_TASK with CLEAR_TASK makes the target the root of a fresh task, so back cannot return to
	 * login; the "login" extra is set to true for the target to read.
	 */
	static void startMainActivity(LoginActivity activity, Class<?> activityClass) {
		Intent intent = new Intent(activity.getApplicationContext(), activityClass);
		Bundle bundle = new Bundle();
		bundle.putBoolean("login", true);
		intent.putExtras(bundle);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
		activity.finish();
		// Called right after startActivity and finish so the zero-length transition replaces the
		// default animation.
		activity.overridePendingTransition(0, 0);
	}

	
	/**
	 * Tablet mode always fades the form and shows the loading view; phone mode does nothing when
	 * the form is already GONE, not even showing the loading view.
	 */
	final void hideForm(boolean animate) {
		if (isTablet) {
			// On tablets the form is only faded out instead of hidden
			if (animate) {
				contentLayout.animate().setDuration(1000).alpha(0);
			} else {
				contentLayout.setAlpha(0);
			}
			loadingView.startAnimation();
			loadingView.setVisibility(View.VISIBLE);
		} else {
			if (contentLayout.getVisibility() != View.GONE) {
				
				if (animate) {
					// Shrinks from the current height to 0, for example 600 px down to 0 over 1000
					// ms, with each value applied by LoginHeightListener and the end handled by
					// LoginAnimatorListener.
					ValueAnimator va = createHeightAnimator(contentLayout.getHeight(), 0);
					va.addListener(new LoginAnimatorListener(this));
					va.setDuration(1000);
					va.start();							
				} else {
					contentLayout.setVisibility(View.GONE);
					loadingView.startAnimation();
					loadingView.setVisibility(View.VISIBLE);
				}
				
			}
		}
	}
	
	
	/**
	 * Returns an unstarted int animator from start to end whose frames go to LoginHeightListener;
	 * callers set the duration and start it.
	 */
	final ValueAnimator createHeightAnimator(int start, int end) {
		ValueAnimator va = ValueAnimator.ofInt(start, end);
		va.addUpdateListener(new LoginHeightListener(this));
		return va;
	}
	
	
	/**
	 * Static entry for listeners: an animator from 0 to the given height, e.g. 0 to 480 px.
	 */
	static ValueAnimator createExpandAnimator(LoginActivity activity, int height) {
		return activity.createHeightAnimator(0, height);
	}
	
	
	/**
	 * Hides the soft keyboard first. With settings present, a non-GalNonDelegate TELEFONICA setup
	 * only gets an info dialog that embeds the device registration URL, then returns; otherwise an
	 * e-mail input dialog is shown whose message depends on disableContactUs, which stays false
	 * when settings are null.
	 */
	static void showRecoverPasswordDialog(LoginActivity activity) {
		boolean contactUsDisabled = false;
		InstanceSettings instanceSettings = GvpConfigManager.getInstance().getConfiguration(activity.getApplicationContext())
				.getInstanceSettings();
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		if (instanceSettings != null) {
			boolean isGalNonDelegateAuthenticationFlag = instanceSettings.isGalNonDelegateAuthenticationFlag;
			UserType type = UserType.fromInt(instanceSettings.supportedUserTypes);
			if (!isGalNonDelegateAuthenticationFlag && type == UserType.TELEFONICA) {
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				String message = String.format(activity.getString(StringResources.login_recover_pass_dialog_message),
						GvpConfigManager.getInstance().getConfiguration(activity).getInstanceSettings().deviceRegistrationUrl);
				builder.setTitle(StringResources.login_recover_pass_dialog_title);
				builder.setMessage(message);
				builder.setPositiveButton(StringResources.login_button_ok, null);
				builder.show();
				return;
			}
			contactUsDisabled = instanceSettings.disableContactUs;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(StringResources.login_recover_pass_dialog_title);
		if (!contactUsDisabled) {
			builder.setMessage(StringResources.login_recover_pass_username);
		} else {
			builder.setMessage(StringResources.login_recover_link_pass_username);
		}
		EditText usernameInput = new EditText(activity);
		// Plain text with e-mail address variation
		usernameInput.setInputType(33);
		builder.setView(usernameInput);
		// The listener receives the input field and the contact-us flag together with the
		// activity.
		builder.setPositiveButton(StringResources.dialog_button_ok, new RecoverPasswordClickListener(activity, usernameInput, contactUsDisabled));
		builder.show();
	}
	
	
	/**
	 * Unlike the error dialogs, no icon is set and OK only dismisses.
	 */
	static void showInfoDialog(LoginActivity activity, int title, int message) {
		if (!activity.isFinishing()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle(title);
			builder.setMessage(message);
			builder.setPositiveButton(StringResources.dialog_button_ok, null);
			builder.show();
		}
	}
	
	
	/**
	 * Only the two links and the OK button are toggled; the username and password fields stay
	 * editable.
	 */
	final void setControlsEnabled(boolean enabled) {
		registerLink.setEnabled(enabled);
		lostPasswordLink.setEnabled(enabled);
		okButton.setEnabled(enabled);
	}
	
	
	/**
	 * Reverses hideForm and always stops and hides the loading view and re-enables the controls.
	 * On phones the form is made visible before the expand animation starts, so its height can
	 * grow from 0; if heightAnimator is still null or the form is already visible, the form itself
	 * is left unchanged.
	 */
	static void showForm(LoginActivity activity) {
		if (activity.isTablet) {
			activity.contentLayout.animate().setDuration(1000).alpha(1);
		} else {
			if (activity.heightAnimator != null && activity.contentLayout.getVisibility() != View.VISIBLE) {
				activity.contentLayout.setVisibility(View.VISIBLE);
				activity.heightAnimator.setDuration(1000);
				activity.heightAnimator.start();
			}
		}
		activity.loadingView.stopAnimation();
		activity.loadingView.setVisibility(View.GONE);
		activity.setControlsEnabled(true);
	}
	
	
	/**
	 * Static wrapper so listener classes can collapse the form with animation.
	 */
	static void hideFormAnimated(LoginActivity activity) {
		activity.hideForm(true);
	}
	
	
	/**
	 * OK is handled by RecreateDialogClickListener rather than a plain dismiss.
	 */
	static void showGenericError(LoginActivity activity) {
		if (!activity.isFinishing()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setIcon(ScreenUtils.getDialogIcon(activity));
			builder.setTitle(StringResources.login_error_dialog_title);
			builder.setMessage(StringResources.generic_error_message);
			builder.setPositiveButton(StringResources.dialog_button_ok, new RecreateDialogClickListener(activity));
			builder.show();
		}
	}
	
	
	@Override
	public void onBackPressed() {
		// Back finishes the login screen directly instead of using the default handling.
		this.finish();
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Read launch extras
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// The "isTablet" extra can only turn tablet mode on; when it is false or absent,
			// ScreenUtils decides.
			isTablet = extras.getBoolean("isTablet", false);
		}
		if (!isTablet) {
			isTablet = ScreenUtils.isTablet(this);
		}
		
		// Orientation is locked to portrait before the layout is inflated.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		setContentView(LayoutIds.activity_login);
		
		contentLayout = (LinearLayout) findViewById(ViewIds.linearlayout_login);
		
		if (!isTablet) {
			// Listens to pre-draw, to be able to calculate and initialize the height animator before the view is actually shown
			final ViewTreeObserver observer = contentLayout.getViewTreeObserver();
			observer.addOnPreDrawListener(new PreDrawHeightListener(this));
			
			// The container is fixed to screen height minus status bar height, for example 1920 -
			// 75 = 1845 px, so the form's collapse and expand do not resize it.
			View parentContainer = findViewById(ViewIds.view_login_activity);
			int maxHeight = ScreenUtils.getScreenHeight(getApplicationContext()) - ScreenUtils.getStatusBarHeight(this);
			parentContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, maxHeight));
		}
		
		loadingView = (LoadingView) findViewById(ViewIds.loading_view);
		
		// Assign UI elements
		usernameEditText = (EditText) findViewById(ViewIds.edittext_username_login);
		
		passwordEditText = (EditText) findViewById(ViewIds.edittext_password_login);
		
		okButton = (Button) findViewById(ViewIds.button_ok_login);
		
		registerLink = (TextView) findViewById(ViewIds.link_register_login);
		registerLink.setMovementMethod(LinkMovementMethod.getInstance());
		
		lostPasswordLink = (TextView) findViewById(ViewIds.link_lost_password_login);
		lostPasswordLink.setMovementMethod(LinkMovementMethod.getInstance());
	
		// The form starts hidden behind the loading view with controls disabled, until the session
		// result or the logout delay calls showForm.
		hideForm(false);
		setControlsEnabled(false);
		
		// Debug mode is read from the FLAG_DEBUGGABLE bit of the application flags, so it follows
		// the build, not a setting.
		boolean debugMode = (0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
		
		// Debuggable builds get a long-click handler on the root view and apply every AppSettings
		// group; other builds only apply the PVR sync period.
		if (debugMode) {
			// Enable debug settings functionality
			findViewById(ViewIds.view_login_activity).setOnLongClickListener(new LoginSettingsLongClickListener(this));
			
			AppSettings.enableDebugLogs(getApplicationContext());
			AppSettings.applyEpgSettings(getApplicationContext());
			AppSettings.applyGvpSettings(getApplicationContext());
			AppSettings.applyPvrSettings(getApplicationContext());
			AppSettings.applyAnalyticsSettings(getApplicationContext());
		} else {
			GvpConfigManager.getInstance().applyPvrSyncPeriod(getApplicationContext());
		}
		
		// Configuration summary
		String configurationInfo = "GVP Configuration: [" + GvpConfigManager.getInstance().getConfiguration(this).toString() + "]";
		String baseUrlInfo = "Base URL:  [" + GvpConfigManager.getInstance().getBaseUrl(this) + "]";
		String highLoadInfo = "Enable GVP High Load Requests: [" + GvpConfigManager.getInstance().isHighLoadEnabled(this) + "]";
		String pvrSyncInfo = "PVR Sync Period: [" + PVRManager.getInstance(this).getSyncPeriod() + "]";
		
		// The callback exists before any listener is attached and before the session request below
		// that needs it.
		sessionCallback = new LoginSessionListener(this);
		okButton.setOnClickListener(new LoginButtonClickListener(this));
		registerLink.setOnClickListener(new RegisterLinkClickListener(this));
		lostPasswordLink.setOnClickListener(new LostPasswordLinkClickListener(this));
		
		if (!isTablet) {
			// The touch listener is attached only in phone mode, where the scroll view hosts the
			// animated form.
			findViewById(ViewIds.scrollview_login).setOnTouchListener(new LoginTouchListener(this));
		}
		
		// Apply the GVP configuration
		GVPConfiguration config = GvpConfigManager.getInstance().getConfiguration(getApplicationContext()); 
		// The client receives this configuration before the spice manager starts and before any
		// session request.
		GVPClient.setGVPConfiguration(config);
		
		// Start the SpiceManager
		GVPClient.startSpiceManager(getApplicationContext(), PayTVSpiceService.class);
		
		// If this activity came from logout
		if (extras != null && extras.getBoolean("logout", false)) {
			// After a logout no session is looked up; LogoutDelayRunnable shows the form after 300
			// ms on the main thread's handler.
			new Handler().postDelayed(new LogoutDelayRunnable(this), 300);
		} else {
			sessionState = SESSION_STATE_CHECKING;
			GVPClient.getGVPSession(this.getApplicationContext(), sessionCallback);
			setControlsEnabled(false);
		}
	}
}
