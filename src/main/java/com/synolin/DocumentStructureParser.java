package com.synolin;

import com.torriza.model.TreeEntry;

import emo.main.MainApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 文档结构解析类
 */
public class DocumentStructureParser {

    /**
     * A flat list in document order. getPos() is used as an index into this list, so each node's
     * pos must equal its index.
     */
    private List<MainApp.WPDocumentStructureParam> mNodeList = null;
    private List<TreeEntry> mTreeData = null;
    /**
     * Maps a tree id (pos + 1) to that node's start offset in the document.
     */
    private HashMap<Integer, Long> mTreeNodePosInDocument = new HashMap<>();

    public DocumentStructureParser(List<MainApp.WPDocumentStructureParam> nodeList, List<TreeEntry> data) {
        mNodeList = nodeList;
        mTreeData = data;
    }

    /**
     * 添加子节点,递归
     *
     * @param paramList 待添加的节点列表
     * @param parentPos 父节点位置
     */
    private void addNodes(List<MainApp.WPDocumentStructureParam> paramList, int parentPos) {
        for (int i = 0; i < paramList.size(); i++) {
            MainApp.WPDocumentStructureParam param = paramList.get(i);
            // Ids are pos + 1, so 0 stays free for top-level nodes (doParse passes 0 as their
            // parent). Example: pos 0 gets id 1.
            TreeEntry entry = new TreeEntry(param.getPos() + 1, parentPos, param.getText());
            mTreeData.add(entry);
            mTreeNodePosInDocument.put(param.getPos() + 1, param.getStartOffset());
            addNodes(getSubTopLevelNodes(param), entry.getPos());
        }
    }

    /**
     * 获取子接点
     *
     * @param node 父节点
     * @return 子节点列表
     */
    private List<MainApp.WPDocumentStructureParam> getSubTopLevelNodes(MainApp.WPDocumentStructureParam node) {
        List<MainApp.WPDocumentStructureParam> list = new ArrayList<MainApp.WPDocumentStructureParam>();
        // Scans forward until the first node whose level is not deeper than the parent's. A node
        // in that run is a direct child when no earlier node in the run is shallower. Example:
        // parent level 1 followed by levels 3, 2, 3, 1 gives the first level-3 node and the
        // level-2 node as children.
        int runLevel = Integer.MAX_VALUE;
        for (int i = node.getPos() + 1; i < mNodeList.size(); i++) {
            MainApp.WPDocumentStructureParam wpDocumentStructureParam = mNodeList.get(i);
            int level = wpDocumentStructureParam.getLevel();
            if (level > node.getLevel()) {
                if (level <= runLevel) {
                    runLevel = level;
                    list.add(wpDocumentStructureParam);
                }
            } else {
                break;
            }
        }

        return list;
    }

    /**
     * 获取顶层节点,即级别不大于之前所有节点的节点
     *
     * @param topLevelTreeData 全部节点列表
     * @return 顶层节点列表
     */
    private List<MainApp.WPDocumentStructureParam> getTopLevelNodes(List<MainApp.WPDocumentStructureParam> topLevelTreeData) {
        List<MainApp.WPDocumentStructureParam> list = new ArrayList<MainApp.WPDocumentStructureParam>();
        // A node is top level when no earlier node in the list is shallower. An empty list gives no nodes,
        // and doParse returns an empty map.
        int runLevel = Integer.MAX_VALUE;
        for (int i = 0; i < topLevelTreeData.size(); i++) {
            MainApp.WPDocumentStructureParam wpDocumentStructureParam = topLevelTreeData.get(i);
            if (wpDocumentStructureParam.getLevel() <= runLevel) {
                runLevel = wpDocumentStructureParam.getLevel();
                list.add(wpDocumentStructureParam);
            }
        }

        return list;
    }


    /**
     * Appends to the caller's data list and the shared map, so calling it twice adds every node
     * again.
     */
    public HashMap<Integer, Long> doParse() {
        addNodes(getTopLevelNodes(mNodeList), 0);
        return mTreeNodePosInDocument;
    }
}
