package com.melvero.mca.player;

import android.app.Activity;
import android.os.Handler;

import com.melvero.mca.util.FileUtils;
import com.melvero.mca.util.Logger;

import java.io.File;
import java.io.IOException;

/**
 * Runs one PlayerOperation on the controller's player in a pool thread and sends its result to the
 * handler, which delivers it to the player listener on the UI thread.
 */
final class PlayerOperationThread implements Runnable
{
	private final Activity activity;
	private final MediaPlayerController controller;
	private final Handler handler;
	private final PlayerOperation operation;
	private final String source;
	private final String url;
	private final String token;

	/**
	 * @param source content id, or a description of the caller
	 * @param url stream or subtitle URL
	 * @param token DRM token, sent as custom data with the rights request
	 */
	PlayerOperationThread(Activity activity, MediaPlayerController controller, Handler handler, PlayerOperation operation, String source, String url, String token)
	{
		this.activity = activity;
		this.controller = controller;
		this.handler = handler;
		this.operation = operation;
		this.source = source;
		this.url = url;
		this.token = token;
	}

	final PlayerOperation getOperation()
	{
		return operation;
	}

	final String getSource()
	{
		return source;
	}

	final String getUrl()
	{
		return url;
	}

	@Override
	public final void run()
	{
		PlayerControl player = controller.player;
		try {
			switch (operation) {
				case DRM_INIT:
					// false: DRM is set up for the hardware decoders; the software path sets up nothing.
					boolean inited = player.initDrmForActivity(activity, false);
					handler.obtainMessage(PlayerHandler.DRM_INITIALIZED, inited ? 1 : 0, 0).sendToTarget();
					break;

				case DRM_PREPARE:
					boolean prepared = player.initDrm(activity, url, token);
					handler.obtainMessage(PlayerHandler.DRM_PREPARED, prepared ? 1 : 0, 0, url).sendToTarget();
					break;

				case DRM_RELEASE:
					player.reset();
					break;

				case DOWNLOAD_SRT:
					String path = FileUtils.getCachePath(activity, url);
					try {
						FileUtils.downloadFile(url, path);
						handler.obtainMessage(PlayerHandler.SUBTITLE_LOADED, path).sendToTarget();
					} catch (IOException e) {
						Logger.logError(BackgroundExecutor.TAG, "[DOWNLOAD_SRT] subtitles not downloaded: " + url);
						// a failed download leaves an empty or partial file
						new File(path).delete();
						handler.obtainMessage(PlayerHandler.SUBTITLE_RESET).sendToTarget();
					}
					break;
			}
		} catch (Exception e) {
			Logger.logErrorWithThrowable(BackgroundExecutor.TAG, "[" + operation + "] failed", e);
			handler.obtainMessage(PlayerHandler.ERROR, -1, 0, url).sendToTarget();
		}
	}
}
