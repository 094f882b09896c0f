/*
 * Shows, in a two-column grid, the goods of one shop whose id arrives as the "mall_id" intent
 * extra. Loading is handed to MallGoodsPresenter, which reports back through the
 * MallGoodsContract.View methods: loading shows a dialog, showData fills the list, and
 * networkError or error close the dialog with a toast. Pull to refresh repeats the same request
 * for the same id.
 */
package com.aldeto.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import com.aldeto.R;
import com.aldeto.adapter.ThemeGoodsAdapter;
import com.aldeto.beans.Goods;
import com.aldeto.beans.MallGoodsBean;
import com.aldeto.contact.MallGoodsContract;
import com.aldeto.presenter.MallGoodsPresenter;

import java.util.ArrayList;

/**
 * 商铺详情的商品展示页面
 */

public class MallGoodsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, MallGoodsContract.View {
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private Toolbar toolbar;
    private ThemeGoodsAdapter adapter;
    private MallGoodsPresenter presenter;
    /**
     * Shared with the adapter and refilled in place rather than replaced, so the adapter always
     * reads the current items.
     */
    private ArrayList<Goods> mList = new ArrayList<>();
    private String mall_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_gooods);
        presenter = new MallGoodsPresenter();
        presenter.init(this, this);

        // A missing extra gives null, which is passed to the presenter unchanged.
        mall_id = getIntent().getStringExtra("mall_id");

        presenter.startLoadGoods(mall_id);
    }

    @Override
    public void initView(View view) {



        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("商品列表");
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

        //刷新控件
        refreshLayout = (SwipeRefreshLayout) this.findViewById(R.id.refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.font_orange_color);
        refreshLayout.setOnRefreshListener(this);

        recyclerView = (RecyclerView) this.findViewById(R.id.recycler_view);
        // Two goods per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new ThemeGoodsAdapter(this, this, mList);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showData(MallGoodsBean bean) {
        // Replaces the whole list with the response's goods; there is no paging, so each load
        // shows one complete result.
        this.dialogDismiss();
        setRefreshLoading(false);
        mList.clear();
        mList.addAll(bean.getGoods_info_list_response().getGoods_list());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void loading() {
        this.dialogShow("正在加载");
    }

    /**
     * Only false has an effect, stopping the pull-to-refresh spinner; true leaves it as it is.
     */
    private void setRefreshLoading(boolean isLoading) {
        if (!isLoading) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void networkError() {
        this.dialogDismiss();
        // Only closes the dialog and shows a toast; the list already shown is kept.
        Toast.makeText(this, "网络错误", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void error(String msg) {
        this.dialogDismiss();
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRefresh() {
        // The spinner is stopped before the request is sent, so it does not wait for the result.
        setRefreshLoading(false);
        presenter.startLoadGoods(mall_id);
    }
}
