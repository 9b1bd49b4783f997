/*
 * Ties the player to the SurfaceView built by MediaPlayerController.createSurface. Creation stores
 * the holder, builds the player and executor, and starts DRM init. Size changes are passed to the
 * player, and destruction drops the holder and releases DRM.
 */
package com.melvero.mca.player;

import android.view.SurfaceHolder;

final class SurfaceCallback implements SurfaceHolder.Callback
{

    final MediaPlayerController controller;

    SurfaceCallback(MediaPlayerController pController)
    {
        controller = pController;
    }

    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
    {
        controller.notifySurfaceChanged(width, height);
    }

    public final void surfaceCreated(SurfaceHolder holder)
    {
        // The holder must be stored first, because initPlayer passes it to setDisplay.
        controller.surfaceHolder = holder;
        controller.initPlayer();
        // The executor is created after initPlayer so that it is bound to the newly built
        // playerListener.
        controller.createDrmManager();
        controller.drmManager.execute(
                controller.activityRef.get(),
                controller,
                PlayerOperation.DRM_INIT,
                controller.drmContentId,
                controller.getCurrentUrl(),
                controller.drmToken
        );
    }

    public final void surfaceDestroyed(SurfaceHolder holder)
    {
        controller.surfaceHolder = null;
        controller.releaseDrm();
    }

}
