// Stand-in for com.appboy.ui.inappmessage.listeners.IWebViewClientStateListener (Braze/Appboy UI, not
// served): told when an in-app message's web view finished loading.
package com.appboy.ui.inappmessage.listeners;

public interface IWebViewClientStateListener {
    void onPageFinished();
}
