/*
 * Declares debug controls: selecting a server mode, toggling debug mode and refreshing device
 * authorization.
 */
package app.settings;

import java.util.List;

public interface DebugModeApi {

    List<String> getServerModes();

    int getServerModeIndex();

    String getServerMode();

    void setDebugMode(boolean enabled);

    void setServerMode(String serverMode);

    void refreshDevices();
}
