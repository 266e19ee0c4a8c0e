/*
 * Node of a display tree holding an id, a parent id, text, an icon resource and expansion state;
 * TreeUtils.buildTree links it to its parent and children, and depth and root status come from
 * that parent link rather than from the stored parent id.
 */
package com.torriza.tree;

import java.util.ArrayList;
import java.util.List;

public class TreeNode {
	private String text;
	private int nodeId;
	private int parentId;
	private TreeNode parent;
	private List<TreeNode> children = new ArrayList<TreeNode>();
	private boolean expanded = false;
	private int iconRes;
	public TreeNode(int id, int parentId, String text) {
		this.nodeId = id;
		this.parentId = parentId;
		this.text = text;
	}
	
	public int getNodeId() {
		return nodeId;
	}
	
	public void setIconRes(int iconRes) {
		this.iconRes = iconRes;
	}

	public void setParent(TreeNode parent) {
		this.parent = parent; 
	}
	
	/**
	 * Collapsing also collapses every descendant, so expanding this node again later shows its
	 * direct children, each of them collapsed.
	 */
	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
		if (!this.expanded) {
			for (TreeNode child : children) {
				child.setExpanded(false);
			}
		}
	}

	public int getParentId() {
		return parentId;
	}
	public String getText() {
		return text;
	}
	
	/**
	 * Counts parent links recursively: a root is 0, its child 1, its grandchild 2.
	 */
	public int getDepth() {
		return parent == null ? 0 : parent.getDepth() + 1;
	}
	
	public boolean isExpanded() {
		return this.expanded;
	}
	
	public int getIconRes() {
		return this.iconRes;
	}

	public List<TreeNode> getChildren() {
		return children;
	}
	
	public boolean isRoot() {
		return parent == null;
	}
	
	/**
	 * Checks only the direct parent; a collapsed ancestor higher up is not consulted.
	 */
	public boolean hasExpandedParent() {
		if (parent == null) {
			return false;
		} else if (parent.isExpanded()) {
			return true;
		} else {
			return false;
		}
	}
	
	public boolean isLeaf() {
		return children.size() == 0;
	}
}
