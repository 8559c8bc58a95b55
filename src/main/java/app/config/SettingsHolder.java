/*
 * Holds one IssueRepository, given to the constructor and kept in a final public field.
 */
package app.config;

import app.database2.IssueRepository;

public final class SettingsHolder {
    public final IssueRepository repository;

    public SettingsHolder(IssueRepository issueRepository) {
        this.repository = issueRepository;
    }
}
