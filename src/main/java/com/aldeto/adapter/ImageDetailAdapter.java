/*
 * Supplies one image view per URL to a ViewPager, reusing the view that RecyclingPagerAdapter
 * hands back from a removed page.
 */
package com.aldeto.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.aldeto.views.MyImageView;

import java.util.ArrayList;

/**
 * Description: 商品详情的图片轮播
 */
public class ImageDetailAdapter extends RecyclingPagerAdapter {

    private Context context;
    private Activity activity;
    // 与 Activity 共用同一个列表，不复制
    private ArrayList<String> list;

    public ImageDetailAdapter(Context context, ArrayList<String> list, Activity activity) {
        this.context = context;
        this.list = list;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // The count follows the list shared with the Activity, so after changing that list the
        // caller must call notifyDataSetChanged.
        return list.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        MyImageView imageView;
        // instanceof is false for null too, so both a missing view and a view of another type lead
        // to a new one.
        if (convertView instanceof MyImageView) {
            imageView = (MyImageView) convertView;
        } else {
            imageView = new MyImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // The image is set on reused and new views alike, so a recycled view shows this position's
        // image.
        imageView.setImage(list.get(position));
        return imageView;
    }
}
