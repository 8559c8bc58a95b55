/*
 * Completable source that finds where a search query occurs on one page and stores the resulting
 * rectangles in PageHighlightCache.rectCache under cacheKey. The page's word list comes from
 * wordCache when present. Otherwise a per-page words XML file is extracted from the issue's index
 * file into a temp cache folder if it is missing, then parsed and cached even when empty. Each
 * word label containing a query term yields one rectangle per occurrence per line. Disposal is
 * checked throughout and stops the work without caching results or completing. Read and parse
 * failures are logged and leave the word list empty or partial rather than being emitted.
 */
package com.evsanor.pressreader.android.newspaperview;

import android.graphics.Rect;
import android.graphics.RectF;
import android.sax.RootElement;
import android.util.Xml;

import app.catalog.IssuePage;
import app.catalog.RegionStartListener;
import app.catalog.TextLabel;

import app.core.FileStorage;

import streams.StreamUtils;

import app.service2.BundleElementListener;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public final class WordHighlightLoader implements io.reactivex.CompletableOnSubscribe {
    public final PageHighlightCache cache;
    public final IssuePage page;
    public final String query;
    public final String cacheKey;

    @Override
    public final void subscribe(io.reactivex.CompletableEmitter completableEmitter) {
        final IssuePage pagex = page;
        final PageHighlightCache cache = this.cache;
        final String queryx = query;
        final String cacheKey = this.cacheKey;
        // Word lists are keyed by page number text, while rect results use the caller's cacheKey.
        // A null page number becomes the key "null".
        String pageKey = Objects.toString(pagex.pageNumber);
        List<TextLabel> words;
        // The lock covers only the lookup. Two loaders for an uncached page can therefore both
        // extract and parse it, and the later put replaces the earlier list.
        synchronized (cache.wordCache) {
            words = cache.wordCache.get(pageKey);
        }
        io.reactivex.CompletableEmitter emitter = completableEmitter;
        // If the emitter is already disposed on entry, nothing is done and it never completes.
        if (!emitter.isDisposed()) {
            if (words == null) {
                final File pressreaderFile = pagex.layout.getIssue().getIndexFile();
                // The file name combines issue id and page number. For example, issue X page 3
                // gives X_p3.words.xml.
                final File textIndex = new File(FileStorage.getCacheSubdirectory("temp/index_word_highlight"),
                        String.format(Locale.US, "%s_p%s.words.xml", pagex.layout.getIssue().getIssueId(), pagex.pageNumber));
                // Extract the page's word index from the issue file on first use
                if (pressreaderFile.exists() && pressreaderFile.length() != 0 && !textIndex.exists()) {
                    try {
                        // Only the entry whose name matches the target file is requested from the
                        // issue file, and extraction failures are logged without stopping the
                        // load.
                        String[] names = {textIndex.getName()};
                        StreamUtils.extract(pressreaderFile, textIndex.getParentFile(), new ArrayList<>(Arrays.asList(names)), emitter);
                    } catch (Throwable e) {
                        timber.log.Timber.e(e);
                    }
                }
                // Disposal during extraction ends the work before parsing, so no word list is
                // cached.
                if (emitter.isDisposed()) {
                    return;
                }
                // The list is filled by the SAX listeners registered below: RegionStartListener on
                // each word element and BundleElementListener on each rect inside it, both given
                // this same list.
                words = new ArrayList<>();
                // A missing file leaves the list empty, and a parse failure leaves whatever was
                // collected so far. Either list is still cached, so the page is not read again
                // while it stays in the one-entry cache.
                if (textIndex.exists()) {
                    BufferedInputStream bufferedInputStream = null;
                    try {
                        bufferedInputStream = new BufferedInputStream(new FileInputStream(textIndex));
                        RootElement root = new RootElement("words");
                        root.getChild("word").setStartElementListener(new RegionStartListener(words, 1));
                        root.getChild("word").getChild("rect").setStartElementListener(new BundleElementListener(words, 1));
                        Xml.parse(bufferedInputStream, Xml.Encoding.UTF_8, root.getContentHandler());
                    } catch (Throwable e) {
                        timber.log.Timber.e(e);
                    } finally {
                        StreamUtils.closeQuietly(bufferedInputStream);
                    }
                }

                androidx.collection.LruCache<String, List<TextLabel>> wordCacheLock;
                wordCacheLock = cache.wordCache;
                synchronized (wordCacheLock) {
                    cache.wordCache.put(pageKey, words);
                }
            }
            if (!emitter.isDisposed()) {
                List<RectF> result = new ArrayList<>();
                for (TextLabel wordLabel : words) {
                    if (emitter.isDisposed()) {
                        return;
                    }
                    // A label qualifies only if it has non-empty text, at least one line, and a
                    // case-insensitive match of some query term.
                    boolean match = wordLabel.label != null && wordLabel.label.length() != 0 && !wordLabel.lines.isEmpty();
                    if (match) {
                        String lowerQuery = queryx.toLowerCase();
                        // Splitting on single spaces produces empty terms for repeated spaces. The
                        // second pass skips them.
                        String[] searchWords = lowerQuery.split(" ");
                        boolean flag = false;
                        int i = 0;
                        for (int length = searchWords.length; i < length; i++) {
                            String lowerLabel = wordLabel.label.toLowerCase();
                            if (lowerLabel.contains(searchWords[i])) {
                                flag = true;
                                break;
                            }
                        }
                        match = flag;
                    }
                    if (match) {
                        List<RectF> wordResult = new ArrayList<>();
                        // Terms here keep the query's original case. Only the index search
                        // lowercases both sides, and the width is measured on the term as typed.
                        String[] searchWords = queryx.split(" ");
                        int i = 0;
                        for (int length = searchWords.length; i < length; i++) {
                            String searchWord = searchWords[i];
                            float wordWidth = TextLabel.measurePaint.measureText(searchWord);
                            if (emitter.isDisposed()) {
                                // Breaking here leaves only the term loop. The partial rects are
                                // still added, and the label loop returns at its next check.
                                break;
                            }
                            if (searchWord.isEmpty()) {
                                continue;
                            }
                            int searchResult = 0;
                            while (true) {
                                // Restarting one past each hit finds overlapping occurrences. For
                                // example, term aa in aaa matches at 0 and 1.
                                int resultLocal = wordLabel.label.toLowerCase().indexOf(searchWord.toLowerCase(), searchResult);
                                if (resultLocal == -1 || emitter.isDisposed()) {
                                    break;
                                } else {
                                    searchResult = resultLocal + 1;
                                    // The width of the label text before the hit, times textWidth,
                                    // gives the horizontal offset. For label Headline and term
                                    // line, the hit is at 4 and the offset is the width of Head.
                                    float width = TextLabel.measurePaint.measureText(wordLabel.label, 0, resultLocal);
                                    // Every line of the label gets a rectangle at the same offset,
                                    // so a label spanning two lines gives two rectangles per hit.
                                    Iterator<Rect> iterator = wordLabel.lines.iterator();
                                    while (iterator.hasNext()) {
                                        Rect line = iterator.next();
                                        RectF rect = new RectF();
                                        rect.left = line.left + width * wordLabel.textWidth;
                                        rect.top = line.top;
                                        rect.bottom = line.bottom;
                                        rect.right = rect.left + wordWidth * wordLabel.textWidth;
                                        wordResult.add(rect);
                                    }
                                }
                            }
                        }
                        result.addAll(wordResult);
                    }
                }
                // Rects are stored before onComplete, so an observer reading rectCache on
                // completion finds them under cacheKey.
                if (emitter.isDisposed()) {
                    return;
                }
                synchronized (cache.rectCache) {
                    cache.rectCache.put(cacheKey, result);
                }
                emitter.onComplete();
            }
        }
    }

    public WordHighlightLoader(PageHighlightCache cache, IssuePage page, String query, String cacheKey) {
        this.cache = cache;
        this.page = page;
        this.query = query;
        this.cacheKey = cacheKey;
    }
}
