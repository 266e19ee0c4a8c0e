/*
 * Shows a document outline as a tree list, with an expand toggle area on each row.
 * setStructureParams turns structure parameters into tree entries and a node id to start offset
 * map, then rebuilds all and visible nodes using the stored expandLevel. The toggle area flips a
 * node's expansion and then notifies an optional listener.
 */
package com.torriza.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torriza.model.TreeEntry;
import com.torriza.tree.StructureFlattener;
import com.torriza.tree.TreeNode;
import com.torriza.tree.TreeUtils;
import com.torriza.tree.adapter.BaseTreeAdapter;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.base.R;

import emo.main.MainApp;

import java.util.ArrayList;
import java.util.List;

public class DocumentStructureAdapter<T> extends BaseTreeAdapter<T>{

	private OnExpandOrCollapseListener expandListener = null;
	public int expandLevel;

	public DocumentStructureAdapter(Context context, ListView listView,
			List<T> entries, int expandLevel) throws IllegalAccessException,
			IllegalArgumentException {
		super(context, listView, entries, expandLevel);
		// Stored only after super returns, so the constructor's first build uses the argument and
		// later rebuilds use this field.
		this.expandLevel = expandLevel;
	}

	@Override
	public View createItemView(final TreeNode node, final int position, View convertView,
			ViewGroup parent) {
		ViewHolder holder;
		// Recycled rows reuse the ViewHolder kept in the tag instead of looking their views up
		// again.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.doucment_structure_list_item, parent, false);
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.item_icon);
			holder.text = (TextView) convertView.findViewById(R.id.item_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (node.getIconRes() == -1) {
			holder.icon.setVisibility(View.INVISIBLE);
		} else {
			holder.icon.setVisibility(View.VISIBLE);
			holder.icon.setImageResource(node.getIconRes());
		}

		holder.text.setText(node.getText());

		int nodeID = node.getNodeId();
		LinearLayout imageRange = (LinearLayout)convertView.findViewById(R.id.item_image_range);
		// A new listener on each bind makes a recycled row toggle its current node rather than the
		// one it showed before.
		imageRange.setOnClickListener(new ExpandClickListener(nodeID));
		
		return convertView;
	}
	
	public void setExpandListener(OnExpandOrCollapseListener listener){
		this.expandListener = listener;
	}

	public class ExpandClickListener implements View.OnClickListener {

		private int nodeId;

		public ExpandClickListener(int nodeId) {
			this.nodeId = nodeId;
		}

		@Override
		public void onClick(View v) {
			toggleExpand(nodeId);
			if (expandListener != null) {
				expandListener.onExpandOrCollapse();
			}
		}
	}
	
	public void setStructureParams(List<MainApp.WPDocumentStructureParam> params) {
		// Emptying the old map also empties it for anyone still holding that object before the
		// field is replaced.
		offsetMap.clear();
		List<TreeEntry> entries = new ArrayList<TreeEntry>();

		// buildOffsetMap fills entries as a side effect, giving each one the id position plus one
		// and parent 0 at top level, with the map keyed by the same ids.
		offsetMap = new StructureFlattener(params, entries).buildOffsetMap();

		try {
			allNodes = TreeUtils.flattenTree(entries, expandLevel);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		visibleNodes = TreeUtils.filterVisible(allNodes);
		notifyDataSetChanged();
	}
	

	private class ViewHolder {
		public ImageView icon;
		public TextView text;
	}
	
	
	public interface OnExpandOrCollapseListener{
		public void onExpandOrCollapse();
	}
}
