/*
 * A mutable pair of section and row that identifies a table item. Omitted constructor arguments
 * default to 0.
 */
package com.prisalor.widgets.tableview;

public class UITableViewIndexPath {

    private int section;
    private int row;

    /**
     * Equivalent to section 0, row 0.
     */
    public UITableViewIndexPath() {
        this(0, 0);
    }

    public UITableViewIndexPath(int section) {
        this(section, 0);
    }

    public UITableViewIndexPath(int section, int row) {
        this.section = section;
        this.row = row;
    }

    public int getSection() {
        return section;
    }

    public void setSection(int section) {
        this.section = section;
    }

    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }
}
