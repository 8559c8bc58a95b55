/*
 * A config group identified by its name alone. Equal names give equal groups with equal hashes, so
 * ConfigStore collects entries parsed separately under one map key.
 */
package app.config;

/**
 * The group a config entry belongs to; entries are published grouped by it.
 */
public final class ConfigGroup {
    public final String name;

    public ConfigGroup(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object other) {
        // A null name throws NullPointerException here and in hashCode.
        return other instanceof ConfigGroup && name.equals(((ConfigGroup) other).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
