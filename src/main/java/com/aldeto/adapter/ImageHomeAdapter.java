/*
 * Supplies the pages of the home carousel from a list of goods, each page showing an image and a
 * title and opening the goods detail screen when tapped. Page views are recycled through the view
 * tag: a newly inflated view stores its ViewHolder, and a reused view hands it back. When infinite
 * looping is on, getCount reports Integer.MAX_VALUE and getPosition folds each page index back
 * into the list.
 */
package com.aldeto.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.trinea.android.common.util.ListUtils;

import com.aldeto.R;
import com.aldeto.Utils.StringUtil;
import com.aldeto.beans.Goods;
import com.aldeto.ui.GoodsDetailActivity;
import com.aldeto.views.MyImageView;

import java.util.List;

/**
 * Description: 首页的图片滚动
 */
public class ImageHomeAdapter extends RecyclingPagerAdapter {

    private Context context;
    private Activity activity;

    private List<Goods> list;
    /**
     * List length taken once, at construction. getPosition uses this stored value, while getCount
     * reads the list again on every call.
     */
    private int size;
    private boolean isInfiniteLoop;

    public ImageHomeAdapter(Context context, Activity activity, List<Goods> list) {
        this.context = context;
        this.activity = activity;
        this.list = list;
        this.size = ListUtils.getSize(list);
        isInfiniteLoop = false;
    }

    @Override
    public int getCount() {
        // Infinite loop
        return isInfiniteLoop ? Integer.MAX_VALUE : ListUtils.getSize(list);
    }

    /**
     * get really position
     */
    private int getPosition(int position) {
        // With looping on, a list of 3 maps page 7 to 7 % 3 = 1; with looping off, the page index
        // is used unchanged.
        return isInfiniteLoop ? position % size : position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup container) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(
                    R.layout.adapter_kv_layout, container, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Sets the full image first. The thumbnail check below then sets the image again, using
        // the thumbnail when its URL is not empty.
        holder.imageView.setImage(list.get(getPosition(position))
                .getGoods_image_url());

        //标题
        holder.tv_title.setText(list.get(getPosition(position)).getGoods_name());

        if (StringUtil.isEmpty(list.get(getPosition(position)).getGoods_thumbnail_url())){
            holder.imageView.setImage(list.get(getPosition(position)).getGoods_image_url());
        }else {
            holder.imageView.setImage(list.get(getPosition(position)).getGoods_thumbnail_url());
        }

        // The click reads the list at click time using the page's position and sends the goods id
        // under the extra key goods_id.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //商品Id
                String goods_id = list.get(getPosition(position)).getGoods_id();
                Intent i = new Intent(context,GoodsDetailActivity.class);
                i.putExtra("goods_id",goods_id);
                context.startActivity(i);
            }
        });
        return view;
    }

    private static class ViewHolder {
        MyImageView imageView;
        TextView tv_title;

        public ViewHolder(View view) {
            imageView = (MyImageView) view.findViewById(R.id.iv_icon);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
        }
    }

    public boolean isInfiniteLoop() {
        return isInfiniteLoop;
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public ImageHomeAdapter setInfiniteLoop(boolean isInfiniteLoop) {
        this.isInfiniteLoop = isInfiniteLoop;
        return this;
    }
}
