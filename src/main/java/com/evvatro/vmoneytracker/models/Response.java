/*
 * Adds search and page metadata to the common library response and keeps its constructors. Both
 * setters return this, so a response can be built in one chained expression.
 */
package com.evvatro.vmoneytracker.models;

public class Response<T> extends com.evvatro.libs.vcommonlib.models.Response<T>{
    /**
     * Both stay null unless set.
     */
    SearchDetails search;
    PaginationDetails page;

    public Response(boolean isSuccess, int statusCode, String message){
        super(isSuccess, statusCode, message);
    }

    public Response(boolean isSuccess, int statusCode, String message, Object obj){
        super(isSuccess, statusCode, message, obj);
    }

    public Response<T> setSearch(SearchDetails search) {
        this.search = search;
        return this;
    }

    public SearchDetails getSearch() {
        return search;
    }

    public Response<T> setPage(PaginationDetails page) {
        this.page = page;
        return this;
    }

    public PaginationDetails getPage() {
        return page;
    }
}
