package com.evvatro.vmoneytracker.webserver;

import com.b.a.c.c.a_2;
import com.b.a.c.c.b;
import com.b.a.c.c.d;
import com.b.a.c.c.g;
import com.evvatro.libs.vcommonlib.interfaces.vItemCallback;
import com.evvatro.vmoneytracker.database.interfaces.DBItemsListCallback;
import com.evvatro.vmoneytracker.models.NoteDetails;
import com.evvatro.vmoneytracker.models.PaginationDetails;
import com.evvatro.vmoneytracker.models.Response;
import com.evvatro.vmoneytracker.models.SearchDetails;

import java.util.List;

public class NotesServer {
    WebServer webServer;

    public NotesServer(WebServer webServer) {
        this.webServer = webServer;
    }

    public void start(a_2 router){
        router.a("/notes", new g() {
            @Override
            public void onRequest(final b request, final d response) {
                webServer.getDataBaseController().getNotesDatabase().getNotes(null, null, new DBItemsListCallback<NoteDetails>() {
                    @Override
                    public void onComplete(boolean success, int code, String message, com.evvatro.vmoneytracker.models.SearchDetails searchDetails, PaginationDetails paginationDetails, Long count, List<NoteDetails> items) {
                        webServer.sendResponse(response, new Response<>(success, code, message, items));
                    }
                });
            }
        });

        router.b("/notes", new g() {
            @Override
            public void onRequest(final b request, final d response) {
                webServer.getSearchDetailsFromRequest(request, new vItemCallback<SearchDetails>() {
                    @Override
                    public void onComplete(boolean success, int code, String message, SearchDetails details) {
                        webServer.getDataBaseController().getNotesDatabase().getNotes(details, webServer.getPaginationDetailsFromRequest(request), new DBItemsListCallback<NoteDetails>() {
                            @Override
                            public void onComplete(boolean success, int code, String message, com.evvatro.vmoneytracker.models.SearchDetails searchDetails, PaginationDetails paginationDetails, Long count, List<NoteDetails> items) {
                                webServer.sendResponse(response, new Response<>(success, code, message, items).setSearch(searchDetails).setPage(paginationDetails).setCount(count != null && count >= 0 ? count + "" : null));
                            }
                        });
                    }
                });
            }
        });

        router.a("/notes/details", new g() {
            @Override
            public void onRequest(b request, final d response) {
                webServer.getDataBaseController().getNotesDatabase().getNoteDetails(request.c().a("id"), new vItemCallback<NoteDetails>() {
                    @Override
                    public void onComplete(boolean success, int code, String message, NoteDetails details) {
                        webServer.sendResponse(response, new Response<>(success, code, message, details));
                    }
                });
            }
        });
    }
}
