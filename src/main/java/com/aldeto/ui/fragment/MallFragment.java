/*
 * Shows a paged, single-column list of merchants with pull-to-refresh and a footer row that loads
 * more. The first load and each refresh ask the presenter for page 1, and showData rebuilds the
 * list from that page plus the footer. Each later page requested by onLoadMore is inserted just
 * before the footer. The page counter is shared by the request and response paths: showData reads
 * it to choose between replacing and appending, and a failed request steps it back.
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
import com.aldeto.adapter.MallRecycleAdapter;
import com.aldeto.beans.BaseMall;
import com.aldeto.beans.MallBean;
import com.aldeto.beans.MallListBean;
import com.aldeto.constants.Constants;
import com.aldeto.contact.MallContract;
import com.aldeto.presenter.MallPresenter;
import com.aldeto.views.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MallFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        LoadMoreRecyclerView.OnLoadMoreListener,
        MallContract.View {

    private MallRecycleAdapter adapter;
    private LoadMoreRecyclerView recyclerView;
    private int page = 1;
    private int pageSize = 10;
    /**
     * Handed to the adapter in initView and changed in place before notifyDataSetChanged; once
     * loaded, its last row is always footItem.
     */
    private List<BaseMall> mList = new ArrayList<>();
    private Context context;
    private SwipeRefreshLayout refreshLayout;
    /**
     * A single footer row kept across refreshes; only its type changes.
     */
    private BaseMall footItem = new BaseMall();
    private MallPresenter mallPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_navigation_home, container, false);
        context = getActivity();
        mallPresenter = new MallPresenter();
        mallPresenter.init(view, this, context);
        return view;
    }

    /**
     * 开始刷新
     */
    private void startRefresh() {
        // View.post runs this later on the UI thread, so the first request and the spinner start
        // after initView returns.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                page = 1;
                mallPresenter.startLoad(page, pageSize);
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
        adapter = new MallRecycleAdapter(context, getActivity(), mList);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnLoadMoreListener(this);
        footItem.setType(Constants.TYPE_FOOTER_LOAD);
        startRefresh();
    }

    @Override
    public void onRefresh() {
        // Hides both spinners, then reloads page 1, which replaces the whole list in showData.
        setRefreshLoading(false);
        page = 1;
        mallPresenter.startLoad(page, pageSize);
    }

    @Override
    public void onLoadMore() {
        // Passing true does nothing here. page is raised first, so that showData appends and a
        // failure can step it back.
        setRefreshLoading(true);
        page++;
        mallPresenter.startLoad(page, pageSize);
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
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        // Same rollback as networkError, with the presenter's message shown instead.
        setRefreshLoading(false);
        if (page > 1) {
            page--;
        }
    }

    @Override
    public void showData(MallBean bean) {
        int size = 0;
        // Ceiling page count, e.g. total 25 with pageSize 10 gives 3 pages.
        if (bean.getMerchant_list_response().getTotal() % pageSize > 0) {
            size = bean.getMerchant_list_response().getTotal() / pageSize + 1;
        } else {
            size = bean.getMerchant_list_response().getTotal() / pageSize;
        }
        recyclerView.setPage(page, size);
        // The footer offers more while page is below the page count, as at page 2 of 3, and shows
        // the list as full at page 3 of 3.
        footItem.setType(page < size ? Constants.TYPE_FOOTER_LOAD : Constants.TYPE_FOOTER_FULL);
        List<MallListBean> list = bean.getMerchant_list_response().getMall_search_info_vo_list();
        List<BaseMall> datas = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            datas.add(new BaseMall(Constants.TYPE_MALL, list.get(i)));
        }
        // Later pages go in before the footer at index size - 1, while page 1 clears the list and
        // puts the footer back last.
        if (page > 1) {
            mList.addAll(mList.size() - 1, datas);
        } else {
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
        // Only false acts, clearing the recycler view's loading flag and the pull spinner.
        if (!isLoading) {
            recyclerView.setLoading(false);
            refreshLayout.setRefreshing(false);
        }
    }
}
