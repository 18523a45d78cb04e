/*
 * Data for one table row, holding text, a drawable, style, sizing, accessory and a custom view. It
 * also has a clickable flag and the row's section and row position. The constructor used sets the
 * starting style: separator with no arguments, custom for a view, then default, subtitle or image
 * as title, summary and drawable are added. Setting a layout id or custom view later forces the
 * custom style.
 */
package com.prisalor.widgets.tableview;

import android.view.View;

public class UITableViewItem {

    public static final int STYLE_SEPARATOR = 0xFF;
    public static final int STYLE_DEFAULT = 1;
    public static final int STYLE_IMAGE = 2;
    public static final int STYLE_SUBTITLE = 3;
    public static final int STYLE_CUSTOM = 4;
    public static final int LAYOUT_NONE = -1;

    public static final int SEPARATOR_DEFAULT_HEIGHT = 22;

    public static final int ACCESSORY_NONE = 1;
    public static final int ACCESSORY_DETAIL = 2;

    private int drawable = -1;
    private String title;
    private String summary;
    /**
     * A bare item stays a separator unless a constructor or setter changes the style.
     */
    private int itemStyle = STYLE_SEPARATOR;
    private int separatorHeight = SEPARATOR_DEFAULT_HEIGHT;
    private int layoutId = LAYOUT_NONE;
    private int accessoryType = ACCESSORY_DETAIL;
    /**
     * The height is -1 until setHeight is called, and clickable starts as false.
     */
    private int height = -1;
    private View customView = null;
    private boolean clickable;
    /**
     * Each item starts with its own index path so that setSection and setRow have an object to
     * change.
     */
    private UITableViewIndexPath indexPath = new UITableViewIndexPath();

    public UITableViewItem() {
    }

    public UITableViewItem(View customView) {
        this.customView = customView;
        itemStyle = STYLE_CUSTOM;
    }

    public UITableViewItem(String title) {
        this.title = title;
        summary = null;
        drawable = -1;
        itemStyle = STYLE_DEFAULT;
    }

    public UITableViewItem(String title, String summary) {
        this(title);
        this.summary = summary;
        itemStyle = STYLE_SUBTITLE;
    }

    /**
     * This constructor chains through the subtitle and title forms, and each one overwrites the
     * style. It ends as image, with the drawable replacing the -1 set by the title form.
     */
    public UITableViewItem(int drawable, String title, String summary) {
        this(title, summary);
        this.drawable = drawable;
        itemStyle = STYLE_IMAGE;
    }

    public int getDrawable() {
        return drawable;
    }

    public void setDrawable(int drawable) {
        this.drawable = drawable;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public int getItemStyle() {
        return itemStyle;
    }

    public void setItemStyle(int itemStyle) {
        this.itemStyle = itemStyle;
    }

    public int getSeparatorHeight() {
        return separatorHeight;
    }

    public void setSeparatorHeight(int separatorHeight) {
        this.separatorHeight = separatorHeight;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(int layoutId) {
        // Giving a layout makes the item custom-styled whatever its earlier style.
        this.layoutId = layoutId;
        itemStyle = STYLE_CUSTOM;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public View getCustomView() {
        return customView;
    }

    public void setCustomView(View customView) {
        // The assert is active only when assertions are enabled.
        assert customView != null;
        this.customView = customView;
        itemStyle = STYLE_CUSTOM;
    }

    public int getAccessoryType() {
        return accessoryType;
    }

    public void setAccessoryType(int accessoryType) {
        this.accessoryType = accessoryType;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public UITableViewIndexPath getIndexPath() {
        return indexPath;
    }

    /**
     * The given object is stored as is, so later setSection or setRow calls change that same
     * object. If it is null, those calls fail.
     */
    public void setIndexPath(UITableViewIndexPath indexPath) {
        this.indexPath = indexPath;
    }

    /**
     * This replaces the path with a new object, so earlier holders of the old path are not
     * affected.
     */
    public void setIndexPath(int sectionIndex, int rowIndex) {
        this.setIndexPath(new UITableViewIndexPath(sectionIndex, rowIndex));
    }


    /**
     * This changes the current path in place instead of building a new one.
     */
    public void setSection(int value) {
        this.indexPath.setSection(value);
    }

    public void setRow(int value) {
        this.indexPath.setRow(value);
    }

}
