/*
 * Adds nothing to IssueIdsLoader except its own type. It passes the ResourceReader straight to the
 * base constructor.
 */
package app.issues;

import app.core.ResourceReader;

/**
 * The issue loader of the channel list: loads the service's issue ids, then their publications.
 */
public final class IssueLoader extends IssueIdsLoader {

    public IssueLoader(ResourceReader resourcesManager) {
        super(resourcesManager);
    }
}
