/*
 * Callback interface that delivers one list-query result: an outcome flag and code, a message,
 * search and pagination details, a total count and the typed items.
 */
package com.evvatro.vmoneytracker.database.interfaces;

import com.evvatro.vmoneytracker.models.PaginationDetails;
import com.evvatro.vmoneytracker.models.SearchDetails;

import java.util.List;

public interface DBItemsListCallback<D>{
    void onComplete(boolean status, int successCode, String message,
                    SearchDetails searchDetails, PaginationDetails paginationDetails,
                    Long totalCount, List<D> itemsList);
}
