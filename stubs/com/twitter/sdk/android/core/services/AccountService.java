// Stand-in for com.twitter.sdk.android.core.services.AccountService (Twitter kit, not served): the
// account API, made by zn.g_2 (TwitterApiClient); its calls fail, there is no Twitter service.
package com.twitter.sdk.android.core.services;

import com.twitter.sdk.android.core.models.User;

import retrofit2.Call;

public interface AccountService {
    /**
     * Lacks the kit's Retrofit GET annotations.
     */
    Call<User> verifyCredentials(Boolean includeEntities, Boolean skipStatus, Boolean includeEmail);
}
