/*
 * Stand-in for the video engine's API types (the engine is a device library, not shipped), not the vendor's
 * code: the members the app's DrmPlayer and VoEventListener use, written from their call sites.
 */
package com.telvinex.OSMPPlayer;

public final class VOOSMPType {

	private VOOSMPType() {
	}

	public enum VO_OSMP_RETURN_CODE {
		VO_OSMP_ERR_NONE(0),
		VO_OSMP_ERR_UNKNOWN(0x80000001);

		private final int value;

		VO_OSMP_RETURN_CODE(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}

		/** Codes this engine does not know come back as VO_OSMP_ERR_UNKNOWN. */
		public static VO_OSMP_RETURN_CODE valueOf(int value) {
			for (VO_OSMP_RETURN_CODE code : values()) {
				if (code.value == value) {
					return code;
				}
			}
			return VO_OSMP_ERR_UNKNOWN;
		}
	}

	public enum VO_OSMP_DECODER_TYPE {
		VO_OSMP_DEC_VIDEO_HARDWARE_AUTO_SELECTED(0x01),
		VO_OSMP_DEC_VIDEO_SW(0x02),
		VO_OSMP_DEC_AUDIO_SW(0x04);

		private final int value;

		VO_OSMP_DECODER_TYPE(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	public enum VO_OSMP_HORIZONTAL {
		VO_OSMP_CENTER
	}

	public enum VO_OSMP_VERTICAL {
		VO_OSMP_BOTTOM
	}

	public enum VO_OSMP_PLAYER_ENGINE {
		VO_OSMP_VOME2_PLAYER
	}

	public enum VO_OSMP_SRC_FLAG {
		VO_OSMP_FLAG_SRC_OPEN_ASYNC
	}

	public enum VO_OSMP_SRC_FORMAT {
		VO_OSMP_SRC_AUTO_DETECT
	}

	public enum VO_OSMP_STATUS {
		VO_OSMP_STATUS_INITIALIZING,
		VO_OSMP_STATUS_LOADING,
		VO_OSMP_STATUS_PLAYING,
		VO_OSMP_STATUS_PAUSED,
		VO_OSMP_STATUS_STOPPED
	}
}
