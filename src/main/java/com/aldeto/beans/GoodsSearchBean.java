/*
 * Matches the goods search reply. The outer instance fills goods_search_response, and that nested
 * instance holds goods_list and total_count. Because it is Serializable it can travel in an Intent
 * or Bundle, provided the Goods entries serialize as well.
 */
package com.aldeto.beans;

import java.io.Serializable;
import java.util.ArrayList;

public class GoodsSearchBean implements Serializable
{
	private ArrayList<Goods> goods_list;//拼多多商品列表
	private long total_count;//商品总数
	private GoodsSearchBean goods_search_response;//返回json字段名
	
	public ArrayList<Goods> getGoods_list()
	{
		return goods_list;
	}
	public void setGoods_list(ArrayList<Goods> goods_list)
	{
		this.goods_list = goods_list;
	}
	public long getTotal_count()
	{
		return total_count;
	}
	public void setTotal_count(long total_count)
	{
		this.total_count = total_count;
	}
	public GoodsSearchBean getGoods_search_response()
	{
		return goods_search_response;
	}
	public void setGoods_search_response(GoodsSearchBean goods_search_response)
	{
		this.goods_search_response = goods_search_response;
	}
	
}
