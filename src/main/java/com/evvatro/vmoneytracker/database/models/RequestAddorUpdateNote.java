package com.evvatro.vmoneytracker.database.models;

/**
 * Note add/update request: a name, a color and the note's text as details.
 */
public class RequestAddorUpdateNote extends BaseRequestAddorUpdate{

    public RequestAddorUpdateNote(String name, String color, String details){
        this.name = name;
        this.color = color;
        this.details = details;
    }
}
