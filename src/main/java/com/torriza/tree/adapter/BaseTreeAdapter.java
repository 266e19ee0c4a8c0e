/*
 * Backs a ListView with the visible rows of a collapsible tree built from annotated entries. The
 * constructor flattens all entries once into allNodes, derives visibleNodes from them, and
 * installs a row click handler that reports the clicked node together with the shared offsetMap.
 * toggleExpand flips one node and recomputes visibleNodes, while subclasses supply each row's view
 * through createItemView.
 */
package com.torriza.tree.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.torriza.tree.TreeNode;
import com.torriza.tree.TreeUtils;

import java.util.HashMap;
import java.util.List;

public abstract class BaseTreeAdapter<T> extends BaseAdapter{

	protected Context context;
	protected LayoutInflater inflater;
	protected List<TreeNode> allNodes;
	protected List<TreeNode> visibleNodes;
	protected OnNodeClickListener itemClickListener;
    private  int selectedId=-1;
	/**
	 * Node id to offset table handed to the click listener; it starts empty here and
	 * DocumentStructureAdapter replaces it.
	 */
	public  HashMap<Integer, Long> offsetMap = new HashMap<Integer, Long>();
	protected ListView listView;

	public BaseTreeAdapter(Context context, ListView listView, List<T> entries, final int expandLevel) throws IllegalAccessException, IllegalArgumentException {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.allNodes = TreeUtils.flattenTree(entries, expandLevel);
		this.visibleNodes = TreeUtils.filterVisible(this.allNodes);
		this.listView = listView;
		this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Row positions index visibleNodes, the same list getCount and getView use.
				TreeNode node = visibleNodes.get(position);
				if (itemClickListener != null) {
					itemClickListener.onClick(offsetMap, node, position);
				}
				
				if (view != null) {
					selectedId = node.getNodeId();
					notifyDataSetChanged();
				}
			}
			
		});
	}
	
	public abstract View createItemView(TreeNode node, int positon, View convertView, ViewGroup parent);
    
	public void toggleExpand(int nodeID){
		// Only visible nodes can be toggled; an unknown id or a leaf changes nothing.
		for(TreeNode node : visibleNodes){
			if(nodeID == node.getNodeId()){
				if (!node.isLeaf()) {
					node.setExpanded(!node.isExpanded());
					// Rebuilt from allNodes because collapsing hides whole subtrees and expanding
					// reveals children that were absent from the old list.
					visibleNodes = TreeUtils.filterVisible(allNodes);
					notifyDataSetChanged();
				}				
				break;
			}
		}
	}
	
	public void setItemClickListener(OnNodeClickListener listener) {
		this.itemClickListener = listener;
	}
	
	public int getCount() {
		return visibleNodes.size();
	}
	public Object getItem(int position) {
		return visibleNodes.get(position);
	}
	public long getItemId(int position) {
		return position;
	}
	public View getView(int position, View convertView, ViewGroup parent) {
		TreeNode node = visibleNodes.get(position);
		convertView = createItemView(node, position, convertView, parent);
		// Indents 30 pixels per depth level, so a depth 2 node gets a left padding of 60.
		convertView.setPadding(node.getDepth() * 30, 3, 3, 3);
		convertView.setBackgroundColor(Color.WHITE);
		convertView.postInvalidate();
		return convertView;
	}
	
	public interface OnNodeClickListener {
		public void onClick(HashMap<Integer, Long> offsetMap, TreeNode node, int position);
	}
}
