/*
 * Copies a Publication's issue and service settings into final fields at construction and serves
 * them through the ServiceSettings getters. Values are copied once, so a later reassignment of the
 * Publication's fields is not seen, except through hasSupplements, which still asks the source.
 * getPreviewUrl always returns null.
 */
package app.issue;

import app.catalog3.Publication;
import app.core.ServiceSettings;
import java.util.Date;

/**
 * Settings of the Newspaper.
 */
public final class NewspaperSummary implements ServiceSettings
{
    public final Publication source;
    public final boolean free;
    public final String cid;
    public final String schedule;
    public final String title;
    public final String expungeVersion;
    public final int issueVersion;
    public final int minVersion;
    public final int maxVersion;
    public final boolean enableSmart;
    public final String serviceName;
    public final boolean radioSupported;
    public final Date issueDate;

    public NewspaperSummary(Publication newspaper)
    {
        source = newspaper;

        this.issueVersion = newspaper.issueVersion;
        this.expungeVersion = newspaper.expungeVersion;
        this.minVersion = newspaper.position;
        this.maxVersion = newspaper.priority;
        this.enableSmart = newspaper.enableSmart;
        this.schedule = newspaper.schedule;
        this.serviceName = newspaper.getServiceName();
        this.radioSupported = newspaper.isRadioSupported();
        this.cid = newspaper.cid;
        // Prefers the localized title: when locale is non-null it is used, otherwise the plain
        // title, which may itself be null.
        this.title = newspaper.locale == null ? newspaper.title : newspaper.locale;
        this.issueDate = newspaper.issueDate;
        this.free = newspaper.free;
    }

    @Override
    public boolean hasSupplements()
    {
        // Unlike the other getters, this reads the source Publication on each call instead of a
        // copied value.
        return source.hasSupplements();
    }

    @Override
    public String getCid()
    {
        return cid;
    }

    @Override
    public String getTitle()
    {
        return title;
    }

    @Override
    public String getSchedule()
    {
        return schedule;
    }

    @Override
    public boolean getEnableSmart()
    {
        return enableSmart;
    }

    @Override
    public String getServiceName()
    {
        return serviceName;
    }

    @Override
    public boolean isRadioSupported()
    {
        return radioSupported;
    }

    @Override
    public boolean isFree()
    {
        return free;
    }

    @Override
    public int getIssueVersion()
    {
        return this.issueVersion;
    }

    @Override
    public String getExpungeVersion()
    {
        return this.expungeVersion;
    }

    @Override
    public Date getIssueDate()
    {
        return this.issueDate;
    }

    @Override
    public String getPreviewUrl()
    {
        // A newspaper summary has no preview, so callers always receive null.
        return null;
    }
}
