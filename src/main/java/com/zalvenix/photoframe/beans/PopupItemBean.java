package com.zalvenix.photoframe.beans;

/**
 * An item of a popup list: a discover type, or one of the more-functions actions (its id then an icon).
 */
public class PopupItemBean {

    /**
     * The discover type's id or the action's id, depending on which list the item is in.
     */
    private int id;

    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
