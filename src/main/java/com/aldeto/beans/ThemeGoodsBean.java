package com.aldeto.beans;

import java.util.ArrayList;

/**
 * The outer object fills only theme_list_get_response; the goods are read from goods_list on that
 * nested object.
 */
public class ThemeGoodsBean
{
	private ThemeGoodsBean theme_list_get_response;//返回json字段名
	private ArrayList<Goods> goods_list;//主题商品列表

	public ThemeGoodsBean getTheme_list_get_response()
	{
		return theme_list_get_response;
	}
	public ArrayList<Goods> getGoods_list()
	{
		return goods_list;
	}
}
