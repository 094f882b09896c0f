/*
 * Shows one home tab as a six-span grid of goods under a banner row and a header row, with a
 * footer row that loads more. A refresh sends the top request for page 1. showTop rebuilds the
 * list from the banner, header and footer rows, then calls startBottom for page 2, and showBottom
 * inserts those goods before the footer. onLoadMore raises page and requests the next bottom page.
 * The sort listener given to the adapter restarts bottom paging with type 1. The page counter,
 * keyword and sortType are shared by every request, and a failed request steps page back.
 */
package com.aldeto.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.aldeto.R;
import com.aldeto.adapter.HomeRecyclerAdapter;
import com.aldeto.beans.BaseHome;
import com.aldeto.beans.Goods;
import com.aldeto.beans.GoodsSearchBean;
import com.aldeto.constants.Constants;
import com.aldeto.contact.HomeContract;
import com.aldeto.presenter.HomePresenter;
import com.aldeto.views.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class HomeRecyclerFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener,
        LoadMoreRecyclerView.OnLoadMoreListener,
        HomeContract.View {
    //首页精选单独处理
    private SwipeRefreshLayout refreshLayout;
    private LoadMoreRecyclerView recyclerView;
    private HomeRecyclerAdapter adapter;
    private Context context;
    private String keyword;
    private HomePresenter presenter;
    /**
     * Handed to the adapter in initView and changed in place before each notifyDataSetChanged;
     * once built, its last row is always footerItem.
     */
    private List<BaseHome> mList = new ArrayList<>();
    /**
     * Holds the banner, header and footer rows plus the first sorted page; showBottom with type 1
     * copies it into mList.
     */
    private List<BaseHome> sortList = new ArrayList<>();
    /**
     * Page 1 is the top request, so bottom pages start at 2.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * A single footer row reused across refreshes and sorts; showBottom only switches its type
     * between loading and full.
     */
    private BaseHome footerItem = new BaseHome();
    private int sortType = 0;     //排序类型

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_navigation_home, container, false);
        setParentView(view);
        context = getActivity();
        presenter = new HomePresenter();
        presenter.init(view, this, context);
        return view;
    }

    /**
     * 开始刷新
     */
    private void startRefresh() {
        // View.post queues this on the UI thread, so the first request and the spinner start after
        // initView returns.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                page = 1;
                Bundle args = getArguments();
                // The fragment must carry a "title" argument. keyword is read only here, and
                // onRefresh, onLoadMore, showTop and the sort listener all dereference it, so this
                // must have run first.
                keyword = args.getString("title");
                // The 精选 tab sends a null keyword to the presenter instead of its title.
                if (keyword.equalsIgnoreCase("精选")) {
                    presenter.startTop(null, page, pageSize, sortType);
                } else {
                    presenter.startTop(keyword, page, pageSize, sortType);
                }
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
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3 * 2);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new HomeRecyclerAdapter(context, getActivity(), mList);
        adapter.setListening(listening);
        layoutManager.setSpanSizeLookup(adapter.getSpanSizeLookup());
        recyclerView.setAdapter(adapter);
        recyclerView.setOnLoadMoreListener(this);
        footerItem.setType(Constants.TYPE_FOOTER_LOAD);
        footerItem.setSpanCount(3 * 2);
        startRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRefresh() {
        // Hides both spinners, then restarts from the page-1 top request, whose showTop rebuilds
        // every row.
        setRefreshLoading(false);
        page = 1;
        if (keyword.equalsIgnoreCase("精选")) {
            presenter.startTop(null, page, pageSize, sortType);
        } else {
            presenter.startTop(keyword, page, pageSize, sortType);
        }
    }

    /**
     * 设置加载状态
     */
    private void setRefreshLoading(boolean isLoading) {
        // Only false does anything: it clears the recycler view's loading flag and hides the pull
        // spinner, while true leaves both as they are.
        if (!isLoading) {
            recyclerView.setLoading(false);
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onLoadMore() {
        // Passing true has no effect. page is raised before the request so that networkError or
        // error can step it back.
        setRefreshLoading(true);
        page++;
        if (keyword.equalsIgnoreCase("精选")) {
            presenter.startBottom(null, page, pageSize, sortType, 0);
        } else {
            presenter.startBottom(keyword, page, pageSize, sortType, 0);
        }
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
        setRefreshLoading(false);
        if (page > 1) {
            page--;
        }
    }

    @Override
    public void showTop(GoodsSearchBean bean) {
        mList.clear();
        List<Goods> list = bean.getGoods_search_response().getGoods_list();
        // The top response's goods go to the adapter's loop list, not into mList, which is rebuilt
        // from the banner, header and footer only.
        adapter.setLoopList(list);
        mList.add(new BaseHome(Constants.TYPE_BANNER, null, "", 6));
        mList.add(new BaseHome(Constants.TYPE_HEADER, null, "", 6));
        mList.add(footerItem);
        adapter.notifyDataSetChanged();
        if (keyword.equalsIgnoreCase("精选")) {
            // page goes from 1 to 2, so the first bottom request follows the top one, with type 0
            // to append.
            page++;
            presenter.startBottom(null, page, pageSize, sortType, 0);
        } else {
            page++;
            presenter.startBottom(keyword, page, pageSize, sortType, 0);
        }
    }

    @Override
    public void showBottom(GoodsSearchBean bean, int type) {
        int size = 0;
        // Ceiling page count, e.g. total 25 with pageSize 10 gives 3 pages.
        if (bean.getGoods_search_response().getTotal_count() % pageSize > 0) {
            size = (int) bean.getGoods_search_response().getTotal_count() / pageSize + 1;
        } else {
            size = (int) bean.getGoods_search_response().getTotal_count() / pageSize;
        }
        recyclerView.setPage(page, size);
        // The footer keeps loading while page is below the page count, as at page 2 of 3, and
        // turns full at page 3 of 3.
        footerItem.setType(page < size ? Constants.TYPE_FOOTER_LOAD : Constants.TYPE_FOOTER_FULL);
        List<Goods> list = bean.getGoods_search_response().getGoods_list();
        List<BaseHome> datas = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            datas.add(new BaseHome(Constants.TYPE_NORMAL, list.get(i), "", 3));
        }
        if (type == 0) {
            // Type 0 puts the goods just before the footer, which sits at index size - 1.
            mList.addAll(mList.size() - 1, datas);
        } else {
            // For type 1, the sorted page goes before sortList's footer, and mList is replaced by
            // that copy, dropping goods loaded in the old order.
            mList.clear();
            sortList.addAll(sortList.size() - 1, datas);
            mList.addAll(sortList);
        }
        adapter.notifyDataSetChanged();
        adapter.setSortType(sortType);
        setRefreshLoading(false);
    }

    /**
     * 排序点击事件
     */
    private HomeRecyclerAdapter.SortGoodsListening listening = new HomeRecyclerAdapter.SortGoodsListening() {
        @Override
        public void sortByType(int type) {
            // Keeps the two header rows and the footer, then requests page 2, the grid's first, with
            // type 1 so showBottom replaces the goods and paging goes on from there. mList must
            // already hold at least two rows from showTop.
            sortType = type;
            sortList.clear();
            sortList.add(mList.get(0));
            sortList.add(mList.get(1));
            sortList.add(footerItem);
            page = 2;
            if (keyword.equalsIgnoreCase("精选")) {
                presenter.startBottom(null, page, pageSize, sortType, 1);
            } else {
                presenter.startBottom(keyword, page, pageSize, sortType, 1);
            }
        }
    };
}
