/*
 * Tracks paged loading of app ids for each topic in a list, twenty ids per page. One shared
 * instance is built from the first list passed in, and later arguments are ignored. For each topic
 * position it keeps the id total, the page count, the last loaded page and the loaded items, so
 * callers can ask for a page's ids, store the results and check whether all pages are in.
 */
package com.wellazo.market.util;

import com.wellazo.market.bean.TopicInfo;

import java.util.ArrayList;
import java.util.List;

public final class IdPageTracker {

    private static IdPageTracker instance = null;

    private List items;

    private int[] totals;

    private int[] pageCounts;

    private int count;

    private int[] currentPages;

    private List[] loadedPages;

    public static IdPageTracker getInstance(List items) {
        if (instance == null) {
            instance = new IdPageTracker(items);
        }
        return instance;
    }

    private IdPageTracker(List items) {
        this.items = items;
        count = items.size();

        totals = new int[count];
        pageCounts = new int[count];
        currentPages = new int[count];

        for (int i = 0; i < count; i++) {
            totals[i] = ((TopicInfo) items.get(i)).getAppIds().length;
            // Ceiling of total over 20: 45 ids give 3 pages, 40 give 2, none give 0.
            pageCounts[i] = totals[i] % 20 == 0 ? totals[i] / 20 : totals[i] / 20 + 1;
            currentPages[i] = 0;
        }

        loadedPages = new List[count];
        for (int i = 0; i < count; i++) {
            loadedPages[i] = new ArrayList();
        }
    }

    public final int getCurrentPage(int position) {
        return currentPages[position];
    }

    // Returns the comma separated ids of the given 1-based page
    public final String getPageIds(int position, int page) {
        int[] ids = ((TopicInfo) items.get(position)).getAppIds();

        // Full pages take 20 ids; the last page takes the remainder unless the total is a multiple
        // of 20. Page 3 of 45 ids: 3 is not below 3 and 45 % 20 is 5, so indexes 40 to 44; page 2
        // takes indexes 20 to 39.
        int currentPageCount = page < pageCounts[position]
                || (page > 0 && page == pageCounts[position] && totals[position] % 20 == 0)
                ? 20 : totals[position] % 20;
        StringBuffer buf = new StringBuffer();

        for (int i = 0; i < currentPageCount; i++) {
            // Commas separate the ids, and none follows the last one.
            if (i != currentPageCount - 1) {
                buf.append(ids[(page - 1) * 20 + i]).append(",");
            } else {
                buf.append(ids[(page - 1) * 20 + i]);
            }
        }

        return buf.toString();
    }

    /**
     * Appends, so pages must be added in order for the list to match page numbers.
     */
    public final void addLoadedPage(int position, List subjects) {
        loadedPages[position].addAll(subjects);
    }

    /**
     * A topic with no ids has 0 pages and counts as done before anything loads.
     */
    public final boolean isDone(int position) {
        return currentPages[position] >= pageCounts[position];
    }

    public final void setCurrentPage(int category, int page) {
        currentPages[category] = page;
    }

    public final List getLoadedPages(int category) {
        return loadedPages[category];
    }

    /**
     * True once anything is stored and the page is at or below the last page recorded by
     * setCurrentPage.
     */
    public final boolean hasPage(int category, int page) {
        return loadedPages[category].size() > 0 && page <= currentPages[category];
    }
}
