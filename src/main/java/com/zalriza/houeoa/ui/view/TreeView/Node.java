/*
 * Nodes start unexpanded and unlinked; TreeHelper fills in parent and children, and the adapter
 * reads level, leaf state and expansion to draw each row.
 */
package com.zalriza.houeoa.ui.view.TreeView;

import java.util.ArrayList;
import java.util.List;

/**
 * A tree node built from a bean: its id, parent id, label, children, and whether it is expanded.
 */
public class Node {
    private int id;
    private int pId;
    private String name;
    private int level;
    private boolean isExpand;
    private boolean isChecked;
    private Node parent;
    private List<Node> children = new ArrayList<>();
    /**
     * The bean the node was built from.
     */
    private Object bean;

    public Node(int id, int pId, String name, Object bean) {
        this.id = id;
        this.pId = pId;
        this.name = name;
        this.bean = bean;
    }

    public int getId() {
        return id;
    }

    public int getpId() {
        return pId;
    }

    public String getName() {
        return name;
    }

    public Object getBean() {
        return bean;
    }

    public boolean isRoot() {
        // Root means no parent was linked, so a node whose pId matches no id is a root whatever
        // that pId is.
        return parent == null;
    }

    public boolean isParentExpand() {
        // Checks the direct parent only; that is enough because collapsing a node also collapses
        // everything below it.
        return parent == null || parent.isExpand();
    }

    public boolean isLeaf() {
        return children.isEmpty();
    }

    /**
     * 0 for a root, one more per ancestor.
     */
    public int getLevel() {
        return parent == null ? 0 : parent.getLevel() + 1;
    }

    public boolean isExpand() {
        return isExpand;
    }

    /**
     * Collapsing a node collapses its whole subtree too.
     */
    public void setExpand(boolean isExpand) {
        // Expanding is not passed down: after collapsing A and expanding it again, A's children
        // show but stay collapsed.
        this.isExpand = isExpand;
        if (!isExpand) {
            for (Node node : children) {
                node.setExpand(false);
            }
        }
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public Node getParent() {
        return parent;
    }

    public void setParent(Node parent) {
        this.parent = parent;
    }

    /**
     * The live list, not a copy; TreeHelper adds children to it.
     */
    public List<Node> getChildren() {
        return children;
    }
}
