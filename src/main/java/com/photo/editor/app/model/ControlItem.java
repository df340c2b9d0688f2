package com.photo.editor.app.model;

/**
 * A tool in the editor's bottom strip: its icon and its label.
 */
public class ControlItem {

    public int iconResource;
    public String label;

    public ControlItem(int iconResource, String label) {
        this.iconResource = iconResource;
        this.label = label;
    }
}
