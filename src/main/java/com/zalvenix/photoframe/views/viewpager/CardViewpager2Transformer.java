package com.zalvenix.photoframe.views.viewpager;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Stacks the pages as cards: the page in focus on top, the next ones shifted behind it, as many as the mode says.
 */
public class CardViewpager2Transformer implements ViewPager2.PageTransformer {

    private int mode = 1;

    /**
     * Sets how many cards show behind the one in focus; the pager keeps that many pages on each side.
     */
    public int setMode(int mode) {
        this.mode = mode;
        return mode;
    }

    /**
     * Pages 1..mode are stacked. With a width of 1000 px, the page at position 2 moves by -2000 +
     * 100 = -1900, so it shows 100 px to the right of the card in focus.
     */
    @Override
    public void transformPage(@NonNull View page, float position) {
        // The card in focus, the pages before it and the pages beyond mode are left in their
        // normal place.
        if (position <= 0 || position > mode) {
            page.setTranslationX(0);
            page.setTranslationZ(0);
            return;
        }
        // a card behind is pulled back under the one in front, a little lower each time
        page.setTranslationX(-page.getWidth() * position + position * page.getWidth() * 0.05f);
        // A farther card has a lower Z, so it is drawn under the nearer ones.
        page.setTranslationZ(-position);
    }
}
