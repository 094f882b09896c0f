/*
 * Lets the user type a search term and keeps a local history of past terms in a database table
 * through SearchDao. The history list is filtered again on every text change, and reloaded in full
 * on start, after a new entry is saved and after the history is cleared. Pressing Enter or picking
 * a history entry opens SearchGoodsActivity with the term under the "search" extra. Entries picked
 * from the list arrive through the Handler, which is passed to the adapter.
 */
package com.aldeto.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldeto.BaseApplication;
import com.aldeto.R;
import com.aldeto.Utils.StringUtil;
import com.aldeto.adapter.SearchAdapter;
import com.aldeto.db.Search;
import com.aldeto.db.SearchDao;
import com.aldeto.views.EditText_Clear;
import com.aldeto.views.SearchListView;

import java.util.List;

public class SearchActivity extends BaseActivity implements View.OnClickListener {
    private EditText_Clear et_search;
    private ImageView searchBack;
    private SearchDao mSearchDao;
    InputMethodManager inputMethodManager;

    private SearchListView listView;
    private SearchAdapter adapter;
    private TextView tv_clear;
    private RelativeLayout search_block;
    /**
     * Holds the last entry built by insertData.
     */
    private Search mSearch;

    /**
     * The adapter is given this handler, and a message's obj must be the term as a String. Setting
     * the text fires the TextWatcher, so the history is filtered to that term before the results
     * page opens.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            String content = (String) msg.obj;
            et_search.setText(content);
            Intent intent = new Intent();
            intent.putExtra("search", content);
            intent.setClass(SearchActivity.this, SearchGoodsActivity.class);
            startActivity(intent);

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        initView();
        queryData("");
    }

    private void initView() {
        // mSearchDao is taken from the application's DAO session here and must be set before any
        // queryData call, including the one in onCreate.
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mSearchDao = BaseApplication.getInstance().getDaoSession().getSearchDao();


        et_search = (EditText_Clear) findViewById(R.id.et_search);
        // Every edit queries the history for entries exactly equal to the whole text, not entries
        // that start with it. For example, typing "sh" with "shoes" saved shows nothing until the
        // full word is typed, and empty text brings back the whole history.
        et_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String tempName = et_search.getText().toString();
                queryData(tempName);

            }
        });

        et_search.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter is acted on only on its down event, and only when the box holds more than
                // spaces. The trimmed text is stored only when no entry with the same content
                // exists, so this path adds no duplicates, and the history is then reloaded in
                // full. Returning false lets the EditText handle the key as well.
                if ((keyCode == KeyEvent.KEYCODE_ENTER)
                        && (event.getAction() == KeyEvent.ACTION_DOWN)
                        && et_search.getText().toString().trim().length() > 0) {
                    // The keyboard is hidden before the results page opens.
                    inputMethodManager.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
                    boolean hasData = hasData(et_search.getText().toString().trim());
                    if (!hasData) {
                        insertData(et_search.getText().toString().trim());
                        queryData("");
                    }
                    // SearchGoodsActivity reads this extra as its keyword.
                    Intent intent = new Intent();
                    intent.putExtra("search", et_search.getText().toString().trim());
                    intent.setClass(SearchActivity.this, SearchGoodsActivity.class);
                    startActivity(intent);
                }
                return false;
            }
        });

        tv_clear = (TextView) findViewById(R.id.tv_clear);
        search_block = (RelativeLayout) findViewById(R.id.rl_search);
        // Focuses the box and asks for the keyboard as soon as the page opens.
        showSoftInputFromWindow(this, et_search);
        searchBack = (ImageView) findViewById(R.id.search_back);
        tv_clear.setOnClickListener(this);
        searchBack.setOnClickListener(this);
        listView = (SearchListView) findViewById(R.id.listView);

    }

    /**
     * 软键盘显示
     */
    public void showSoftInputFromWindow(Activity activity, EditText editText) {

        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // ALWAYS_VISIBLE makes the window show the soft keyboard when it gets focus, not only when
        // the user taps the field.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    private boolean hasData(String tempName) {
        //先查询表中是否有当前数据
        List<Search> datas = mSearchDao.queryBuilder()
                .where(SearchDao.Properties.Content.eq(tempName)).list();
        // True when at least one stored entry matches the text exactly; the Enter handler uses
        // this to avoid saving the same term twice.
        if (datas != null && datas.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * 插入一条数据
     */
    private void insertData(String tempName) {

        // Only the content is set before the insert.
        mSearch = new Search();
        mSearch.setContent(tempName);

        mSearchDao.insert(mSearch);
    }

    /**
     * 查询数据，内容为空时查询全部
     */
    private void queryData(String tempName) {
        // An empty term loads every entry, and any other term loads only exact matches.
        List<Search> datas = null;
        if (StringUtil.isEmpty(tempName)) {
            datas = mSearchDao.loadAll();
        } else {
            datas = mSearchDao.queryBuilder()
                    .where(SearchDao.Properties.Content.eq(tempName)).list();
        }

        // The adapter is created on the first query and only refreshed after that, so listView is
        // given an adapter once.
        if (adapter == null) {
            adapter = new SearchAdapter(SearchActivity.this, datas,handler);
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            adapter.refreshData(datas);
        }
        // The clear button shows only for the unfiltered history when it has at least one entry.
        // For example, after clearing, loadAll returns an empty list and the button is hidden.
        if (tempName.equals("") && datas.size() > 0) {
            tv_clear.setVisibility(View.VISIBLE);
        } else {
            tv_clear.setVisibility(View.INVISIBLE);

        }
    }

    /**
     * 删除所有数据
     */
    private void deleteData() {
        // Removes every stored term at once; there is no way to delete a single entry here.
        mSearchDao.deleteAll();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.search_back:
                finish();
                break;
            case R.id.tv_clear:
                // Reloading right after the delete empties the list and hides the clear button.
                deleteData();
                queryData("");
                break;

            default:
                break;

        }
    }
}
