/*
 * Shared base for the add-or-update request objects. It holds status and editable flags as ints
 * that default to 1, plus name, image, color and details strings. Subclasses assign these fields
 * directly in their constructors. The image, color and details getters return an empty string for
 * null, while getName returns null as is.
 */
package com.evvatro.vmoneytracker.database.models;

public class BaseRequestAddorUpdate{
    /**
     * Stored as 1 or 0 rather than boolean, because subclasses convert their boolean constructor
     * arguments into these ints.
     */
    int status = 1;
    int editable = 1;
    String name,image,color,details;

    /**
     * Returns the base type, so once a chain passes through this setter, subclass setters need a
     * cast.
     */
    public BaseRequestAddorUpdate setStatus(int status){
        this.status = status;
        return this;
    }
    public int getStatus(){
        return this.status;
    }
    public BaseRequestAddorUpdate setEditable(int editable){
        this.editable = editable;
        return this;
    }
    public int isEditable(){
        return this.editable;
    }

    public BaseRequestAddorUpdate setName(String name){
        this.name = name;
        return this;
    }
    public String getName(){
        return this.name;
    }
    public BaseRequestAddorUpdate setImage(String image){
        this.image = image;
        return this;
    }
    public String getImage(){
        return this.image != null ? this.image : "";
    }
    public BaseRequestAddorUpdate setColor(String color){
        this.color = color;
        return this;
    }
    public String getColor(){
        return this.color != null ? this.color : "";
    }
    public BaseRequestAddorUpdate setDetails(String details){
        this.details = details;
        return this;
    }
    public String getDetails(){
        return this.details != null ? this.details : "";
    }
}
