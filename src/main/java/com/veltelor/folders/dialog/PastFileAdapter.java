package com.veltelor.folders.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.veltelor.folders.R;

import java.util.List;
import java.util.Map;

/**
 * Binds the folder rows of the paste dialog from maps keyed type, name, full_dir and rw. The
 * dialog reads a tapped row's tvFull_dir to enter that folder.
 */
public class PastFileAdapter extends SimpleAdapter {

	Context context;
	public List<? extends Map<String, Object>> data = null;
	protected int res = -1;

	public PastFileAdapter(Context context, List<? extends Map<String, Object>> data,
			int resource, String[] from, int[] to) {
		super(context, data, resource, from, to);
		this.context = context;
		this.data = data;
		this.res = resource;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			row = inflater.inflate(res, null);
		}
		((ImageView) row.findViewById(R.id.ivImg_dir)).setImageResource(R.drawable.folder);
		((TextView) row.findViewById(R.id.tvName)).setText(data.get(position).get("name").toString());
		((TextView) row.findViewById(R.id.tvFull_dir)).setText(data.get(position).get("full_dir").toString());
		return row;
	}
}
