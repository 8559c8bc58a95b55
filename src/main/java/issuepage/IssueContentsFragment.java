/*
 * A list fragment tied to the activity that hosts it: onCreateView builds a single-choice
 * ListView, onViewCreated fills it through refresh, and a click maps the row position back into
 * sectionStarts. sectionStarts and the adapter's titles are rebuilt together, so row i always
 * names sectionStarts[i]. When the host is not a NewspaperView or has no issue, refresh leaves the
 * list as it is and clicks do nothing.
 */
package issuepage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.evsanor.pressreader.android.NewspaperView;

import java.util.ArrayList;
import java.util.List;

import app.catalog.IssueLayout;
import app.catalog.IssuePage;
import app.library3.IssueItem;
import app.webviewer.BaseControllerFragment;

/**
 * The contents of the issue open in the reader: its sections, each with the page it starts on. The
 * section of the reader's current page is checked; picking a section turns the reader to it.
 */
public class IssueContentsFragment extends BaseControllerFragment {
    public final List<IssuePage> sectionStarts = new ArrayList<>();
    public ListView listView;

    public IssueContentsFragment() {
        super(null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new ListView(inflater.getContext());
        listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            NewspaperView reader = getReader();
            // The bound check stops a position past the section list from being read.
            if (reader != null && reader.issue != null && position < sectionStarts.size()) {
                int page = sectionStarts.get(position).pageNumber;
                reader.issue.setCurrentPage(page);
                reader.goToPage(page);
            }
        });
        return listView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refresh();
    }

    /** Reads the sections again and checks the one holding the reader's current page. */
    public final void refresh() {
        NewspaperView reader = getReader();
        if (listView == null || reader == null || reader.issue == null) {
            return;
        }
        IssueItem issue = reader.issue;
        IssueLayout layout = issue.layout;
        sectionStarts.clear();
        List<String> titles = new ArrayList<>();
        if (layout != null && layout.getPages(false) != null) {
            for (IssuePage page : layout.getSectionStarts()) {
                sectionStarts.add(page);
                // Falls back to the page label when the section name is null or empty; section
                // "Sports" starting on page 12 shows "Sports  12".
                String section = page.section != null && !page.section.isEmpty() ? page.section : page.pageLabel;
                titles.add(section + "  " + page.pageNumber);
            }
        }
        // A new adapter on every refresh replaces the old rows outright.
        listView.setAdapter(new ArrayAdapter<>(listView.getContext(), android.R.layout.simple_list_item_activated_1, titles));
        int current = issue.readPosition;
        int checked = -1;
        // Checks the last row, in list order, whose start page is at or before the read position.
        // With starts 1, 5 and 12 and readPosition 7, row 1 is checked. When the position is
        // before every start, no row is checked.
        for (int i = 0; i < sectionStarts.size(); i++) {
            if (sectionStarts.get(i).pageNumber <= current) {
                checked = i;
            }
        }
        if (checked >= 0) {
            listView.setItemChecked(checked, true);
            listView.setSelection(checked);
        }
    }

    private NewspaperView getReader() {
        return getActivity() instanceof NewspaperView ? (NewspaperView) getActivity() : null;
    }
}
