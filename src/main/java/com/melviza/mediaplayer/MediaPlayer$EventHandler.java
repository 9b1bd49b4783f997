/*
 * Runs player event messages on the Looper it was built with, dispatching on msg.what to the
 * listeners stored on the owner. Each listener is passed the player given at construction. Events
 * that arrive after that player's native context has dropped to 0 are logged and discarded.
 * Several cases read extra data from a Parcel in msg.obj and recycle it once the listeners return.
 * Error paths go through notifyError, which decides whether completion is also signalled.
 */
package com.melviza.mediaplayer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;

class MediaPlayer$EventHandler extends Handler {
    final MediaPlayer mOwner;
    private MediaPlayer mMediaPlayer;

    public MediaPlayer$EventHandler(MediaPlayer owner, MediaPlayer mp, Looper looper) {
        super(looper);
        this.mOwner = owner;
        this.mMediaPlayer = mp;
    }

    public void handleMessage(Message msg) {
        if (this.mMediaPlayer.mNativeContext == 0) {
            MediaLog.w("MediaPlayer", "mediaplayer went away with unhandled events");
            return;
        }
        Parcel obj;
        switch (msg.what) {
            // Type 0 is accepted and ignored.
            case 0:
                return;
            case 1:
                MediaLog.d("MediaPlayer", "MEDIA_PREPARED event");
                // Timed text scheduling starts before the prepared callbacks run. The duration is
                // sent as type 51 to the status reporter and to the status listener.
                mOwner.scheduleTimedText();
                int duration = mOwner.getDuration();
                mOwner.mStatusReporter.handleMediaPlayerMessage(51, duration, null);
                if (mOwner.mOnStatusNotificationListner != null) {
                    mOwner.mOnStatusNotificationListner.onStatusNotification(this.mMediaPlayer, 51, mOwner.getDuration(), 0.0d, null);
                }
                if (mOwner.mOnPreparedListener != null) {
                    mOwner.mOnPreparedListener.onPrepared(this.mMediaPlayer);
                }
                return;
            case 2:
                MediaLog.d("MediaPlayer", "MEDIA_PLAYBACK_COMPLETE event");
                if (mOwner.mOnCompletionListener != null) {
                    mOwner.mOnCompletionListener.onCompletion(this.mMediaPlayer);
                }
                // The wake state is released only after the completion listener returns.
                mOwner.stayAwake(false);
                return;
            case 3:
                MediaLog.d("MediaPlayer", "MEDIA_BUFFERING_UPDATE event, " + msg.arg1);
                if (mOwner.mOnBufferingUpdateListener != null) {
                    mOwner.mOnBufferingUpdateListener.onBufferingUpdate(this.mMediaPlayer, msg.arg1);
                }
                return;
            case 4:
                MediaLog.d("MediaPlayer", "MEDIA_SEEK_COMPLETE event");
                if (mOwner.mOnSeekCompleteListener != null) {
                    mOwner.mOnSeekCompleteListener.onSeekComplete(this.mMediaPlayer);
                }
                return;
            case 5:
                MediaLog.d("MediaPlayer", "MEDIA_SET_VIDEO_SIZE event, " + msg.arg1 + ", " + msg.arg2);
                // The surface is resized to the video only for software rendering with positive
                // dimensions; a 0x0 report still reaches the size listener.
                if (mOwner.mUseSoftwareRenderer && mOwner.mSurfaceHolder != null && msg.arg1 > 0 && msg.arg2 > 0) {
                    mOwner.mSurfaceHolder.setFixedSize(msg.arg1, msg.arg2);
                }
                if (mOwner.mOnVideoSizeChangedListener != null) {
                    mOwner.mOnVideoSizeChangedListener.onVideoSizeChanged(this.mMediaPlayer, msg.arg1, msg.arg2);
                }
                return;
            case 99:
                if (mOwner.mOnTimedTextListener == null) {
                    return;
                }
                // A missing payload sends an empty TimedText, which clears the text on screen.
                if (msg.obj == null) {
                    mOwner.mOnTimedTextListener.onTimedText(this.mMediaPlayer, new TimedText(""));
                    return;
                }
                TimedText text;
                if (msg.obj instanceof TimedText) {
                    text = (TimedText) msg.obj;
                } else if (msg.obj instanceof Parcel) {
                    // The Parcel is parsed into a TimedText and recycled after the listener
                    // returns.
                    text = new TimedText((Parcel) msg.obj);
                    mOwner.mOnTimedTextListener.onTimedText(this.mMediaPlayer, text);
                    ((Parcel) msg.obj).recycle();
                    return;
                } else {
                    MediaLog.w("MediaPlayer", "Illegal object type for the timed text: " + msg.obj.getClass().getSimpleName());
                    return;
                }
                mOwner.mOnTimedTextListener.onTimedText(this.mMediaPlayer, text);
                return;
            case 100:
                // Scheduled timed text is purged after the error and completion listeners have
                // run.
                notifyError(msg.arg1, msg.arg2);
                mOwner.purgeTimedTextFromSchedule();
                return;
            case 200:
                MediaLog.d("MediaPlayer", "Info (" + msg.arg1 + " " + MediaPlayer.getMediaInfoName(msg.arg1) + "," + msg.arg2 + ")");
                if (mOwner.mOnInfoListener != null) {
                    // The info listener's return value is ignored.
                    mOwner.mOnInfoListener.onInfo(this.mMediaPlayer, msg.arg1, msg.arg2);
                    return;
                }
                return;
            case 1101:
                // The status reporter receives every status message, even when no status listener
                // is set.
                mOwner.mStatusReporter.handleMediaPlayerMessage(msg);
                if (mOwner.mOnStatusNotificationListner != null) {
                    double pos = 0.0d;
                    String uri = null;
                    // Subtype 100 carries a URI string and 103 a double position, each read from
                    // the start of the parcel. Subtype 114 is also forwarded to the info listener
                    // as code 100103. Other subtypes send pos 0.0 and a null URI.
                    switch (msg.arg1) {
                        case 100:
                            if (msg.obj != null) {
                                obj = (Parcel) msg.obj;
                                // Rewinding makes the read independent of where any earlier reader
                                // left the parcel position.
                                obj.setDataPosition(0);
                                uri = obj.readString();
                            }
                            break;
                        case 103:
                            if (msg.obj != null) {
                                obj = (Parcel) msg.obj;
                                obj.setDataPosition(0);
                                pos = obj.readDouble();
                                break;
                            }
                            break;
                        case 114:
                            MediaLog.i("MediaPlayer", "Info (" + msg.arg1 + " " + MediaPlayer.getMediaInfoName(100103) + "," + msg.arg2 + ")");
                            if (mOwner.mOnInfoListener != null) {
                                mOwner.mOnInfoListener.onInfo(this.mMediaPlayer, 100103, msg.arg2);
                                break;
                            }
                            break;
                    }
                    mOwner.mOnStatusNotificationListner.onStatusNotification(this.mMediaPlayer, msg.arg1, msg.arg2, pos, uri);
                }
                // The parcel is recycled whether or not a status listener was set.
                if (msg.obj != null) {
                    ((Parcel) msg.obj).recycle();
                    return;
                }
                return;
            case 1110:
                MediaLog.i("MediaPlayer", "LicenseRequest");
                if (mOwner.mOnLicenseRequestMessageListener != null) {
                    // Parcel layout is an int length, then that many request bytes, then a string
                    // that is read and discarded.
                    Parcel parcel = (Parcel) msg.obj;
                    byte[] request = new byte[parcel.readInt()];
                    parcel.readByteArray(request);
                    parcel.readString();
                    mOwner.mOnLicenseRequestMessageListener.onLicenseRequestMessage(this.mMediaPlayer, request);
                    return;
                }
                // Without a request listener the event becomes error (1, -1), which can also fire
                // the completion listener.
                MediaLog.w("MediaPlayer", "OnLicenseRequestMessageListener was not set. redirect the error to OnErrorListener");
                notifyError(1, -1);
                return;
            case 1102:
                if (mOwner.mOnSparseObjectListener != null) {
                    MediaPlayer$SparseObjectHolder.class.getClass();
                    // Invalid objects are logged and not delivered. The parcel is recycled only
                    // when a sparse object listener exists.
                    SparseObject sparseObject = new SparseObject((Parcel) msg.obj);
                    if (sparseObject.isValid()) {
                        mOwner.mOnSparseObjectListener.onSparseObject(this.mMediaPlayer, sparseObject);
                    } else {
                        MediaLog.e("MediaPlayer", "The sparse object is invalid");
                    }
                    if (msg.obj != null) {
                        ((Parcel) msg.obj).recycle();
                        return;
                    }
                    return;
                }
                return;
            default:
                MediaLog.e("MediaPlayer", "Unknown message type " + msg.what);
                return;
        }
    }

    /**
     * Logs the detail in decimal and hex, so -1 appears as ffffffff. The completion listener runs
     * unless the error listener returned true, including when no error listener is set, and the
     * wake state is released in every case.
     */
    private void notifyError(int reason, int detail) {
        MediaLog.e("MediaPlayer", "Error (" + reason + "," + detail + "," + Integer.toHexString(detail) + ")");
        boolean error_was_handled = false;
        if (mOwner.mOnErrorListener != null) {
            error_was_handled = mOwner.mOnErrorListener.onError(this.mMediaPlayer, reason, detail);
        }
        if (mOwner.mOnCompletionListener != null && !error_was_handled) {
            mOwner.mOnCompletionListener.onCompletion(this.mMediaPlayer);
        }
        mOwner.stayAwake(false);
    }
}
