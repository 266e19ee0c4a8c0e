/*
 * Holds one outline entry, whose annotated id, parent id and text fields TreeUtils.buildTree reads
 * by reflection to build a tree node.
 */
package com.torriza.model;

import com.torriza.tree.annotation.NodeId;
import com.torriza.tree.annotation.NodeText;
import com.torriza.tree.annotation.ParentId;

public class TreeEntry {
	@NodeId
	private int pos;
	@ParentId
	private int parentId;
	@NodeText
	private String text;

	public TreeEntry(int position, int parentId, String text) {
		this.pos = position;
		this.parentId = parentId;
		this.text = text;
	}

	public int getPos() {
		return pos;
	}

}
