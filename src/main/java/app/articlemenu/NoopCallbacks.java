/*
 * ArticleActionCallbacks subclass that adds and overrides nothing.
 */
package app.articlemenu;

import app.util.ArticleActionCallbacks;

public final class NoopCallbacks extends ArticleActionCallbacks {
}
