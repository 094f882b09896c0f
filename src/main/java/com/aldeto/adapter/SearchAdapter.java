/*
 * Shows the stored search texts as rows; refreshData swaps in a new list reference. A tap does not
 * act by itself: it hands the row's text to the caller's Handler, whose thread handles it.
 */
package com.aldeto.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.aldeto.R;
import com.aldeto.db.Search;

import java.util.List;

/**
 * Search history list. Tapping a row sends the handler a message whose obj is the row's content.
 */
public class SearchAdapter extends BaseAdapter {
    /**
     * May be null, in which case getCount reports zero rows.
     */
    private List<Search> list;
    private Handler handler;
    private LayoutInflater inflater;

    public SearchAdapter(Context context, List<Search> list, Handler handler) {
        this.list = list;
        this.handler = handler;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the entries and redraws the list.
     */
    public void refreshData(List<Search> list) {
        // Keeps the given reference, so later changes to that list show after the next
        // notifyDataSetChanged.
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when rows move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when the list offers none to reuse. The holder kept in its tag
        // saves the findViewById call on later binds.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_search, parent, false);
            holder = new ViewHolder();
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final String content = list.get(position).getContent();
        holder.tv_content.setText(content);
        // A new listener on every bind, holding the content of this row.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // obtainMessage takes a pooled message already targeted at this handler. Its what
                // field is left at 0, and only obj carries the text.
                Message msg = handler.obtainMessage();
                msg.obj = content;
                handler.sendMessage(msg);
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView tv_content;
    }
}
