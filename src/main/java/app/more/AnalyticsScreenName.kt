/*
 * Each constant carries the exact string reported as the screen name; renaming a constant does not
 * change what is sent.
 */
package app.more

/** Screen names the More screen reports to analytics when it leads to sign-in or feedback. */
enum class AnalyticsScreenName(val screenName: String) {
    AUTH_SIGN_IN_PAGE_MORE_LIBRARY_MENU("Sign In - More Menu"),
    AUTH_SIGN_IN_PAGE_SUBSCRIPTIONS("Sign In - Subscriptions"),
    FEEDBACK("Feedback"),
}
