/*
 * Describes one selectable action: its display fields plus three flags that say which input views
 * it needs. The flags start false and can only be switched on, through the chainable hasX methods;
 * the isHasX getters read them back.
 */
package com.evvatro.vmoneytracker.models;

public class ActionDetails {
    String id;
    String name;
    String action_name;
    String image;
    String color;
    String type;
    String sub_type;

    boolean hasFromAccountView;
    boolean hasToAccountView;
    boolean hasQuantityView;

    public ActionDetails() {
    }

    /**
     * action_name starts as a copy of name and can later differ through setActionName.
     */
    public ActionDetails(String id, String name, String image, String color, String type, String sub_type) {
        this.id = id;
        this.name = name;
        this.action_name = name;
        this.image = image;
        this.color = color;
        this.type = type;
        this.sub_type = sub_type;
    }

    /**
     * A null id is replaced by an empty string and stored, so this getter never returns null.
     */
    public String getID() {
        if(id == null) {
            id = "";
        }

        return id;
    }

    public String getName() {
        return name;
    }

    public ActionDetails setActionName(String action_name) {
        this.action_name = action_name;
        return this;
    }

    public String getActionName() {
        return action_name;
    }

    public String getImage() {
        return image;
    }

    public String getColor() {
        return color;
    }

    public String getType() {
        return type;
    }

    public String getSubType() {
        return sub_type;
    }

    /**
     * None of the three flags can be cleared again once set.
     */
    public ActionDetails hasFromAccountView() {
        this.hasFromAccountView = true;
        return this;
    }

    public boolean isHasFromAccountView() {
        return hasFromAccountView;
    }

    public ActionDetails hasToAccountView() {
        this.hasToAccountView = true;
        return this;
    }

    public boolean isHasToAccountView() {
        return hasToAccountView;
    }

    public ActionDetails hasQuantityView() {
        this.hasQuantityView = true;
        return this;
    }

    public boolean isHasQuantityView() {
        return hasQuantityView;
    }
}
