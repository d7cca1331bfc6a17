/*
 * Manages the attachments table: it creates the table from the controller's shared database,
 * re-runs that creation on upgrade, and can empty the table, logging and reporting any failure
 * instead of throwing.
 */
package com.evvatro.vmoneytracker.database;

import android.util.Log;

import com.google.firebase.crash.FirebaseCrash;

public class AttachmentsDatabase {

    DataBaseController dbController;
    String TAG = "ATTACHMENTS_DATABASE : ";
    /**
     * IF NOT EXISTS makes this statement harmless to repeat, which onUpgrade relies on; ID is a
     * text primary key, so a duplicate ID is rejected.
     */
    private final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS ATTACHMENTS_TABLE (" +
            "    ID TEXT PRIMARY KEY " +
            ", CREATED_DATE DATETIME " +
            ", TYPE TEXT " +
            ", NAME TEXT " +
            ", FILE_TYPE TEXT " +
            ", FILE_ID TEXT " +
            ", FILE_URL TEXT " +
            ", DETAILS TEXT " +
            ", LINK TEXT " +
            ", ACCESSED_DATE DATETIME" +
            " ) ";

    public AttachmentsDatabase(DataBaseController dataBaseController) {
        this.dbController = dataBaseController;
    }

    public void onCreate(DataBaseController dataBaseController) {

        this.dbController = dataBaseController;

        dataBaseController.getSqLiteDatabase().execSQL(CREATE_TABLE);
    }

    public void onUpgrade(DataBaseController dataBaseController) {

        this.dbController = dataBaseController;

        // An upgrade only re-runs the create, so an existing table keeps its columns and rows.
        onCreate(dataBaseController);
    }

    public void deleteAll() {
        // Removes every row but keeps the table; exceptions are swallowed here, so callers get no
        // failure signal.
        String METHOD = TAG + "{DELETE_ALL} ,";
        try{
            dbController.getSqLiteDatabase().execSQL("delete from ATTACHMENTS_TABLE");
            Log.d("vMoneyTrackerLogs", METHOD + " Success");
        }catch (Exception e){
            Log.d("vMoneyTrackerLogs", METHOD + " Failure , Msg: " + e);
            e.printStackTrace();
            FirebaseCrash.report(e);
        }
    }

// TABLE STRUCTURE
// id
// createdDate
// type
// name
// fileType
// fileId
// fileUrl
// details
// link
// accessedDate


}
