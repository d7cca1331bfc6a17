package com.evvatro.vmoneytracker.database.models;

/**
 * Attachment add request: its type (IMAGE), a name and the path of the chosen file.
 */
public class RequestAddorUpdateAttachment extends BaseRequestAddorUpdate{
    String type;
    String path;

    public RequestAddorUpdateAttachment(String type, String name, String path){
        this.type = type;
        this.name = name;
        this.path = path;
    }

    public String getType(){
        return this.type;
    }

    public String getPath(){
        return this.path;
    }
}
