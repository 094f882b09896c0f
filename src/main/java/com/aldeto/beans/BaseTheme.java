/*
 * Wraps a ThemeDetail with an item-type code. ThemeRecycleAdapter reads the detail only for theme
 * rows, so footer rows may leave it null.
 */
package com.aldeto.beans;

public class BaseTheme
{
	private int type;//条目类型
	private ThemeDetail themeDetail;//主题对象
	
	public BaseTheme(int type, ThemeDetail themeDetail)
	{
		super();
		this.type = type;
		this.themeDetail = themeDetail;
	}
	public BaseTheme()
	{
		super();
	}
	public int getType()
	{
		return type;
	}
	public void setType(int type)
	{
		this.type = type;
	}
	public ThemeDetail getThemeDetail()
	{
		return themeDetail;
	}
	public void setThemeDetail(ThemeDetail themeDetail)
	{
		this.themeDetail = themeDetail;
	}
	
}
