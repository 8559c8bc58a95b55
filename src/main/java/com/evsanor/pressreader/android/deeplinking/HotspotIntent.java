package com.evsanor.pressreader.android.deeplinking;

import android.content.Intent;

/** The result of a deep link carrying an access token (jwt or token): the access is loaded in place, no screen opens. */
public class HotspotIntent extends Intent {
}
