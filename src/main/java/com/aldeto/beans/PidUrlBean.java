package com.aldeto.beans;

import java.util.ArrayList;

/**
 * The outer object fills only goods_promotion_url_generate_response; the links are read from
 * goods_promotion_url_list on that nested object.
 */
public class PidUrlBean
{
	private PidUrlBean goods_promotion_url_generate_response;//返回json字段名
	private ArrayList<PromotionUrl> goods_promotion_url_list;//推广链接列表

	public PidUrlBean getGoods_promotion_url_generate_response()
	{
		return goods_promotion_url_generate_response;
	}
	public ArrayList<PromotionUrl> getGoods_promotion_url_list()
	{
		return goods_promotion_url_list;
	}

	public class PromotionUrl
	{
		private String mobile_url;//购买链接

		public String getMobile_url()
		{
			return mobile_url;
		}
	}
}
