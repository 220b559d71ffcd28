/*
 * Tracks paged loading for each sort order, twenty items per page, using the item count each
 * SortInfo reports. As with IdPageTracker, one shared instance is built from the first list and
 * later arguments are ignored. For each order index it keeps the page count, the last loaded page
 * and the accumulated items.
 */
package com.wellazo.market.util;

import com.wellazo.market.bean.SortInfo;

import java.util.ArrayList;
import java.util.List;

public final class PageTracker {

    /**
     * Page count per order, not item count.
     */
    private int[] totals;

    /**
     * Item count per order, as reported by SortInfo.
     */
    private int[] sizes;

    private int count;

    private int[] currentPages;

    private List[] loadedPages;

    private static PageTracker instance = null;

    public static PageTracker getInstance(List items) {
        if (instance == null) {
            instance = new PageTracker(items);
        }
        return instance;
    }

    private PageTracker(List items) {
        count = items.size();

        sizes = new int[count];
        totals = new int[count];
        currentPages = new int[count];

        for (int i = 0; i < count; i++) {
            sizes[i] = ((SortInfo) items.get(i)).getCount();
            // Ceiling division: 41 items give 3 pages, while 0 items give 0, so isDone is true at
            // once.
            totals[i] = sizes[i] % 20 == 0 ? sizes[i] / 20 : sizes[i] / 20 + 1;
            currentPages[i] = 0;
        }

        loadedPages = new List[count];
        for (int i = 0; i < count; i++) {
            loadedPages[i] = new ArrayList();
        }
    }

    public final int getCurrentPage(int orderType) {
        return currentPages[orderType];
    }

    public final void setCurrentPage(int orderType, int page) {
        currentPages[orderType] = page;
    }

    public final void addLoadedPage(int orderType, List subjects) {
        // Appends to what earlier pages stored, building one growing list per order.
        loadedPages[orderType].addAll(subjects);
    }

    public final boolean isDone(int orderType) {
        return currentPages[orderType] >= totals[orderType];
    }

    /**
     * Reports a page as held once any items are stored and the page does not pass the current
     * page.
     */
    public final boolean hasPage(int orderType, int page) {
        return loadedPages[orderType].size() > 0 && page <= currentPages[orderType];
    }

    public final List getLoadedPages(int category) {
        return loadedPages[category];
    }

}
