/*
 * Sample bean for TreeHelper: the annotations mark which field is the id, the parent id and the
 * label. TreeHelper reads the ids with getInt and the label as a String, so those field types
 * matter.
 */
package com.zalriza.houeoa.ui.view.TreeView;

/**
 * One entry of a tree list: its id, its parent's id (0 at the top level) and its text.
 */
public class FileBean {
    @TreeNodeId
    private int id;
    @TreeNodePid
    private int parentId;
    @TreeNodeLabel
    private String label;

    public FileBean(int id, int parentId, String label) {
        this.id = id;
        this.parentId = parentId;
        this.label = label;
    }

    public int getId() {
        return id;
    }

    public int getParentId() {
        return parentId;
    }

    public String getLabel() {
        return label;
    }
}
