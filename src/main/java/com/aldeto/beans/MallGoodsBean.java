package com.aldeto.beans;

import java.util.ArrayList;

/**
 * The outer object fills only goods_info_list_response; the goods are read from goods_list on that
 * nested object.
 */
public class MallGoodsBean
{
	private MallGoodsBean goods_info_list_response;//返回json字段名
	private ArrayList<Goods> goods_list;//店铺商品列表

	public MallGoodsBean getGoods_info_list_response()
	{
		return goods_info_list_response;
	}
	public ArrayList<Goods> getGoods_list()
	{
		return goods_list;
	}
}
