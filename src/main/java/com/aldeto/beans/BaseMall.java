/*
 * Pairs an item-type code with a MallListBean so one list can hold rows of different kinds, with
 * the type deciding how each row is shown.
 */
package com.aldeto.beans;

public class BaseMall
{
	private int type;//条目类型
	private MallListBean mallListBean;//商家对象
	
	public BaseMall(int type, MallListBean mallListBean)
	{
		this.type = type;
		this.mallListBean = mallListBean;
	}
	public BaseMall()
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
	public MallListBean getMallListBean()
	{
		return mallListBean;
	}
	public void setMallListBean(MallListBean mallListBean)
	{
		this.mallListBean = mallListBean;
	}
	
}
