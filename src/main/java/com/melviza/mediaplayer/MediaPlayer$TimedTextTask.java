/*
 * Timer-driven subtitle poller for a player. On each tick it loads any pending external subtitle
 * source and pulls embedded text from the player when the internal source is selected. It then
 * sends the text for the current playback position through the owner's notifyEvent, but only when
 * that text differs from what was last sent. The select methods, deselectTrack and
 * setExternalTextSource change the active source under the object lock, and run reads that state
 * under the same lock. Loading happens outside the lock, and the result is discarded if the source
 * was replaced in the meantime.
 */
package com.melviza.mediaplayer;

import android.net.Uri;
import android.util.Base64;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.TimerTask;

class MediaPlayer$TimedTextTask extends TimerTask {
    /**
     * Values of mTimedTextSourcePos that choose where subtitles come from: none, embedded text
     * from the player, or the loaded external file.
     */
    private static final int TEXT_SOURCE_EXTERNAL = 2;
    private static final int TEXT_SOURCE_INTERNAL = 1;
    private static final int TEXT_SOURCE_NONE = 0;
    final MediaPlayer mOwner;
    private MediaPlayer$TimedTextTask$RunningTrackInfo[] mExternalRunningTrackInfos;
    private Subtitle mExternalTimedText;
    private String mExternalTextMimeType;
    private Uri mExternalTextUri;
    private String mInternalPrevText;
    private Subtitle mInternalTimedText;
    private boolean mPlayerTimedTextReachedEOS;
    private int mTimedTextSourcePos;

    /**
     * Switching to the embedded source starts over with an empty subtitle and clears the
     * end-of-stream flag, so polling of the player resumes.
     */
    synchronized void selectInternalTrack() {
        this.mTimedTextSourcePos = TEXT_SOURCE_INTERNAL;
        resetInternalTrack_l();
    }

    /**
     * Enables or disables only the track at index and disables every other track. Clearing
     * mPrevTimedText makes a re-enabled track resend its current text. The external tracks must
     * already be loaded, and an index outside the array leaves all tracks disabled.
     */
    synchronized void selectExternalTrack(int index, boolean enable) {
        for (int i = 0; i < this.mExternalRunningTrackInfos.length; i++) {
            MediaPlayer$TimedTextTask$RunningTrackInfo info = this.mExternalRunningTrackInfos[i];
            if (i == index) {
                info.mEnabled = enable;
                if (!enable) {
                    info.mPrevTimedText = null;
                }
            } else {
                info.mPrevTimedText = null;
                info.mEnabled = false;
            }
        }
        this.mTimedTextSourcePos = TEXT_SOURCE_EXTERNAL;
    }

    /**
     * With the internal subtitle set to null, supplyTextFromMediaPlayer returns early instead of
     * appending.
     */
    synchronized void deselectTrack() {
        this.mTimedTextSourcePos = TEXT_SOURCE_NONE;
        this.mInternalTimedText = null;
    }

    public void run() {
        String text;
        Uri uri;
        String mimeType;
        synchronized (this) {
            uri = this.mExternalTextUri;
            mimeType = this.mExternalTextMimeType;
        }
        // A source set by setExternalTextSource is loaded here on the timer thread, without
        // holding the lock during I/O.
        if (uri != null) {
            try {
                Subtitle loaded = loadExternalTimedText(uri, mimeType);
                boolean applied = false;
                synchronized (this) {
                    // This is an identity check: if setExternalTextSource ran during the load, the
                    // result belongs to an older source and is thrown away.
                    if (uri == this.mExternalTextUri) {
                        this.mExternalTimedText = loaded;
                        reloadRunningTracks_l();
                        applied = true;
                    }
                }
                if (applied) {
                    mOwner.notifyEvent(200, 100001);
                }
            } catch (Exception e) {
                MediaLog.w("MediaPlayer", "failed to load timed text");
                e.printStackTrace();
            }
            // The pending source is cleared even after a failed load, so a bad source is tried
            // only once. A newer source set in the meantime is kept.
            synchronized (this) {
                if (uri == this.mExternalTextUri) {
                    this.mExternalTextUri = null;
                    this.mExternalTextMimeType = null;
                }
            }
        }
        // Polling of the player stops once it has reported end of stream.
        if (this.mTimedTextSourcePos == TEXT_SOURCE_INTERNAL && !this.mPlayerTimedTextReachedEOS) {
            supplyTextFromMediaPlayer();
        }
        if (mOwner.mOnTimedTextListener == null) {
            return;
        }
        try {
            // If getCurrentPosition throws IllegalStateException, this tick sends nothing.
            long mpPos = (long) mOwner.getCurrentPosition();
            synchronized (this) {
                if (this.mTimedTextSourcePos == TEXT_SOURCE_EXTERNAL) {
                    if (this.mExternalRunningTrackInfos != null && this.mExternalTimedText != null) {
                        for (int i = 0; i < this.mExternalRunningTrackInfos.length; i++) {
                            // Each enabled track is compared with its own last text, so several
                            // tracks can send text in one tick.
                            if (this.mExternalRunningTrackInfos[i].mEnabled) {
                                text = this.mExternalTimedText.getCurrentSubtitle(i, mpPos);
                                if (checkIfTextChanged(text, this.mExternalRunningTrackInfos[i].mPrevTimedText)) {
                                    mOwner.notifyEvent(99, 0, 0, new TimedText(text));
                                    this.mExternalRunningTrackInfos[i].mPrevTimedText = text;
                                }
                            }
                        }
                    }
                } else if (this.mTimedTextSourcePos == TEXT_SOURCE_INTERNAL && this.mInternalTimedText != null && this.mInternalTimedText.getClassTags().length > 0) {
                    // The embedded subtitle is read from track 0 only, and only once it has at
                    // least one class tag.
                    text = this.mInternalTimedText.getCurrentSubtitle(0, mpPos);
                    if (checkIfTextChanged(text, this.mInternalPrevText)) {
                        mOwner.notifyEvent(99, 0, 0, new TimedText(text));
                        this.mInternalPrevText = text;
                    }
                }
            }
        } catch (IllegalStateException e2) {
            MediaLog.w("MediaPlayer", "getCurrentPosition throws " + e2.toString());
        }
    }

    /**
     * Drops any loaded external text and queues the new source, which the next run loads.
     */
    public synchronized void setExternalTextSource(Uri uri, String mimeType) {
        this.mExternalTimedText = null;
        this.mExternalTextUri = uri;
        this.mExternalTextMimeType = mimeType;
    }

    MediaPlayer$TimedTextTask(MediaPlayer mediaPlayer) {
        super();
        this.mOwner = mediaPlayer;
        this.mTimedTextSourcePos = TEXT_SOURCE_NONE;
        this.mExternalTextUri = null;
        this.mExternalTextMimeType = null;
        this.mExternalTimedText = null;
        this.mExternalRunningTrackInfos = null;
        this.mInternalTimedText = null;
        this.mInternalPrevText = null;
        this.mPlayerTimedTextReachedEOS = false;
        // Starts with an empty internal subtitle even though the source is none.
        resetInternalTrack_l();
    }

    private void resetInternalTrack_l() {
        this.mInternalTimedText = new Subtitle((Subtitle$ParserOptions) null);
        this.mPlayerTimedTextReachedEOS = false;
    }

    /**
     * Null-aware comparison: null to null counts as unchanged, while text appearing or
     * disappearing counts as a change. For example, "Hi" to null is a change, so the subtitle gets
     * cleared.
     */
    private boolean checkIfTextChanged(String curr, String prev) {
        if (curr == null && prev == null) {
            return false;
        }
        if ((curr == null && prev != null) || (curr != null && prev == null)) {
            return true;
        }
        if (curr.equals(prev)) {
            return false;
        }
        return true;
    }

    private Subtitle loadExternalTimedText(Uri subUri, String mime) throws IOException {
        byte[] data = null;
        String scheme = subUri.getScheme();
        // A null scheme is read as a local resource, like file. Schemes other than file, http and
        // https leave data null and end in an IOException.
        if (scheme == null || scheme.equals("file")) {
            data = ResourceUtil.getResource(subUri);
        } else if (scheme.equals("http") || scheme.equals("https")) {
            ResourceUtil$Response resp = ResourceUtil.getResource2(subUri);
            // Integer division keeps only the status class, so 204 passes and 301 or 404 throws.
            if (resp.getHttpStatusCode() / 100 != 2) {
                throw new IOException("HTTP error " + resp.getHttpStatusCode());
            }
            String[] contentType = resp.getHeader("Content-Type");
            // The first Content-Type value from the server replaces the mime type passed in.
            if (contentType.length > 0) {
                mime = contentType[0];
            }
            data = resp.getData();
        }
        if (data == null) {
            throw new IOException("path not found" + subUri.toString());
        }
        Subtitle obj;
        Subtitle$ParserOptions parserOptions = new Subtitle$ParserOptions();
        // An unknown mime type falls back to auto detection; with no mime type, the parser options
        // keep their defaults.
        if (mime != null) {
            Subtitle$Format format = Subtitle$Format.fromMimeType(mime);
            if (format == Subtitle$Format.INVALID) {
                format = Subtitle$Format.AUTO_DETECT;
            }
            parserOptions.mFormat = format;
        }
        obj = new Subtitle(data, parserOptions);
        if (obj.isValid()) {
            return obj;
        }
        // This exception is caught in run and logged like an I/O failure.
        throw new IllegalArgumentException("Invalid timed text format");
    }

    // Existing track states are kept when the number of tracks is unchanged.
    private boolean reloadRunningTracks_l() {
        // Builds one disabled entry per subtitle class tag, using the tag as the track language.
        // When the count changes, all enable states are lost and true is returned.
        boolean changed = false;
        String[] tags = this.mExternalTimedText.getClassTags();
        MediaPlayer$TimedTextTask$RunningTrackInfo[] infos = new MediaPlayer$TimedTextTask$RunningTrackInfo[tags.length];
        for (int i = 0; i < infos.length; i++) {
            infos[i] = new MediaPlayer$TimedTextTask$RunningTrackInfo(this, new MediaPlayer$TrackInfo(MediaPlayer$TrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT, tags[i], null));
        }
        if (this.mExternalRunningTrackInfos == null || this.mExternalRunningTrackInfos.length != infos.length) {
            this.mExternalRunningTrackInfos = infos;
            changed = true;
        }
        return changed;
    }

    private boolean supplyTextFromMediaPlayer() {
        // Reads a Hashtable from the player with the keys eos, data and time. The data value is
        // Base64 text decoded with the default flags.
        Hashtable data = mOwner.getText();
        if (data == null) {
            return false;
        }
        String eos = (String) data.get("eos");
        // Only the string "1" marks end of stream.
        if (eos != null && eos.equals("1")) {
            this.mPlayerTimedTextReachedEOS = true;
        }
        String subData = (String) data.get("data");
        if (subData == null) {
            return false;
        }
        byte[] text = Base64.decode(subData, 0);
        String time_s = (String) data.get("time");
        // A missing time counts as 0 and so restarts the subtitle. A non-numeric time makes
        // parseLong throw NumberFormatException.
        if (time_s == null) {
            time_s = "0";
        }
        long time = Long.parseLong(time_s);
        boolean isTrackChanged = false;
        synchronized (this) {
            if (this.mInternalTimedText == null) {
                return false;
            }
            // Time 0 discards earlier text and starts a fresh subtitle before appending.
            if (time == 0) {
                this.mInternalTimedText = new Subtitle((Subtitle$ParserOptions) null);
                isTrackChanged = true;
            }
            this.mInternalTimedText.append(text, (int) time);
        }
        return isTrackChanged;
    }

    List<MediaPlayer$TrackInfo> getTrackInfo() {
        List<MediaPlayer$TrackInfo> result = new ArrayList<>();
        // Returns only the external subtitle tracks, in class tag order, or an empty list when
        // none are loaded.
        if (this.mExternalRunningTrackInfos != null) {
            synchronized (this) {
                for (MediaPlayer$TimedTextTask$RunningTrackInfo runningTrackInfo : this.mExternalRunningTrackInfos) {
                    result.add(runningTrackInfo.mTrackInfo);
                }
            }
        }
        return result;
    }
}
