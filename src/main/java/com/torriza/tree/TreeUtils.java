/*
 * Turns annotated entry objects into linked TreeNode lists, orders them depth-first with an
 * initial expansion depth, and picks the nodes a list should show. buildTree creates and links the
 * nodes, flattenTree walks from the roots in preorder and expands the shallow ones, and
 * filterVisible keeps roots and children of expanded nodes while refreshing their icons. Expansion
 * state lives in the nodes themselves, so filterVisible has to be rerun after any change.
 */
package com.torriza.tree;

import com.torriza.tree.annotation.NodeId;
import com.torriza.tree.annotation.NodeText;
import com.torriza.tree.annotation.ParentId;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.base.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class TreeUtils {
	public static <T> List<TreeNode> buildTree(List<T> entries) throws IllegalAccessException, IllegalArgumentException {
		List<TreeNode> nodes = new ArrayList<TreeNode>();
		for (T entry : entries) {
			int id = -1;
			int parentId = -1;
			String text = null;
			// Only fields declared on the entry's own class are scanned; without an annotated id
			// or parent id the value stays -1, and the text field must hold a String.
			Field[] fields = entry.getClass().getDeclaredFields();
			for (Field field : fields) {
				if (field.getAnnotation(NodeId.class) != null) {
					field.setAccessible(true);
					id = field.getInt(entry);
				}
				if (field.getAnnotation(ParentId.class) != null) {
					field.setAccessible(true);
					parentId = field.getInt(entry);
				}
				if (field.getAnnotation(NodeText.class) != null) {
					field.setAccessible(true);
					text = (String) field.get(entry);
				}
			}
			
			TreeNode node = new TreeNode(id, parentId, text);
			nodes.add(node);
		}
		
		// link parent and child in either list order
		for (int i = 0; i < nodes.size(); i++) {
			TreeNode node = nodes.get(i);
			// Each pair is compared once in both directions, so a child listed before its parent
			// is still linked.
			for (int j = i + 1; j < nodes.size(); j++) {
				TreeNode child = nodes.get(j);
				if (child.getParentId() == node.getNodeId()) {
					node.getChildren().add(child);
					child.setParent(node);
				} else if (child.getNodeId() == node.getParentId()) {
					child.getChildren().add(node);
					node.setParent(child);
				}
			}
		}
		
		// Nodes are all still collapsed at this point, so every parent gets the collapsed icon;
		// filterVisible reapplies icons once expansion is set.
		for (TreeNode node : nodes) {
			applyIcon(node);
		}
		return nodes;
	}
	
	public static <T> List<TreeNode> flattenTree(List<T> entries, int level) throws IllegalAccessException, IllegalArgumentException {
		List<TreeNode> nodes = buildTree(entries);
		List<TreeNode> root = findRoots(nodes);
		List<TreeNode> result = new ArrayList<TreeNode>();
		for (TreeNode node : root) {
			collectRecursive(result, node, level, 1);
		}
		return result;
	}
	
	private static void applyIcon(TreeNode node) {
		int textIconRes = -1;
		if (node.getChildren().size() > 0 && node.isExpanded()) {
			textIconRes = R.drawable.yozo_ui_struct_tree_item_open;
		} else if (node.getChildren().size() > 0 && !node.isExpanded()){
			textIconRes = R.drawable.yozo_ui_struct_tree_item_close;
		}
		
		if (textIconRes != -1) {
			node.setIconRes(textIconRes);
		}
	}
	
	/**
	 * @param result
	 *            :all the nodes, in display order
	 * @param node
	 *            :root in each recursive step
	 * @param level
	 *            depth up to which nodes are expanded
	 * @param currentLevel
	 *            : depth of node, starting at 1
	 */
	private static void collectRecursive(List<TreeNode> result, TreeNode node, int level, int currentLevel) {
		result.add(node);
		if (node.isLeaf()) {
			return;
		}
		// With level 2, roots (currentLevel 1) and their children (2) expand while grandchildren
		// stay collapsed; level 0 expands nothing, and leaves return before this point.
		if (level >= currentLevel) {
			node.setExpanded(true);
		}
		for (int i = 0; i < node.getChildren().size(); i++) {
			TreeNode child = node.getChildren().get(i);
			collectRecursive(result, child, level, currentLevel + 1);
		}
	}
	
	public static List<TreeNode> filterVisible(List<TreeNode> nodes) {
		List<TreeNode> result = new ArrayList<TreeNode>();
		for (TreeNode node : nodes) {
			// Output keeps the input order, so with flattenTree's preorder list each kept child
			// still follows its parent.
			if (node.isRoot() || node.hasExpandedParent()) {
				applyIcon(node);
				result.add(node);
			}
		}
		return result;
	}
	
	private static List<TreeNode> findRoots(List<TreeNode> nodes) {
		List<TreeNode> result = new ArrayList<TreeNode>();
		for (TreeNode node : nodes) {
			if (node.isRoot()) {
				result.add(node);
			}
		}
		return result;
	}
}
