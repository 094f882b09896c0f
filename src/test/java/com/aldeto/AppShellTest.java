package com.aldeto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.aldeto.Utils.AppVarManager;
import com.aldeto.ui.BaseActivity;
import com.aldeto.ui.MainActivity;
import com.aldeto.ui.SearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AppShellTest extends AppTest {

    /** MainActivity, launched as the manifest starts the app. */
    static MainActivity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.aldeto");
        // Fails early if the manifest's launcher entry no longer names MainActivity, since every
        // test here builds that class.
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    @Test
    public void opensOnTheSearchBarBottomTabsAndCategoryPages() throws Exception {
        MainActivity main = launch();
        Launcher.waitFor(main, "￥");
        String screen = Launcher.screen(main);
        for (String shown : new String[]{"搜索商品", "精选", "综合", "价格", "首页", "专题", "店铺"}) {
            assertTrue(shown, screen.contains(shown));
        }
        TextView homeTab = (TextView) main.findViewById(R.id.tab_home);
        // The tab's word sits below its top compound drawable, so the view must be at least its
        // top compound padding plus one text line tall.
        assertTrue("the tab's word shows under its icon", homeTab.getHeight() >= homeTab.getCompoundPaddingTop() + homeTab.getLineHeight());
        ViewPager pages = (ViewPager) main.findViewById(R.id.view_pager);
        assertEquals(5, pages.getAdapter().getCount());
        // Index 2 is the third of the five category pages.
        assertEquals("男装", pages.getAdapter().getPageTitle(2));
    }

    @Test
    public void themeAndShopTabsShowTheirListsUnderTheirTitle() throws Exception {
        MainActivity main = launch();
        main.findViewById(R.id.tab_theme).performClick();
        Launcher.waitFor(main, "春季女装上新");
        assertEquals("专题", text(main.findViewById(R.id.toolbar), R.id.tool_title));
        // While a list tab is shown, the search bar is gone and the toolbar carries the tab's
        // title.
        assertEquals(View.GONE, main.findViewById(R.id.rl_search).getVisibility());

        main.findViewById(R.id.tab_mall).performClick();
        Launcher.waitFor(main, "云裳女装店");
        assertEquals("店铺", text(main.findViewById(R.id.toolbar), R.id.tool_title));
        // The shop tab replaces the theme list rather than stacking on it, so the theme's text is
        // no longer on screen.
        assertFalse(Launcher.screen(main).contains("春季女装上新"));
    }

    @Test
    public void theSearchBarOpensTheSearchPage() {
        MainActivity main = launch();
        main.findViewById(R.id.rl_search).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSecondBackWithinTwoSecondsClosesEveryActivity() {
        MainActivity main = launch();
        // A second activity is built so the test can show that the second back press finishes it
        // as well as MainActivity.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // dispatchKeyEvent returns false when the volume key is not consumed.
        assertFalse("other keys go on to the system", main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));

        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
        assertTrue(search.isFinishing());
    }

    @Test
    public void thePermissionHelperAsksOnlyForWhatIsMissingAndCallsBackWhenAllAreGranted() {
        MainActivity main = launch();
        final List<Integer> callbacks = new ArrayList<>();
        main.setPermissionCallBack(new BaseActivity.OnPermissionCallBack() {
            @Override
            public void onDealOKResult(int requestCode, String[] permissions) {
                callbacks.add(requestCode);
            }
        });
        String[] wanted = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        // RECORD_AUDIO is granted beforehand, so only CAMERA should be asked for.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);

        main.getInstance().requestPermission(wanted, 7);
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(7, asked.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, asked.requestedPermissions);
        // The shared AppVarManager flag stays set while a request is outstanding.
        assertTrue(AppVarManager.getInstance().isRequestPermissState());

        main.onRequestPermissionsResult(7, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        main.onRequestPermissionsResult(8, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // A denial under code 7 and a grant under code 8, which was never asked for, both leave
        // the callback unused and clear the flag. With no rationale flag set, the denial leaves
        // the activity open.
        assertTrue(callbacks.isEmpty());
        assertFalse(AppVarManager.getInstance().isRequestPermissState());
        assertFalse(main.isFinishing());

        main.onRequestPermissionsResult(7, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Arrays.asList(7), callbacks);

        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        main.getInstance().requestPermission(wanted, 9);
        // When every permission is already held, requestPermission asks for nothing and calls back
        // at once with its code.
        assertEquals(Arrays.asList(7, 9), callbacks);

        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        main.onRequestPermissionsResult(7, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // Once shouldShowRequestPermissionRationale is true for CAMERA, the same denial finishes
        // the activity.
        assertTrue(main.isFinishing());
    }
}
