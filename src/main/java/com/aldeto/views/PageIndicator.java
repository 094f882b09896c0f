/*
 * A view that tracks a ViewPager's current page; as a page-change listener it receives the pager's
 * events and can relay them onward.
 */
package com.aldeto.views;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {


    void setViewPager(ViewPager view);

    void setViewPager(ViewPager view, int initialPosition);


    void setCurrentItem(int item);


    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    void notifyDataSetChanged();

}
