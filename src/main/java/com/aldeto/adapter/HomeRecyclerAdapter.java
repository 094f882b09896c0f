/*
 * Feeds the home screen's RecyclerView with four kinds of rows, chosen by each BaseHome item's
 * type: an auto-scrolling carousel, a sort bar, goods cards and a loading footer. getItemViewType
 * passes the item type to onCreateViewHolder, which picks the layout and holder, and
 * onBindViewHolder then fills the holder according to its class. The sort bar reports taps through
 * the SortGoodsListening callback as numeric sort codes. The sortType set by the caller decides
 * which tab shows as checked on the next bind. getSpanSizeLookup lets a GridLayoutManager size
 * each row from the item's own span count.
 */
package com.aldeto.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.aldeto.R;
import com.aldeto.Utils.StringUtil;
import com.aldeto.beans.BaseHome;
import com.aldeto.beans.Goods;
import com.aldeto.constants.Constants;
import com.aldeto.ui.GoodsDetailActivity;
import com.aldeto.views.CirclePageIndicator;
import com.aldeto.views.FooterLoading;
import com.aldeto.views.MyImageView;

import java.util.List;

/**
 * Description: 首页Recycler适配器
 */

public class HomeRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private Activity activity;
    /**
     * The caller's list is kept, not copied, so every method reads whatever it holds at call time;
     * positions given by the RecyclerView must be valid indexes into it.
     */
    private List<BaseHome> listItem;
    /**
     * Null until setLoopList is called; it is read only when a carousel row is bound.
     */
    private List<Goods> loopList;
    private LayoutInflater mLayoutInflater;
    private final SpanSizeLookup spanSizeLookup = new SpanSizeLookup();
    /**
     * Sort code to show as checked in the sort bar, one of 0, 3, 4, 6 or 16 as in the bind switch;
     * any other value leaves the tabs as they are.
     */
    private int sortType;
    /**
     * Receives the sort code on every sort bar tap. It is called without a null check, so it must
     * be set before the sort bar can be tapped.
     */
    private SortGoodsListening listening;
    /**
     * Direction toggle for the price tab, shared by every sort bar this adapter binds. It starts
     * false, so the first price tap sends 4 (high to low) and later taps alternate 3, 4, 3.
     */
    private boolean isClick = false;

    public HomeRecyclerAdapter(Context context, Activity activity, List<BaseHome> listItem) {
        mContext = context;
        this.activity = activity;
        this.listItem = listItem;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public int getSortType() {
        return sortType;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public SortGoodsListening getListening() {
        return listening;
    }

    public void setListening(SortGoodsListening listening) {
        this.listening = listening;
    }

    /**
     * Pass this to GridLayoutManager.setSpanSizeLookup; each row then takes as many columns as its
     * item's getSpanCount returns.
     */
    public GridLayoutManager.SpanSizeLookup getSpanSizeLookup() {
        return spanSizeLookup;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        // Every type not matched here gets the footer layout; the bind step later compares the
        // item type with TYPE_FOOTER_FULL to tell footer states apart.
        switch (viewType) {
            case Constants.TYPE_BANNER://轮播图
                view = mLayoutInflater.inflate(R.layout.item_home_type_carousel, parent, false);
                holder = new CarouselHolder(view);
                break;
            case Constants.TYPE_HEADER://排序栏
                view = mLayoutInflater.inflate(R.layout.item_home_type_header, parent, false);
                holder = new HeaderHolder(view);
                break;
            case Constants.TYPE_NORMAL://商品
                view = mLayoutInflater.inflate(R.layout.adapter_grid_image, parent, false);
                holder = new CommonHolder(view);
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
        // Fetched before the holder check because goods rows and footers both use it; the carousel
        // and sort bar ignore it.
        final BaseHome bean = listItem.get(position);
        if (viewHolder instanceof CarouselHolder) {
            final CarouselHolder holder = (CarouselHolder) viewHolder;
            // A new pager adapter is built on every bind from the current loopList, so a list
            // given to setLoopList shows up the next time this row is bound.
            holder.viewPager.setAdapter(new ImageHomeAdapter(mContext, activity, loopList));
            holder.indicator.setViewPager(holder.viewPager);

            //设置自动广播时间
            holder.viewPager.setInterval(4000);
            //设置动画停止的处理方式
            holder.viewPager.setSlideBorderMode(AutoScrollViewPager.SLIDE_BORDER_MODE_TO_PARENT);
            //开始自动轮播
            holder.viewPager.startAutoScroll();
        } else if (viewHolder instanceof HeaderHolder){
            final HeaderHolder holder = (HeaderHolder) viewHolder;

            // This runs before the listener below is attached, so on a holder's first bind
            // checking a tab reports no sort change. Codes 3 and 4 share the price tab and differ
            // only in the arrow drawable.
            switch (sortType){
                case 0://综合排序
                    holder.tab.check(R.id.tab_zonghe);
                    break;
                case 3://价格从低到高
                    holder.tab.check(R.id.tab_price);
                    holder.tv_price.setBackground(mContext.getResources().getDrawable(R.drawable.price_up));
                    break;
                case 4://价格从高到低
                    holder.tab.check(R.id.tab_price);
                    holder.tv_price.setBackground(mContext.getResources().getDrawable(R.drawable.price_down));
                    break;
                case 6://销量
                    holder.tab.check(R.id.tab_xiaoliang);
                    break;
                case 16://信誉
                    holder.tab.check(R.id.tab_score);
                    break;
                default:
                    break;
            }

            // Replaces any listener from an earlier bind of this holder. The price tab has no case
            // here because the click listener below handles it, and every other tab resets the
            // price arrow to its neutral drawable.
            holder.tab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (checkedId) {
                        case R.id.tab_zonghe://综合排序
                            listening.sortByType(0);
                            holder.tv_price.setBackground(mContext.getResources().getDrawable(R.drawable.price_nor));
                            break;
                        case R.id.tab_xiaoliang://销量降序
                            listening.sortByType(6);
                            holder.tv_price.setBackground(mContext.getResources().getDrawable(R.drawable.price_nor));
                            break;
                        case R.id.tab_score://信誉降序
                            listening.sortByType(16);
                            holder.tv_price.setBackground(mContext.getResources().getDrawable(R.drawable.price_nor));
                            break;
                    }
                }
            });
            // A click listener is used instead of a checked-change listener because tapping a
            // radio button that is already checked changes nothing in the group. This way each
            // repeat tap on price flips the direction.
            holder.tab_price.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isClick){
                        //价格从低到高
                        listening.sortByType(3);
                        holder.tv_price.setBackground(mContext.getResources().getDrawable(R.drawable.price_up));
                        isClick = false;
                    }else {
                        //价格从高到低
                        listening.sortByType(4);
                        holder.tv_price.setBackground(mContext.getResources().getDrawable(R.drawable.price_down));
                        isClick = true;
                    }
                }
            });
        }else if (viewHolder instanceof CommonHolder) {
            CommonHolder holder = (CommonHolder) viewHolder;
            if (bean.getGoods() != null){
                // The thumbnail is preferred; the full image is used only when the thumbnail URL
                // is empty.
                if (StringUtil.isEmpty(bean.getGoods().getGoods_thumbnail_url())){
                    holder.iv_icon.setImage(bean.getGoods().getGoods_image_url());
                }else {
                    holder.iv_icon.setImage(bean.getGoods().getGoods_thumbnail_url());
                }
                holder.tv_title.setText(bean.getGoods().getGoods_name());
                // Coupon and price are integer strings in hundredths of a yuan: "1990" shows 19.9.
                // parseInt throws NumberFormatException on null or non-numeric text.
                holder.tv_coupon.setText("优惠券："+Integer.parseInt(bean.getGoods().getCoupon_discount())/100.0+"元");
                holder.tv_count.setText("销量："+bean.getGoods().getSold_quantity());
                holder.tv_price.setText("￥"+Integer.parseInt(bean.getGoods().getMin_group_price())/100.0);
            } else {
                // A row without goods keeps nothing of the row it was recycled from.
                holder.iv_icon.setImage(null);
                holder.tv_title.setText("");
                holder.tv_coupon.setText("");
                holder.tv_count.setText("");
                holder.tv_price.setText("");
            }
            // The position is fixed at bind time. A row without goods opens nothing.
            holder.view.setOnClickListener(bean.getGoods() == null ? null : new CommonViewHolderListener(position));
        } else if (viewHolder instanceof FooterHolder) {
            FooterHolder holder = (FooterHolder) viewHolder;
            // Only an item whose type is TYPE_FOOTER_FULL passes true to onLoad; every other
            // footer type passes false.
            boolean isFull = Constants.TYPE_FOOTER_FULL == listItem.get(position).getType();
            holder.footerLoading.onLoad(isFull);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The item's own type is used as the view type, so onCreateViewHolder must know every type
        // the list can hold, or the row falls through to the footer.
        return listItem.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return listItem.size();
    }


    /**
     * 轮播图数据
     */
    public void setLoopList(List<Goods> loopList) {
        this.loopList = loopList;
    }

    class CarouselHolder extends RecyclerView.ViewHolder {
        AutoScrollViewPager viewPager;
        CirclePageIndicator indicator;

        CarouselHolder(View itemView) {
            super(itemView);
            viewPager = (AutoScrollViewPager) itemView.findViewById(R.id.view_pager);
            indicator = (CirclePageIndicator) itemView.findViewById(R.id.indicator);
        }
    }


    class HeaderHolder extends RecyclerView.ViewHolder {
         /**
          * tab_price is the radio button inside tab, and tv_price shows the arrow drawable for the
          * price sort direction.
          */
         private RadioGroup tab;
         private RadioButton tab_price;
         private TextView tv_price;

        HeaderHolder(View itemView) {
            super(itemView);
            tab = (RadioGroup) itemView.findViewById(R.id.tab);
            tab_price = (RadioButton) itemView.findViewById(R.id.tab_price);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
        }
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

    class FooterHolder extends RecyclerView.ViewHolder {
        FooterLoading footerLoading;

        FooterHolder(View itemView) {
            super(itemView);
            footerLoading = (FooterLoading) itemView.findViewById(R.id.footer);
        }
    }

    /**
     * Called by the grid for each position; it reads the span count from the item in the current
     * list.
     */
    private class SpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
        @Override
        public int getSpanSize(int position) {
            return listItem.get(position).getSpanCount();
        }
    }

    /**
     * Holds the position from bind time and looks up the item only on click, so the goods id sent
     * to GoodsDetailActivity under the extra key goods_id belongs to the item at that index when
     * tapped.
     */
    class CommonViewHolderListener implements View.OnClickListener{

        int position;
        CommonViewHolderListener(int i){
            this.position = i;
        }

        @Override
        public void onClick(View v) {
            String goods_id = listItem.get(position).getGoods().getGoods_id();
            Intent i = new Intent(mContext,GoodsDetailActivity.class);
            i.putExtra("goods_id",goods_id);
            mContext.startActivity(i);
        }
    }
    /**
     * Sort codes passed are 0 overall, 3 price low to high, 4 price high to low, 6 sales and 16
     * rating, the same values sortType accepts.
     */
    public interface SortGoodsListening{
         void sortByType(int type);
    }
}
