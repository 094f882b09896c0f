/*
 * Plain holder for one row of the home or search grid. It is set once through the constructor,
 * with setters only for type and spanCount.
 */
package com.aldeto.beans;

/**
 * 首页和搜索列表的一行：1 轮播图，5 排序栏，2 商品，3/4 底部加载。spanCount 是它在六列网格中占的列数
 */
public class BaseHome
{
	private int type;//条目类型
	private Goods goods;//商品对象
	private String text;//文字
	private int spanCount;//所占列数

	public BaseHome(int type, Goods goods, String text, int spanCount)
	{
		this.type = type;
		this.goods = goods;
		this.text = text;
		this.spanCount = spanCount;
	}
	/**
	 * Leaves type and spanCount at 0, and goods and text null, until they are set.
	 */
	public BaseHome()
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
	public Goods getGoods()
	{
		return goods;
	}
	public int getSpanCount()
	{
		return spanCount;
	}
	public void setSpanCount(int spanCount)
	{
		this.spanCount = spanCount;
	}
}
