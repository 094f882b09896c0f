/*
 * A Gson-filled theme. id is a primitive long, so it reads 0 when the key is missing, while name
 * and image_url stay null.
 */
package com.aldeto.beans;

import java.io.Serializable;

/**
 * 一个主题。字段名即 JSON 的键名
 */
public class ThemeDetail implements Serializable
{
	private long id;//主题id
	private String name;//主题名称
	private String image_url;//主题图片

	public long getId()
	{
		return id;
	}
	public String getName()
	{
		return name;
	}
	public String getImage_url()
	{
		return image_url;
	}
}
