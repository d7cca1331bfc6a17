/*
 * Describes one sidebar entry with a name, an int icon value, optional child entries and a
 * pro-only flag. The constructors chain into the four-argument one and default subItems to null
 * and the pro flag to false.
 */
package com.evvatro.vmoneytracker.models;

import java.util.List;

public class SidebarItemDetails {
    String name;
    int icon;
    List<SidebarItemDetails> subItems;
    boolean is_only_pro_feature;

    /**
     * No constructor sets it, so it starts false and changes only through setIsSubItem, which
     * returns this for chaining.
     */
    boolean isSubItem;

    public SidebarItemDetails(String name, int icon){
        this(name, icon, false);
    }

    public SidebarItemDetails(String name, int icon, boolean is_only_pro_feature){
        this(name, icon, null, is_only_pro_feature);
    }

    public SidebarItemDetails(String name, int icon, List<SidebarItemDetails> subItems){
        this(name, icon, subItems, false);
    }

    public SidebarItemDetails(String name, int icon, List<SidebarItemDetails> subItems, boolean is_only_pro_feature){
        this.name = name;
        this.icon = icon;
        this.subItems = subItems;
        this.is_only_pro_feature = is_only_pro_feature;
    }

    public String getName() {
        return name;
    }

    public int getIcon(){
        return icon;
    }

    public boolean isOnlyProFeature() {
        return is_only_pro_feature;
    }

    public List<SidebarItemDetails> getSubItems(){
        // May be null when the entry was built without children.
        return subItems;
    }

    public SidebarItemDetails setIsSubItem(boolean isSubItem) {
        this.isSubItem = isSubItem;
        return this;
    }

    public boolean isSubItem(){
        return isSubItem;
    }
}
