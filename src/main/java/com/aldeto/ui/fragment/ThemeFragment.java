/*
 * Shows a paged, single-column list of themes with pull-to-refresh and a footer row that loads
 * more. startRefresh, onRefresh and onLoadMore all send the shared page counter and pageSize to
 * the presenter's startLoadList. showData then uses that counter either to rebuild the list from
 * page 1 plus the footer or to insert a later page before the footer. The footer type tells
 * whether more pages remain. networkError and error step the counter back after a failed later
 * page.
 */
package com.aldeto.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.aldeto.R;
import com.aldeto.adapter.ThemeRecycleAdapter;
import com.aldeto.beans.BaseTheme;
import com.aldeto.beans.ThemeBean;
import com.aldeto.beans.ThemeDetail;
import com.aldeto.constants.Constants;
import com.aldeto.contact.ThemeContract;
import com.aldeto.presenter.ThemePresenter;
import com.aldeto.views.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ThemeFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener,
        LoadMoreRecyclerView.OnLoadMoreListener,
        ThemeContract.View {

    private SwipeRefreshLayout refreshLayout;
    private LoadMoreRecyclerView recyclerView;
    private ThemeRecycleAdapter adapter;
    private Context context;
    private int page = 1;
    private int pageSize = 10;
    /**
     * The adapter's row list, updated in place; after the first load its last row is always
     * footItem.
     */
    private List<BaseTheme> mList = new ArrayList<>();
    private ThemePresenter themePresenter;
    /**
     * One footer row reused for every page; showData switches its type.
     */
    private BaseTheme footItem = new BaseTheme();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_navigation_home, container, false);
        setParentView(view);
        context = getActivity();
        themePresenter = new ThemePresenter();
        themePresenter.init(view, this, context);
        return view;
    }

    /**
     * 开始刷新
     */
    private void startRefresh() {
        // Posted to refreshLayout, so the page-1 request and the spinner start from the UI
        // thread's queue rather than during initView.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                page = 1;
                themePresenter.startLoadList(page, pageSize);
                refreshLayout.setRefreshing(true);
            }
        });
    }

    @Override
    public void initView(View view) {
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.font_orange_color);
        refreshLayout.setOnRefreshListener(this);
        recyclerView = (LoadMoreRecyclerView) view.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ThemeRecycleAdapter(context, getActivity(), mList);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnLoadMoreListener(this);
        footItem.setType(Constants.TYPE_FOOTER_LOAD);
        startRefresh();
    }

    @Override
    public void onRefresh() {
        // Hides both spinners and starts over at page 1, whose response replaces every row.
        setRefreshLoading(false);
        page = 1;
        themePresenter.startLoadList(page, pageSize);
    }

    @Override
    public void loading() {

    }

    @Override
    public void networkError() {
        Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
        // A failed load stops the spinners and gives back the page that it asked for.
        setRefreshLoading(false);
        if (page > 1) {
            page--;
        }
    }

    @Override
    public void error(String msg) {
        // Shows the presenter's message, then undoes a page raised by onLoadMore, as networkError
        // does.
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        setRefreshLoading(false);
        if (page > 1) {
            page--;
        }
    }

    @Override
    public void showData(ThemeBean bean) {
        int size = 0;
        // Ceiling page count, e.g. total 31 with pageSize 10 gives 4 pages.
        if (bean.getTheme_list_get_response().getTotal() % pageSize > 0) {
            size = bean.getTheme_list_get_response().getTotal() / pageSize + 1;
        } else {
            size = bean.getTheme_list_get_response().getTotal() / pageSize;
        }
        recyclerView.setPage(page, size);
        // For example, with 4 pages, pages 1 to 3 leave the footer loading and page 4 marks it
        // full.
        footItem.setType(page < size ? Constants.TYPE_FOOTER_LOAD : Constants.TYPE_FOOTER_FULL);
        List<ThemeDetail> list = bean.getTheme_list_get_response().getTheme_list();
        List<BaseTheme> datas = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            datas.add(new BaseTheme(Constants.TYPE_THEME, list.get(i)));
        }
        if (page > 1) {
            // mList.size() - 1 is the footer's index, so new themes land just above it.
            mList.addAll(mList.size() - 1, datas);
        } else {
            // Page 1 drops every old row, then puts the footer back as the last row.
            mList.clear();
            mList.addAll(datas);
            mList.add(footItem);
        }
        adapter.notifyDataSetChanged();
        setRefreshLoading(false);
    }

    /**
     * 设置加载状态
     */
    private void setRefreshLoading(boolean isLoading) {
        // Only false does anything: it ends the recycler view's load state and hides the pull
        // spinner.
        if (!isLoading) {
            recyclerView.setLoading(false);
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onLoadMore() {
        // Passing true does nothing here. page rises before the request, so that showData appends
        // and a failure can step it back.
        setRefreshLoading(true);
        page++;
        themePresenter.startLoadList(page, pageSize);
    }
}
