/*
 * Matches the merchant-list reply as a wrapper that nests itself. The data sits in the instance
 * under merchant_list_response, which holds the total, the MallListBean entries and the request
 * id. Callers read that inner instance, not the outer one, whose own fields stay at their defaults
 * unless something sets them.
 */
package com.aldeto.beans;

import java.io.Serializable;
import java.util.ArrayList;

public class MallBean implements Serializable
{
	private MallBean merchant_list_response;//返回json字段名
	private int total;//商家总数
	private ArrayList<MallListBean> mall_search_info_vo_list;//商家列表
	private String request_id;//单次请求id
	
	public MallBean getMerchant_list_response()
	{
		return merchant_list_response;
	}
	public void setMerchant_list_response(MallBean merchant_list_response)
	{
		this.merchant_list_response = merchant_list_response;
	}
	public int getTotal()
	{
		return total;
	}
	public void setTotal(int total)
	{
		this.total = total;
	}
	public ArrayList<MallListBean> getMall_search_info_vo_list()
	{
		return mall_search_info_vo_list;
	}
	public void setMall_search_info_vo_list(ArrayList<MallListBean> mall_search_info_vo_list)
	{
		this.mall_search_info_vo_list = mall_search_info_vo_list;
	}
	public String getRequest_id()
	{
		return request_id;
	}
	public void setRequest_id(String request_id)
	{
		this.request_id = request_id;
	}
	
}
