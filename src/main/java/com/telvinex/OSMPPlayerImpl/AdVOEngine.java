/*
 * Wraps one native ads-manager instance, whose handle lives in mNativeContext, and forwards each
 * public call to a matching native method only while that handle is non-zero. Without a handle,
 * callers get -1, null or false instead. init loads the JNI libraries if needed, creates the
 * handle and applies stream type, content info and duration. Native events enter through
 * adsCallBack, which queues them to EventHandler on a Looper thread. handleMessage parses each
 * Parcel payload, sends a VOOSMPTrackingEventImpl to the attached VOOSMPAdTracking, rewrites the
 * message fields and passes the event to the VOOSMPADSManager listener. State such as mPause,
 * mCurrPos, mInfo and isSendInfo is shared between the public methods and that handler.
 */
package com.telvinex.OSMPPlayerImpl;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;
import android.os.SystemClock;

import com.telvinex.OSMPPlayer.VOCommonPlayer;
import com.telvinex.OSMPPlayer.VOOSMPAdInfo;
import com.telvinex.OSMPPlayer.VOOSMPAdTracking;
import com.telvinex.OSMPPlayer.VOOSMPType;
import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_ADS_TRACKING_EVENT_TYPE;
import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_AD_RESUME_MODE;
import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_MODULE_TYPE;
import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_RETURN_CODE;
import com.telvinex.OSMPUtils.voLoadJNI;
import com.telvinex.OSMPUtils.voLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AdVOEngine {
	private static final String TAG = "@@@AdVOEngine";
	/**
	 * Event codes come in groups, each a base constant plus a small offset:
	 * VO_ADSMANAGER_EVENT_CONTENT_START is VO_ADSMANAGER_EVENT_BASE + 1 and
	 * VO_ADSMANAGER_EVENT_WHOLECONTENT_END is base + 7. handleMessage switches on these exact
	 * values, so a new code must not equal an existing one.
	 */
	public static final int VO_ADSMANAGER_EVENT_AD_END = -324009980;
	public static final int VO_ADSMANAGER_EVENT_AD_START = -324009981;
	public static final int VO_ADSMANAGER_EVENT_BASE = -324009984;
	public static final int VO_ADSMANAGER_EVENT_CONTENT_END = -324009982;
	public static final int VO_ADSMANAGER_EVENT_CONTENT_START = -324009983;
	/**
	 * URL_RECEIVED and DURATION_INFO_RECEIVED are this base + 1 and + 2. handleMessage has no case
	 * for them, so they reach the listener with their native arguments.
	 */
	public static final int VO_ADSMANAGER_EVENT_CUSTOMER_ENGINE_BASE = -323026944;
	public static final int VO_ADSMANAGER_EVENT_CUSTOMER_ENGINE_DURATION_INFO_RECEIVED = -323026942;
	public static final int VO_ADSMANAGER_EVENT_CUSTOMER_ENGINE_URL_RECEIVED = -323026943;
	/**
	 * Error codes run from GEOBLOCK at this base + 1 to VMAP_PARSEERROR at + 9. handleMessage
	 * passes them through untouched, with msg.obj as delivered by native code.
	 */
	public static final int VO_ADSMANAGER_EVENT_ERROR_BASE = -323092480;
	public static final int VO_ADSMANAGER_EVENT_ERROR_GEOBLOCK = -323092479;
	public static final int VO_ADSMANAGER_EVENT_ERROR_PID_EXPIRED = -323092477;
	public static final int VO_ADSMANAGER_EVENT_ERROR_PID_INVALID = -323092478;
	public static final int VO_ADSMANAGER_EVENT_ERROR_PID_NOTAVALIBLE = -323092476;
	public static final int VO_ADSMANAGER_EVENT_ERROR_SMIL_DOWNLOADFAIL = -323092475;
	public static final int VO_ADSMANAGER_EVENT_ERROR_SMIL_PARSEFAIL = -323092474;
	public static final int VO_ADSMANAGER_EVENT_ERROR_VMAP_AUTHFAIL = -323092473;
	public static final int VO_ADSMANAGER_EVENT_ERROR_VMAP_DOWNLOADFAIL = -323092472;
	public static final int VO_ADSMANAGER_EVENT_ERROR_VMAP_PARSEERROR = -323092471;
	/**
	 * OPEN_COMPLETE is VO_ADSMANAGER_EVENT_BASE + 5. It has no case in handleMessage and reaches
	 * the listener unchanged.
	 */
	public static final int VO_ADSMANAGER_EVENT_OPEN_COMPLETE = -324009979;
	public static final int VO_ADSMANAGER_EVENT_TRACKING_ACTION = -323944446;
	/**
	 * Tracking codes run from ACTION at this base + 2 to SEGMENTEND at + 7.
	 */
	public static final int VO_ADSMANAGER_EVENT_TRACKING_BASE = -323944448;
	public static final int VO_ADSMANAGER_EVENT_TRACKING_PERIODPRECENTAGE = -323944445;
	public static final int VO_ADSMANAGER_EVENT_TRACKING_SEGMENTEND = -323944441;
	public static final int VO_ADSMANAGER_EVENT_TRACKING_SEGMENTSTART = -323944442;
	public static final int VO_ADSMANAGER_EVENT_TRACKING_TIMEPASSED = -323944443;
	/**
	 * TRACKINGEVENTS codes run from AD_START at TRACKINGEVENTS_BASE + 1 to AD_SKIP at + 13.
	 * AD_SKIP has no case in handleMessage, so its payload reaches the listener unparsed.
	 */
	public static final int VO_ADSMANAGER_EVENT_TRACKING_TRACKINGEVENTS_AD_SKIP = -323940339;
	public static final int VO_ADSMANAGER_EVENT_TRACKING_TRACKINGEVENTS_AD_START = -323940351;
	public static final int VO_ADSMANAGER_EVENT_TRACKING_TRACKINGEVENTS_BASE = -323940352;
	public static final int VO_ADSMANAGER_EVENT_TRACKING_TRACKINGEVENTS_COMPLETE = -323940347;
	public static final int VO_ADSMANAGER_EVENT_TRACKING_TRACKINGEVENTS_CREATIVE_VIEW = -323940346;
	public static final int VO_ADSMANAGER_EVENT_TRACKING_TRACKINGEVENTS_FIRST_QUARTILE = -323940350;
	public static final int VO_ADSMANAGER_EVENT_TRACKING_TRACKINGEVENTS_FULLSCREEN = -323940341;
	public static final int VO_ADSMANAGER_EVENT_TRACKING_TRACKINGEVENTS_IMPRESSION = -323940340;
	public static final int VO_ADSMANAGER_EVENT_TRACKING_TRACKINGEVENTS_MID_POINT = -323940349;
	public static final int VO_ADSMANAGER_EVENT_TRACKING_TRACKINGEVENTS_MUTE = -323940345;
	public static final int VO_ADSMANAGER_EVENT_TRACKING_TRACKINGEVENTS_PAUSE = -323940343;
	public static final int VO_ADSMANAGER_EVENT_TRACKING_TRACKINGEVENTS_RESUME = -323940342;
	public static final int VO_ADSMANAGER_EVENT_TRACKING_TRACKINGEVENTS_THIRD_QUARTILE = -323940348;
	public static final int VO_ADSMANAGER_EVENT_TRACKING_TRACKINGEVENTS_UNMUTE = -323940344;
	public static final int VO_ADSMANAGER_EVENT_TRACKING_WHOLECONTENTPRECENTAGE = -323944444;
	public static final int VO_ADSMANAGER_EVENT_WHOLECONTENT_END = -324009977;
	public static final int VO_ADSMANAGER_EVENT_WHOLECONTENT_START = -324009978;
	/**
	 * Parameter id that init passes to setParam when the open parameters name a non-default ad
	 * stream type.
	 */
	public static final int VO_ADSMANAGER_PID_STREAMTYPE = 305180116;
	/**
	 * Set by the static block and by loadJNI. init calls loadJNI with the working path only while
	 * this is still false.
	 */
	private static boolean mJNILoaded = false;
	/**
	 * Handle filled in by init from nativeInit. Zero means there is no native instance: every
	 * wrapper then skips its native call, and handleMessage drops events before the listener. Only
	 * uninit resets it, and only when nativeUninit returns 0.
	 */
	int mNativeContext = 0;
	/**
	 * Null only when neither the current nor the main Looper exists. adsCallBack then discards
	 * every native event.
	 */
	private EventHandler mEventHandler = null;
	/**
	 * Tried in this order by loadLibs and loadLibsInPath when the single-library load fails.
	 */
	private static final String LIBS_NAME[] = { "vodl", "voOSMPADSManagerJni_OSMP" };
	
	/**
	 * Open parameters from init or saveAdInitParam. initAgain reuses them, and handleMessage and
	 * setParam copy them into mInfo.
	 */
	VOOSMPAdOpenParamInner param;
	/**
	 * While null, handleMessage parses nothing and the listener receives the native Parcel as
	 * msg.obj.
	 */
	VOOSMPAdTracking mTracking = null;
	/**
	 * Last playback info parsed by getPlaybackInfo. handleMessage gives it the player on every
	 * message.
	 */
	VOOSMPAdInfoImpl mInfo = null;
	/**
	 * Set after handleMessage first pushes playback info to the tracker. Nothing in this class
	 * clears it, so that push happens once per engine.
	 */
	boolean isSendInfo = false;
	/**
	 * 1 after a PAUSE action and 0 again after the next RESUME. A RESUME while this is 0 sends
	 * nothing, so two resumes in a row yield one tracking event.
	 */
	int mPause = 0;
	/**
	 * Written by setDesPos and sent as the fourth argument of the SEEKS tracking event.
	 */
	long mCurrPos = 0;
	/**
	 * Makes setTracking send PLAYER_INITIALIZATION only on its first call for this engine.
	 */
	private boolean isInit = false;
	private VOCommonPlayer mPlayer;
	/**
	 * Query string built by setSegmentStartParam. setAction sends it only with the SEGMENTSTART
	 * action; other actions send an empty string.
	 */
	private String segmentStartParam ="";

	static {
		// Tries the single combined library first, then the names in LIBS_NAME. If both fail, init
		// later retries from param.getWorkingPath().
		mJNILoaded = voLoadJNI.loadOneLib();
		if (!mJNILoaded)
			mJNILoaded = voLoadJNI.loadLibs(LIBS_NAME);
	}

	/**
	 * Handler messages run on the constructing thread's Looper if it has one, else on the main
	 * Looper, so listener and tracker calls happen on that thread and not on the native caller's.
	 * The native instance is not created here; init does that.
	 */
	public AdVOEngine(VOOSMPADSManager p, VOCommonPlayer vp) {
		Looper looper;
		if ((looper = Looper.myLooper()) != null) {
			mEventHandler = new EventHandler(this, p, looper);
			voLog.v(TAG, "myLooper()" + looper.getThread().getId());
		} else if ((looper = Looper.getMainLooper()) != null) {
			mEventHandler = new EventHandler(this, p, looper);
			voLog.v(TAG, "getMainLooper()" + looper.getThread().getId());
		} else {
			mEventHandler = null;
		}
		mPlayer = vp;
		voLog.i(TAG, "VOOSMPADSManager construct.");
	}

	/*
	 * Called from native code when an event happens. Posts the event to the
	 * EventHandler thread and waits briefly for it to be handled.
	 */
	private void adsCallBack(int what, int arg1, int arg2, Object obj) {
		// Counts 5 ms polls for the wait loop below.
		int time = 0;
		if (mEventHandler != null) {
			
			// The native Parcel travels in obj. handleMessage recycles it once parsed, so it must
			// not be read here after sending.
			Message m = mEventHandler.obtainMessage(what, arg1, arg2, obj);
			mEventHandler.sendMessage(m);

			// Blocks the native caller until no message with this what remains queued, for at most
			// 20 polls of 5 ms, about 100 ms, then returns anyway. hasMessages matches any queued
			// message with the same code, not only the one just sent.
			while (mEventHandler.hasMessages(what)) {
				SystemClock.sleep(5);
				time++;
				if (time >= 20)
					break;
			}
		}
	}

	/**
	 * Same two-step load as the static block, but from the given directory. init calls it with the
	 * working path.
	 */
	private static void loadJNI(String sPath) {
		mJNILoaded = voLoadJNI.loadOneLibInPath(sPath);
		if (!mJNILoaded)
			mJNILoaded = voLoadJNI.loadLibsInPath(sPath, LIBS_NAME);
	}

	/**
	 * Calls nativeClose but leaves mNativeContext set, so isInitiated stays true and later
	 * wrappers still call into native code. uninit is what clears the handle.
	 */
	public int close() {
		int ret = -1;
		if (mNativeContext != 0)
			ret = nativeClose(mNativeContext);
		return ret;
	}

	/**
	 * Static nested class that reaches the engine only through the engine field. All its work runs
	 * on the Looper passed to the constructor.
	 */
	public static class EventHandler extends Handler {
		private VOOSMPADSManager mADSManager = null;
		final AdVOEngine engine;

		public EventHandler(AdVOEngine e, VOOSMPADSManager p, Looper looper) {
			super(looper);
			engine = e;
			mADSManager = p;
		}

		/**
		 * Reads from position 0 whatever the write position was left at. The Parcel is recycled
		 * here, so callers keep only the returned VOOSMPTrackingEventInfo.
		 */
		private VOOSMPTrackingEventInfo parseEventInfo(Parcel parcel) {
			parcel.setDataPosition(0);
			VOOSMPTrackingEventInfo te = new VOOSMPTrackingEventInfo();
			te.parse(parcel);
			parcel.recycle();
			return te;
		}

		@Override
		public void handleMessage(Message msg) {
			// Refreshed on each message because getPlaybackInfo can replace mInfo with a new
			// object that has no player set.
			if (engine.mInfo != null && engine.getPlayer() != null) {
				engine.mInfo.setPlayer(engine.getPlayer());
			}

			// On the first message after both mInfo and mTracking exist, playback info goes to the
			// tracker, with the open parameters copied in first when param is set.
			if (engine.mInfo != null && engine.mTracking != null) {
				if (!engine.isSendInfo) {
					voLog.v(TAG, "[TRACKING] setPlaybackInfo");
					if (engine.param != null) {
						engine.mInfo.setOpenParam(engine.param);
					}
					engine.mTracking.setPlaybackInfo(engine.mInfo);
					engine.isSendInfo = true;
				}
			}

			// With no tracker the switch is skipped. msg keeps its native values, including the
			// Parcel in obj, for the listener.
			if (engine.mTracking == null)
				;
			else {
				// Locals start as the native values. Each case may overwrite mResult and
				// mCustomData; default leaves them as they came.
				int eventType = msg.what;
				int mResult = msg.arg1;
				int mCustomID = msg.arg2;
				Object mCustomData = msg.obj;

				switch (eventType) {
				// CONTENT_START and AD_START both become PLAYBACKSTART, and CONTENT_END and AD_END
				// both become PLAYBACKCOMPLETE. For these codes the listener gets the period ID in
				// arg1 and the parsed VOOSMPTrackingAction in obj, while arg2 keeps the native
				// custom ID.
				case VO_ADSMANAGER_EVENT_CONTENT_START:
					voLog.i(TAG, "[TRACKING] VO_ADSMANAGER_EVENT_CONTENT_START");
					Parcel parcel1 = (Parcel) msg.obj;
					parcel1.setDataPosition(0);
					VOOSMPTrackingAction ta1 = new VOOSMPTrackingAction();
					ta1.parse(parcel1);
					parcel1.recycle();

					VOOSMPTrackingEventImpl te1 = new VOOSMPTrackingEventImpl(
							VO_OSMP_ADS_TRACKING_EVENT_TYPE.VO_OSMP_ADS_TRACKING_EVENT_PLAYBACKSTART,
							ta1.getPeriodID(), ta1.getElapsedTime(),
							-1L, mCustomID, null);
					engine.mTracking.sendTrackingEvent(te1);

					mResult = ta1.getPeriodID();
					mCustomData = ta1;
					voLog.v(TAG,
							"[TRACKING]  ta.mPeriodID = " + ta1.getPeriodID()
									+ " ta.mElapsedTime = " + ta1.getElapsedTime());
					break;
				case VO_ADSMANAGER_EVENT_CONTENT_END:
					voLog.i(TAG, "[TRACKING] VO_ADSMANAGER_EVENT_CONTENT_END");
					Parcel parcel2 = (Parcel) msg.obj;
					parcel2.setDataPosition(0);
					VOOSMPTrackingAction ta2 = new VOOSMPTrackingAction();
					ta2.parse(parcel2);
					parcel2.recycle();

					VOOSMPTrackingEventImpl te2 = new VOOSMPTrackingEventImpl(
							VO_OSMP_ADS_TRACKING_EVENT_TYPE.VO_OSMP_ADS_TRACKING_EVENT_PLAYBACKCOMPLETE,
							ta2.getPeriodID(), ta2.getElapsedTime(),
							-1L, mCustomID, null);
					engine.mTracking.sendTrackingEvent(te2);

					mResult = ta2.getPeriodID();
					mCustomData = ta2;
					voLog.v(TAG,
							"[TRACKING]  ta.mPeriodID = " + ta2.getPeriodID()
									+ " ta.mElapsedTime = " + ta2.getElapsedTime());
					break;
				// Whole-content start and end have their own tracking types but the same parse and
				// rewrite as the content cases above.
				case VO_ADSMANAGER_EVENT_WHOLECONTENT_START:
					voLog.i(TAG, "[TRACKING] VO_ADSMANAGER_EVENT_WHOLECONTENT_START");
					Parcel parcel3 = (Parcel) msg.obj;
					parcel3.setDataPosition(0);
					VOOSMPTrackingAction ta3 = new VOOSMPTrackingAction();
					ta3.parse(parcel3);
					parcel3.recycle();

					VOOSMPTrackingEventImpl te3 = new VOOSMPTrackingEventImpl(
							VO_OSMP_ADS_TRACKING_EVENT_TYPE.VO_OSMP_ADS_TRACKING_EVENT_WHOLECONTENT_START,
							ta3.getPeriodID(), ta3.getElapsedTime(),
							-1L, mCustomID, null);
					engine.mTracking.sendTrackingEvent(te3);

					mResult = ta3.getPeriodID();
					mCustomData = ta3;
					voLog.v(TAG,
							"[TRACKING]  ta.mPeriodID = " + ta3.getPeriodID()
									+ " ta.mElapsedTime = " + ta3.getElapsedTime());
					break;
				case VO_ADSMANAGER_EVENT_WHOLECONTENT_END:
					voLog.i(TAG, "[TRACKING] VO_ADSMANAGER_EVENT_WHOLECONTENT_END");
					Parcel parcel4 = (Parcel) msg.obj;
					parcel4.setDataPosition(0);
					VOOSMPTrackingAction ta4 = new VOOSMPTrackingAction();
					ta4.parse(parcel4);
					parcel4.recycle();

					VOOSMPTrackingEventImpl te4 = new VOOSMPTrackingEventImpl(
							VO_OSMP_ADS_TRACKING_EVENT_TYPE.VO_OSMP_ADS_TRACKING_EVENT_WHOLECONTENT_END,
							ta4.getPeriodID(), ta4.getElapsedTime(),
							-1L, mCustomID, null);
					engine.mTracking.sendTrackingEvent(te4);

					mResult = ta4.getPeriodID();
					mCustomData = ta4;
					voLog.v(TAG,
							"[TRACKING]  ta.mPeriodID = " + ta4.getPeriodID()
									+ " ta.mElapsedTime = " + ta4.getElapsedTime());
					break;
				case VO_ADSMANAGER_EVENT_AD_START:
					voLog.i(TAG, "[TRACKING] VO_ADSMANAGER_EVENT_AD_START");
					Parcel parcel5 = (Parcel) msg.obj;
					parcel5.setDataPosition(0);
					VOOSMPTrackingAction ta5 = new VOOSMPTrackingAction();
					ta5.parse(parcel5);
					parcel5.recycle();

					VOOSMPTrackingEventImpl te5 = new VOOSMPTrackingEventImpl(
							VO_OSMP_ADS_TRACKING_EVENT_TYPE.VO_OSMP_ADS_TRACKING_EVENT_PLAYBACKSTART,
							ta5.getPeriodID(), ta5.getElapsedTime(),
							-1L, mCustomID, null);
					engine.mTracking.sendTrackingEvent(te5);

					mResult = ta5.getPeriodID();
					mCustomData = ta5;
					voLog.v(TAG,
							"[TRACKING]  ta.mPeriodID = " + ta5.getPeriodID()
									+ " ta.mElapsedTime = " + ta5.getElapsedTime());
					break;
				case VO_ADSMANAGER_EVENT_AD_END:
					voLog.i(TAG, "[TRACKING] VO_ADSMANAGER_EVENT_AD_END");
					Parcel parcel6 = (Parcel) msg.obj;
					parcel6.setDataPosition(0);
					VOOSMPTrackingAction ta6 = new VOOSMPTrackingAction();
					ta6.parse(parcel6);
					parcel6.recycle();

					VOOSMPTrackingEventImpl te6 = new VOOSMPTrackingEventImpl(
							VO_OSMP_ADS_TRACKING_EVENT_TYPE.VO_OSMP_ADS_TRACKING_EVENT_PLAYBACKCOMPLETE,
							ta6.getPeriodID(), ta6.getElapsedTime(),
							-1L, mCustomID, null);
					engine.mTracking.sendTrackingEvent(te6);

					mResult = ta6.getPeriodID();
					mCustomData = ta6;
					voLog.v(TAG,
							"[TRACKING]  ta.mPeriodID = " + ta6.getPeriodID()
									+ " ta.mElapsedTime = " + ta6.getElapsedTime());
					break;

				// A null payload sends no tracking event, and the listener gets the message as it
				// arrived.
				case VO_ADSMANAGER_EVENT_TRACKING_ACTION:
					if (msg.obj != null) {
						Parcel parcel = (Parcel) msg.obj;
						parcel.setDataPosition(0);
						VOOSMPTrackingAction ta = new VOOSMPTrackingAction();
						ta.parse(parcel);
						parcel.recycle();
						voLog.v(TAG,
								"[TRACKING] ta.mAction = " + ta.getAction()
										+ " ta.mPeriodID = " + ta.getPeriodID()
										+ " ta.mElapsedTime = "
										+ ta.getElapsedTime());
						mCustomData = ta;
						// The action code inside the payload picks the tracking event.
						// PLAYBACKSTART and PLAYBACKCOMPLETE send nothing here; start and end
						// tracking come from the AD_ and CONTENT_ event codes.
						switch (VOOSMPADSManager.VO_OSMP_ADSMANAGER_ACTION.valueOf(ta.getAction())) {
						case VO_ADSMANAGER_ACTION_PLAYBACKSTART:
							break;
						case VO_ADSMANAGER_ACTION_PLAYBACKCOMPLETE:
							break;
						case VO_ADSMANAGER_ACTION_SEEKS:
							voLog.v(TAG, "[TRACKING] VO_ADSMANAGER_ACTION_SEEKS");
							// The fourth argument is the position last given to setDesPos. For
							// example, after setDesPos(30000) this event carries 30000.
							VOOSMPTrackingEventImpl te = new VOOSMPTrackingEventImpl(
									VO_OSMP_ADS_TRACKING_EVENT_TYPE.VO_OSMP_ADS_TRACKING_EVENT_SEEKS,
									ta.getPeriodID(), ta.getElapsedTime(),
									engine.mCurrPos, mCustomID, null);
							engine.mTracking.sendTrackingEvent(te);
							break;
						case VO_ADSMANAGER_ACTION_CLICK:
							voLog.v(TAG, "[TRACKING] VO_ADSMANAGER_ACTION_CLICK");
							VOOSMPTrackingEventImpl teClick = new VOOSMPTrackingEventImpl(
									VO_OSMP_ADS_TRACKING_EVENT_TYPE.VO_OSMP_ADS_TRACKING_EVENT_CLICK,
									ta.getPeriodID(), ta.getElapsedTime(),
									-1L, mCustomID, null);
							engine.mTracking.sendTrackingEvent(teClick);
							break;
						case VO_ADSMANAGER_ACTION_PAUSE:
							voLog.v(TAG, "[TRACKING] VO_ADSMANAGER_ACTION_PAUSE");
							// Set before sending so that a later RESUME knows a pause is open.
							engine.mPause = 1;
							VOOSMPTrackingEventImpl tePause = new VOOSMPTrackingEventImpl(
									VO_OSMP_ADS_TRACKING_EVENT_TYPE.VO_OSMP_ADS_TRACKING_EVENT_PAUSE,
									ta.getPeriodID(), ta.getElapsedTime(), 1,
									mCustomID, null);
							engine.mTracking.sendTrackingEvent(tePause);
							break;
						case VO_ADSMANAGER_ACTION_RESUME:
							voLog.v(TAG, "[TRACKING] VO_ADSMANAGER_ACTION_RESUME");
							// A resume is reported with the PAUSE tracking type and fourth
							// argument 0, while a pause uses the same type with 1.
							if (engine.mPause == 1) {
								voLog.v(TAG,
										"[TRACKING] VO_ADSMANAGER_ACTION_PAUSE , continue to play");
								engine.mPause = 0;
								VOOSMPTrackingEventImpl teResume = new VOOSMPTrackingEventImpl(
										VO_OSMP_ADS_TRACKING_EVENT_TYPE.VO_OSMP_ADS_TRACKING_EVENT_PAUSE,
										ta.getPeriodID(), ta.getElapsedTime(), 0,
										mCustomID, null);
								engine.mTracking.sendTrackingEvent(teResume);
							}
							break;
						case VO_ADSMANAGER_ACTION_DRAGSTART:
							voLog.v(TAG, "[TRACKING] VO_ADSMANAGER_ACTION_DRAGSTART");
							VOOSMPTrackingEventImpl teDrag = new VOOSMPTrackingEventImpl(
									VO_OSMP_ADS_TRACKING_EVENT_TYPE.VO_OSMP_ADS_TRACKING_EVENT_DRAGSTART,
									ta.getPeriodID(), ta.getElapsedTime(),
									-1L, mCustomID, null);
							engine.mTracking.sendTrackingEvent(teDrag);
							break;
						case VO_ADSMANAGER_ACTION_FORCESTOP:
							voLog.v(TAG, "[TRACKING] VO_ADSMANAGER_ACTION_FORCESTOP");
							VOOSMPTrackingEventImpl teStop = new VOOSMPTrackingEventImpl(
									VO_OSMP_ADS_TRACKING_EVENT_TYPE.VO_OSMP_ADS_TRACKING_EVENT_FORCESTOP,
									ta.getPeriodID(), ta.getElapsedTime(),
									-1L, mCustomID, null);
							engine.mTracking.sendTrackingEvent(teStop);
							break;
						case VO_ADSMANAGER_ACTION_FULLSCREENON:
							voLog.v(TAG,
									"[TRACKING] VO_ADSMANAGER_ACTION_FULLSCREENON");
							// Fullscreen and subtitle toggles send elapsed time 0 and a fourth
							// argument of 1 for on or 0 for off. The two subtitle cases below use
							// the CLOSEDCAPTION type.
							VOOSMPTrackingEventImpl te7 = new VOOSMPTrackingEventImpl(
									VO_OSMP_ADS_TRACKING_EVENT_TYPE.VO_OSMP_ADS_TRACKING_EVENT_PLAYER_FULLSCREEN,
									ta.getPeriodID(), 0, 1,
									mCustomID, null);
							engine.mTracking.sendTrackingEvent(te7);
							break;
						case VO_ADSMANAGER_ACTION_FULLSCREENOFF:
							voLog.v(TAG, "[TRACKING] VO_ADSMANAGER_ACTION_FULLSCREENOFF");
							VOOSMPTrackingEventImpl te8 = new VOOSMPTrackingEventImpl(
									VO_OSMP_ADS_TRACKING_EVENT_TYPE.VO_OSMP_ADS_TRACKING_EVENT_PLAYER_FULLSCREEN,
									ta.getPeriodID(), 0, 0,
									mCustomID, null);
							engine.mTracking.sendTrackingEvent(te8);
							break;
						case VO_ADSMANAGER_ACTION_SUBTITLEON:
							voLog.v(TAG, "[TRACKING] VO_ADSMANAGER_ACTION_SUBTITLEON");
							VOOSMPTrackingEventImpl te9 = new VOOSMPTrackingEventImpl(
									VO_OSMP_ADS_TRACKING_EVENT_TYPE.VO_OSMP_ADS_TRACKING_EVENT_PLAYER_CLOSEDCAPTION,
									ta.getPeriodID(), 0, 1,
									mCustomID, null);
							engine.mTracking.sendTrackingEvent(te9);
							break;
						case VO_ADSMANAGER_ACTION_SUBTITLEOFF:
							voLog.v(TAG, "[TRACKING] VO_ADSMANAGER_ACTION_SUBTITLEOFF");
							VOOSMPTrackingEventImpl te10 = new VOOSMPTrackingEventImpl(
									VO_OSMP_ADS_TRACKING_EVENT_TYPE.VO_OSMP_ADS_TRACKING_EVENT_PLAYER_CLOSEDCAPTION,
									ta.getPeriodID(), 0, 0,
									mCustomID, null);
							engine.mTracking.sendTrackingEvent(te10);
							break;
						default:
							break;

						}
					}
					break;
				case VO_ADSMANAGER_EVENT_TRACKING_TIMEPASSED:
					voLog.v(TAG, "[TRACKING] VO_ADSMANAGER_EVENT_TRACKING_TIMEPASSED");
					// The passed time goes in the fourth argument with elapsed time 0. obj becomes
					// the parsed VOOSMPTrackingTimePassedInfoImpl, while arg1 stays as native code
					// sent it.
					Parcel p1 = (Parcel) msg.obj;
					p1.setDataPosition(0);
					VOOSMPTrackingTimePassedInfoImpl ta11 = new VOOSMPTrackingTimePassedInfoImpl();
					ta11.parse(p1);
					p1.recycle();
					VOOSMPTrackingEventImpl teTime = new VOOSMPTrackingEventImpl(
							VO_OSMP_ADS_TRACKING_EVENT_TYPE.VO_OSMP_ADS_TRACKING_EVENT_TIMEPASSED,
							ta11.getPeriodID(),
							0L,
							ta11.getPassedTime(), mCustomID, null);
					engine.mTracking.sendTrackingEvent(teTime);
					mCustomData = ta11;
					voLog.v(TAG,
							"[TRACKING]  ta.mPeriodID = " + ta11.getPeriodID()
									+ " ta.mPassedTime = " + ta11.getPassedTime());
					break;
				case VO_ADSMANAGER_EVENT_TRACKING_PERIODPRECENTAGE:
					if (msg.obj != null) {
						Parcel p5 = (Parcel) msg.obj;
						p5.setDataPosition(0);
						VOOSMPTrackingPercentage tp5 = new VOOSMPTrackingPercentage();
						tp5.parse(p5);
						p5.recycle();
						voLog.v(TAG,
								"[TRACKING] VO_ADSMANAGER_EVENT_TRACKING_PERIODPRECENTAGE tp.mPercentage = "
										+ tp5.getPercentage() + " tp.mPeriodID = "
										+ tp5.getPeriodID()
										+ " tp.mElapsedTime = "
										+ tp5.getElapsedTime());
						// The percentage goes in the fourth argument, so a payload with percentage
						// 25 produces an event carrying 25.
						VOOSMPTrackingEventImpl tePercent = new VOOSMPTrackingEventImpl(
								VO_OSMP_ADS_TRACKING_EVENT_TYPE.VO_OSMP_ADS_TRACKING_EVENT_PERCENTAGE,
								tp5.getPeriodID(), tp5.getElapsedTime(),
								tp5.getPercentage(), mCustomID, null);
						engine.mTracking.sendTrackingEvent(tePercent);
						mCustomData = tp5;
					}
					break;
				case VO_ADSMANAGER_EVENT_TRACKING_WHOLECONTENTPRECENTAGE:
					if (msg.obj != null) {
						Parcel p6 = (Parcel) msg.obj;
						p6.setDataPosition(0);
						VOOSMPTrackingPercentage tp6 = new VOOSMPTrackingPercentage();
						tp6.parse(p6);
						p6.recycle();
						voLog.v(TAG,
								"[TRACKING] VO_ADSMANAGER_EVENT_TRACKING_WHOLECONTENTPRECENTAGE tp.mPercentage = "
										+ tp6.getPercentage() + " tp.mPeriodID = "
										+ tp6.getPeriodID()
										+ " tp.mElapsedTime = "
										+ tp6.getElapsedTime());
						VOOSMPTrackingEventImpl teWholePercent = new VOOSMPTrackingEventImpl(
								VO_OSMP_ADS_TRACKING_EVENT_TYPE.VO_OSMP_ADS_TRACKING_EVENT_WHOLECONTENT_PERCENTAGE,
								tp6.getPeriodID(), tp6.getElapsedTime(),
								tp6.getPercentage(), mCustomID, null);
						engine.mTracking.sendTrackingEvent(teWholePercent);
						mCustomData = tp6;
					}
					break;
				case VO_ADSMANAGER_EVENT_TRACKING_TRACKINGEVENTS_IMPRESSION: // parse
																				// TrackingEventInfo
					VOOSMPTrackingEventInfo te7 = parseEventInfo((Parcel) msg.obj);
					mCustomData = te7;
					voLog.v(TAG,
							"[TRACKING] VO_ADSMANAGER_EVENT_TRACKING_TRACKINGEVENTS_IMPRESSION te.mPid = "
									+ te7.getPid() + " te.getPeriodUrlList = "
									+ te7.getPeriodUrlList());
					VOOSMPTrackingEventImpl te77 = new VOOSMPTrackingEventImpl(
							VO_OSMP_ADS_TRACKING_EVENT_TYPE.VO_OSMP_VMAP_TRACKING_EVENT_AD_IMPRESSION,
							te7.getPid(),
							0L,
							-1L,
							-1L,
							te7.getPeriodUrlList());
					engine.mTracking.sendTrackingEvent(te77);
					break;
				case VO_ADSMANAGER_EVENT_TRACKING_TRACKINGEVENTS_CREATIVE_VIEW: // parse
																				// TrackingEventInfo
					VOOSMPTrackingEventInfo te8 = parseEventInfo((Parcel) msg.obj);
					mCustomData = te8;
					voLog.v(TAG,
							"[TRACKING] VO_ADSMANAGER_EVENT_TRACKING_TRACKINGEVENTS_CREATIVE_VIEW te.mPid = "
									+ te8.getPid() + " te.getPeriodUrlList = "
									+ te8.getPeriodUrlList());
					VOOSMPTrackingEventImpl te81 = new VOOSMPTrackingEventImpl(
							VO_OSMP_ADS_TRACKING_EVENT_TYPE.VO_OSMP_VMAP_TRACKING_EVENT_AD_CREATIVE_VIEW,
							te8.getPid(),
							0L,
							-1L,
							-1L,
							te8.getPeriodUrlList());
					engine.mTracking.sendTrackingEvent(te81);
					break;
				case VO_ADSMANAGER_EVENT_TRACKING_TRACKINGEVENTS_MUTE: // parse
																		// TrackingEventInfo
					VOOSMPTrackingEventInfo te9 = parseEventInfo((Parcel) msg.obj);
					mCustomData = te9;
					voLog.v(TAG,
							"[TRACKING] VO_ADSMANAGER_EVENT_TRACKING_TRACKINGEVENTS_MUTE te.mPid = "
									+ te9.getPid() + " te.getPeriodUrlList = "
									+ te9.getPeriodUrlList());
					VOOSMPTrackingEventImpl te91 = new VOOSMPTrackingEventImpl(
							VO_OSMP_ADS_TRACKING_EVENT_TYPE.VO_OSMP_VMAP_TRACKING_EVENT_AD_MUTE,
							te9.getPid(),
							0L,
							-1L,
							-1L,
							te9.getPeriodUrlList());
					engine.mTracking.sendTrackingEvent(te91);
					break;
				case VO_ADSMANAGER_EVENT_TRACKING_TRACKINGEVENTS_UNMUTE: // parse
																		// TrackingEventInfo
					VOOSMPTrackingEventInfo te10 = parseEventInfo((Parcel) msg.obj);
					mCustomData = te10;
					voLog.v(TAG,
							"[TRACKING] VO_ADSMANAGER_EVENT_TRACKING_TRACKINGEVENTS_UNMUTE te.mPid = "
									+ te10.getPid() + " te.getPeriodUrlList = "
									+ te10.getPeriodUrlList());
					VOOSMPTrackingEventImpl te101 = new VOOSMPTrackingEventImpl(
							VO_OSMP_ADS_TRACKING_EVENT_TYPE.VO_OSMP_VMAP_TRACKING_EVENT_AD_UNMUTE,
							te10.getPid(),
							0L,
							-1L,
							-1L,
							te10.getPeriodUrlList());
					engine.mTracking.sendTrackingEvent(te101);
					break;
				case VO_ADSMANAGER_EVENT_TRACKING_TRACKINGEVENTS_PAUSE: // parse
																		// TrackingEventInfo
					VOOSMPTrackingEventInfo te11 = parseEventInfo((Parcel) msg.obj);
					mCustomData = te11;
					voLog.v(TAG,
							"[TRACKING] VO_ADSMANAGER_EVENT_TRACKING_TRACKINGEVENTS_PAUSE te.mPid = "
									+ te11.getPid() + " te.getPeriodUrlList = "
									+ te11.getPeriodUrlList());
					VOOSMPTrackingEventImpl te111 = new VOOSMPTrackingEventImpl(
							VO_OSMP_ADS_TRACKING_EVENT_TYPE.VO_OSMP_VMAP_TRACKING_EVENT_AD_PAUSE,
							te11.getPid(),
							0L,
							-1L,
							-1L,
							te11.getPeriodUrlList());
					engine.mTracking.sendTrackingEvent(te111);
					break;

				case VO_ADSMANAGER_EVENT_TRACKING_TRACKINGEVENTS_RESUME: // parse
																		// TrackingEventInfo
					VOOSMPTrackingEventInfo te12 = parseEventInfo((Parcel) msg.obj);
					mCustomData = te12;
					voLog.v(TAG,
							"[TRACKING] VO_ADSMANAGER_EVENT_TRACKING_TRACKINGEVENTS_RESUME te.mPid = "
									+ te12.getPid() + " te.getPeriodUrlList = "
									+ te12.getPeriodUrlList());
					VOOSMPTrackingEventImpl te121 = new VOOSMPTrackingEventImpl(
							VO_OSMP_ADS_TRACKING_EVENT_TYPE.VO_OSMP_VMAP_TRACKING_EVENT_AD_RESUME,
							te12.getPid(),
							0L,
							-1L,
							-1L,
							te12.getPeriodUrlList());
					engine.mTracking.sendTrackingEvent(te121);
					break;
				case VO_ADSMANAGER_EVENT_TRACKING_TRACKINGEVENTS_FULLSCREEN: // parse
																			// TrackingEventInfo
					VOOSMPTrackingEventInfo te13 = parseEventInfo((Parcel) msg.obj);
					mCustomData = te13;
					voLog.v(TAG,
							"[TRACKING] VO_ADSMANAGER_EVENT_TRACKING_TRACKINGEVENTS_FULLSCREEN te.mPid = "
									+ te13.getPid() + " te.getPeriodUrlList = "
									+ te13.getPeriodUrlList());
					VOOSMPTrackingEventImpl te131 = new VOOSMPTrackingEventImpl(
							VO_OSMP_ADS_TRACKING_EVENT_TYPE.VO_OSMP_VMAP_TRACKING_EVENT_AD_FULL_SCREEN,
							te13.getPid(),
							0L,
							-1L,
							-1L,
							te13.getPeriodUrlList());
					engine.mTracking.sendTrackingEvent(te131);
					break;
				case VO_ADSMANAGER_EVENT_TRACKING_TRACKINGEVENTS_AD_START: // parse
																			// TrackingEventInfo
					VOOSMPTrackingEventInfo te15 = parseEventInfo((Parcel) msg.obj);
					mCustomData = te15;
					voLog.v(TAG,
							"[TRACKING] VO_ADSMANAGER_EVENT_TRACKING_TRACKINGEVENTS_AD_START te.mPid = "
									+ te15.getPid() + " te.getPeriodUrlList = "
									+ te15.getPeriodUrlList());
					VOOSMPTrackingEventImpl te151 = new VOOSMPTrackingEventImpl(
							VO_OSMP_ADS_TRACKING_EVENT_TYPE.VO_OSMP_VMAP_TRACKING_EVENT_AD_START,
							te15.getPid(),
							0L,
							-1L,
							-1L,
							te15.getPeriodUrlList());
					engine.mTracking.sendTrackingEvent(te151);
					break;
				case VO_ADSMANAGER_EVENT_TRACKING_TRACKINGEVENTS_COMPLETE: // parse
																			// TrackingEventInfo
					VOOSMPTrackingEventInfo te18 = parseEventInfo((Parcel) msg.obj);
					mCustomData = te18;
					voLog.i(TAG,
							"[TRACKING] VO_ADSMANAGER_EVENT_TRACKING_TRACKINGEVENTS_COMPLETE te.mPid = "
									+ te18.getPid() + " te.getPeriodUrlList = "
									+ te18.getPeriodUrlList());
					VOOSMPTrackingEventImpl te181 = new VOOSMPTrackingEventImpl(
							VO_OSMP_ADS_TRACKING_EVENT_TYPE.VO_OSMP_VMAP_TRACKING_EVENT_AD_COMPLETE,
							te18.getPid(),
							0L,
							-1L,
							-1L,
							te18.getPeriodUrlList());
					engine.mTracking.sendTrackingEvent(te181);
					break;
				case VO_ADSMANAGER_EVENT_TRACKING_TRACKINGEVENTS_FIRST_QUARTILE: // parse
																				// TrackingEventInfo
					VOOSMPTrackingEventInfo te16 = parseEventInfo((Parcel) msg.obj);
					mCustomData = te16;
					voLog.i(TAG,
							"[TRACKING] VO_ADSMANAGER_EVENT_TRACKING_TRACKINGEVENTS_FIRST_QUARTILE te.mPid = "
									+ te16.getPid() + " te.getPeriodUrlList = "
									+ te16.getPeriodUrlList());
					VOOSMPTrackingEventImpl te161 = new VOOSMPTrackingEventImpl(
							VO_OSMP_ADS_TRACKING_EVENT_TYPE.VO_OSMP_VMAP_TRACKING_EVENT_AD_FIRST_QUARTILE,
							te16.getPid(),
							0L,
							-1L,
							-1L,
							te16.getPeriodUrlList());
					engine.mTracking.sendTrackingEvent(te161);
					break;
				case VO_ADSMANAGER_EVENT_TRACKING_TRACKINGEVENTS_MID_POINT: // parse
																			// TrackingEventInfo
					VOOSMPTrackingEventInfo te17 = parseEventInfo((Parcel) msg.obj);
					mCustomData = te17;
					voLog.i(TAG,
							"[TRACKING] VO_ADSMANAGER_EVENT_TRACKING_TRACKINGEVENTS_MID_POINT te.mPid = "
									+ te17.getPid() + " te.getPeriodUrlList = "
									+ te17.getPeriodUrlList());
					VOOSMPTrackingEventImpl te171 = new VOOSMPTrackingEventImpl(
							VO_OSMP_ADS_TRACKING_EVENT_TYPE.VO_OSMP_VMAP_TRACKING_EVENT_AD_MID_POINT,
							te17.getPid(),
							0L,
							-1L,
							-1L,
							te17.getPeriodUrlList());
					engine.mTracking.sendTrackingEvent(te171);
					break;
				case VO_ADSMANAGER_EVENT_TRACKING_TRACKINGEVENTS_THIRD_QUARTILE: // parse
																				// TrackingEventInfo
					VOOSMPTrackingEventInfo te19 = parseEventInfo((Parcel) msg.obj);
					mCustomData = te19;
					voLog.i(TAG,
							"[TRACKING] VO_ADSMANAGER_EVENT_TRACKING_TRACKINGEVENTS_THIRD_QUARTILE te.mPid = "
									+ te19.getPid() + " te.getPeriodUrlList = "
									+ te19.getPeriodUrlList());
					VOOSMPTrackingEventImpl te191 = new VOOSMPTrackingEventImpl(
							VO_OSMP_ADS_TRACKING_EVENT_TYPE.VO_OSMP_VMAP_TRACKING_EVENT_AD_THIRDQUARTILE,
							te19.getPid(),
							0L,
							-1L,
							-1L,
							te19.getPeriodUrlList());
					engine.mTracking.sendTrackingEvent(te191);
					break;
				case VO_ADSMANAGER_EVENT_TRACKING_SEGMENTSTART: // parse
																// TrackingEventInfo
					VOOSMPTrackingEventInfo te20 = parseEventInfo((Parcel) msg.obj);
					mCustomData = te20;
					voLog.i(TAG,
							"[TRACKING] VO_ADSMANAGER_EVENT_TRACKING_TRACKINGEVENTS_SEGMENTSTART te.mPid = "
									+ te20.getPid() + " te.getPeriodUrlList = "
									+ te20.getPeriodUrlList());
					VOOSMPTrackingEventImpl te202 = new VOOSMPTrackingEventImpl(
							VO_OSMP_ADS_TRACKING_EVENT_TYPE.VO_OSMP_ADS_TRACKING_EVENT_TRACKING_TRACKINGEVENTS_SEGMENTSTART,
							te20.getPid(),
							0L,
							-1L,
							mCustomID, te20.getPeriodUrlList());
					
					engine.mTracking.sendTrackingEvent(te202);
					break;
				case VO_ADSMANAGER_EVENT_TRACKING_SEGMENTEND: // parse
																// TrackingEventInfo
					voLog.i(TAG,
							"[TRACKING] VO_ADSMANAGER_EVENT_TRACKING_TRACKINGEVENTS_SEGMENTEND");
					VOOSMPTrackingEventInfo te21 = parseEventInfo((Parcel) msg.obj);
					mCustomData = te21;
					VOOSMPTrackingEventImpl te212 = new VOOSMPTrackingEventImpl(
							VO_OSMP_ADS_TRACKING_EVENT_TYPE.VO_OSMP_ADS_TRACKING_EVENT_TRACKING_TRACKINGEVENTS_SEGMENTEND,
							te21.getPid(),
							0L,
							-1L,
							mCustomID, te21.getPeriodUrlList());
					engine.mTracking.sendTrackingEvent(te212);
					break;
				default:
					break;
				}

				// Writes back so the listener sees the rewritten arg1 and obj; what and arg2 keep
				// their values.
				msg.what = eventType;
				msg.arg1 = mResult;
				msg.arg2 = mCustomID;
				msg.obj = mCustomData;
			}

			// Checked after tracking, so tracking events are still sent once the handle is
			// cleared; only the listener call is skipped.
			if (engine.mNativeContext == 0) {
				voLog.w(TAG, "VOOSMPADSManager went away with unhandled events");
				return;
			}

			// With no listener registered, the event ends here.
			if (mADSManager.getOnEventListener() != null) {
				mADSManager.getOnEventListener().onAdsEvent(msg.what, msg.arg1, msg.arg2, msg.obj);
			}
		}
	}

	/**
	 * Whatever init or saveAdInitParam stored last, which can be null.
	 */
	public VOOSMPAdOpenParamInner getAdInitParam() {
		return param;
	}

	/**
	 * Returns null with no handle. Otherwise it parses the native Parcel into a new
	 * VOOSMPAdInfoImpl that replaces mInfo. When native code returns nothing, it falls back to the
	 * cached mInfo.
	 */
	public VOOSMPAdInfo getPlaybackInfo() {
		VOOSMPAdInfoImpl oai = null;
		if (mNativeContext != 0) {
			Object obj = nativeGetPlaybackInfo(mNativeContext);
			if (obj != null) {
				Parcel p = (Parcel) obj;
				p.setDataPosition(0);
				oai = new VOOSMPAdInfoImpl();
				oai.parse(p);
				p.recycle();
				mInfo = oai;
			} else {
				oai = mInfo;
			}
		}
		return oai;
	}

	/**
	 * -1 when there is no native handle.
	 */
	public int getContentDuration() {
		int result = -1;
		if (0 != mNativeContext) {
			result = nativeGetContentDuration(mNativeContext);
		}
		return result;
	}

	public VOCommonPlayer getPlayer() {
		return mPlayer;
	}

	/**
	 * With no handle the result is the boxed Integer -1, so callers must check the type before
	 * casting to what they expect for the key.
	 */
	public Object getParam(int key, Object obj) {
		Object result = Integer.valueOf(-1);
		if (0 != mNativeContext) {
			result = nativeGetParam(mNativeContext, key, obj);
		}
		return result;
	}

	/**
	 * -1 when there is no native handle.
	 */
	public int getTimeStamp(int timeType) {
		int result = -1;

		if (0 != mNativeContext) {
			result = nativeGetTimeStamp(mNativeContext, timeType);
		}
		return result;
	}

	/**
	 * Stores item first, so a null item is kept and returns -2130706431. A JNI load failure
	 * returns -2147483633 without creating a handle.
	 */
	public int init(VOOSMPAdOpenParamInner item) {
		int ret;
		this.param = item;

		if (param == null) {
			ret = -2130706431;
		} else {
			// Libraries not found at class load are retried from the working path before any
			// native call.
			if (!mJNILoaded) {
				loadJNI(param.getWorkingPath());
				if (!mJNILoaded) {
					voLog.e(TAG, "Fail to load JNI library from Init()");
					return -2147483633;
				}
			}

			// native code stores the created context in this Integer
			Integer contexIntegere = new Integer(0);
			voLog.i(TAG, "AD nativeInit called, pID or url is: %s", param.getVideoID());
			// The open flag's value is combined with one of two constants chosen by isDebug.
			// nativeInit receives the result along with the video ID's length in its version
			// parameter.
			int flag = param.getFlag().getValue() ;
			flag =flag| (param.isDebug() ? -2147479552
					: 4096);
			ret = nativeInit(contexIntegere, param.getVideoID(),
					param.getVideoID().length(), flag,
					param.getAdvertisingID(),
					param.getWorkingPath(),
					"libvoAdsManager_OSMP.so", param.getType().getValue(),
					param.getStrOnceUXURL());
			// The handle is copied whatever ret is. The setParam and setAdContentInfo calls below
			// skip work while it is zero, so they must stay after this line.
			mNativeContext = contexIntegere;
			
			if(param.getAdStreamType() != VOOSMPType.VO_OSMP_AD_STREAM_TYPE.VO_ADS_STREAM_TYPE_DEFAULT)
			{
				setParam(VO_ADSMANAGER_PID_STREAMTYPE, param.getAdStreamType().getValue());
			}
			// Returns -1 and does nothing when param has no content info.
			setAdContentInfo();
			// Only a positive duration is sent. Going through setParam means a URI_RAW open also
			// refreshes playback info for the tracker.
			if (param.getDuration() > 0L){
				setParam(305180114, param.getDuration());
			}
		}

		return ret;
	}

	/**
	 * Replaces the video ID in the saved parameters, then tears down and rebuilds the native
	 * instance with them. Without earlier saved parameters it returns -2130706431 and changes
	 * nothing.
	 */
	public int initAgain(String videoId) {
		int result;
		if (param == null) {
			result = -2130706431;
		} else {
			param.setVideoID(videoId);
			this.uninit();
			result = this.init(param);
		}
		return result;
	}

	/**
	 * True from init until a uninit that returns 0; close does not change it.
	 */
	public boolean isInitiated() {
		boolean bInit = false;
		if (mNativeContext != 0)
			bInit = true;
		return bInit;
	}

	/**
	 * False when there is no native handle.
	 */
	public boolean isSeekable(int type) {
		boolean bSeekable = false;

		if (mNativeContext != 0) {
			bSeekable = nativeIsSeekable(mNativeContext, type);
		}
		return bSeekable;
	}

	public native int nativeClose(int ctx);



	public native int nativeGetContentDuration(int ctx);

	public native Object nativeGetParam(int ctx, int id, Object obj);

	public native Object nativeGetPlaybackInfo(int ctx);


	public native int nativeGetTimeStamp(int ctx, int timeType);

	/**
	 * init fills version with the video ID's length and SDKLibName with a fixed library file name.
	 */
	public native int nativeInit(Integer ctx, String strUrlOrID, int version, int nInitFlag,
			String PartnerID,String nSDKLibPath,String SDKLibName,int pID,String OnceUxUrl);

	public native boolean nativeIsSeekable(int ctx, int timeType);

	public native int nativeOpen(int ctx);

	public native Object nativeResume(int ctx, int mode, long timeMS);

	public native Object nativeSeek(int ctx, int flags, long timeMS);

	public native int nativeSetAction(int ctx, int type, int data1, String customerData);


	public native byte[] nativeSetActionSync(int ctx, int eCmd, int var);


	public native int nativeSetAdContentInfo(int ctx, String strCaptionURL,String strContentTitle,
			String strSeriesTitle, String strChannelname);

	public native int nativeSetParam(int ctx, int id, Object obj);

	public native int nativeSetPlaybackInfo(int ctx, long[] aiNode, int iSize);

	public native int nativeSetPlayingTime(int ctx, int timeMS);

	public native int nativeUninit(int ctx);

	/**
	 * -1 until init has produced a handle.
	 */
	public int open() {
		int ret = -1;
		if (mNativeContext != 0) {
			voLog.i(TAG, "AD open called");
			ret = nativeOpen(mNativeContext);
		}
		return ret;
	}

	/**
	 * Null when there is no handle or native code returns no payload. Otherwise it parses the
	 * Parcel into a VOOSMPADSeekInfo and recycles it.
	 */
	public VOOSMPADSeekInfo resume(VO_OSMP_AD_RESUME_MODE mode, long uTime) {
		VOOSMPADSeekInfo info = null;
		if (mNativeContext != 0) {
			Object obj = nativeResume(mNativeContext, mode.getValue(), uTime);
			if (obj != null) {
				Parcel p = (Parcel) obj;
				p.setDataPosition(0);
				info = new VOOSMPADSeekInfo();
				info.parse(p);
				p.recycle();
			}
		}
		return info;
	}

	public void saveAdInitParam(VOOSMPAdOpenParamInner item) {
		this.param = item;
	}

	/**
	 * Same shape as resume: null without a handle or payload, otherwise a VOOSMPADSeekInfo
	 * returned as Object.
	 */
	public Object seek(int nSeekFlag, long nPosUS) {
		Object info = null;
		if (mNativeContext != 0) {
			Object obj = nativeSeek(mNativeContext, nSeekFlag, (nPosUS));
			if (obj != null) {
				Parcel p = (Parcel) obj;
				p.setDataPosition(0);
				info = new VOOSMPADSeekInfo();
				((VOOSMPADSeekInfo) info).parse(p);
				p.recycle();
			}
		}
		return info;
	}

	/**
	 * Only SEGMENTSTART carries the string built by setSegmentStartParam. Every other action sends
	 * an empty string. Returns -1 with no handle.
	 */
	public int setAction(int action, int value) {
		int ret = -1;
		if (mNativeContext != 0) {
			String strParam = "";
			if(VOOSMPADSManager.VO_OSMP_ADSMANAGER_ACTION.VO_ADSMANAGER_ACTION_SEGMENTSTART.getValue() == action)
			{
				strParam = this.segmentStartParam;
			}
			ret = nativeSetAction(mNativeContext, action, value, strParam);
		}
		return ret;
	}

	/**
	 * Bytes from native code are turned into a String with the platform default charset. Returns
	 * null when there is no handle.
	 */
	public String setActionSync(int action, int value) {
		String strRet = null;
		if (mNativeContext != 0) {
			byte[] ret = nativeSetActionSync(mNativeContext, action, value);
			strRet = new String(ret);
		}
		return strRet;
	}
	
	/**
	 * Returns -1 without a handle, parameters or content info. init calls it right after the
	 * handle is set.
	 */
	public int setAdContentInfo() {
		int ret = -1;
		if (mNativeContext != 0 && param != null && param.getAdContentInfo() != null) {
			ret = nativeSetAdContentInfo(mNativeContext, param.getAdContentInfo().getStrCaptionURL(),
					param.getAdContentInfo().getStrContentTitle(), param.getAdContentInfo().getStrSeriesTitle(),
					param.getAdContentInfo().getStrChannelname());
		}
		return ret;
	}

	/**
	 * Does nothing until setTracking has run. The URL is sent as a one-element list with period
	 * -1.
	 */
	public void setClickThrough(String url) {
		if(mTracking !=null)
		{
			String[] clickThrough = new String[1];
			clickThrough[0] = url;
			voLog.v(TAG,
					"[TRACKING] VO_OSMP_ADS_TRACKING_EVENT_CLICK_THROUGH url = "
							+ url);
			VOOSMPTrackingEventImpl te = new VOOSMPTrackingEventImpl(
					VO_OSMP_ADS_TRACKING_EVENT_TYPE.VO_OSMP_ADS_TRACKING_EVENT_CLICK_THROUGH,
					-1,
					0L,
					-1L,
					-1L, clickThrough);
			mTracking.sendTrackingEvent(te);
		}
	}

	/**
	 * Only stores the position; it is read when a SEEKS action arrives in handleMessage.
	 */
	public void setDesPos(long position) {
		mCurrPos = position;

	}
	
	/**
	 * Forwards PTS, id and data when mInfo has an ID3 handler, and always returns
	 * VO_OSMP_ERR_NONE.
	 */
	public VO_OSMP_RETURN_CODE setID3Infor(int nPTS, int IDID3, Object pID3Data, int nDataSize) {
		if(mInfo !=null && mInfo.getIID3Infor() !=null)
			mInfo.getIID3Infor().onSetID3Infor(nPTS, IDID3, pID3Data);
	return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
	}
	
	/**
	 * Returns -1 without a handle. Every id goes to native code; the duration id also refreshes
	 * playback info below.
	 */
	public int setParam(int id, Object obj) {
		int ret = -1;
		if (mNativeContext != 0) {
			ret = nativeSetParam(mNativeContext, id, obj);
			// duration id, also set from init()
			if(305180114 == id)
			{
				if(param !=null)
				{
					// Only raw-URI opens refresh. getPlaybackInfo may replace mInfo, so the open
					// parameters are copied in again and the tracker gets the new object, even
					// after handleMessage has sent info once.
					if(param.getFlag() == VOOSMPType.VO_OSMP_AD_OPEN_FLAG.VO_ADSMANAGER_OPENFLAG_URI_RAW)
					{
						getPlaybackInfo();
						if(mInfo!=null)
						{
							mInfo.setOpenParam(param);
						}
						if(mTracking!=null)
						{
							mTracking.setPlaybackInfo(mInfo);
						}
						voLog.i(TAG,
								"[TRACKING] setPlaybackInfo again");
					}
				}
			}
		}
		return ret;
	}

	/**
	 * Passes the array and count straight to native code, returning -1 without a handle.
	 */
	public int setPlaybackAdInfo(long[] aiNode, int iSize) {
		int ret = -1;
		if (mNativeContext != 0) {
			ret = nativeSetPlaybackInfo(mNativeContext, aiNode, iSize);
		}
		return ret;
	}

	/**
	 * -1 when there is no native handle.
	 */
	public int setPlayingTime(int timeMS) {
		int ret = -1;
		if (mNativeContext != 0) {
			ret = nativeSetPlayingTime(mNativeContext, timeMS);
		}
		return ret;
	}
	
	/**
	 * Rebuilds segmentStartParam from scratch. Spaces in keys and values become %20, and entries
	 * with a null or empty value are skipped. For example, {"a b":"x y","k":""} gives
	 * "&a%20b=x%20y". Entry order follows HashMap iteration, not insertion. Always returns the
	 * code for 0.
	 */
	public VO_OSMP_RETURN_CODE setSegmentStartParam(HashMap<String, String> strJsonParam)
	{
		
		if(strJsonParam.entrySet()!=null)
		{
			segmentStartParam ="";
			Iterator<Map.Entry<String, String>> iterator1 = strJsonParam.entrySet().iterator();
			while(iterator1 !=null && iterator1.hasNext())
			{
				Map.Entry<String, String> entry1 = iterator1.next();
				String key1 = ((String)entry1.getKey().toString()).replace( " ", "%20");
				String value1 = entry1.getValue();
				if(value1 !=null && value1.length()>0)
				{
					value1 = value1.replace(" ", "%20");
					segmentStartParam =segmentStartParam+"&"+key1 + "="+value1;
				}
				
			}
			
		}
		return VO_OSMP_RETURN_CODE.valueOf(0);
	}
	

	/**
	 * Replaces the tracker on every call but sends PLAYER_INITIALIZATION only the first time. That
	 * event carries the SDK version and the size as width*height, for example "1920*1080". Always
	 * returns 0.
	 */
	public int setTracking(VOOSMPAdTracking clsTracking, int iWidth,int iHeight) {
		mTracking = clsTracking;
		if(!isInit)
		{
			VOOSMPTrackingEventImpl te = new VOOSMPTrackingEventImpl(
					VO_OSMP_ADS_TRACKING_EVENT_TYPE.VO_OSMP_ADS_TRACKING_EVENT_PLAYER_INITIALIZATION,
					-1,
					0L,
					-1L,
					-1L, new String []{mPlayer.getVersion(VO_OSMP_MODULE_TYPE.VO_OSMP_MODULE_TYPE_SDK),String.valueOf(iWidth)+"*"+String.valueOf(iHeight)});
			mTracking.sendTrackingEvent(te);
			isInit = true;
		}

		return 0;
	}



	/**
	 * Clears the handle only when nativeUninit returns 0. On any other result, isInitiated stays
	 * true and the wrappers keep calling native code.
	 */
	public int uninit() {

		int ret = -1;
		if (mNativeContext != 0) {
			ret = nativeUninit(mNativeContext);
			if (ret == 0)
				mNativeContext = 0;
		}

		return ret;
	}
}
