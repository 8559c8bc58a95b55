/*
 * Value object naming an issue to buy and the service it belongs to, with equality over both
 * fields.
 */
package app.reader;

import com.evsanor.pressreader.android.core.Service;
import java.util.Objects;

/**
 * Issue purchase request.
 */
public final class IssueBuyingRequest
{
    public final String issueString;
    public final Service service;

    @Override
    public String toString()
    {
        return "IssueBuyingRequest(issueString=" + issueString + ", service=" + service + ")";
    }

    public IssueBuyingRequest(String issueString, Service service)
    {
        this.issueString = issueString;
        this.service = service;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (!(o instanceof IssueBuyingRequest))
        {
            return false;
        }
        IssueBuyingRequest other = (IssueBuyingRequest) o;
        // Objects.equals lets two null issue strings, or two null services, compare equal.
        if (!Objects.equals(issueString, other.issueString))
        {
            return false;
        }
        if (!Objects.equals(service, other.service))
        {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode()
    {
        // Combines the issue string's hash with the service id cast to int; for example, hash 5
        // and id 2 give 157.
        return issueString.hashCode() * 31 + (int) service.serviceId;
    }
}
