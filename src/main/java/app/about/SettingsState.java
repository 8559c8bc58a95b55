/*
 * States of the about screen: the shared IdleState, and ConfigurationState holding the remote
 * configuration and app version, compared by value over both fields.
 */
package app.about;

import java.util.Objects;

import app.marker.Marker;
import app.remoteconfig.AppConfiguration;

public interface SettingsState extends Marker {
    final class IdleState implements SettingsState {
        public static final IdleState INSTANCE = new IdleState();
    }

    final class ConfigurationState implements SettingsState {
        public final AppConfiguration appConfiguration;
        public final String version;

        public ConfigurationState(AppConfiguration appConfiguration, String version) {
            this.appConfiguration = appConfiguration;
            this.version = version;
        }

        @Override
        public final String toString() {
            return "ConfigurationState(appConfiguration=" + appConfiguration + ", version=" + version + ')';
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ConfigurationState)) {
                return false;
            }
            ConfigurationState other = (ConfigurationState) o;
            // Both fields go through Objects.equals, so two states match only when configuration
            // and version are each equal or each null.
            if (!Objects.equals(appConfiguration, other.appConfiguration)) {
                return false;
            }
            return Objects.equals(version, other.version);
        }

        @Override
        public final int hashCode() {
            // Combines the field hashes as version hash plus 31 times configuration hash, so equal
            // states with non-null fields produce equal hashes.
            return version.hashCode() + appConfiguration.hashCode() * 31;
        }
    }
}
