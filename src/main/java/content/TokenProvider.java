/*
 * Gives the token now or as a Pending, and can trigger a refresh.
 */
package content;

import async.Pending;

public interface TokenProvider {
    String getToken();

    Pending<String> getTokenFlow();

    void refresh();
}
