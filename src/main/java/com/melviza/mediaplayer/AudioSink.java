/*
 * Wraps one streaming 16-bit PCM AudioTrack: set() picks a channel mask from the channel count,
 * creates the track and sizes a write chunk, and the other methods forward to that track. set()
 * must succeed before play(), write() or any control call, since mAudioTrack stays null until
 * then.
 */
package com.melviza.mediaplayer;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

public class AudioSink {
	private static final String TAG = "AudioSink";
	/**
	 * Holds the AudioTrack minimum only briefly inside set(); after a successful set() it is the
	 * per-write chunk size in bytes, and after an unsupported format it keeps the error value
	 * returned by the platform.
	 */
	private int         mMinBufferSize;
	private AudioTrack  mAudioTrack;  
	
	/**
	 * Scratch buffer of mMinBufferSize bytes, reallocated by each successful set().
	 */
	byte[] mAudioData = null;
	
	AudioSink() {
		
	}	
     public void flush() {
		mAudioTrack.flush();
	}
	public int getMinBufferSize() {
		return mMinBufferSize;
	}
	/**
	 * Counted in frames since the track started, as reported by AudioTrack.
	 */
	public int getPosition() {
		return mAudioTrack.getPlaybackHeadPosition(); 
	}
	public void pause() {
		mAudioTrack.pause();
	}
	public void play() {
		mAudioTrack.play();
	}
	/**
	 * Returns 0 on success, -2 when the platform rejects the rate and mask, and -1 when an
	 * exception is thrown, in which case a track from an earlier set() may already have been
	 * released.
	 */
	public int set(int sampleRate, int channels) {
		int r = -1;
		try {
			// map the channel count to an output channel mask, stereo for unknown counts
			int liveChannels = AudioFormat.CHANNEL_OUT_STEREO;
	        if(channels==1) {
	        	liveChannels = AudioFormat.CHANNEL_OUT_MONO;
	        } else 
	        if(channels==2) {
	        	liveChannels = AudioFormat.CHANNEL_OUT_STEREO;
	        } else 
	        if(channels==3) {
	        	liveChannels = AudioFormat.CHANNEL_OUT_STEREO|
	        			AudioFormat.CHANNEL_OUT_FRONT_CENTER;
	        } else	        
	        if(channels==4) {
	        	liveChannels = AudioFormat.CHANNEL_OUT_QUAD;
	        } else
	        if(channels==5) {
	        	liveChannels = AudioFormat.CHANNEL_OUT_QUAD| 
	    				AudioFormat.CHANNEL_OUT_LOW_FREQUENCY;
	        } else
	        if(channels==6) {
	        	liveChannels = AudioFormat.CHANNEL_OUT_5POINT1;	        		
	        } else 
	        if(channels==8) {
	        	liveChannels = AudioFormat.CHANNEL_OUT_7POINT1;	        		
	        }		
			int channelConfig = liveChannels;
			mMinBufferSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT);
	        if(AudioTrack.ERROR_BAD_VALUE == mMinBufferSize)
	        {					                
				MediaLog.e(TAG, "unsupported format "+sampleRate+"Hz, "+channelConfig+" channel(s)");
				return -2;
	        }		
	        // A track from an earlier set() is released before it is replaced.
	        if (mAudioTrack != null) {
	        	mAudioTrack.release();
	        }
	        mAudioTrack = new AudioTrack(
		    		AudioManager.STREAM_MUSIC, 
		    		sampleRate,
		    		channelConfig,      				
		    		AudioFormat.ENCODING_PCM_16BIT, 
		    		mMinBufferSize, 
		    		AudioTrack.MODE_STREAM);
			// For example stereo gives 1024*2*2 = 4096 bytes, replacing the platform minimum read
			// above.
			mMinBufferSize = 1024*channels*2; // 1024 samples per channel, 16 bit
			mAudioData = new byte[mMinBufferSize];
			mAudioTrack.setStereoVolume(1.0f, 1.0f);
	        r = 0;
        } catch (Exception e) {
        	e.printStackTrace();
        }
        return r;
	}
	 
	public void setVolume(float left, float right) {
		mAudioTrack.setStereoVolume(left, right);
	}
	public void stop() {
		mAudioTrack.stop();
	}
	public int write(byte[] data, int size) {
		// In streaming mode this blocks until the data is queued and returns the bytes written or
		// a negative AudioTrack error code.
		int written = mAudioTrack.write(data, 0, size);
		return written;
	}
}
