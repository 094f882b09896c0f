/*
 * Matches the goods-detail reply. The outer object only fills goods_detail_response, a nested
 * instance of the same class whose goods_details list holds the items, so readers go one level
 * down.
 */
package com.aldeto.beans;

import java.util.ArrayList;

public class GoodsDetailBean
{
	private GoodsDetailBean goods_detail_response;//返回json字段名
	private ArrayList<Goods> goods_details;//商品详细信息列表

	public GoodsDetailBean getGoods_detail_response()
	{
		return goods_detail_response;
	}
	public void setGoods_detail_response(GoodsDetailBean goods_detail_response)
	{
		this.goods_detail_response = goods_detail_response;
	}
	public ArrayList<Goods> getGoods_details()
	{
		return goods_details;
	}
	public void setGoods_details(ArrayList<Goods> goods_details)
	{
		this.goods_details = goods_details;
	}
	
	
}
