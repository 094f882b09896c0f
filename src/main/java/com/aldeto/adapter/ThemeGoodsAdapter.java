/*
 * Shows a list of goods as cards with an image, title, coupon, sales count and price, and opens
 * the goods detail screen when a card is tapped. Every position uses the same layout and
 * CommonHolder. A CommonViewHolderListener made on each bind carries the position through to the
 * click.
 */
package com.aldeto.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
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
 * Description: 商品主题适配器
 */

public class ThemeGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private FragmentActivity activity;
    /**
     * Kept as passed, not copied. Its size is the item count, and clicks read it at tap time.
     */
    private ArrayList<Goods> mList;
    private LayoutInflater inflater;

    public ThemeGoodsAdapter(Context context, FragmentActivity activity, ArrayList<Goods> mList) {
        this.context = context;
        this.activity = activity;
        this.mList = mList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_grid_image, parent, false);
        return new CommonHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
         Goods bean = mList.get(position);
         CommonHolder holder = (CommonHolder) viewHolder;
        // The thumbnail is preferred; the full image is used only when the thumbnail URL is empty.
        if (StringUtil.isEmpty(bean.getGoods_thumbnail_url())){
            holder.iv_icon.setImage(bean.getGoods_image_url());
        }else {
            holder.iv_icon.setImage(bean.getGoods_thumbnail_url());
        }
        holder.tv_title.setText(bean.getGoods_name());
        // Coupon and price are integer strings in hundredths of a yuan: "500" shows 5.0元 and
        // "1999" shows 19.99. parseInt throws NumberFormatException on null or non-numeric text.
        holder.tv_coupon.setText("优惠券："+Integer.parseInt(bean.getCoupon_discount())/100.0+"元");
        holder.tv_count.setText("销量："+bean.getSold_quantity());
        holder.tv_price.setText("￥"+Integer.parseInt(bean.getMin_group_price())/100.0);
        // Replaces the listener from any earlier bind of this recycled holder, so each card opens
        // the goods at its current position.
        holder.view.setOnClickListener(new CommonViewHolderListener(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class CommonHolder extends RecyclerView.ViewHolder {
        private View view;
        private MyImageView iv_icon;
        private TextView tv_title,tv_coupon,tv_count,tv_price;

        CommonHolder(View view) {
            super(view);
            this.view = view;
            iv_icon = (MyImageView) view.findViewById(R.id.iv_icon);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_coupon = (TextView) view.findViewById(R.id.tv_coupon);
            tv_count = (TextView) view.findViewById(R.id.tv_count);
            tv_price = (TextView) view.findViewById(R.id.tv_price);
        }
    }

    /**
     * Looks up the goods at click time from the stored position and sends its id to
     * GoodsDetailActivity under the extra key goods_id.
     */
    class CommonViewHolderListener implements View.OnClickListener{

        int position;
        CommonViewHolderListener(int i){
            this.position = i;
        }

        @Override
        public void onClick(View v) {
            String goods_id = mList.get(position).getGoods_id();
            Intent i = new Intent(context,GoodsDetailActivity.class);
            i.putExtra("goods_id",goods_id);
            context.startActivity(i);
        }
    }
}
