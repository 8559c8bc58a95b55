/*
 * Holds the mutable state of an issue selection within a service: the issue list, supplements,
 * selected and pending issue, download queue, history, filter, sort order and flags for latest,
 * supplements and search. Section2 groups articles under a kind, title and page count. The class
 * has no logic, and every field is public and set directly.
 */
package app.issue;

import app.catalog3.Publication;
import app.core.OrderHelper;
import app.hotzone.HotzoneInfo;
import com.evsanor.pressreader.android.core.Service;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The state of item selection issue with filter within a service.
 */
public class IssueSelection
{
    public static final class Section2
    {
        public enum SectionKind
        {
            SUPPLEMENTS,
            LATEST_ISSUES,
        }

        public SectionKind kind;
        public String title;
        public int pageCount;
        public ArrayList articles = new ArrayList();

        public Section2(SectionKind kind)
        {
            this.kind = kind;
        }
    }

    public boolean latestEnabled;
    public ArrayList supplements = new ArrayList();
    public boolean supplementsEnabled;
    /** List of published Issue items */
    public List<Publication> issues = new ArrayList<Publication>();
    public LinkedList downloadQueue;
    public ArrayList selectedIssues;
    public int sortOrder;
    public ArrayList issueHistory;
    public Publication selectedIssue;
    public Publication pendingIssue;
    public HotzoneInfo issueFilter;
    public boolean searchEnabled;
    public Service service;

    /**
     * Starts non-null, unlike the download queue, selected issues and history lists.
     */
    public OrderHelper.Result settings = new OrderHelper.Result();
}
