/*
 * Takes a JSON reply and opens the social account menu with its link and title. The link comes
 * from params.url and must be present, or the lookup throws. The title is used only when it is a
 * JSON primitive; otherwise the localized manage string is shown. For example, a reply with
 * params.url set to u and no title opens the menu with the manage string and link u.
 */
package app.ui;

import android.view.View;

import app.auth2.LoginProvider;
import io.reactivex.functions.Consumer;
import com.google.gson.JsonObject;
import com.evsanor.magnoliabn2.android.R;

public final class ManageLinkConsumer implements Consumer {
	public final AccountDetailsFragment owner;
	public final View anchor;
	public final LoginProvider callback;

	public ManageLinkConsumer(AccountDetailsFragment owner, View anchor, LoginProvider callback) {
		this.owner = owner;
		this.anchor = anchor;
		this.callback = callback;
	}

	@Override
	public final void accept(Object obj) {
		AccountDetailsFragment b = this.owner;
		View view2 = this.anchor;
		LoginProvider callback = this.callback;
		JsonObject jsonObject = (JsonObject)obj;
		int flag = AccountDetailsFragment.FLAG_NONE;
		String asString = jsonObject.getAsJsonObject("params").get("url").getAsString();
		String s5 = b.getString(R.string.manage);
		b.showSocialAccountMenu(view2, callback, jsonObject.get("title") != null && jsonObject.get("title").isJsonPrimitive() ? jsonObject.get("title").getAsString() : s5, asString);
	}
}
