/*
 * Android service that starts a DxWebServer on its first bind and hands clients a LocalBinder
 * through which same-process code reaches the service instance.
 */
package com.brivolor.drmdlc.api;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class DxWebServerService extends Service
{
    DxWebServer ser;
    private boolean mRunning;
    private final IBinder mBinder;
    
    public DxWebServerService() {
        this.ser = null;
        this.mRunning = false;
        this.mBinder = (IBinder)new LocalBinder();
    }
    
    public IBinder onBind(final Intent intent) {
        // mRunning keeps later binds from starting a second server.
        if (!this.mRunning) {
            (this.ser = new DxWebServer()).startServer();
            this.mRunning = true;
        }
        return this.mBinder;
    }
    
    public void onCreate() {
        super.onCreate();
    }
    
    public void onDestroy() {
    }
    
    public int onStartCommand(final Intent intent, final int n, final int n2) {
        // 1 is the value of Service.START_STICKY.
        return 1;
    }
    
    public class LocalBinder extends Binder
    {
        DxWebServerService getService() {
            return DxWebServerService.this;
        }
    }
}
