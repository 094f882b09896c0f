/*
 * Subclasses only build page views in getView. This class adds each view to the container and, on
 * removal, stores it in a pool that later pages draw from.
 */
package com.aldeto.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * PagerAdapter whose pages are single views; removed pages are kept and handed back to getView
 * as convertView.
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

    // 已移除的页面，留给后面的页面复用
    private final List<View> recycledViews = new ArrayList<>();

    public abstract View getView(int position, View convertView, ViewGroup container);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Takes the last pooled view, or null when the pool is empty, so getView must handle both
        // cases.
        View convertView = recycledViews.isEmpty() ? null : recycledViews.remove(recycledViews.size() - 1);
        View view = getView(position, convertView, container);
        // The page is attached before it is returned, as ViewPager expects from instantiateItem.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        recycledViews.add(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so an identity comparison is
        // enough.
        return view == object;
    }

    /**
     * 返回 POSITION_NONE，notifyDataSetChanged 时重建所有页面
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
