/*
 * Matches the theme-list reply. The outer instance fills theme_list_get_response, and that nested
 * instance holds the total, the ThemeDetail list and the request id. Because it is Serializable it
 * can be passed in an Intent or Bundle, provided the ThemeDetail entries serialize too.
 */
package com.aldeto.beans;

import java.io.Serializable;
import java.util.ArrayList;

public class ThemeBean implements Serializable
{
	private ThemeBean theme_list_get_response;//返回json字段名
	private int total;//主题总数
	private ArrayList<ThemeDetail> theme_list;//主题列表
	private String request_id;//单次请求id
	
	public ThemeBean getTheme_list_get_response()
	{
		return theme_list_get_response;
	}
	public void setTheme_list_get_response(ThemeBean theme_list_get_response)
	{
		this.theme_list_get_response = theme_list_get_response;
	}
	public int getTotal()
	{
		return total;
	}
	public void setTotal(int total)
	{
		this.total = total;
	}
	public ArrayList<ThemeDetail> getTheme_list()
	{
		return theme_list;
	}
	public void setTheme_list(ArrayList<ThemeDetail> theme_list)
	{
		this.theme_list = theme_list;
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
