/*
 * Matches the pid-generation reply. The outer instance fills p_id_generate_response, and that
 * nested instance lists the generated Pid entries, each an id paired with its name.
 */
package com.aldeto.beans;

import java.util.ArrayList;

public class PidBean
{
	private PidBean p_id_generate_response;//返回json字段名
	private ArrayList<Pid> p_id_list;//pid列表

	public PidBean getP_id_generate_response()
	{
		return p_id_generate_response;
	}
	public void setP_id_generate_response(PidBean p_id_generate_response)
	{
		this.p_id_generate_response = p_id_generate_response;
	}
	public ArrayList<Pid> getP_id_list()
	{
		return p_id_list;
	}
	public void setP_id_list(ArrayList<Pid> p_id_list)
	{
		this.p_id_list = p_id_list;
	}

	/**
	 * A non-static inner class, so each Pid keeps a reference to a PidBean and is created in code
	 * as bean.new Pid().
	 */
	public class Pid
	{
		private String p_id;
		private String p_id_name;

		public String getP_id()
		{
			return p_id;
		}
		public void setP_id(String p_id)
		{
			this.p_id = p_id;
		}
		public String getP_id_name()
		{
			return p_id_name;
		}
		public void setP_id_name(String p_id_name)
		{
			this.p_id_name = p_id_name;
		}
		
	}
}
