/*
 * Serves note records over HTTP by attaching three routes to the given router, each reading the
 * notes store through the shared WebServer and replying only from the store's callback. GET
 * returns all notes, POST returns a searched and paged list with a total count, and the details
 * route returns one note looked up by id.
 */
package com.evvatro.vmoneytracker.webserver;

import com.koushikdutta.async.http.server.AsyncHttpServer;
import com.koushikdutta.async.http.server.AsyncHttpServerRequest;
import com.koushikdutta.async.http.server.AsyncHttpServerResponse;
import com.koushikdutta.async.http.server.HttpServerRequestCallback;
import com.evvatro.libs.vcommonlib.interfaces.vItemCallback;
import com.evvatro.vmoneytracker.database.interfaces.DBItemsListCallback;
import com.evvatro.vmoneytracker.models.NoteDetails;
import com.evvatro.vmoneytracker.models.PaginationDetails;
import com.evvatro.vmoneytracker.models.Response;
import com.evvatro.vmoneytracker.models.SearchDetails;

import java.util.List;

public class NotesServer {
    /**
     * Shared host for the database controller, the request parsers and sendResponse; handlers use
     * it when requests come in.
     */
    WebServer webServer;

    public NotesServer(WebServer webServer) {
        this.webServer = webServer;
    }

    /**
     * Registers the handlers; no notes are read until a request matches.
     */
    public void start(AsyncHttpServer router){
        router.get("/notes", new HttpServerRequestCallback() {
            @Override
            public void onRequest(final AsyncHttpServerRequest request, final AsyncHttpServerResponse response) {
                // Null search and pagination are passed, so the reply contains the items only,
                // never search, page or count.
                webServer.getDataBaseController().getNotesDatabase().getNotes(null, null, new DBItemsListCallback<NoteDetails>() {
                    @Override
                    public void onComplete(boolean success, int code, String message, com.evvatro.vmoneytracker.models.SearchDetails searchDetails, PaginationDetails paginationDetails, Long count, List<NoteDetails> items) {
                        webServer.sendResponse(response, new Response<>(success, code, message, items));
                    }
                });
            }
        });

        router.post("/notes", new HttpServerRequestCallback() {
            @Override
            public void onRequest(final AsyncHttpServerRequest request, final AsyncHttpServerResponse response) {
                // The notes query is made inside the search-parsing callback, with pagination read
                // from the request at that time.
                webServer.getSearchDetailsFromRequest(request, new vItemCallback<SearchDetails>() {
                    @Override
                    public void onComplete(boolean success, int code, String message, SearchDetails details) {
                        webServer.getDataBaseController().getNotesDatabase().getNotes(details, webServer.getPaginationDetailsFromRequest(request), new DBItemsListCallback<NoteDetails>() {
                            @Override
                            public void onComplete(boolean success, int code, String message, com.evvatro.vmoneytracker.models.SearchDetails searchDetails, PaginationDetails paginationDetails, Long count, List<NoteDetails> items) {
                                // Only a non-null, non-negative count is included, as a string, so
                                // 4 is sent as "4" and -1 as null. Search and page reflect what
                                // the store reports.
                                webServer.sendResponse(response, new Response<>(success, code, message, items).setSearch(searchDetails).setPage(paginationDetails).setCount(count != null && count >= 0 ? count + "" : null));
                            }
                        });
                    }
                });
            }
        });

        router.get("/notes/details", new HttpServerRequestCallback() {
            @Override
            public void onRequest(AsyncHttpServerRequest request, final AsyncHttpServerResponse response) {
                // The note id comes from the id query parameter, such as /notes/details?id=9; the
                // store's success, code and message are sent along with the record.
                webServer.getDataBaseController().getNotesDatabase().getNoteDetails(request.getQuery().getString("id"), new vItemCallback<NoteDetails>() {
                    @Override
                    public void onComplete(boolean success, int code, String message, NoteDetails details) {
                        webServer.sendResponse(response, new Response<>(success, code, message, details));
                    }
                });
            }
        });
    }
}
