/*
 * Runs one of two click actions, chosen by the type code. Type 0 toggles following for the user
 * whose id is the argument, using the details view's service: it sends follow or unfollow, flips
 * the local follow flag at once without waiting for the request, and refreshes the follow display.
 * When there is no follow state, nothing happens. Any other type asks a feed listener to share the
 * article given as the argument.
 */
package app.articlemenu;

import android.view.View;

import app.service2.SocialProfileApi;

import app.catalog.Article;

import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView;

import app.feed4.FeedActionListener;

public final class FollowClickListener implements View.OnClickListener {

    public final Object target;
    public final Object argument;
    public final int type;

    public FollowClickListener(Object target, Object argument, int type) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void onClick(View view) {
        switch (type) {
            case 0: {
                ArticleDetailsView adv = (ArticleDetailsView) target;
                String userId = (String) argument;
                if (adv.followState != null) {
                    if (adv.followState.isFollowedByCurrentUser) {
                        SocialProfileApi.getSocialProfile(adv.service, userId, "unfollow").subscribe();
                    } else {
                        SocialProfileApi.getSocialProfile(adv.service, userId, "follow").subscribe();
                    }
                    adv.followState.isFollowedByCurrentUser = !adv.followState.isFollowedByCurrentUser;
                    adv.refreshFollowState();
                }
                break;
            }
            default: {
                FeedActionListener listener = (FeedActionListener) target;
                Article article = (Article) argument;
                listener.onArticleShare(article);
                break;
            }
        }
    }
}
