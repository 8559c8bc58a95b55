/*
 * Holds one shared factory. Its create method builds a MovementMethod by passing a new LinkHandler
 * for the given context to forHandler from MovementMethodBase.
 */
package app.article;

import android.content.Context;
import android.text.method.MovementMethod;

import app.links.LinkHandler;
import app.text.MovementMethodBase;

/**
 * Factory for MovementMethod instances built on a context-bound link handler.
 */
public final class MovementMethods extends MovementMethodBase {

    public static final MovementMethodFactory factory = new MovementMethodFactory();

    public static final class MovementMethodFactory {
        /**
         * Each call makes its own LinkHandler, so no handler is shared between contexts.
         */
        public MovementMethod create(Context context) {
            return forHandler(new LinkHandler(context));
        }
    }

}
