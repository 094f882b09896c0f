/*
 * Holds one merchant record from the merchant-list reply. Every score, percentage, count, id and
 * rating is kept as a String just as it arrives, so callers parse numbers themselves. The
 * merchant's goods come in as Goods entries and its coupons as Coupon entries. Coupon is a
 * non-static inner class, so each coupon is tied to an enclosing MallListBean.
 */
package com.aldeto.beans;

import java.util.ArrayList;

public class MallListBean
{
	private String avg_desc;//商家描述平均分
	private String avg_lgst;//商家物流平均分
	private String avg_serv;//商家服务平均分
	/**
	 * An array, unlike the two lists below; null until set.
	 */
	private String[] cat_id_list;//行业类目id
	private String desc_pct;//描述评分击败同行百分比
	/**
	 * Null until set; callers check before iterating.
	 */
	private ArrayList<Goods> goods_detail_vo_list;//商品信息列表
	private String goods_num;//商品数量
	private String img_url;// Logo地址
	private String lgst_pct;//物流评分击败同行百分比
	private ArrayList<Coupon> mall_coupon_info_list;//店铺优惠券信息列表
	private String mall_id;// 商家id
	private String mall_name;// 店铺名称
	private String mall_rate;// 店铺评级
	private String merchant_type;// 商家类型
	private String serv_pct;//服务评分击败同行百分比
	private String sold_quantity;//销量
	
	/**
	 * The accessors below only store and return references; they do no parsing, checking or
	 * copying.
	 */
	public String getAvg_desc()
	{
		return avg_desc;
	}
	public void setAvg_desc(String avg_desc)
	{
		this.avg_desc = avg_desc;
	}
	public String getAvg_serv()
	{
		return avg_serv;
	}
	public void setAvg_serv(String avg_serv)
	{
		this.avg_serv = avg_serv;
	}
	public String getAvg_lgst()
	{
		return avg_lgst;
	}
	public void setAvg_lgst(String avg_lgst)
	{
		this.avg_lgst = avg_lgst;
	}
	public String getServ_pct()
	{
		return serv_pct;
	}
	public void setServ_pct(String serv_pct)
	{
		this.serv_pct = serv_pct;
	}

	public String getSold_quantity()
	{
		return sold_quantity;
	}
	public void setSold_quantity(String sold_quantity)
	{
		this.sold_quantity = sold_quantity;
	}
	
	/**
	 * Returns the array itself, so writing into it changes this bean's data.
	 */
	public String[] getCat_id_list()
	{
		return cat_id_list;
	}
	public void setCat_id_list(String[] cat_id_list)
	{
		this.cat_id_list = cat_id_list;
	}
	public String getLgst_pct()
	{
		return lgst_pct;
	}
	public void setLgst_pct(String lgst_pct)
	{
		this.lgst_pct = lgst_pct;
	}
	public String getImg_url()
	{
		return img_url;
	}
	public void setImg_url(String img_url)
	{
		this.img_url = img_url;
	}
	public String getMall_id()
	{
		return mall_id;
	}
	public void setMall_id(String mall_id)
	{
		this.mall_id = mall_id;
	}
	public String getMall_name()
	{
		return mall_name;
	}
	public void setMall_name(String mall_name)
	{
		this.mall_name = mall_name;
	}

	public String getGoods_num()
	{
		return goods_num;
	}
	public void setGoods_num(String goods_num)
	{
		this.goods_num = goods_num;
	}
	public String getMall_rate()
	{
		return mall_rate;
	}
	public void setMall_rate(String mall_rate)
	{
		this.mall_rate = mall_rate;
	}
	public String getDesc_pct()
	{
		return desc_pct;
	}
	public void setDesc_pct(String desc_pct)
	{
		this.desc_pct = desc_pct;
	}
	public String getMerchant_type()
	{
		return merchant_type;
	}
	public void setMerchant_type(String merchant_type)
	{
		this.merchant_type = merchant_type;
	}
	/**
	 * Returns the list itself, not a copy; changes made through it show up in this bean.
	 */
	public ArrayList<Goods> getGoods_detail_vo_list()
	{
		return goods_detail_vo_list;
	}
	public void setGoods_detail_vo_list(ArrayList<Goods> goods_detail_vo_list)
	{
		this.goods_detail_vo_list = goods_detail_vo_list;
	}
	/**
	 * Returns the live coupon list, which may be null when no coupons were set.
	 */
	public ArrayList<Coupon> getMall_coupon_info_list()
	{
		return mall_coupon_info_list;
	}
	public void setMall_coupon_info_list(ArrayList<Coupon> mall_coupon_info_list)
	{
		this.mall_coupon_info_list = mall_coupon_info_list;
	}
	
	/**
	 * A non-static inner class: each Coupon holds a reference to its MallListBean, and code
	 * outside the bean creates one as bean.new Coupon().
	 */
	public class Coupon//优惠券
	{
		private String coupon_id;//优惠券id
		private String discount;//优惠券面额
		private String mall_id;//商家id
		private String coupon_remain_quantity;//剩余发放数量
		private String coupon_quantity;//发行总量
		private String min_order_amount;//最小订单金额
		private String coupon_start_time;//生效时间
		private String coupon_type;//优惠券类型
		private String max_discount_amount;//最大优惠金额
		private String coupon_end_time;//结束时间
		
		/**
		 * Quantities, amounts and times below are returned as raw Strings; any arithmetic or
		 * comparison needs them parsed first.
		 */
		public String getCoupon_quantity()
		{
			return coupon_quantity;
		}
		public void setCoupon_quantity(String coupon_quantity)
		{
			this.coupon_quantity = coupon_quantity;
		}
		public String getMin_order_amount()
		{
			return min_order_amount;
		}
		public void setMin_order_amount(String min_order_amount)
		{
			this.min_order_amount = min_order_amount;
		}
		public String getCoupon_id()
		{
			return coupon_id;
		}
		public void setCoupon_id(String coupon_id)
		{
			this.coupon_id = coupon_id;
		}
		public String getCoupon_remain_quantity()
		{
			return coupon_remain_quantity;
		}
		public void setCoupon_remain_quantity(String coupon_remain_quantity)
		{
			this.coupon_remain_quantity = coupon_remain_quantity;
		}
		public String getMall_id()
		{
			return mall_id;
		}
		public void setMall_id(String mall_id)
		{
			this.mall_id = mall_id;
		}
		public String getDiscount()
		{
			return discount;
		}
		public void setDiscount(String discount)
		{
			this.discount = discount;
		}
		public String getCoupon_start_time()
		{
			return coupon_start_time;
		}
		public void setCoupon_start_time(String coupon_start_time)
		{
			this.coupon_start_time = coupon_start_time;
		}
		public String getCoupon_type()
		{
			return coupon_type;
		}
		public void setCoupon_type(String coupon_type)
		{
			this.coupon_type = coupon_type;
		}
		/**
		 * Returned unparsed, like discount and min_order_amount; nothing here relates the three
		 * values.
		 */
		public String getMax_discount_amount()
		{
			return max_discount_amount;
		}
		public void setMax_discount_amount(String max_discount_amount)
		{
			this.max_discount_amount = max_discount_amount;
		}
		/**
		 * Returned as stored; parse it together with coupon_start_time before comparing the two.
		 */
		public String getCoupon_end_time()
		{
			return coupon_end_time;
		}
		public void setCoupon_end_time(String coupon_end_time)
		{
			this.coupon_end_time = coupon_end_time;
		}
		
	}

}
