/*
 * Updates the home page's three slide indicator dots when its slide group changes screen. The dot
 * for the new index gets index_point_p and the other two get index_point. Indexes outside 0 to 2
 * leave the dots as they are.
 */
package com.wellazo.market.pages;

import com.wellazo.common.view.GroupChangeListener;
import com.wellazo.market.R;

final class PageIndicatorListener implements GroupChangeListener {
    private final HomePage outer;

    PageIndicatorListener(HomePage parent) {
        this.outer = parent;
    }

    @Override
    public final void onGroupChanged(final int index) {
        switch (index) {
            // Moving to screen 1, for example, lights slideIndex2 and clears slideIndex1 and
            // slideIndex3.
            case 1:
                this.outer.slideIndex1.setImageResource(R.drawable.index_point);
                this.outer.slideIndex2
                        .setImageResource(R.drawable.index_point_p);
                this.outer.slideIndex3.setImageResource(R.drawable.index_point);
                break;
            case 2:
                this.outer.slideIndex1.setImageResource(R.drawable.index_point);
                this.outer.slideIndex2.setImageResource(R.drawable.index_point);
                this.outer.slideIndex3
                        .setImageResource(R.drawable.index_point_p);
                break;
            case 0:
                this.outer.slideIndex1
                        .setImageResource(R.drawable.index_point_p);
                this.outer.slideIndex2.setImageResource(R.drawable.index_point);
                this.outer.slideIndex3.setImageResource(R.drawable.index_point);
                break;
            default:
                break;
        }
    }
}
