/*
 * Gathers shared constants for the remote API: client credentials, one gateway address and one
 * method-name string per operation. They are static final String literals, so they are compiled
 * straight into the code that uses them.
 */
package com.aldeto.beans;

public class Comparams
{
    public static final String CLIENT_ID = "YOUR_CLIENT_ID";
    public static final String CLIENT_SECRET = "YOUR_CLIENT_SECRET";
    public static final String URL_BASE = "http://gw-api.pinduoduo.com/api/router";
    public static final String URL_SEARCH_TYPE="pdd.ddk.goods.search";
    public static final String URL_MALL_TYPE="pdd.ddk.merchant.list.get";
    public static final String URL_MALL_GOODS_TYPE="pdd.ddk.mall.goods.list.get";
    public static final String URL_THEME_TYPE="pdd.ddk.theme.list.get";
    public static final String URL_THEME_GOODS_TYPE="pdd.ddk.theme.goods.search";
    public static final String URL_DETAIL_TYPE="pdd.ddk.goods.detail";
    public static final String URL_PID_TYPE="pdd.ddk.goods.pid.generate";
    public static final String URL_PID_URL_TYPE="pdd.ddk.goods.promotion.url.generate";
}
