/*
 * Chrome client that claims every WebView console message by returning true, so the WebView does
 * not pass the message to its default console logging.
 */
package com.melvero.mca.go.activities;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

final class WebConsoleChromeClient extends WebChromeClient
{
    final BaseActivity activity;

    WebConsoleChromeClient (BaseActivity activity) { super (); this.activity = activity; }
    
    @Override
    public final boolean onConsoleMessage (ConsoleMessage consoleMessage)
    {
        if (consoleMessage != null)
        {
            String _TAG = this.activity.logTag;
            String message = "[onConsoleMessage] " + consoleMessage.message() + " [" + consoleMessage.sourceId() + "]";
        }
        return true;
    }
}
