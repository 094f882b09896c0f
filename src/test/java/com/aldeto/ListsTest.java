package com.aldeto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.aldeto.adapter.HomeRecyclerAdapter;
import com.aldeto.adapter.ImageHomeAdapter;
import com.aldeto.beans.BaseHome;
import com.aldeto.beans.Goods;
import com.aldeto.ui.GoodsDetailActivity;
import com.aldeto.ui.MainActivity;
import com.aldeto.ui.MallGoodsActivity;
import com.aldeto.ui.ThemeGoodsActivity;
import com.aldeto.ui.fragment.HomeViewPagerFragment;
import com.aldeto.ui.fragment.MallFragment;
import com.aldeto.ui.fragment.ThemeFragment;
import com.aldeto.views.MyImageView;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

public class ListsTest extends AppTest {

    static RecyclerView list(Fragment fragment) {
        // Each fragment tested here keeps its list under the id recycler_view, so one lookup
        // serves them all.
        return (RecyclerView) fragment.getView().findViewById(R.id.recycler_view);
    }

    static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        // Idles the main looper first, so fragment transactions queued by a tab click are
        // committed before the fragment list is searched.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        // Fails the test rather than returning null when no fragment of that type is attached.
        throw new AssertionError(type.getSimpleName() + " is not shown");
    }

    @Test
    public void aHomePageShowsCarouselSortBarAndGridPagesToTheLastAndOpensTheDetail() throws Exception {
        MainActivity main = AppShellTest.launch();
        ViewPager pages = (ViewPager) main.findViewById(R.id.view_pager);
        // Selects the second category page so that its child fragment is created and starts
        // loading.
        pages.setCurrentItem(1);
        Fragment women = null;
        for (Fragment page : fragment(main, HomeViewPagerFragment.class).getChildFragmentManager().getFragments()) {
            // Category pages are told apart by the title argument each one was created with.
            if ("女装".equals(page.getArguments().getString("title"))) {
                women = page;
            }
        }
        RecyclerView grid = list(women);
        // page 1 fills the carousel, page 2 the grid: carousel, sort bar, 10 goods, footer
        until(() -> grid.getAdapter().getItemCount() == 13);
        // Row 0 holds the carousel; its ten pages come from the first page of goods.
        ViewPager carousel = (ViewPager) row(grid, 0).findViewById(R.id.view_pager);
        assertEquals(10, carousel.getAdapter().getCount());
        assertEquals(5, type(grid, 1));
        assertEquals(2, type(grid, 2));
        assertEquals("正在加载...", texts(row(grid, 12)));

        // a next page that fails to load is asked for again on the next scroll
        api.stop();
        scrollToEnd(grid);
        until(() -> "网络错误".equals(ShadowToast.getTextOfLatestToast()));
        startApi();
        // 23 goods with coupons: page 3 holds the last 3, and the footer says there are no more
        scrollToEnd(grid);
        // Adding the last 3 goods to 13 rows gives 16, since 10 + 10 + 3 = 23 goods over three
        // pages.
        until(() -> grid.getAdapter().getItemCount() == 16);
        // The new rows are goods rows of type 2, and the footer at the end now has type 4.
        assertEquals(2, type(grid, 14));
        assertEquals(4, type(grid, 15));
        assertEquals("没有更多了", texts(row(grid, 15)));
        scrollToEnd(grid);
        // A scroll after the last page adds no rows.
        assertEquals(16, grid.getAdapter().getItemCount());

        // a sort starts the grid again at page 2 and pages on from there
        grid.scrollToPosition(0);
        // scrollToPosition takes effect only at the next layout, so the test waits until the sort
        // bar's holder exists before clicking in it.
        until(() -> grid.findViewHolderForAdapterPosition(1) != null);
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tab_xiaoliang).performClick();
        until(() -> grid.getAdapter().getItemCount() == 13);
        // After the sort, the list is back to carousel, sort bar, 10 goods and footer, and the
        // footer row has type 3.
        assertEquals(3, type(grid, 12));
        scrollToEnd(grid);
        until(() -> grid.getAdapter().getItemCount() == 16);

        // Row 2 is the first goods row.
        View goods = row(grid, 2);
        String name = text(goods, R.id.tv_title);
        goods.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
        ViewPager gallery = (ViewPager) detail.findViewById(R.id.auto_view_pager);
        until(() -> gallery.getAdapter().getCount() > 1);
        assertEquals(name, text(detail.getWindow().getDecorView(), R.id.tv_name));
        // The grid's price equals the detail's original price with its label swapped for the
        // currency sign.
        assertEquals(text(detail.getWindow().getDecorView(), R.id.tv_origin).replace("原价：", "￥"), text(goods, R.id.tv_price));
        // The gallery's pages are MyImageView instances.
        assertTrue(gallery.getChildAt(0) instanceof MyImageView);
    }

    @Test
    public void theShopAndThemeListsPageInOrderAndRefreshLoadsPageOneAgain() throws Exception {
        MainActivity main = AppShellTest.launch();
        main.findViewById(R.id.tab_mall).performClick();
        MallFragment malls = fragment(main, MallFragment.class);
        RecyclerView shops = list(malls);
        // The first page gives 10 shops and a footer of type 3.
        until(() -> shops.getAdapter().getItemCount() == 11);
        assertEquals(3, type(shops, 10));
        api.stop();
        scrollToEnd(shops);
        until(() -> "网络错误".equals(ShadowToast.getTextOfLatestToast()));
        startApi();
        scrollToEnd(shops);
        // 13 shops with coupons: the second page goes after the first, before the footer
        until(() -> shops.getAdapter().getItemCount() == 14);
        // Rows 9 and 10 are the last shop of page one and the first of page two, which shows the
        // second page is appended in order.
        assertEquals("小食光美食店", text(row(shops, 9), R.id.mall_title));
        assertEquals("安居家居馆", text(row(shops, 10), R.id.mall_title));
        assertEquals(4, type(shops, 13));

        shops.scrollToPosition(0);
        // Refreshing drops the second page, so the count goes back to 11.
        malls.onRefresh();
        until(() -> shops.getAdapter().getItemCount() == 11);
        assertEquals(3, type(shops, 10));

        // a first load that fails stops the spinner, and a pull loads the list
        ShadowToast.reset();
        api.stop();
        main.findViewById(R.id.tab_theme).performClick();
        ThemeFragment themeList = fragment(main, ThemeFragment.class);
        until(() -> "网络错误".equals(ShadowToast.getTextOfLatestToast()));
        // The failed first load must leave the refresh spinner off.
        assertFalse(((SwipeRefreshLayout) themeList.getView().findViewById(R.id.refresh_layout)).isRefreshing());
        startApi();
        themeList.onRefresh();
        RecyclerView themes = list(themeList);
        until(() -> themes.getAdapter().getItemCount() == 11);
        scrollToEnd(themes);
        // The theme list pages like the shop list: 13 themes and a footer.
        until(() -> themes.getAdapter().getItemCount() == 14);
        assertEquals("全场大额券", text(row(themes, 9), R.id.title));
        assertEquals("新品首发", text(row(themes, 10), R.id.title));
        assertEquals(4, type(themes, 13));
    }

    @Test
    public void aShopAndAThemeOpenTheirGoods() throws Exception {
        MainActivity main = AppShellTest.launch();
        main.findViewById(R.id.tab_mall).performClick();
        RecyclerView shops = list(fragment(main, MallFragment.class));
        until(() -> shops.getAdapter().getItemCount() > 1);
        row(shops, 0).findViewById(R.id.tv_mall).performClick();
        Intent toShop = shadowOf(main).getNextStartedActivity();
        // Tapping the first shop's tv_mall view starts an intent with the shop's id as the string
        // extra mall_id. That intent then builds the shop screen.
        assertEquals("9001", toShop.getStringExtra("mall_id"));
        MallGoodsActivity shop = Robolectric.buildActivity(MallGoodsActivity.class, toShop).setup().get();
        RecyclerView shopGoods = (RecyclerView) shop.findViewById(R.id.recycler_view);
        until(() -> shopGoods.getAdapter().getItemCount() > 0);
        assertEquals("女装 连衣裙 1号", text(row(shopGoods, 0), R.id.tv_title));
        // The shop screen's first goods row shows its title and a price with the currency sign.
        assertEquals("￥99.5", text(row(shopGoods, 0), R.id.tv_price));

        main.findViewById(R.id.tab_theme).performClick();
        RecyclerView themes = list(fragment(main, ThemeFragment.class));
        until(() -> themes.getAdapter().getItemCount() > 1);
        row(themes, 1).performClick();
        Intent toTheme = shadowOf(main).getNextStartedActivity();
        // The theme in row 1 carries the id 2 into the intent.
        assertEquals("2", toTheme.getStringExtra("theme_id"));
        ThemeGoodsActivity theme = Robolectric.buildActivity(ThemeGoodsActivity.class, toTheme).setup().get();
        RecyclerView themeGoods = (RecyclerView) theme.findViewById(R.id.recycler_view);
        // The theme's goods list settles at 5 rows.
        until(() -> themeGoods.getAdapter().getItemCount() == 5);
        assertTrue(text(row(themeGoods, 0), R.id.tv_price).startsWith("￥"));
    }

    @Test
    public void aGoodsRowWithoutGoodsShowsAndOpensNothingAndALoopedCarouselMapsItsPages() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Gson gson = new Gson();
        List<Goods> goods = Arrays.asList(
                gson.fromJson("{goods_id:'1',goods_name:'一',min_group_price:'1990',coupon_discount:'500'}", Goods.class),
                gson.fromJson("{goods_id:'2',goods_name:'二'}", Goods.class));
        RecyclerView grid = new RecyclerView(activity);
        grid.setLayoutManager(new LinearLayoutManager(activity));
        grid.setAdapter(new HomeRecyclerAdapter(activity, activity,
                Arrays.asList(new BaseHome(2, goods.get(0), "", 3), new BaseHome(2, null, "", 3))));
        RecyclerView.ViewHolder holder = grid.getAdapter().createViewHolder(grid, 2);
        grid.getAdapter().bindViewHolder(holder, 0);
        // min_group_price 1990 shows as ￥19.9, which is 1990 / 100; the coupon_discount of 500 is
        // not taken off here.
        assertEquals("￥19.9", text(holder.itemView, R.id.tv_price));
        // Rebinding the same holder to the empty row shows that the text from the first bind is
        // cleared.
        grid.getAdapter().bindViewHolder(holder, 1);
        assertEquals("", text(holder.itemView, R.id.tv_title) + text(holder.itemView, R.id.tv_price));
        holder.itemView.performClick();
        // A row without goods starts no activity when clicked.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // looped, page 3 of two goods is the second
        View page = new ImageHomeAdapter(activity, activity, goods).setInfiniteLoop(true).getView(3, null, new FrameLayout(activity));
        // 3 % 2 = 1, so page 3 maps to index 1 of the list.
        assertEquals("二", text(page, R.id.tv_title));
        page.performClick();
        // The page's click opens that goods' detail with its goods_id as a string extra.
        assertEquals("2", shadowOf(activity).getNextStartedActivity().getStringExtra("goods_id"));
    }
}
