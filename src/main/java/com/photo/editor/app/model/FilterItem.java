package com.photo.editor.app.model;

/**
 * A preset in the editor's filter strip: its thumbnail and its name.
 */
public class FilterItem {

    public int thumbnailResource;
    public String name;

    public FilterItem(int thumbnailResource, String name) {
        this.thumbnailResource = thumbnailResource;
        this.name = name;
    }
}
