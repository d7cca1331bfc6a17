/*
 * Keeps notes in a SQLite table, NOTES_TABLE, reached through a shared DataBaseController, and
 * supports adding, updating, deleting, looking up, counting and paged searching. Each operation
 * has a synchronous form that returns a Response with status, code, message and data. Most also
 * have an asynchronous twin that runs the synchronous form on AsyncTask's thread pool and hands
 * the result to a callback on the main thread. Search and sort options from SearchDetails become
 * WHERE and ORDER BY fragments, and count, existence checks and listing all reuse them.
 * Apostrophes in names and details are swapped for the controller's quoteHandler token before
 * storing and swapped back on read. Successful writes set the local storage change flag.
 */
package com.evvatro.vmoneytracker.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.os.AsyncTask;
import android.util.Log;

import com.google.firebase.crash.FirebaseCrash;
import com.evvatro.libs.vcommonlib.interfaces.vItemCallback;
import com.evvatro.libs.vcommonlib.interfaces.vStatusCallback;
import com.evvatro.libs.vcommonlib.methods.vDateMethods;
import com.evvatro.libs.vcommonlib.models.Response;
import com.evvatro.vmoneytracker.database.interfaces.DBItemsListCallback;
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateNote;
import com.evvatro.vmoneytracker.models.NoteDetails;
import com.evvatro.vmoneytracker.models.PaginationDetails;
import com.evvatro.vmoneytracker.models.SearchDetails;

import java.util.ArrayList;
import java.util.List;

public class NotesDatabase {

    /**
     * Prefix for every log line this class writes under the "vMoneyTrackerLogs" tag.
     */
    String TAG = "NOTES_DATABASE : ";

    /**
     * Shared by every query in the class; onCreate and onUpgrade replace it with the controller
     * they receive.
     */
    DataBaseController dbController;

    /**
     * ID is the primary key, so a second row with the same ID makes insertOrThrow fail. Dates are
     * written as strings in the "yyyy/MM/dd, HH:mm:ss" pattern. ACCESSED_DATE is written but never
     * read back into NoteDetails.
     */
    private final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS NOTES_TABLE ("
            + "    ID TEXT PRIMARY KEY"
            + " , CREATED_DATE DATETIME"
            + " , NAME TEXT"
            + " , COLOR TEXT"
            + " , DETAILS TEXT"
            + " , ACCESSED_DATE DATETIME ) ";

    public NotesDatabase(DataBaseController dbController) {
        this.dbController = dbController;
    }

    public void onCreate(DataBaseController dataBaseController) {

        dbController = dataBaseController;

        dbController.getSqLiteDatabase().execSQL(CREATE_TABLE);
    }

    /**
     * Returns 1 only when the table was created here. Because "IF NOT EXISTS" is stripped, execSQL
     * throws if the table already exists; the exception is swallowed and 0 is returned.
     */
    public int onUpgrade(DataBaseController dataBaseController) {

        dbController = dataBaseController;

        int upgradeSuccess = 0;

        try {

            String createEditTable = CREATE_TABLE;

            createEditTable = createEditTable.replaceAll("IF NOT EXISTS", "");

            dbController.getSqLiteDatabase().execSQL(createEditTable);

            upgradeSuccess = 1;

        } catch (Exception e) {
        }
        return upgradeSuccess;
    }

    /**
     * Expects the cursor to sit on a row. It copies five columns into a NoteDetails and turns
     * every quoteHandler match in NAME and DETAILS back into an apostrophe, undoing the swap done
     * on write. A null cursor yields null.
     */
    private NoteDetails getNoteDetailsFromCursor(Cursor cursor) {
        NoteDetails noteDetails = null;

        if (cursor != null) {

            noteDetails = new NoteDetails(cursor.getString(cursor.getColumnIndex("ID")),
                    cursor.getString(cursor.getColumnIndex("CREATED_DATE")),
                    cursor.getString(cursor.getColumnIndex("NAME")).replaceAll(dbController.quoteHandler, "'"),
                    cursor.getString(cursor.getColumnIndex("COLOR")),
                    cursor.getString(cursor.getColumnIndex("DETAILS")).replaceAll(dbController.quoteHandler, "'"));
        }

        return noteDetails;
    }

    public void addNote(final RequestAddorUpdateNote requestObject, final vItemCallback<NoteDetails> callback) {
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {

            Response<NoteDetails> response;

            @Override
            protected Void doInBackground(Void... params) {

                // The synchronous overload does all the work here on a pool thread; onPostExecute
                // then delivers its result on the main thread.
                response = addNote(requestObject);

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                // A null callback is allowed; the result is then simply dropped.
                if (callback != null)
                    callback.onComplete(response.getStatus(), response.getCode(), response.getMessage(), response.getData());
            }
        };
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Result codes are -1 for a null request, -5 for a duplicate name, 500 for an SQL failure and
     * 200 with the new note on success.
     */
    public Response<NoteDetails> addNote(RequestAddorUpdateNote requestObject) {

        Response<NoteDetails> response;

        if (requestObject != null) {

            // An exact-name search compares with COLLATE NOCASE, so an existing "Rent" also blocks
            // adding "rent".
            if (!checkNoteExists(new SearchDetails().setExactName(requestObject.getName()))) {

                try {

                    ContentValues cv = new ContentValues();

                    // The ID comes from the current time in milliseconds, for example
                    // "note_1700000000000".
                    cv.put("ID", "note_" + System.currentTimeMillis());
                    cv.put("CREATED_DATE", vDateMethods.getCurrentDateAndTime("yyyy/MM/dd, HH:mm:ss"));
                    // The name is stored with apostrophes swapped for the quoteHandler token, so
                    // exact-name searches apply the same swap before comparing.
                    cv.put("NAME", requestObject.getName().replaceAll("'", dbController.quoteHandler));
                    cv.put("COLOR", requestObject.getColor());
                    cv.put("DETAILS", requestObject.getDetails().replaceAll("'", dbController.quoteHandler));
                    // A new note starts with its accessed time equal to its creation time.
                    cv.put("ACCESSED_DATE", cv.getAsString("CREATED_DATE"));

                    // insertOrThrow raises SQLException on failure, unlike insert, which returns
                    // -1. That exception leads to the 500 response below.
                    dbController.getSqLiteDatabase().insertOrThrow("NOTES_TABLE", null, cv);
                    dbController.localStorageData.setAnyDBChanges(true);

                    Log.d("vMoneyTrackerLogs", TAG + "{ADD_NOTE} , Success" );

                    // The returned note carries the request's original, unswapped name and details
                    // together with the generated ID and date.
                    response = new Response<>(true, 200, "Success",
                            new NoteDetails(cv.getAsString("ID"), cv.getAsString("CREATED_DATE"),
                                    requestObject.getName(), requestObject.getColor(), requestObject.getDetails()));

                } catch (SQLException e) {
                    Log.d("vMoneyTrackerLogs", TAG + "{ADD_NOTE} , Failure , Msg: " +  e);
                    e.printStackTrace();
                    FirebaseCrash.report(e);
                    response = new Response<>(false, 500, e.getMessage());
                }

            } else {
                Log.d("vMoneyTrackerLogs", TAG + "{ADD_NOTE} , Failure , Msg: Already Exists" );
                // Code -5 marks a name clash; the message shows the name in upper case.
                response = new Response<>(false, -5, "Note with name '" + requestObject.getName().toUpperCase() + "' already exists.");
            }

        } else {
            response = new Response<>(false, -1, "Error");
        }

        return response;
    }

    public void updateNote(final String noteID, final RequestAddorUpdateNote requestObject, final vItemCallback<NoteDetails> callback) {
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {

            Response<NoteDetails> response;

            @Override
            protected Void doInBackground(Void... params) {

                response = updateNote(noteID, requestObject);

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                if (callback != null)
                    callback.onComplete(response.getStatus(), response.getCode(), response.getMessage(), response.getData());
            }
        };
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Result codes are -1 for a missing ID or request, 404 when the ID is not found, -5 when the
     * new name belongs to another note, 500 on SQL failure and 200 on success.
     */
    public Response<NoteDetails> updateNote(String noteID, RequestAddorUpdateNote requestObject) {

        Response<NoteDetails> response;

        if (noteID != null && noteID.length() > 0 && requestObject != null) {

            // The data is null both when the note is missing and when the lookup failed, so either
            // case leads to the 404 branch.
            Response<NoteDetails> objectResponse = getNoteDetails(noteID);

            NoteDetails noteDetails = objectResponse.getData();

            if (noteDetails != null) {

                try {

                    // If the name is unchanged ignoring case, for example renaming "rent" to
                    // "Rent", the duplicate check is skipped. Otherwise the exact search would
                    // find this very note and report a clash.
                    if (noteDetails.getName().equalsIgnoreCase(requestObject.getName())
                            || !checkNoteExists(new SearchDetails().setExactName(requestObject.getName()))) {

                        // NAME is always rewritten. It is placed inside single quotes after its
                        // apostrophes are swapped, so it matches the stored form.
                        String updateQuery = "UPDATE NOTES_TABLE SET NAME= '"
                                + requestObject.getName().replaceAll("'", dbController.quoteHandler) + "'";

                        // A null color or null details leaves that column as it is in the table.
                        if (requestObject.getColor() != null) {

                            // sqlEscapeString wraps the value in single quotes and doubles any
                            // apostrophes inside it.
                            updateQuery += " , COLOR= " + DatabaseUtils.sqlEscapeString(requestObject.getColor());
                        }

                        if (requestObject.getDetails() != null) {

                            updateQuery += " , DETAILS= '" + requestObject.getDetails().replaceAll("'", dbController.quoteHandler) + "'";
                        }

                        // The accessed time is refreshed on every successful update.
                        updateQuery += " , ACCESSED_DATE= '" + vDateMethods.getCurrentDateAndTime("yyyy/MM/dd, HH:mm:ss") + "'";
                        updateQuery += " WHERE ID = " + DatabaseUtils.sqlEscapeString(noteID);

                        dbController.getSqLiteDatabase().execSQL(updateQuery);
                        dbController.localStorageData.setAnyDBChanges(true);

                        Log.d("vMoneyTrackerLogs", TAG + "{UPDATE_NOTE} , Success" );

                        // The fetched note is changed in place through chained setters and
                        // returned, so it takes the request's name, color and details.
                        response = new Response<>(true, 200, "Success", noteDetails.setName(requestObject.getName())
                                .setColor(requestObject.getColor())
                                .setDetails(requestObject.getDetails()));

                    } else {
                        Log.d("vMoneyTrackerLogs", TAG + "{UPDATE_NOTE} , Failure , Msg: Already Exists" );
                        response = new Response<>(false, -5, "Note with name '" + requestObject.getName().toUpperCase() + "' already exists.");
                    }

                } catch (SQLException e) {
                    Log.d("vMoneyTrackerLogs", TAG + "{UPDATE_NOTE} , Failure , Msg: " +  e);
                    e.printStackTrace();
                    FirebaseCrash.report(e);
                    response = new Response<>(false, 500, e.getMessage());
                }

            } else {
                Log.d("vMoneyTrackerLogs", TAG + "{UPDATE_NOTE} , Failure , Msg: Note not exists" );
                response = new Response<>(false, 404, "Note not exists.");
            }

        } else {
            response = new Response<>(false, -1, "Error");
        }

        return response;
    }

    public void deleteNote(final String noteID, final vStatusCallback callback) {
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {

            // Starts as a generic error; the background step always replaces it with success or a
            // 500 failure.
            Response<String> response = new Response<>(false, -1, "Error");

            @Override
            protected Void doInBackground(Void... params) {

                try {
                    // execSQL reports no affected-row count, so deleting an ID that does not exist
                    // still ends in the 200 response.
                    dbController.getSqLiteDatabase().execSQL("delete from NOTES_TABLE where ID = " + DatabaseUtils.sqlEscapeString(noteID));
                    dbController.localStorageData.setAnyDBChanges(true);

                    response = new Response<>(true, 200, "Success");
                    Log.d("vMoneyTrackerLogs", TAG + "{DELETE_NOTE} , Success" );

                } catch (Exception e) {
                    Log.d("vMoneyTrackerLogs", TAG + "{DELETE_NOTE} , Failure , Msg: " +  e);
                    e.printStackTrace();
                    FirebaseCrash.report(e);
                    response = new Response<>(false, 500, e.getMessage());
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                if (callback != null)
                    callback.onComplete(response.getStatus(), response.getCode(), response.getMessage());
            }
        };
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void getNoteDetails(final String noteID, final vItemCallback<NoteDetails> callback) {
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {

            Response<NoteDetails> response;

            @Override
            protected Void doInBackground(Void... params) {

                response = getNoteDetails(noteID);

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                if (callback != null)
                    callback.onComplete(response.getStatus(), response.getCode(), response.getMessage(), response.getData());
            }
        };
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Returns -1 "Error" for a null or empty ID, 404 when no row matches, 500 on an exception, and
     * 200 with the note when a row is found.
     */
    public Response<NoteDetails> getNoteDetails(String noteID) {

        Response<NoteDetails> response = new Response<>(false, -1, "Error");

        if (noteID != null && noteID.length() > 0) {

            try {

                Cursor cursor = dbController.getSqLiteDatabase().
                        rawQuery("select * from NOTES_TABLE where ID = " + DatabaseUtils.sqlEscapeString(noteID), null);

                // ID is the primary key, so at most one row comes back; moveToFirst returns false
                // only when there is none.
                if (cursor.moveToFirst()) {

                    Log.d("vMoneyTrackerLogs", TAG + "{NOTE_DETAILS} , Success" );
                    response = new Response<>(true, 200, "Success", getNoteDetailsFromCursor(cursor));
                } else {
                    Log.d("vMoneyTrackerLogs", TAG + "{NOTE_DETAILS} , Failure, Msg: Not Found" );
                    response = new Response<>(false, 404, "Not Found");
                }

                cursor.close();

            } catch (Exception e) {
                Log.d("vMoneyTrackerLogs", TAG + "{NOTE_DETAILS} , Failure , Msg: " +  e);
                e.printStackTrace();
                FirebaseCrash.report(e);
                response = new Response<>(false, 500, e.getMessage());
            }

        }

        return response;
    }

    /**
     * Passes no search and no pagination, so every note comes back sorted by name ascending with
     * no LIMIT, and the count is null.
     */
    public void getAllNotes(DBItemsListCallback<NoteDetails> callback) {
        getNotes(null, null, callback);
    }

    public void getCount(final SearchDetails searchDetails, final vItemCallback<Long> callback) {

        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {

            Response<Long> response;

            @Override
            protected Void doInBackground(Void... params) {

                response = getCount(searchDetails);

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                if (callback != null)
                    callback.onComplete(response.getStatus(), response.getCode(), response.getMessage(), response.getData());
            }
        };
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Unboxes the result's data, which is -1 when the count query failed.
     */
    public long getCount() {
        return getCount(null).getData();
    }

    /**
     * With no filter the query is "SELECT COUNT(*) FROM NOTES_TABLE". With a name filter it
     * becomes "... where ( NAME LIKE '%x%' COLLATE NOCASE ) ".
     */
    public Response<Long> getCount(SearchDetails searchDetails) {

        String query = getSearchQueryFromSearchDetails(searchDetails);

        Response<Long> response;

        try {

            // longForQuery reads the first column of the first result row as a long.
            long count = DatabaseUtils.longForQuery(dbController.getSqLiteDatabase(), "SELECT COUNT(*) FROM NOTES_TABLE" + query, null);
            Log.d("vMoneyTrackerLogs", TAG + "{COUNT} , Success" );
            response = new Response<>(true, 200, "Success", count);

        } catch (Exception e) {
            Log.d("vMoneyTrackerLogs", TAG + "{COUNT} , Failure, Msg: " +  e);
            e.printStackTrace();
            FirebaseCrash.report(e);
            response = new Response<>(false, 500, e.getMessage(), (long) -1);
        }

        return response;
    }

    /**
     * Removes every row. Failures are only logged and reported, since nothing is returned to the
     * caller.
     */
    public void deleteAll() {
        try {
            dbController.getSqLiteDatabase().execSQL("delete from NOTES_TABLE");
            Log.d("vMoneyTrackerLogs", TAG + "{DELETE_ALL} , Success" );
        } catch (Exception e) {
            Log.d("vMoneyTrackerLogs", TAG + "{DELETE_ALL} , Failure , Msg: " +  e);
            e.printStackTrace();
            FirebaseCrash.report(e);
        }
    }

    /**
     * Uses the unpaged search, so any matching row at all makes the result true; the cursor is
     * closed in both branches.
     */
    public boolean checkNoteExists(SearchDetails searchDetails) {
        boolean exists;

        Cursor cursor = getCursorOfSearchNotes(searchDetails, null);

        if (cursor != null && cursor.getCount() > 0) {

            cursor.close();

            exists = true;

        } else {

            if (cursor != null)
                cursor.close();

            exists = false;

        }

        return exists;
    }

    public void getNotes(final SearchDetails searchDetails, final PaginationDetails paginationDetails, final DBItemsListCallback<NoteDetails> callback) {
        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {

            Response<List<NoteDetails>> response;

            @Override
            protected Void doInBackground(Void... params) {

                response = getNotes(searchDetails, paginationDetails);

                return null;

            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                // The original search and pagination objects go back with the result, so the
                // caller can tell which request this page answers.
                if (callback != null)
                    callback.onComplete(response.getStatus(), response.getCode(), response.getMessage(),
                            searchDetails, paginationDetails, response.getCount(), response.getData());
            }
        };
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Returns 200 with the mapped notes, an empty list when nothing matches, or 500 on any
     * exception.
     */
    public Response<List<NoteDetails>> getNotes(SearchDetails searchDetails, PaginationDetails paginationDetails) {

        Response<List<NoteDetails>> response;

        try {

            List<NoteDetails> notesList = new ArrayList<>();
            NoteDetails d;

            Cursor cursor = getCursorOfSearchNotes(searchDetails, paginationDetails);

            if (cursor != null) {

                if (cursor.moveToFirst()) {

                    do {

                        d = getNoteDetailsFromCursor(cursor);

                        notesList.add(d);

                    } while (cursor.moveToNext());

                }

                cursor.close();

            }

            Log.d("vMoneyTrackerLogs", TAG + "{NOTES_WITH_SEARCH} , Success" );
            // The total count is only computed, with a second query, when page 1 is requested, and
            // it is passed on as a String; other pages get a null count.
            response = new Response<>(true, 200, "Success", notesList)
                    .setCount((paginationDetails != null && paginationDetails.getPageNumber() == 1) ? getCount(searchDetails).getData() + "" : null);

        } catch (Exception e) {
            Log.d("vMoneyTrackerLogs", TAG + "{NOTES_WITH_SEARCH} , Failure , Msg: " +  e);
            e.printStackTrace();
            FirebaseCrash.report(e);
            response = new Response<>(false, 500, e.getMessage());
        }

        return response;
    }

    /**
     * A null pagination object or a page number of 0 or less returns all matching rows with no
     * LIMIT. Otherwise it returns one page of the given size.
     */
    private Cursor getCursorOfSearchNotes(SearchDetails searchDetails, PaginationDetails paginationDetails) {
        Cursor noteResultCursor;

        String sq = getSearchQueryFromSearchDetails(searchDetails);

        String lq = getSortQueryFromSortType(searchDetails);

        // If no positive per-page size is given, pages hold 10 rows.
        int limit = 10;

        if (paginationDetails != null && paginationDetails.getPerPage() > 0) {
            limit = paginationDetails.getPerPage();
        }

        if (paginationDetails == null || paginationDetails.getPageNumber() <= 0) {

            noteResultCursor = dbController.getSqLiteDatabase().rawQuery("select * from NOTES_TABLE" + sq + lq, null);

        } else {

            // Later pages skip the rows of the earlier pages via a NOT IN subquery
            if (sq.length() > 0) {

                // Example: page 3 with 10 rows per page. The subquery picks the first 20 matching
                // IDs in the same sort order, and the outer query skips those and returns the next
                // 10. Page 1 adds no subquery, only "LIMIT 10". The subquery is appended with AND
                // because sq already opens the where clause.
                noteResultCursor = dbController.getSqLiteDatabase().rawQuery("select * from NOTES_TABLE"
                        + sq
                        + ((paginationDetails.getPageNumber() != 1) ?
                        (" AND ID NOT IN ( select ID from NOTES_TABLE" + sq + lq + " LIMIT "
                                + (paginationDetails.getPageNumber() - 1) * limit + " )") : "")
                        + lq
                        + " LIMIT " + limit, null);

            } else {

                // With no filter, the NOT IN clause has to open its own where. sq is empty here,
                // so the subquery only repeats the ordering.
                noteResultCursor = dbController.getSqLiteDatabase().rawQuery("select * from NOTES_TABLE"
                        + ((paginationDetails.getPageNumber() != 1) ?
                        ("  where ID NOT IN ( select ID from NOTES_TABLE" + sq + lq + " LIMIT "
                                + (paginationDetails.getPageNumber() - 1) * limit + " )") : "")
                        + lq
                        + " LIMIT " + limit, null);

            }

        }

        return noteResultCursor;
    }

    /**
     * Only the two name sort strings are recognised. Any other value, or none, falls back to
     * case-insensitive ascending order by name.
     */
    public String getSortQueryFromSortType(SearchDetails details) {

        String query = "";

        if (details != null && details.getSortType() != null && details.getSortType().length() > 0) {

            String sort = details.getSortType();

            if (sort.equals("Name: Ascending")) {

                query += "NAME COLLATE NOCASE" + " ASC";

            } else if (sort.equals("Name: Descending")) {

                query += "NAME COLLATE NOCASE" + " DESC";

            }

            if (query.length() > 0) {

                query = " ORDER BY " + query;

            }
        }

        if (query.length() == 0) {

            query += " ORDER BY NAME COLLATE NOCASE ASC";

        }

        return query;
    }

    /**
     * Builds a filter from the ID and from one name condition, or returns an empty string when the
     * details are null or not searchable. Example: ID "a" plus exact name "Rent" with at-least-one
     * matching gives " where ( ID = 'a' OR NAME = 'Rent' COLLATE NOCASE ) ".
     */
    public String getSearchQueryFromSearchDetails(SearchDetails details) {

        String query = "";

        if (details != null && details.isSearchable()) {

            // The conditions are joined with AND unless the details ask for at least one match, in
            // which case OR is used.
            String expression = " AND ";

            if (details.considerAtleastOneMatch())
                expression = " OR ";

            if (details.getID() != null && details.getID().length() > 0) {

                query = "ID = " + DatabaseUtils.sqlEscapeString(details.getID());

            }

            // An exact name takes precedence; a partial name is only used when no exact name is
            // set.
            if (details.getExactName() != null && details.getExactName().length() > 0) {

                if (query.length() > 0)
                    query += expression;

                // Apostrophes are swapped for the quoteHandler token first, so the value matches
                // the stored form before sqlEscapeString quotes it.
                query += "NAME = " + DatabaseUtils.sqlEscapeString(details.getExactName().replaceAll("'", dbController.quoteHandler)) + " COLLATE NOCASE";

            } else if (details.getName() != null && details.getName().length() > 0) {

                if (query.length() > 0)
                    query += expression;

                // The partial name is wrapped in % on both sides, so "ent" matches "Rent" and
                // "Entertainment" without regard to case.
                query += "NAME LIKE " + DatabaseUtils.sqlEscapeString("%" + details.getName().replaceAll("'", dbController.quoteHandler) + "%") + " COLLATE NOCASE";

            }
        }

        // The parentheses keep an OR filter grouped when getCursorOfSearchNotes appends "AND ID
        // NOT IN" after it.
        if (query != null && query.length() > 0)
            query = " where ( " + query + " ) ";

        return query;
    }

}
