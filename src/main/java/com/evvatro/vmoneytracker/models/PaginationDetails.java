/*
 * Holds a page number and a page size for paged queries, defaulting to page 1 with 20 items per
 * page.
 */
package com.evvatro.vmoneytracker.models;

public class PaginationDetails {
    long pageNumber = 1;
    int perPage = 20;

    public PaginationDetails() {
    }

    /**
     * Sets the page size while the page number stays 1; neither value is range-checked.
     */
    public PaginationDetails(int perPage) {
        this.perPage = perPage;
    }

    public PaginationDetails setPageNumber(long pageNumber) {
        this.pageNumber = pageNumber;
        return this;
    }

    public long getPageNumber() {
        return pageNumber;
    }

    public PaginationDetails setPerPage(int perPage) {
        this.perPage = perPage;
        return this;
    }

    public int getPerPage() {
        return perPage;
    }
}
