/*
 * Shows a list of BaseTheme rows in a RecyclerView, where each row's type field picks either a
 * theme card (image and name) or a loading footer. getItemViewType passes the row's type to
 * onCreateViewHolder, which inflates the matching layout, and onBindViewHolder then fills that
 * holder from the same row. Tapping a theme card opens ThemeGoodsActivity with the theme id as a
 * string extra. The list is held by reference, so a caller that changes it must notify the adapter
 * itself.
 */
package com.aldeto.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldeto.R;
import com.aldeto.beans.BaseTheme;
import com.aldeto.constants.Constants;
import com.aldeto.ui.ThemeGoodsActivity;
import com.aldeto.views.FooterLoading;
import com.aldeto.views.MyImageView;

import java.util.List;

public class ThemeRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
	private Context context;//上下文
	private FragmentActivity activity;
	/**
	 * Shared with the caller, not copied; its size is the item count and each entry's type picks
	 * the row layout.
	 */
	private List<BaseTheme> mList;
	private LayoutInflater mLayoutInflater;
	
	public ThemeRecycleAdapter(Context context, FragmentActivity activity, List<BaseTheme> mList)
	{
		super();
		this.context = context;
		this.activity = activity;
		this.mList = mList;
		// Built once from the given context and reused for every inflation.
		this.mLayoutInflater = LayoutInflater.from(context);
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View view = null;
		RecyclerView.ViewHolder holder;
		// Any type other than TYPE_THEME falls to the footer layout, so an unknown type still gets
		// a view.
		switch (viewType)
		{
		case Constants.TYPE_THEME://主题列表
			// attachToRoot is false because RecyclerView adds the view to the parent itself; the
			// parent still supplies the layout params.
			view = mLayoutInflater.inflate(R.layout.item_theme_list, parent, false);
			holder = new ThemeHolder(view);
			break;
			
		default://加载底部
			view = mLayoutInflater.inflate(R.layout.item_footer_loading, parent, false);
			holder = new FooterHolder(view);
			break;
		}
		
		return holder;
	}
	
	@Override
	public int getItemViewType(int position)
	{
		// The stored type is the view type, so a row is drawn as a theme card only when it equals
		// Constants.TYPE_THEME.
		return mList.get(position).getType();
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position)
	{
		BaseTheme bean = mList.get(position);
		// Branches on the holder's class, which matches what onCreateViewHolder built for this
		// position's type.
		if (viewHolder instanceof ThemeHolder)
		{
			final ThemeHolder holder = (ThemeHolder) viewHolder;
			holder.icon.setImage(bean.getThemeDetail().getImage_url());
			holder.title.setText(bean.getThemeDetail().getName());
			holder.view.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Looks up the row again at click time, using the position captured when the
					// row was bound.
					long theme_id = mList.get(position).getThemeDetail().getId();
					Intent i = new Intent();
					// The id goes in as a String, so the receiving screen has to read it with
					// getStringExtra, not as a long.
					i.putExtra("theme_id", String.valueOf(theme_id));
					i.setClass(context, ThemeGoodsActivity.class);
					context.startActivity(i);
				}
			});
		} else {
			FooterHolder holder = (FooterHolder) viewHolder;
			// onLoad gets true only for a TYPE_FOOTER_FULL row; every other footer type gets
			// false.
			boolean noMore = Constants.TYPE_FOOTER_FULL == mList.get(position).getType();
			holder.footerLoading.onLoad(noMore);
		}
	}
	
	
	@Override
	public int getItemCount() 
	{
		return mList.size();
	}
	
	/**
	 * Keeps the item view and its image and title children so binding does not repeat
	 * findViewById.
	 */
	class ThemeHolder extends RecyclerView.ViewHolder
	{
		private View view;
		private MyImageView icon;
		private TextView title;
		
		ThemeHolder(View itemView)
		{
			super(itemView);
			this.view = itemView;
			icon = (MyImageView)itemView.findViewById(R.id.icon);
			title = (TextView)itemView.findViewById(R.id.title);
		}
	}
	
	/**
	 * Holds the FooterLoading widget found by the id footer in the footer layout.
	 */
	class FooterHolder extends RecyclerView.ViewHolder
	{
		FooterLoading footerLoading;
		
		FooterHolder(View itemView)
		{
			super(itemView);
			footerLoading = (FooterLoading)itemView.findViewById(R.id.footer);
		}
	}
}
