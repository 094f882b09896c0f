/*
 * Lists shops for a RecyclerView, each shop row showing its icon, its name and a nested horizontal
 * strip of its goods, with a loading footer row after them. getItemViewType returns each BaseMall
 * item's type: TYPE_MALL rows get a MallHolder, and every other type gets the footer. Tapping a
 * shop's tv_mall view opens MallGoodsActivity with the shop's id under the extra key mall_id.
 */
package com.aldeto.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldeto.R;
import com.aldeto.beans.BaseMall;
import com.aldeto.constants.Constants;
import com.aldeto.ui.MallGoodsActivity;
import com.aldeto.views.FooterLoading;
import com.aldeto.views.MyImageView;

import java.util.List;

public class MallRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context context;
    private Activity activity;
    /**
     * Kept as passed, not copied; each method reads it at call time.
     */
    private List<BaseMall> mList;
    private LayoutInflater mLayoutInflater;

    public MallRecycleAdapter(Context context, Activity activity, List<BaseMall> mList) {
        this.context = context;
        this.activity = activity;
        this.mList = mList;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        // Only TYPE_MALL is matched; any other type gets the footer layout.
        switch (viewType) {
            case Constants.TYPE_MALL://店铺
                view = mLayoutInflater.inflate(R.layout.item_mall_list, parent, false);
                holder = new MallHolder(view);
                break;
            default:
                view = mLayoutInflater.inflate(R.layout.item_footer_loading, parent, false);
                holder = new FooterHolder(view);
                break;

        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        BaseMall bean = mList.get(position);
        if (viewHolder instanceof MallHolder) {
            MallHolder holder = (MallHolder) viewHolder;
            // Shop rows call getMallListBean without a null check, so every TYPE_MALL item needs
            // one.
            holder.mall_icon.setImage(bean.getMallListBean().getImg_url());
            holder.mall_title.setText(bean.getMallListBean().getMall_name());

            // A new layout manager and nested adapter are built on every bind, so a recycled row
            // drops the strip of the shop it showed before. The goods list is handed to
            // HorizontalRecyclerViewAdapter as is.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

            holder.recyclerView.setLayoutManager(linearLayoutManager);
            holder.recyclerView.setAdapter(new HorizontalRecyclerViewAdapter(context,activity,bean.getMallListBean().getGoods_detail_vo_list()));

            // The listener keeps the bound position and reads the list when tapped, so it opens
            // the shop found at that index at click time.
            holder.tv_mall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String mall_id = mList.get(position).getMallListBean().getMall_id();
                    Intent i = new Intent();
                    i.putExtra("mall_id",mall_id);
                    i.setClass(context, MallGoodsActivity.class);
                    context.startActivity(i);
                }
            });
        } else {
            // Every holder that is not a MallHolder is treated as a footer, matching the default
            // case in onCreateViewHolder. The footer shows as full only for TYPE_FOOTER_FULL.
            FooterHolder holder = (FooterHolder) viewHolder;
            holder.footerLoading.onLoad(Constants.TYPE_FOOTER_FULL == mList.get(position).getType());
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mList.get(position).getType();
    }

    class MallHolder extends RecyclerView.ViewHolder {
        private View view;
        private MyImageView mall_icon;
        private TextView mall_title, tv_mall;
        private RecyclerView recyclerView;

        MallHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            mall_icon = (MyImageView) itemView.findViewById(R.id.mall_icon);
            mall_title = (TextView) itemView.findViewById(R.id.mall_title);
            tv_mall = (TextView) itemView.findViewById(R.id.tv_mall);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_view);
        }
    }

    class FooterHolder extends RecyclerView.ViewHolder {
        FooterLoading footerLoading;

        FooterHolder(View itemView) {
            super(itemView);
            footerLoading = (FooterLoading) itemView.findViewById(R.id.footer);
        }
    }
}
