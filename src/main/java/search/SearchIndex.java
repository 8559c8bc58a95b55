/*
 * Manages full-text search storage on the repository's SQLite database. The constructor creates
 * any missing virtual tables. indexIssue and insertArticle fill an article table and a suggestions
 * table whose rows share docids, and removeIssue deletes from both using that link. queryRows
 * turns raw results into string maps for the table check and the history loader, and
 * searchSuggestions hands the suggestions table to SuggestionsLoader. The issue and article
 * methods log failures and do not rethrow; the constructor and queryRows let exceptions through.
 */
package search;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.catalog.Article;
import app.catalog.Issue;
import app.catalog.IssueLayout;
import app.catalog.IssuePage;
import app.catalog.TextNode;
import app.library3.IssueItem;
import app.service2.SearchSuggestions.SearchTerm;
import app.core.DataRepository;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.Callable;

import logging.Logger;
import io.reactivex.internal.operators.single.SingleFromCallable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;

public final class SearchIndex {

    /**
     * SuggestionsLoader and SearchHistoryWriter query and write this database directly.
     */
    public final SQLiteDatabase database;

    public SearchIndex(DataRepository dataRepository) {
        database = dataRepository.getDatabase();

        // Existing table names are read from sqlite_master with no row limit (-1). Only missing
        // tables are created, so an existing database keeps its tables and data.
        Set<String> tables = new HashSet<>();
        String query = "SELECT name FROM sqlite_master WHERE type = 'table'";
        List<HashMap<String, String>> tableList = queryRows(query, -1);
        for (HashMap<String, String> row : tableList)
            tables.add(row.get("name"));

        if (!tables.contains("full_text_search")) {
            // The porter tokenizer stems words, so a search for "running" also finds "runs".
            database.execSQL("CREATE VIRTUAL TABLE full_text_search USING FTS4 ("
                    + "issue_id" + " TEXT NOT NULL,"
                    + "issue_title" + " TEXT NOT NULL,"
                    + "issue_publish_date" + " TEXT NOT NULL,"
                    + "language_code" + " TEXT,"
                    + "article_id" + " TEXT NOT NULL,"
                    + "article_title" + " TEXT,"
                    + "article_subtitle" + " TEXT,"
                    + "article_annotation" + " TEXT,"
                    + "article_text" + " TEXT, tokenize=porter);");
        }
        if (!tables.contains("suggestions")) {
            // The simple tokenizer does no stemming, so SuggestionsLoader's prefix matches compare
            // against words as written.
            database.execSQL("CREATE VIRTUAL TABLE suggestions USING FTS4 ("
                    + "article_title" + " TEXT,"
                    + "article_text" + " TEXT, tokenize=simple);");
        }
        if (!tables.contains("full_text_search_history")) {
            // FTS4 ignores declared column types, so history_time keeps whatever value the writer
            // inserts.
            database.execSQL("CREATE VIRTUAL TABLE full_text_search_history USING FTS4 ("
                    + "history_text" + " TEXT,"
                    + "history_time" + " LONG);");
        }
        // FTS4AUX exposes per-term statistics of the suggestions table, which must exist first;
        // the order of the checks above guarantees that.
        if (!tables.contains("full_text_search_index"))
            database.execSQL("CREATE VIRTUAL TABLE full_text_search_index USING FTS4AUX (suggestions);");
    }

    public final void removeIssue(IssueItem issueItem) {
        try {
            String issueId = String.valueOf(issueItem.getIssueId());
            // The bound id contains no wildcard, so LIKE compares the whole issue id, ignoring
            // case for ASCII letters.
            String query = "SELECT docid from full_text_search" + " WHERE " + "issue_id" + " LIKE ?";
            Cursor cursor = database.rawQuery(query, new String[]{issueId});
            // Suggestion rows share their docid with full_text_search rows, so they are deleted by
            // docid first. Deleting the article rows first would lose the ids that link the two
            // tables.
            while (cursor.moveToNext()) {
                int id = cursor.getInt(0);
                String sql = "DELETE FROM suggestions WHERE docid = " + id;
                database.execSQL(sql);
            }
            cursor.close();

            String sql = "DELETE FROM full_text_search" + " WHERE " + "issue_id" + " LIKE ?";
            database.execSQL(sql, new Object[]{issueId});
        } catch(Throwable ex) {
            Logger.logError(ex);
        }
    }

    public final void indexIssue(IssueItem issueItem) {
        try {
            // Walks every area on every page and inserts each article through insertArticle. The
            // titles of an article's related articles are recorded, and later areas whose title is
            // already recorded are skipped. Only titles returned by getRelatedArticles are
            // recorded.
            IssueLayout layout = IssueLayout.load(issueItem);
            List<String> foundArticles = new ArrayList<>();
            List<IssuePage> pages = layout.getPages(false);
            for (int j = 0, pagesSize = pages.size(); j < pagesSize; ++j) {
                // The page count comes from getPages(false), but each page is fetched by index
                // through getPage; pages or area lists that are null are skipped.
                IssuePage page = layout.getPage(j);
                if (page == null || page.areas == null) continue;
                for (int k = 0, areasSize = page.areas.size(); k < areasSize; ++k) {
                    Article article = page.areas.get(k);

                    // Skipping goes by title alone, so two distinct articles that share a title
                    // are indexed once.
                    if (article == null || foundArticles.contains(article.getTitleOrHeadline()))
                        continue;

                    List<Article> relatedArticles = article.getRelatedArticles(true, true);

                    for (Article relatedArticle : relatedArticles) {
                        String title = relatedArticle.getTitleOrHeadline();
                        if (!foundArticles.contains(title))
                            foundArticles.add(title);
                    }

                    insertArticle(article);
                }
            }
        } catch(Throwable ex) {
            // One failure stops indexing the rest of the issue; articles already inserted stay in
            // the tables.
            Logger.logError(ex);
        }
    }

    public final Single<List<SearchTerm>> searchSuggestions(String term) {
        // The loader runs on the io scheduler when the Single is subscribed, and any error becomes
        // an empty list instead of an error signal.
        Callable<List<SearchTerm>> loader = new SuggestionsLoader(this, term);
        return new SingleFromCallable<>(loader)
                .onErrorReturnItem(new ArrayList<SearchTerm>())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Returns 0 on success and -1 when reading the lines or either insert fails. The text lines
     * are joined with no separator between them.
     */
    public final long insertArticle(final Article article) {
        StringBuilder builder = new StringBuilder();
        List<String> articleText = null;
        try {
            articleText = article.getAllLines();
        } catch (Throwable th) {
            Logger.logError(th);
            return -1;
        }
        for (String line : articleText) {
            builder.append(line);
        }

        Issue issue = article.source;
        String issueId = issue.getId2();
        TextNode title = article.getPrimaryBlock(true);
        TextNode subtitle = article.subtitle;
        TextNode annotation = article.getThumbnail();
        // The publish date is stored as yyyy-MM-dd in the US locale, so its digits and format
        // never depend on the device locale.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        try {
            StringBuilder sql = new StringBuilder();
            sql.append("REPLACE INTO " + "full_text_search" + "("
                    + "issue_id" + ", "
                    + "issue_title" + ", "
                    + "issue_publish_date" + ", "
                    + "language_code" + ", "
                    + "article_id" + ", "
                    + "article_title" + ", "
                    + "article_subtitle" + ", "
                    + "article_annotation" + ", "
                    + "article_text" + ") VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?);");

            // Values are bound as arguments, so quotes in the text need no escaping; a missing
            // title, subtitle or annotation is stored as an empty string.
            database.execSQL(sql.toString(), new Object[]{
                    String.valueOf(issueId),
                    issue.getTitle(),
                    dateFormat.format(issue.getDate()),
                    String.valueOf(issue.language),
                    String.valueOf(article.slug),
                    title == null ? "" : title.text,
                    subtitle == null ? "" : subtitle.text,
                    annotation == null ? "" : annotation.text,
                    builder.toString()});
            // Clearing the builder lets it be reused for the second statement.
            sql.setLength(0);

            // last_insert_rowid() is the docid just given to the full_text_search row, which is
            // how removeIssue later finds this row. This statement must run directly after the
            // first one on the same connection.
            sql.append("REPLACE INTO " + "suggestions" + "("
                    + "docid" + ", "
                    + "article_title" + ", "
                    + "article_text" + ") VALUES(last_insert_rowid(), ?, ?);");

            database.execSQL(sql.toString(), new Object[]{
                    title == null ? "" : title.text,
                    builder.toString()});
        }
        catch (Throwable th) {
            Logger.logError(th);
            return -1;
        }
        return 0;
    }

    /**
     * Reads each column of each row as a string keyed by column name. A positive limit stops after
     * that many rows, and zero or negative means no limit. SQL NULL becomes the text "null",
     * integers are read with getInt and floats with getFloat, and any other type, such as a blob,
     * throws.
     */
    public final List<HashMap<String, String>> queryRows(String query, int limit) {
        Cursor cursor = database.rawQuery(query, null);
        List<HashMap<String, String>> rows = new ArrayList<>();
        String[] columns = cursor.getColumnNames();
        // For example, a limit of 5 stops once five rows are collected, while -1 reads until the
        // cursor runs out.
        while (limit <= 0 || limit > rows.size()) {

            if (!cursor.moveToNext())
                break;

            HashMap<String, String> row = new HashMap<>(columns.length);
            for (int idx = 0; idx < columns.length; idx++) {
                String columnName = columns[idx];
                String columnValue = null;
                switch (cursor.getType(idx)) {
                    case Cursor.FIELD_TYPE_NULL:
                        columnValue = "null";
                        break;

                    case Cursor.FIELD_TYPE_INTEGER:
                        columnValue = String.valueOf(cursor.getInt(idx));
                        break;

                    case Cursor.FIELD_TYPE_FLOAT:
                        columnValue = String.valueOf(cursor.getFloat(idx));
                        break;

                    case Cursor.FIELD_TYPE_STRING:
                        columnValue = cursor.getString(idx);
                        break;

                    default:
                        throw new RuntimeException("Conversion not supported (" + cursor.getType(idx) + ")");
                }
                row.put(columnName, columnValue);
            }
            rows.add(row);
        }
        cursor.close();
        return rows;
    }

    /**
     * Doubles single quotes so text can sit inside an SQL string literal; for example, it's
     * becomes it''s.
     */
    public final String escapeQuotes(final String query) {
        return query.replace("'", "''");
    }
}
