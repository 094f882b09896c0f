/*
 * Gson fills the fields by reflection, so there are no setters. Serializable lets a Goods be put
 * into an Intent or Bundle.
 */
package com.aldeto.beans;

import java.io.Serializable;

/**
 * 一件商品。字段名即 JSON 的键名；价格和优惠券金额是以分为单位的整数字符串
 */
public class Goods implements Serializable
{
	private String goods_id;//商品id
	private String goods_name;//商品名称
	private String goods_thumbnail_url;//缩略图
	private String goods_image_url;//主图
	/**
	 * Null when the JSON has no such key, as with every field here.
	 */
	private String[] goods_gallery_urls;//轮播图
	private String min_group_price;//最低拼团价（分）
	/**
	 * Uses the same unit as min_group_price, so a price "1990" with a discount "500" leaves 1490
	 * fen, which is 14.90 yuan.
	 */
	private String coupon_discount;//优惠券面额（分）
	private String coupon_remain_quantity;//优惠券剩余数量
	private String coupon_total_quantity;//优惠券总数量
	/**
	 * Counts are strings too, so they need parsing before any arithmetic.
	 */
	private String sold_quantity;//销量
	private String goods_eval_score;//商品评分
	private String goods_desc;//商品描述
	private String mall_name;//店铺名称

	public String getGoods_id()
	{
		return goods_id;
	}
	public String getGoods_name()
	{
		return goods_name;
	}
	public String getGoods_thumbnail_url()
	{
		return goods_thumbnail_url;
	}
	public String getGoods_image_url()
	{
		return goods_image_url;
	}
	public String[] getGoods_gallery_urls()
	{
		return goods_gallery_urls;
	}
	public String getMin_group_price()
	{
		return min_group_price;
	}
	public String getCoupon_discount()
	{
		return coupon_discount;
	}
	public String getCoupon_remain_quantity()
	{
		return coupon_remain_quantity;
	}
	public String getCoupon_total_quantity()
	{
		return coupon_total_quantity;
	}
	public String getSold_quantity()
	{
		return sold_quantity;
	}
	public String getGoods_eval_score()
	{
		return goods_eval_score;
	}
	public String getGoods_desc()
	{
		return goods_desc;
	}
	public String getMall_name()
	{
		return mall_name;
	}
}
