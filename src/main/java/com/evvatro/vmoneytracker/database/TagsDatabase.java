/*
 * Stores tag names in a one-column SQLite table, where the text ID is both the name and the
 * primary key, and supports add, delete, count, existence checks and paged listing. Each operation
 * has a synchronous form that returns a Response and an AsyncTask wrapper. The wrapper runs that
 * form on the thread pool and passes the result to a callback from onPostExecute. Filter and order
 * clauses come from getSearchQueryFromSearchDetails and getSortQueryFromSortType, and the count,
 * existence and listing queries all share them. Successful adds and deletes set the controller's
 * any-DB-changes flag.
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
import com.evvatro.libs.vcommonlib.models.Response;
import com.evvatro.vmoneytracker.database.interfaces.DBItemsListCallback;
import com.evvatro.vmoneytracker.models.PaginationDetails;
import com.evvatro.vmoneytracker.models.SearchDetails;

import java.util.ArrayList;
import java.util.List;

public class TagsDatabase {
    private final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS TAGS_TABLE (    ID TEXT PRIMARY KEY ) ";

    /**
     * Replaced by whatever controller onCreate or onUpgrade receives, so later operations use the
     * most recently supplied one.
     */
    DataBaseController dbController;
    String TAG = "TAG_DATABASE : ";

    public TagsDatabase(DataBaseController dbController) {
        this.dbController = dbController;
    }

    //Create Table
    public void onCreate(DataBaseController dbController) {
        this.dbController = dbController;

        // IF NOT EXISTS makes this a no-op when the table is already present.
        dbController.getSqLiteDatabase().execSQL(CREATE_TABLE);
    }

    //Upgrade Table
    public int onUpgrade(DataBaseController dbController) {
        this.dbController = dbController;

        int DB_Status_Code = 0;
        try {
            // Removing IF NOT EXISTS makes the statement throw when the table already exists, and
            // the empty catch swallows that. The method therefore returns 1 only when it actually
            // created the table, and 0 otherwise.
            String CREATE_TABLE_UPDATED = CREATE_TABLE.replaceAll("IF NOT EXISTS","");
            dbController.getSqLiteDatabase().execSQL(CREATE_TABLE_UPDATED);
            DB_Status_Code = 1;
        } catch (Exception e) {
        }
        return DB_Status_Code;
    }

    //Get Details
    private String getTagDetailsFromCursor(Cursor cursor){
        // Reads the ID column of whatever row the cursor is positioned on, so the caller must move
        // it to a row first.
        if(cursor != null)
            return cursor.getString(cursor.getColumnIndex("ID"));
        return null;
    }

    //Add Tags
    public void addTags(final List<String> tags, final vStatusCallback callback) {
        new AsyncTask<Void, Void, Void>() {
            int count = 0;
            @Override
            protected Void doInBackground(Void... params) {
                // An entry counts only if it is non-null, non-empty and newly inserted. One blank
                // or already existing entry makes the callback report failure (500), even though
                // the other entries were inserted. An empty list gives count 0 == size 0 and
                // reports success.
                for(int i=0;i<tags.size();i++) {
                    if (tags.get(i) != null && tags.get(i).length() > 0 && addTag(tags.get(i)).getStatus())
                    count++;
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                if(callback!=null)
                callback.onComplete(count==tags.size(), count==tags.size()?200:500, count==tags.size()?"Success":"Failure");
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    //Add Tag ()
    public void addTag(final String tagName, final vItemCallback<String> callback) {
        new AsyncTask<Void, Void, Void>() {
            // Written by doInBackground on a pool thread and read by onPostExecute on the main
            // thread. Every async wrapper in this class hands its result over the same way.
            Response<String> response;
            @Override
            protected Void doInBackground(Void... params) {
                response = addTag(tagName);
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                if(callback!=null)
                callback.onComplete(response.getStatus(), response.getCode(), response.getMessage(), response.getData());
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    //Add Tag
    public Response<String> addTag(String tagName){
        // Result codes are -1 for a null name, -5 when the existence check finds the name, 500
        // when the insert throws, and 200 with the name as data on success.
        Response<String> response;
        if (tagName != null) {
            // The check passes an exact-name SearchDetails. When that clause is applied it
            // compares with COLLATE NOCASE, so a name that differs only in letter case counts as
            // already existing.
            if(!checkTagExists(new SearchDetails().setExactName(tagName))) {
                try {
                    ContentValues values = new ContentValues();
                    values.put("ID", tagName);
                    // insertOrThrow turns a primary-key clash into an SQLException, which the
                    // catch below turns into a 500 response instead of a silent -1 row id.
                    dbController.getSqLiteDatabase().insertOrThrow("TAGS_TABLE", null, values);

                    // Reached only after a successful insert, so failed adds leave the change flag
                    // untouched.
                    dbController.localStorageData.setAnyDBChanges(true);

                    Log.d("vMoneyTrackerLogs", TAG+"{ADD_TAG} , Success");
                    response = new Response<>(true, 200, "Success", tagName);
                } catch (SQLException e) {
                    Log.d("vMoneyTrackerLogs", TAG+"{ADD_TAG} , Failure , Msg: " + e);
                    e.printStackTrace();
                    FirebaseCrash.report(e);
                    response = new Response<>(false, 500, e.getMessage());
                }
            }
            else {
                Log.d("vMoneyTrackerLogs", TAG + "{ADD_TAG} , Failure , Msg: " + "Already Exists");
                response = new Response<>(false, -5, "Tag with name '"+tagName+"' already exists." );
            }
        }
        else{
            response = new Response<>(false, -1, "Error");
        }
        return response;
    }

    //Delete Tags
    public void deleteTags(final List<String> tags, final vStatusCallback callback) {
        new AsyncTask<Void, Void, Void>() {
            int count = 0;
            @Override
            protected Void doInBackground(Void... params) {
                // A tag counts as deleted whenever its DELETE runs without error, even if no row
                // matched. Only null, empty or throwing entries make the callback report failure.
                for(int i=0;i<tags.size();i++) {
                if (tags.get(i) != null && tags.get(i).length() > 0 && deleteTag(tags.get(i)).getStatus())
                    count++;
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                if(callback!=null)
                callback.onComplete(count==tags.size(), count==tags.size()?200:500, count==tags.size()?"Success":"Failure");
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    //Delete Tag ()
    public void deleteTag(final String tagName, final vStatusCallback callback) {
        new AsyncTask<Void, Void, Void>() {
            // Preset to the -1 error response, so the field already holds a Response before
            // doInBackground assigns it.
            Response<String> response = new Response<>(false, -1, "Error");

            @Override
            protected Void doInBackground(Void... params) {
                response = deleteTag(tagName);
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                if(callback!=null)
                callback.onComplete(response.getStatus(), response.getCode(), response.getMessage());
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    //Delete Tag
    public Response<String> deleteTag(String tagName){
        if (tagName != null) {
            try {
                // The name is bound as a parameter. execSQL reports no row count, so deleting a
                // name that is not stored still returns success. The match uses the column's
                // default case-sensitive comparison, unlike the NOCASE existence check.
                dbController.getSqLiteDatabase().execSQL("delete from TAGS_TABLE where ID = ?", new Object[]{tagName});

                dbController.localStorageData.setAnyDBChanges(true);

                Log.d("vMoneyTrackerLogs", TAG+"{DELETE_TAG} , Success");
                return new Response<>(true, 200, "Success");
            } catch (Exception e) {
                Log.d("vMoneyTrackerLogs", TAG+"{DELETE_TAG} , Failure , Msg: " + e);
                e.printStackTrace();
                FirebaseCrash.report(e);
                return new Response<>(false, 500, e.getMessage());
            }
        }
        return new Response<>(false, -1, "Error");
    }

    //Get All Tags
    public void getAllTags(DBItemsListCallback<String> callback) {
        // Null search and pagination select every tag in ascending name order, with no LIMIT and a
        // null total count.
        getTags(null, null, callback);
    }

    public Response<List<String>> getAllTags() {
        return getTags(null, null);
    }

    //Get totalCount of Tags
    public long getCount(){
        // getCount(null) counts every row. On failure its data is -1, which is what this returns.
        return (long)getCount(null).getData();
    }

    public void getCount(final SearchDetails searchDetails, final vItemCallback<Long> callback) {
        new AsyncTask<Void, Void, Void>() {
            Response<Long> response;
            @Override
            protected Void doInBackground(Void... params) {
                response = getCount(searchDetails);
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                if(callback!=null)
                callback.onComplete(response.getStatus(), response.getCode(), response.getMessage(), response.getData());
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public Response<Long> getCount(SearchDetails searchDetails){
        String SearchQuery =  getSearchQueryFromSearchDetails(searchDetails);
        Response<Long> response;
        try {
            // SearchQuery is either empty or starts with " where ", so it can be appended right
            // after the table name. Null search details count the whole table.
            long count = DatabaseUtils.longForQuery(dbController.getSqLiteDatabase(), "SELECT COUNT(*) FROM TAGS_TABLE"+SearchQuery, null);

            Log.d("vMoneyTrackerLogs", TAG+"{COUNT} , Success");
            response = new Response<>(true, 200, "Success", count);
        } catch (Exception e) {
            Log.d("vMoneyTrackerLogs", TAG+"{COUNT} , Failure , Msg: " + e);
            e.printStackTrace();
            FirebaseCrash.report(e);
            // -1 as data marks a failed count for callers that only read getData.
            response = new Response<>(false, 500, e.getMessage(), (long) -1);
        }
        return response;
    }

    //Delete All Tags
    public void deleteAll(){
        try {
            dbController.getSqLiteDatabase().execSQL("delete from TAGS_TABLE");

            Log.d("vMoneyTrackerLogs", TAG+"{DELETE_ALL} , Success");
        } catch (Exception e) {
            Log.d("vMoneyTrackerLogs", TAG+"{DELETE_ALL} , Failure , Msg: " + e);
            e.printStackTrace();
            FirebaseCrash.report(e);
        }
    }

    //Exists
    public boolean checkTagExists(SearchDetails searchDetails){
        // No pagination is passed, so the query has no LIMIT and any matching row makes the count
        // positive.
        Cursor cursor = getCursorOfSearchTags(searchDetails, null);
        // The cursor is closed whether or not it holds rows.
        if(cursor != null && cursor.getCount() > 0) {
            cursor.close();
            return true;
        }
        if(cursor != null) {
            cursor.close();
        }
        return false;
    }

    //Get Tags
    public void getTags(final SearchDetails searchDetails, final PaginationDetails paginationDetails, final DBItemsListCallback<String> callback){
        new AsyncTask<Void, Void, Void>() {
            Response<List<String>> response;
            @Override
            protected Void doInBackground(Void... params) {
                response = getTags(searchDetails, paginationDetails);
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                // Echoes the request's searchDetails and paginationDetails so the caller can match
                // the result to its request. Also passes the total count string, which is null
                // except on page 1.
                if(callback!=null)
                callback.onComplete(response.getStatus(), response.getCode(), response.getMessage(), searchDetails, paginationDetails, response.getCount(), response.getData());
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public Response<List<String>> getTags(SearchDetails searchDetails, PaginationDetails paginationDetails){
        Response<List<String>> response;

        List<String> data = null;
        try {
            data = new ArrayList<>();

            // A null cursor leaves the list empty and still yields a success response.
            Cursor cursor = getCursorOfSearchTags(searchDetails, paginationDetails);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        data.add(getTagDetailsFromCursor(cursor));
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }

            Log.d("vMoneyTrackerLogs", TAG+"{TAGS} , Success");
            // The total is computed only on page 1, by a separate COUNT query with the same
            // filter, and is stored as a string. Other pages and unpaged calls get a null count.
            // Example: page 1 of a filter matching 23 tags sets the count to "23".
            response = new Response<>(true, 200, "Success", data)
                    .setCount(paginationDetails != null && paginationDetails.getPageNumber() == 1 ? ""+getCount(searchDetails).getData() : null);
        } catch (Exception e) {
            Log.d("vMoneyTrackerLogs", TAG+"{TAGS} , Failure , Msg: " + e);
            e.printStackTrace();
            FirebaseCrash.report(e);

            response = new Response<>(false, 500, e.getMessage());
        }
        return response;
    }

    //Search Cursor
    private Cursor getCursorOfSearchTags(SearchDetails searchDetails, PaginationDetails paginationDetails){
        Cursor cursor = null;
        String SearchQuery =  getSearchQueryFromSearchDetails(searchDetails);
        String OrderQuery =  getSortQueryFromSortType(searchDetails);

        // Falls back to 10 rows per page when pagination is absent or perPage is zero or negative.
        int perPage = paginationDetails != null && paginationDetails.getPerPage() > 0 ? paginationDetails.getPerPage() : 10;

        //Pages after the first skip the IDs of all previous pages
        if(paginationDetails!= null && paginationDetails.getPageNumber() > 0) {
            // For page n, an identical filtered and ordered sub-select finds the first
            // (n-1)*perPage IDs. The outer query excludes those IDs and takes the next perPage
            // rows. Example: page 3 with perPage 10 gives a sub-select LIMIT 20 and an outer LIMIT
            // 10, returning rows 21 to 30. With a filter, the exclusion is joined by AND.
            if(SearchQuery.length() > 0) {
                cursor = dbController.getSqLiteDatabase().rawQuery(
                        "select * from TAGS_TABLE" +
                                SearchQuery +
                                ((paginationDetails.getPageNumber() != 1) ? (" AND ID NOT IN ( select ID from TAGS_TABLE" + SearchQuery + OrderQuery + " LIMIT "+ ((paginationDetails.getPageNumber() - 1) * perPage)+" )") : "") +
                                OrderQuery +
                                " LIMIT " + perPage, null);
            }
            else{
                // Without a filter, the exclusion needs its own WHERE. Page 1 is just the ordered
                // first perPage rows.
                cursor = dbController.getSqLiteDatabase().rawQuery(
                        "select * from TAGS_TABLE" +
                                ((paginationDetails.getPageNumber() != 1) ? ("  where ID NOT IN ( select ID from TAGS_TABLE" + SearchQuery + OrderQuery + " LIMIT "+ ((paginationDetails.getPageNumber() - 1) * perPage)+" )") : "") +
                                OrderQuery +
                                " LIMIT " + perPage, null);
            }
        }
        else{
            // A null pagination or a page number of zero or less returns every matching row with
            // no LIMIT.
            cursor = dbController.getSqLiteDatabase().rawQuery("select * from TAGS_TABLE" +
                    SearchQuery + OrderQuery, null);
        }
        return cursor;
    }

    //Search Query
    public String getSearchQueryFromSearchDetails(SearchDetails searchDetails){
        String SearchQuery = "";
        if (searchDetails != null && searchDetails.isSearchable()){
              if (searchDetails.getExactName() != null && searchDetails.getExactName().length() > 0) {
                // An exact name takes precedence over a partial name. sqlEscapeString quotes the
                // value and doubles embedded apostrophes, so the name stays a string literal.
                SearchQuery = "ID = "+DatabaseUtils.sqlEscapeString(searchDetails.getExactName())+" COLLATE NOCASE";
            }
            else if (searchDetails.getName() != null && searchDetails.getName().length() > 0) {
                // Apostrophes are removed from the partial name before it is wrapped in %
                // wildcards, so O'Neil searches for ONeil. Example: the name "food" yields ID LIKE
                // '%food%' COLLATE NOCASE.
                SearchQuery = "ID LIKE " + DatabaseUtils.sqlEscapeString("%" + searchDetails.getName().replaceAll("'", "") + "%") + " COLLATE NOCASE";
            }
        }
        if (SearchQuery != null && SearchQuery.length() > 0) {
            // A non-empty clause gets a leading " where " so callers can append it directly after
            // the table name. An empty string means no filter.
            SearchQuery = " where "+SearchQuery;
        }
        return SearchQuery;
    }

    //Order Query
    public String getSortQueryFromSortType(SearchDetails searchDetails){
        String OrderQuery = "";
        if (searchDetails != null && searchDetails.getSortType() != null && searchDetails.getSortType().length() > 0) {
            // Only these two exact strings are recognised. Any other sort type, or none, gets the
            // ascending default below, so every query, including the paging sub-select, has a
            // fixed case-insensitive order.
            if(searchDetails.getSortType().equals("Name: Ascending")) {
                OrderQuery = " ORDER BY ID COLLATE NOCASE ASC";
            }
            else if(searchDetails.getSortType().equals("Name: Descending")) {
                OrderQuery = " ORDER BY ID COLLATE NOCASE DESC";
            }
        }
        if (OrderQuery.length() == 0) {
            OrderQuery = " ORDER BY ID COLLATE NOCASE ASC";
        }
        return OrderQuery;
    }
}
