/*
 * Shows the goods of one topic, whose id comes as the "theme_id" intent extra, in a two-column
 * grid. ThemeGoodsPresenter loads them and answers through ThemeGoodsContract.View: loading opens
 * a dialog, showData replaces the list, and networkError or error close the dialog with a toast.
 * Pull to refresh sends the same request again, and the results are not paged.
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
import com.aldeto.beans.ThemeGoodsBean;
import com.aldeto.contact.ThemeGoodsContract;
import com.aldeto.presenter.ThemeGoodsPresenter;

import java.util.ArrayList;

/**
 * 专题的商品展示页面
 */

public class ThemeGoodsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, ThemeGoodsContract.View {
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private Toolbar toolbar;
    private ThemeGoodsAdapter adapter;
    private ThemeGoodsPresenter presenter;
    /**
     * Handed to the adapter and refilled in place, so the adapter always reads the current goods.
     */
    private ArrayList<Goods> mList = new ArrayList<>();
    private String theme_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same layout as the shop goods page.
        setContentView(R.layout.activity_theme_gooods);
        presenter = new ThemeGoodsPresenter();
        presenter.init(this, this);

        // A missing extra gives null, which is sent to the presenter as it is.
        theme_id = getIntent().getStringExtra("theme_id");
        presenter.startLoadGoods(theme_id);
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
    public void onRefresh() {
        setRefreshLoading(false);
        // Stops the spinner before the request is sent instead of after the result arrives.
        presenter.startLoadGoods(theme_id);
    }

    @Override
    public void showData(ThemeGoodsBean bean) {
        // Each result replaces the previous list in full.
        setRefreshLoading(false);
        this.dialogDismiss();
        mList.clear();
        mList.addAll(bean.getTheme_list_get_response().getGoods_list());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void loading() {
        this.dialogShow("正在加载");
    }

    /**
     * Only false has an effect, stopping the swipe spinner.
     */
    private void setRefreshLoading(boolean isLoading) {
        if (!isLoading) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void networkError() {
        // Only closes the dialog and shows a toast; the list already shown is kept.
        this.dialogDismiss();
        Toast.makeText(this, "网络错误", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void error(String msg) {
        this.dialogDismiss();
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
