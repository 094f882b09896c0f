/*
 * Hosts the app's main screen: a toolbar showing either a search bar or a title, and a bottom
 * radio group whose three tabs switch between a home, a shop and a topic fragment inside one
 * container. Each fragment is created the first time its tab is chosen, and after that it is only
 * hidden and shown again, with the visible one tracked in mCurrent. The back key is taken over by
 * a press-twice-to-exit rule timed through exitTime. The activity also registers itself as
 * BaseActivity's permission callback, but its OK handler does nothing.
 */
package com.aldeto.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldeto.R;
import com.aldeto.Utils.ActivityStack;
import com.aldeto.ui.fragment.BaseFragment;
import com.aldeto.ui.fragment.HomeViewPagerFragment;
import com.aldeto.ui.fragment.MallFragment;
import com.aldeto.ui.fragment.ThemeFragment;

/**
 * 主页面，管理主界面
 */

public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener ,BaseActivity.OnPermissionCallBack{

    private RadioGroup mRadioGroup;
    /**
     * Each tab fragment stays null until its tab is first chosen, then the same instance is reused
     * on later visits.
     */
    private HomeViewPagerFragment mHome;
    private MallFragment mMall;
    private ThemeFragment mTheme;
    /**
     * The fragment to hide at the start of the next tab change; it is null before the first
     * change.
     */
    private BaseFragment mCurrent;
    /**
     * Time in milliseconds of the last back press that showed the exit hint; the starting value of
     * 0 means the first press always shows it.
     */
    private long exitTime = 0;
    private Toolbar toolbar;
    private RadioButton tab_home, tab_theme, tab_mall;
    private RelativeLayout rl_search;
    private TextView tool_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Sends BaseActivity's permission results to onDealOKResult below.
        setPermissionCallBack(this);
        initView();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void initView() {

        // rl_search and tool_title must be found before check() further down, because check() runs
        // onCheckedChanged at once and that method sets their visibility.
        rl_search = (RelativeLayout) findViewById(R.id.rl_search);
        rl_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, SearchActivity.class));
            }
        });

        tool_title = (TextView) findViewById(R.id.tool_title);


        mRadioGroup = (RadioGroup) findViewById(R.id.tab);
        mRadioGroup.setOnCheckedChangeListener(this);
        // The listener is already set, so this call runs onCheckedChanged, which adds the home
        // fragment as the first screen.
        mRadioGroup.check(R.id.tab_home);

        //toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        this.setSupportActionBar(toolbar);


        tab_home = (RadioButton) findViewById(R.id.tab_home);
        Drawable drawableHome = getResources().getDrawable(R.drawable.icon_menu_home_bg);
        // setCompoundDrawables draws with the drawable's own bounds, which start out empty, so
        // each icon is given 63 by 63 pixels before it is attached above its label.
        drawableHome.setBounds(0, 0, 63, 63);
        tab_home.setCompoundDrawables(null, drawableHome, null, null);

        tab_theme = (RadioButton) findViewById(R.id.tab_theme);
        Drawable drawableTheme = getResources().getDrawable(R.drawable.icon_menu_theme_bg);
        drawableTheme.setBounds(0, 0, 63, 63);
        tab_theme.setCompoundDrawables(null, drawableTheme, null, null);

        tab_mall = (RadioButton) findViewById(R.id.tab_mall);
        Drawable drawableSelect = getResources().getDrawable(R.drawable.icon_menu_select_bg);
        drawableSelect.setBounds(0, 0, 63, 63);
        tab_mall.setCompoundDrawables(null, drawableSelect, null, null);

    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // One transaction hides the previous fragment and shows or adds the new one, so only one
        // tab's fragment is visible in fragment_home.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (mCurrent != null) {
            fragmentTransaction.hide(mCurrent);
        }
        switch (checkedId) {
            case R.id.tab_home:

                rl_search.setVisibility(View.VISIBLE);
                tool_title.setVisibility(View.GONE);

                // Later visits only show the kept fragment, so its views and state survive tab
                // switches; the first visit creates it and adds it.
                if (mHome != null) {
                    fragmentTransaction.show(mHome);
                } else {
                    mHome = new HomeViewPagerFragment();
                    fragmentTransaction.add(R.id.fragment_home, mHome);
                }
                mCurrent = mHome;
                break;
            case R.id.tab_mall:
                rl_search.setVisibility(View.GONE);
                tool_title.setVisibility(View.VISIBLE);
                tool_title.setText("店铺");
                if (mMall != null) {
                    fragmentTransaction.show(mMall);
                } else {
                    mMall = new MallFragment();
                    fragmentTransaction.add(R.id.fragment_home, mMall);
                }
                mCurrent = mMall;
                break;

            case R.id.tab_theme:
                rl_search.setVisibility(View.GONE);
                tool_title.setText("专题");
                tool_title.setVisibility(View.VISIBLE);
                if (mTheme != null) {
                    fragmentTransaction.show(mTheme);
                } else {
                    mTheme = new ThemeFragment();
                    fragmentTransaction.add(R.id.fragment_home, mTheme);
                }
                mCurrent = mTheme;
                break;
            default:
                break;
        }

        // Each switch goes on the back stack. The commit is skipped once the fragment manager is
        // destroyed, and state loss is allowed so that a switch after the state is saved does not
        // throw.
        fragmentTransaction.addToBackStack(null);
        if (!getSupportFragmentManager().isDestroyed()) {
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key's down event is consumed here; every other key goes to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void exit() {
        // Example: with exitTime at 0, the first press is far more than 2000 ms later, so it shows
        // the hint and records the time; a second press 1500 ms later takes the else branch and
        // calls ActivityStack's finishAllActivityUntilCls(false).
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            Toast.makeText(MainActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            ActivityStack.getInstance().finishAllActivityUntilCls(false);
        }
    }

    @Override
    public void onDealOKResult(int requestCode, String[] permissions) {

    }
}
