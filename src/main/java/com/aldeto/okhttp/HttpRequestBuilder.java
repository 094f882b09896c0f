/*
 * Builds signed GET request URLs, with one public method per request kind: search, goods detail,
 * pid, buy link, theme list, theme goods, mall list and mall goods. Each method collects
 * name/value pairs, among them client_id, a type value from Comparams and a millisecond timestamp.
 * It then hands them to addSignIDToList, which sorts them by name, hashes them wrapped in the
 * client secret and appends an upper-cased sign pair. buildGetUrl then joins the base address from
 * apiUrl with the encoded pairs. One instance is shared through getInstance, and it keeps no
 * per-request state.
 */
package com.aldeto.okhttp;

import android.content.Context;
import android.text.TextUtils;

import com.aldeto.Utils.CollectionUtil;
import com.aldeto.Utils.StringUtil;
import com.aldeto.Utils.URLUtil;
import com.aldeto.Utils.Util;
import com.aldeto.beans.Comparams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class HttpRequestBuilder {

    private static HttpRequestBuilder INSTANCE;

    private static final String signkey = "YOUR_SIGN_KEY";

    /**
     * Creates the instance on first call; being synchronized, concurrent first calls still end up
     * sharing a single object.
     */
    public synchronized static HttpRequestBuilder getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new HttpRequestBuilder();
        }
        return INSTANCE;
    }

    /**
     * 搜索商品的url
     */
    public String getSearchGoodsUrl(Context context, int sort_type, int page, int pageSize, String keyWord) {
        List<NameValuePair> list = new ArrayList<>();

        list.add(new BasicNameValuePair("page", String.valueOf(page)));
        list.add(new BasicNameValuePair("page_size", String.valueOf(pageSize)));
        list.add(new BasicNameValuePair("client_id", Comparams.CLIENT_ID));
        // An empty keyword leaves the pair out entirely, so it is neither sorted nor signed nor
        // sent.
        if (!StringUtil.isEmpty(keyWord))
            list.add(new BasicNameValuePair("keyword", keyWord));
        // The millisecond timestamp makes every call produce a different URL and sign, even with
        // identical arguments.
        list.add(new BasicNameValuePair("timestamp", String.valueOf(System.currentTimeMillis())));
        list.add(new BasicNameValuePair("type", Comparams.URL_SEARCH_TYPE));
        list.add(new BasicNameValuePair("sort_type", String.valueOf(sort_type)));
        list.add(new BasicNameValuePair("with_coupon", "true"));

        // Signing must come last: any pair added to the list after addSignIDToList would not be
        // covered by the sign.
        return buildGetUrl(apiUrl(), addSignIDToList(context, list));
    }

    /**
     * 商品详情 url
     */
    public String getGoodsDetailUrl(Context context, String goodsId) {
        List<NameValuePair> list = new ArrayList<>();

        list.add(new BasicNameValuePair("client_id", Comparams.CLIENT_ID));
        list.add(new BasicNameValuePair("type", Comparams.URL_DETAIL_TYPE));
        list.add(new BasicNameValuePair("timestamp", String.valueOf(System.currentTimeMillis())));
        // The id is wrapped as a one-element list, e.g. goodsId 123 gives the value [123]; nothing
        // is escaped at this step.
        list.add(new BasicNameValuePair("goods_id_list", "[" + goodsId + "]"));

        return buildGetUrl(apiUrl(), addSignIDToList(context, list));
    }

    /**
     * pid 生成
     */
    public String getPid(Context context, String goodsId) {
        List<NameValuePair> list = new ArrayList<>();

        list.add(new BasicNameValuePair("client_id", Comparams.CLIENT_ID));
        list.add(new BasicNameValuePair("type", Comparams.URL_PID_TYPE));
        // Asks for exactly one pid and uses the goods id as its name entry, in the same bracketed
        // form.
        list.add(new BasicNameValuePair("number", "1"));
        list.add(new BasicNameValuePair("timestamp", String.valueOf(System.currentTimeMillis())));
        list.add(new BasicNameValuePair("p_id_name_list", "[" + goodsId + "]"));

        return buildGetUrl(apiUrl(), addSignIDToList(context, list));
    }

    /**
     * 购买url 生成
     */
    public String getPidUrl(Context context, String goodsId, String pid) {
        List<NameValuePair> list = new ArrayList<>();

        list.add(new BasicNameValuePair("client_id", Comparams.CLIENT_ID));
        list.add(new BasicNameValuePair("type", Comparams.URL_PID_URL_TYPE));
        list.add(new BasicNameValuePair("goods_id_list", "[" + goodsId + "]"));
        list.add(new BasicNameValuePair("timestamp", String.valueOf(System.currentTimeMillis())));
        list.add(new BasicNameValuePair("p_id", pid));

        return buildGetUrl(apiUrl(), addSignIDToList(context, list));
    }

    /**
     * 接口地址：设置了系统属性 api.url 时用它，否则用 Comparams.URL_BASE
     */
    private String apiUrl() {
        // Read on every call, so setting or clearing the api.url property affects the next URL
        // built.
        return System.getProperty("api.url", Comparams.URL_BASE);
    }

    /**
     * 生成url
     */
    private String buildGetUrl(String url, List<NameValuePair> list) {
        StringBuilder urlAppend = new StringBuilder();
        // An empty url or an empty pair list yields the empty string, not the bare url.
        if (!TextUtils.isEmpty(url) && !CollectionUtil.isEmpty(list)) {
            // A question mark is inserted only when the url does not already contain one;
            // otherwise the encoded pairs follow directly.
            if (url.contains("?")) {
                urlAppend.append(url).append(URLUtil.encodeUrl(list, false));
            } else {
                urlAppend.append(url).append("?").append(URLUtil.encodeUrl(list, false));
            }
        }
        return urlAppend.toString();
    }

    //签名ID
    private List<NameValuePair> addSignIDToList(Context context, List<NameValuePair> list) {
        // Sorts in place by plain String order of names, so the caller's list is reordered; for
        // getPidUrl this gives client_id, goods_id_list, p_id, timestamp, type. Collections.sort
        // is stable, so equal names keep their insertion order.
        Collections.sort(list, new Comparator<NameValuePair>() {
            @Override
            public int compare(NameValuePair lhs, NameValuePair rhs) {
                return lhs.getName().compareTo(rhs.getName());
            }
        });
        // The sign is computed before the sign pair exists, so it covers only the sorted request
        // parameters.
        String params = Util.encodeSignUrl(list, false);

        // The client secret wraps the parameter string on both sides before hashing.
        String md5 = Util.md5Appkey(Comparams.CLIENT_SECRET + params + Comparams.CLIENT_SECRET);

        // Added after sorting, so sign always ends up last in the query and is excluded from its
        // own input.
        list.add(new BasicNameValuePair("sign", md5.toUpperCase()));
        // The same list instance is returned, now holding one more pair than it received.
        return list;
    }

    /**
     * 主题 url
     */
    public String getThemeUrl(Context context, int page, int pageSize) {
        // Unlike search, the theme list sends no keyword, sort or coupon filter, only paging.
        List<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("page", String.valueOf(page)));
        list.add(new BasicNameValuePair("page_size", String.valueOf(pageSize)));
        list.add(new BasicNameValuePair("client_id", Comparams.CLIENT_ID));
        list.add(new BasicNameValuePair("timestamp", String.valueOf(System.currentTimeMillis())));
        list.add(new BasicNameValuePair("type", Comparams.URL_THEME_TYPE));
        return buildGetUrl(apiUrl(), addSignIDToList(context, list));
    }

    /**
     * Sorting moves theme_id after client_id, so the order of these adds has no effect on the URL.
     */
    public String getThemeGoodsUrl(Context context, String theme_id) {
        List<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("theme_id", theme_id));
        list.add(new BasicNameValuePair("client_id", Comparams.CLIENT_ID));
        list.add(new BasicNameValuePair("timestamp", String.valueOf(System.currentTimeMillis())));
        list.add(new BasicNameValuePair("type", Comparams.URL_THEME_GOODS_TYPE));
        return buildGetUrl(apiUrl(), addSignIDToList(context, list));
    }

    /**
     * Mall paging uses the page_number name rather than page, and always filters with has_coupon
     * set to 1.
     */
    public String getMallUrl(Context context, int pageNum, int pageSize) {
        List<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("page_number", String.valueOf(pageNum)));
        list.add(new BasicNameValuePair("page_size", String.valueOf(pageSize)));
        list.add(new BasicNameValuePair("has_coupon", "1"));
        list.add(new BasicNameValuePair("client_id", Comparams.CLIENT_ID));
        list.add(new BasicNameValuePair("timestamp", String.valueOf(System.currentTimeMillis())));
        list.add(new BasicNameValuePair("type", Comparams.URL_MALL_TYPE));
        return buildGetUrl(apiUrl(), addSignIDToList(context, list));
    }

    /**
     * Always asks for the first page of at most 100 goods of the given mall; no further pages are
     * requested here.
     */
    public String getMallGoodsUrl(Context context, String mall_id) {
        List<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("mall_id", mall_id));
        list.add(new BasicNameValuePair("page_number", "1"));
        list.add(new BasicNameValuePair("page_size", "100"));
        list.add(new BasicNameValuePair("client_id", Comparams.CLIENT_ID));
        list.add(new BasicNameValuePair("timestamp", String.valueOf(System.currentTimeMillis())));
        list.add(new BasicNameValuePair("type", Comparams.URL_MALL_GOODS_TYPE));
        return buildGetUrl(apiUrl(), addSignIDToList(context, list));
    }

}
