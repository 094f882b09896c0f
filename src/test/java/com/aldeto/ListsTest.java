package com.aldeto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.aldeto.ui.GoodsDetailActivity;
import com.aldeto.ui.MainActivity;
import com.aldeto.ui.MallGoodsActivity;
import com.aldeto.ui.ThemeGoodsActivity;
import com.aldeto.ui.fragment.HomeViewPagerFragment;
import com.aldeto.ui.fragment.MallFragment;
import com.aldeto.ui.fragment.ThemeFragment;
import com.aldeto.views.MyImageView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ListsTest extends AppTest {

    static RecyclerView list(Fragment fragment) {
        return (RecyclerView) fragment.getView().findViewById(R.id.recycler_view);
    }

    static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type.getSimpleName() + " is not shown");
    }

    @Test
    public void aHomePageShowsCarouselSortBarAndGridPagesToTheLastAndOpensTheDetail() throws Exception {
        MainActivity main = AppShellTest.launch();
        ViewPager pages = (ViewPager) main.findViewById(R.id.view_pager);
        pages.setCurrentItem(1);
        Fragment women = null;
        for (Fragment page : fragment(main, HomeViewPagerFragment.class).getChildFragmentManager().getFragments()) {
            if ("女装".equals(page.getArguments().getString("title"))) {
                women = page;
            }
        }
        RecyclerView grid = list(women);
        // page 1 fills the carousel, page 2 the grid: carousel, sort bar, 10 goods, footer
        until(() -> grid.getAdapter().getItemCount() == 13);
        ViewPager carousel = (ViewPager) row(grid, 0).findViewById(R.id.view_pager);
        assertEquals(10, carousel.getAdapter().getCount());
        assertEquals(5, type(grid, 1));
        assertEquals(2, type(grid, 2));
        assertEquals("正在加载...", texts(row(grid, 12)));

        // 23 goods with coupons: page 3 holds the last 3, and the footer says there are no more
        scrollToEnd(grid);
        until(() -> grid.getAdapter().getItemCount() == 16);
        assertEquals(2, type(grid, 14));
        assertEquals(4, type(grid, 15));
        assertEquals("没有更多了", texts(row(grid, 15)));
        scrollToEnd(grid);
        assertEquals(16, grid.getAdapter().getItemCount());

        // a sort starts the grid again at page 2 and pages on from there
        grid.scrollToPosition(0);
        until(() -> grid.findViewHolderForAdapterPosition(1) != null);
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tab_xiaoliang).performClick();
        until(() -> grid.getAdapter().getItemCount() == 13);
        assertEquals(3, type(grid, 12));
        scrollToEnd(grid);
        until(() -> grid.getAdapter().getItemCount() == 16);

        View goods = row(grid, 2);
        String name = text(goods, R.id.tv_title);
        goods.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
        ViewPager gallery = (ViewPager) detail.findViewById(R.id.auto_view_pager);
        until(() -> gallery.getAdapter().getCount() > 1);
        assertEquals(name, text(detail.getWindow().getDecorView(), R.id.tv_name));
        assertTrue(gallery.getChildAt(0) instanceof MyImageView);
    }

    @Test
    public void theShopAndThemeListsPageInOrderAndRefreshLoadsPageOneAgain() throws Exception {
        MainActivity main = AppShellTest.launch();
        main.findViewById(R.id.tab_mall).performClick();
        MallFragment malls = fragment(main, MallFragment.class);
        RecyclerView shops = list(malls);
        until(() -> shops.getAdapter().getItemCount() == 11);
        assertEquals(3, type(shops, 10));
        scrollToEnd(shops);
        // 13 shops with coupons: the second page goes after the first, before the footer
        until(() -> shops.getAdapter().getItemCount() == 14);
        assertEquals("小食光美食店", text(row(shops, 9), R.id.mall_title));
        assertEquals("安居家居馆", text(row(shops, 10), R.id.mall_title));
        assertEquals(4, type(shops, 13));

        shops.scrollToPosition(0);
        malls.onRefresh();
        until(() -> shops.getAdapter().getItemCount() == 11);
        assertEquals(3, type(shops, 10));

        main.findViewById(R.id.tab_theme).performClick();
        RecyclerView themes = list(fragment(main, ThemeFragment.class));
        until(() -> themes.getAdapter().getItemCount() == 11);
        scrollToEnd(themes);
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
        assertEquals("9001", toShop.getStringExtra("mall_id"));
        MallGoodsActivity shop = Robolectric.buildActivity(MallGoodsActivity.class, toShop).setup().get();
        RecyclerView shopGoods = (RecyclerView) shop.findViewById(R.id.recycler_view);
        until(() -> shopGoods.getAdapter().getItemCount() > 0);
        assertEquals("女装 连衣裙 1号", text(row(shopGoods, 0), R.id.tv_title));

        main.findViewById(R.id.tab_theme).performClick();
        RecyclerView themes = list(fragment(main, ThemeFragment.class));
        until(() -> themes.getAdapter().getItemCount() > 1);
        row(themes, 1).performClick();
        Intent toTheme = shadowOf(main).getNextStartedActivity();
        assertEquals("2", toTheme.getStringExtra("theme_id"));
        ThemeGoodsActivity theme = Robolectric.buildActivity(ThemeGoodsActivity.class, toTheme).setup().get();
        RecyclerView themeGoods = (RecyclerView) theme.findViewById(R.id.recycler_view);
        until(() -> themeGoods.getAdapter().getItemCount() == 5);
        assertTrue(text(row(themeGoods, 0), R.id.tv_price).startsWith("￥"));
    }
}
