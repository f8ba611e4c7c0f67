/*
 * getSortedNodes builds the full node list once, and filterVisibleNodes is run over it again
 * whenever expansion changes; both return new lists.
 */
package com.zalriza.houeoa.ui.view.TreeView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Turns a list of tree beans (fields marked @TreeNodeId, @TreeNodePid, @TreeNodeLabel) into nodes,
 * links parents and children, and flattens the tree in display order.
 */
public class TreeHelper {

    /**
     * All nodes in depth-first order; nodes above defaultExpandLevel start expanded.
     */
    public static <T> List<Node> getSortedNodes(List<T> datas, int defaultExpandLevel) throws IllegalAccessException {
        // Roots keep their input order and each subtree follows its root, with children in input
        // order: roots A and B with A's child C give A, C, B.
        List<Node> result = new ArrayList<>();
        List<Node> nodes = convertDatas2Nodes(datas);
        for (Node node : getRootNodes(nodes)) {
            // Roots count as level 1: with defaultExpandLevel 1, roots open and their children
            // show collapsed; with 0, only roots show.
            addNode(result, node, defaultExpandLevel, 1);
        }
        return result;
    }

    /**
     * The nodes to show: those whose every ancestor is expanded.
     */
    public static List<Node> filterVisibleNodes(List<Node> nodes) {
        List<Node> result = new ArrayList<>();
        for (Node node : nodes) {
            if (node.isRoot() || node.isParentExpand()) {
                result.add(node);
            }
        }
        return result;
    }

    private static <T> List<Node> convertDatas2Nodes(List<T> datas) throws IllegalAccessException {
        List<Node> nodes = new ArrayList<>();
        if (datas == null) {
            return nodes;
        }
        for (T t : datas) {
            // -1 stays when a bean has no field with that annotation; only fields declared on the
            // bean's own class are searched, not inherited ones.
            int id = -1;
            int pId = -1;
            String label = null;
            for (Field f : t.getClass().getDeclaredFields()) {
                if (f.getAnnotation(TreeNodeId.class) != null) {
                    f.setAccessible(true);
                    id = f.getInt(t);
                }
                if (f.getAnnotation(TreeNodePid.class) != null) {
                    f.setAccessible(true);
                    pId = f.getInt(t);
                }
                if (f.getAnnotation(TreeNodeLabel.class) != null) {
                    f.setAccessible(true);
                    label = (String) f.get(t);
                }
            }
            nodes.add(new Node(id, pId, label, t));
        }
        // Every pair is compared, n times n checks; m != n stops a node whose pId equals its own
        // id from becoming its own child. With two nodes sharing an id, a matching child joins
        // both children lists and keeps the later node as parent.
        for (Node n : nodes) {
            for (Node m : nodes) {
                if (m.getpId() == n.getId() && m != n) {
                    n.getChildren().add(m);
                    m.setParent(n);
                }
            }
        }
        return nodes;
    }

    private static List<Node> getRootNodes(List<Node> nodes) {
        List<Node> root = new ArrayList<>();
        for (Node node : nodes) {
            if (node.isRoot()) {
                root.add(node);
            }
        }
        return root;
    }

    private static void addNode(List<Node> result, Node node, int defaultExpandLevel, int currentLevel) {
        result.add(node);
        if (defaultExpandLevel >= currentLevel) {
            node.setExpand(true);
        }
        for (Node child : node.getChildren()) {
            addNode(result, child, defaultExpandLevel, currentLevel + 1);
        }
    }
}
