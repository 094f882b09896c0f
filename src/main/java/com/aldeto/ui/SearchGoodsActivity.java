/*
 * Shows paged search results for the term passed as the "search" extra in a six-span grid, with a
 * sort bar as the first item and a footer item kept last. HomePresenter loads pages and calls
 * showBottom with a type: 0 adds a page, or rebuilds the list when the page is 1, and 1 rebuilds
 * the list from sortList after a new sort order is picked. page is the page last requested:
 * refresh resets it to 1, load-more raises it, and a failure lowers it again. sortType goes with
 * every request, so refresh and load-more keep the chosen order.
 */
package com.aldeto.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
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

/**
 * 商品搜索页
 */

public class SearchGoodsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, LoadMoreRecyclerView.OnLoadMoreListener, HomeContract.View {
    private SwipeRefreshLayout refreshLayout;
    private LoadMoreRecyclerView recyclerView;
    private Toolbar toolbar;
    private HomeRecyclerAdapter adapter;
    private HomePresenter presenter;
    /**
     * Backs the adapter, which holds this same list, so changes need only notifyDataSetChanged.
     */
    private List<BaseHome> mList = new ArrayList<>();
    /**
     * page counts from 1; pageSize 10 is sent with each request and is also used to work out the
     * page count.
     */
    private int page = 1, pageSize = 10;
    /**
     * One footer instance is reused in both lists; only its type changes, between more to load and
     * full.
     */
    private BaseHome footerItem = new BaseHome();
    private String keyword;
    private RelativeLayout rl_search;
    private TextView tv_search_tips;

    /**
     * Working copy for a re-sort: the header and footer, with the first page of the new order put
     * between them.
     */
    private List<BaseHome> sortList = new ArrayList<>();
    //商品排序规则
    private int sortType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_goods);
        presenter = new HomePresenter();
        presenter.init(null, this, this);
        // The first request is page 1 in sort order 0 with type 0, so showBottom builds the list
        // from the start.
        presenter.startBottom(keyword, page, pageSize, sortType, 0);
    }

    @Override
    public void onRefresh() {
        setRefreshLoading(false);
        //刷新时page重新赋值为1
        page = 1;
        // With page 1, showBottom clears mList and rebuilds it; sortType stays as the user chose
        // it.
        presenter.startBottom(keyword, page, pageSize, sortType, 0);
    }

    private void setRefreshLoading(boolean isLoading) {
        if (!isLoading) {
            // Clears both the list's load-more flag and the swipe spinner; passing true changes
            // nothing.
            recyclerView.setLoading(false);
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showTop(GoodsSearchBean bean) {

    }

    @Override
    public void showBottom(GoodsSearchBean bean, int type) {
        this.dialogDismiss();
        //0 为加载下一页，1为加载新的列表数据
        int totalPageCount;
        // The page count rounds the total up by pageSize. Example: 25 results give 25 / 10 + 1 = 3
        // pages, and 30 give exactly 3.
        if (bean.getGoods_search_response().getTotal_count() % pageSize > 0) {
            totalPageCount = (int) bean.getGoods_search_response().getTotal_count() / pageSize + 1;
        } else {
            totalPageCount = (int) bean.getGoods_search_response().getTotal_count() / pageSize;
        }

        recyclerView.setPage(page, totalPageCount);

        // Zero results give 0 pages, so page 1 is not below that count and the footer shows as
        // full.
        footerItem.setType(page < totalPageCount ? Constants.TYPE_FOOTER_LOAD : Constants.TYPE_FOOTER_FULL);

        List<Goods> list = bean.getGoods_search_response().getGoods_list();

        ArrayList<BaseHome> datas = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            datas.add(new BaseHome(Constants.TYPE_NORMAL, list.get(i), "", 3));
        }
        if (type == 0) {
            // Page 1 starts the list again: the sort bar, then the footer, which stays last.
            if (page == 1) {
                mList.clear();
                mList.add(new BaseHome(Constants.TYPE_HEADER, null, "", 6));
                mList.add(footerItem);
            }
            // Inserting at size - 1 keeps the footer last. Example: on page 1 with 10 goods,
            // [header, footer] becomes the header, ten goods and the footer; page 2 then goes in
            // at index 11, just before the footer.
            mList.addAll(mList.size() - 1, datas);
        } else {
            mList.clear();
            // sortList holds the header and footer from sortByType, so the new goods go between
            // them; mList is then rebuilt as a copy of sortList.
            sortList.addAll(sortList.size() - 1, datas);
            mList.addAll(sortList);

        }

        adapter.notifyDataSetChanged();
        adapter.setSortType(sortType);
        setRefreshLoading(false);
    }

    @Override
    public void loading() {
        this.dialogShow("正在加载");
    }

    @Override
    public void networkError() {
        this.dialogDismiss();
        Toast.makeText(this, "网络错误", Toast.LENGTH_SHORT).show();
        // A failed load stops the spinners and gives back the page that it asked for.
        setRefreshLoading(false);
        // Example: load-more raises page from 2 to 3, and if that load fails it goes back to 2, so
        // the next load-more asks for 3 again. Page 1 is never lowered.
        if (page > 1) {
            page--;
        }
    }

    @Override
    public void error(String msg) {
        this.dialogDismiss();
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        setRefreshLoading(false);
        // Same page rollback as networkError.
        if (page > 1) {
            page--;
        }
    }

    @Override
    public void initView(View view) {
        // keyword is read here and used by every later startBottom call; a missing extra leaves it
        // null.
        keyword = getIntent().getStringExtra("search");

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        //toolbar
        this.setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        rl_search = (RelativeLayout) findViewById(R.id.rl_search);
        rl_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the search bar closes this page and returns to the activity below it.
                finish();
            }
        });

        tv_search_tips = (TextView) findViewById(R.id.tv_search_tips);

        tv_search_tips.setText(keyword);
        //刷新控件
        refreshLayout = (SwipeRefreshLayout) this.findViewById(R.id.refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.font_orange_color);
        refreshLayout.setOnRefreshListener(this);

        recyclerView = (LoadMoreRecyclerView) this.findViewById(R.id.recycler_view);
        // Six spans, with each item's width taken from the adapter's span lookup; the footer's
        // span count is set to 6 below to match.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 6);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new HomeRecyclerAdapter(this, this, mList);
        // listening is an instance field set at construction, so it already holds its value here
        // even though it is declared further down.
        adapter.setListening(listening);
        layoutManager.setSpanSizeLookup(adapter.getSpanSizeLookup());
        recyclerView.setAdapter(adapter);
        recyclerView.setOnLoadMoreListener(this);

        //footer固定
        footerItem.setType(Constants.TYPE_FOOTER_LOAD);
        footerItem.setSpanCount(6);
    }

    /**
     * Choosing a sort order stores it, keeps only the sort bar and the footer in sortList, and
     * requests page 1 with type 1, which rebuilds mList from sortList in showBottom.
     */
    private HomeRecyclerAdapter.SortGoodsListening listening = new HomeRecyclerAdapter.SortGoodsListening() {
        @Override
        public void sortByType(int type) {
            sortType = type;
            sortList.clear();
            // Relies on mList holding the header at index 0, which a page-1 load puts there.
            sortList.add(mList.get(0));
            sortList.add(footerItem);
            page = 1;
            presenter.startBottom(keyword, page, pageSize, sortType, 1);
        }
    };

    @Override
    public void onLoadMore() {
        // Passing true leaves the indicators running while the next page loads.
        setRefreshLoading(true);
        page++;
        presenter.startBottom(keyword, page, pageSize, sortType, 0);
    }
}
