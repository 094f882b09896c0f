/*
 * Inflates the pager layout and gives it an adapter that builds one category fragment per entry of
 * the home_titles array. Adding a title to the array therefore adds a page and its tab label.
 */
package com.aldeto.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aldeto.R;

/**
 * 首页：每个分类一页 HomeRecyclerFragment，标题显示在页签上。第一页"精选"不带关键词搜索，
 * 其余分类名作为搜索关键词，通过参数 "title" 传给页面。
 */
public class HomeViewPagerFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_view_pager, container, false);
        setParentView(view);
        // The same array drives the page count, the tab titles and each page's argument, so they
        // always match.
        final String[] titles = getResources().getStringArray(R.array.home_titles);
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        // 分类页是嵌套的 Fragment，放在子 FragmentManager 上
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls getItem only when no fragment exists yet for a
                // position. Arguments, unlike constructor values, are restored when the system
                // recreates the fragment.
                HomeRecyclerFragment fragment = new HomeRecyclerFragment();
                Bundle args = new Bundle();
                args.putString("title", titles[position]);
                fragment.setArguments(args);
                return fragment;
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        return view;
    }
}
