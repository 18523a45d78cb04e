/*
 * Plain data for one table row: an optional title, summary and drawable, plus style, separator
 * height, layout id, accessory type and a custom view. The constructor used decides the starting
 * style, and assigning a layout id or custom view later switches the style to custom. No rendering
 * happens here; the holder only records values for other code to read.
 */
package com.prisalor.model;

import android.view.View;

public class UITableViewItem {

    /**
     * Separator is 0xFF (255), which is kept apart from the small style codes 1 to 4.
     */
    public static final int STYLE_SEPARATOR = 0xFF;
    public static final int STYLE_DEFAULT = 1;
    public static final int STYLE_IMAGE = 2;
    public static final int STYLE_SUBTITLE = 3;
    public static final int STYLE_CUSTOM = 4;
    public static final int LAYOUT_NONE = -1;

    public static final int SEPARATOR_DEFAULT_HEIGHT = 22;

    public static final int ACCESSORY_NONE = 1;
    public static final int ACCESSORY_DETAIL = 2;

    /**
     * The value is -1 until an image constructor or setDrawable supplies a resource.
     */
    private int drawable = -1;
    private String title;
    private String summary;
    /**
     * The no-argument constructor leaves this value, so a bare item is a separator.
     */
    private int itemStyle = STYLE_SEPARATOR;
    private int separatorHeight = SEPARATOR_DEFAULT_HEIGHT;
    private int layoutId = LAYOUT_NONE;
    private int accessoryType = ACCESSORY_DETAIL;
    private View customView = null;

    public UITableViewItem() {
    }

    public UITableViewItem(View customView) {
        this.customView = customView;
        itemStyle = STYLE_CUSTOM;
    }

    public UITableViewItem(String _title) {
        this.title = _title;
        this.summary = null;
        this.drawable = -1;
        itemStyle = STYLE_DEFAULT;
    }

    /**
     * Each constructor chains to the shorter one and then overwrites the style. Title alone gives
     * default, adding a summary gives subtitle, and adding a drawable gives image.
     */
    public UITableViewItem(String _title, String _summary) {
        this(_title);
        this.summary = _summary;
        itemStyle = STYLE_SUBTITLE;
    }

    public UITableViewItem(int _drawable, String _title, String _summary) {
        this(_title, _summary);
        this.drawable = _drawable;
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
        // Setting a layout changes the style to custom, even if another style was set before.
        this.layoutId = layoutId;
        itemStyle = STYLE_CUSTOM;
    }

    public View getCustomView() {
        return customView;
    }

    public void setCustomView(View customView) {
        // The assert only runs when assertions are enabled, so a null view is otherwise stored as
        // given.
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
}
