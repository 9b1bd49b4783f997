/*
 * Background request that passes the manager's current EPG version to the resolver's cleanup of
 * previous EPG versions.
 */
package com.melvero.mca.gvpclient.request.epg;

import com.octo.android.robospice.request.SpiceRequest;

class CleanPreviousEPGVersionRequest extends SpiceRequest<Boolean> {

    final EPGManager manager;

    CleanPreviousEPGVersionRequest(EPGManager manager, Class clazz) {
        super(clazz);
        this.manager = manager;
    }

    @Override
    public Boolean loadDataFromNetwork() {
        // The version is read when the request runs, not when it was queued, so an
        // updateEPGVersion call in between changes the version passed.
        manager.getResolver().cleanPreviousEPGVersion(manager.mEpgVersion);
        return true;
    }
}
