/*
 * Shows a horizontal strip of one shop's goods, each as a picture and price, and opens the goods
 * detail screen when one is tapped. A single layout and holder type serve every position, and the
 * list passed in is read directly.
 */
package com.aldeto.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldeto.R;
import com.aldeto.Utils.StringUtil;
import com.aldeto.beans.Goods;
import com.aldeto.ui.GoodsDetailActivity;
import com.aldeto.views.MyImageView;

import java.util.ArrayList;

/**
 * Description: 店铺和店铺商品
 */
public class HorizontalRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private Activity activity;
    /**
     * Kept as passed, not copied; its size is the item count.
     */
    private ArrayList<Goods> goods;
    private LayoutInflater mLayoutInflater;

    public HorizontalRecyclerViewAdapter(Context context, Activity activity, ArrayList<Goods> goods) {
        this.context = context;
        this.activity = activity;
        this.goods = goods;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_mall_detail_list, parent, false);
        return new MallDetailHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        final Goods bean = goods.get(position);

        MallDetailHolder holder = (MallDetailHolder) viewHolder;
        // The thumbnail is preferred; the full image is used only when the thumbnail URL is empty.
        if (StringUtil.isEmpty(bean.getGoods_thumbnail_url())){
            holder.icon.setImage(bean.getGoods_image_url());
        }else {
            holder.icon.setImage(bean.getGoods_thumbnail_url());
        }
        // Every price label is drawn at half opacity.
        holder.price.setAlpha(0.5f);
        // min_group_price is an integer string in hundredths of a yuan: "2590" shows ￥25.9. Null
        // or non-numeric text throws NumberFormatException.
        holder.price.setText("￥"+Integer.parseInt(bean.getMin_group_price())/100.0);
        // A new listener is set on each bind. It reads the list at click time using the bound
        // position and sends the id under the extra key goods_id.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String goods_id = goods.get(position).getGoods_id();
                Intent i = new Intent(context,GoodsDetailActivity.class);
                i.putExtra("goods_id",goods_id);
                context.startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    class MallDetailHolder extends RecyclerView.ViewHolder {
        private View view;
        private MyImageView icon;
        private TextView price;
        MallDetailHolder(View view) {
            super(view);
            this.view =view;
            icon = (MyImageView) view.findViewById(R.id.icon);
            price = (TextView) view.findViewById(R.id.price);
        }
    }
}
