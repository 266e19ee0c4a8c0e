package com.torriza.tree;

import com.torriza.model.TreeEntry;

import emo.main.MainApp.WPDocumentStructureParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Turns the flat, level-tagged structure list into TreeEntry rows plus a map from node id to start
 * offset.
 */
public class StructureFlattener {
	private List<WPDocumentStructureParam> params = null;
	private List<TreeEntry> nodes = null;
	private HashMap<Integer, Long> offsetMap = new HashMap<Integer, Long>();

	public StructureFlattener(List<WPDocumentStructureParam> params,
			List<TreeEntry> nodes) {
		this.params = params;
		this.nodes = nodes;
	}

	// Direct children are the following entries, up to the next entry at the
	// parent's level or above, that no earlier entry in that run is shallower than.
	private List<WPDocumentStructureParam> collectChildren(
			WPDocumentStructureParam parent) {
		List<WPDocumentStructureParam> children = new ArrayList<WPDocumentStructureParam>();
		// Assumes getPos() is the parent's index in params.
		int start = parent.getPos() + 1;
		// With levels 1,2,3,2,1, index 0 gets children 1 and 3; index 2 belongs to index 1.
		// With levels 1,3,2,1, index 0 gets children 1 and 2.
		int runLevel = Integer.MAX_VALUE;
		for (int i = start; i < this.params.size(); i++) {
			WPDocumentStructureParam child = this.params.get(i);
			int childLevel = child.getLevel();
			if (childLevel <= parent.getLevel()) {
				break;
			} else {
				if (childLevel <= runLevel) {
					runLevel = childLevel;
					children.add(child);
				}
			}
		}
		return children;
	}

	private List<WPDocumentStructureParam> filterTopLevel(
			List<WPDocumentStructureParam> params) {
		List<WPDocumentStructureParam> entries = new ArrayList<WPDocumentStructureParam>();
		// An entry is a root when no earlier entry is shallower; an empty list yields no roots.
		int runLevel = Integer.MAX_VALUE;
		for (int i = 0; i < params.size(); i++) {
			WPDocumentStructureParam param = params.get(i);
			if (param.getLevel() <= runLevel) {
				runLevel = param.getLevel();
				entries.add(param);
			}
		}
		return entries;
	}

	private void buildNodes(List<WPDocumentStructureParam> params,
			int parentId) {
		for (int i = 0; i < params.size(); i++) {
			WPDocumentStructureParam param = params.get(i);
			// Ids are pos + 1 so that 0 stays free as the parent id of top-level entries.
			TreeEntry entry = new TreeEntry(param.getPos() + 1,
					parentId, param.getText());
			this.nodes.add(entry);
			this.offsetMap.put(param.getPos() + 1, param.getStartOffset());
			buildNodes(collectChildren(param), entry.getPos());
		}
	}

	/**
	 * Each call appends to the node list again, so call it once per instance.
	 */
	public HashMap<Integer, Long> buildOffsetMap() {
		List<WPDocumentStructureParam> topLevelParams = filterTopLevel(this.params);
		buildNodes(topLevelParams, 0);
		return offsetMap;
	}

}
