/*
 * SqlQueries subclass that only holds the DataRepository passed in and adds no queries of its own.
 */
package app.model;

import app.core.DataRepository;
import app.database2.SqlQueries;

public final class ConfigHolder extends SqlQueries {
    public final DataRepository dataSource;

    public ConfigHolder(DataRepository dataRepository) {
        this.dataSource = dataRepository;
    }
}
