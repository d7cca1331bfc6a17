/*
 * Stores and queries asset records in one SQLite table through the shared DataBaseController,
 * which supplies the database handle, the transactions and exchange-rate tables, image saving and
 * a changes flag in localStorageData. Most operations come in two forms: a synchronous one that
 * returns a Response, and an AsyncTask wrapper that runs it on the thread pool and hands status,
 * code, message and data to a callback on the UI thread. Adding or updating an asset tied to an
 * account also creates, updates or deletes one linked BOUGHT_ASSET transaction inside the same
 * database transaction, so the asset row and that transaction commit or roll back together.
 * Listing, counting and existence checks share one WHERE builder and one ORDER BY builder.
 * updateAssetStats applies signed deltas to the stored running totals.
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
import com.evvatro.vmoneytracker.database.constants.DBConstants;
import com.evvatro.vmoneytracker.database.interfaces.DBItemsListCallback;
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateAsset;
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateTransaction;
import com.evvatro.vmoneytracker.models.AssetDetails;
import com.evvatro.vmoneytracker.models.PaginationDetails;
import com.evvatro.vmoneytracker.models.SearchDetails;
import com.evvatro.vmoneytracker.models.SubTypeDetails;
import com.evvatro.vmoneytracker.models.TransactionDetails;

import java.util.ArrayList;
import java.util.List;

public class AssetsDatabase {
    /**
     * Prefix added to every log line written under the "vMoneyTrackerLogs" tag, so the operation
     * name that follows can be traced back to this table.
     */
    String TAG = "ASSETS_DATABASE : ";
    /**
     * Replaced by onCreate and onUpgrade with the controller they receive, so every later call
     * uses the most recently passed controller for its database handle and the other tables.
     */
    DataBaseController dbController;

    public AssetsDatabase(DataBaseController dbController) {
        this.dbController = dbController;
    }

    /**
     * ID is text, of the form "as" plus milliseconds when set by addAsset. STATUS 1 means active
     * and 0 inactive, as the search builder maps them. LINKED_TRANSACTION holds a transaction ID,
     * or an empty string once unlinked. NO_OF_TRANSACTIONS, AMOUNT, QUANTITY, SOLD_AMOUNT and
     * SOLD_QUANTITY are running totals changed by updateAssetStats.
     */
    private final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS ASSETS_TABLE ( "
            + "   ID TEXT PRIMARY KEY"
            + " , CREATED_DATE DATETIME"
            + " , STATUS INTEGER DEFAULT 1"
            + " , NAME TEXT"
            + " , IMAGE TEXT"
            + " , COLOR TEXT"
            + " , DETAILS TEXT"
            + " , ATTACHMENT TEXT"
            + " , AMOUNT DOUBLE"
            + " , QUANTITY DOUBLE"
            + " , QUANTITY_UNIT TEXT"
            + " , BOUGHT_DATE DATE"
            + " , LINKED_TRANSACTION TEXT"
            + " , NO_OF_TRANSACTIONS LONG"
            + " , SOLD_AMOUNT DOUBLE"
            + " , SOLD_QUANTITY DOUBLE"
            + " , CURRENCY TEXT"
            + " , WARRANTY TEXT"
            + " , EXCLUDE_FROM_SUMMARIES INTEGER DEFAULT 0"
            + " , ACCESSED_DATE DATETIME"
            + " ) ";

    // CREATE TABLE STATEMENT
    public void onCreate(DataBaseController dbController) {
        // The controller is stored before the DDL runs, so this instance points at the database
        // being created even if it was built with another controller.
        this.dbController = dbController;
        dbController.getSqLiteDatabase().execSQL(CREATE_TABLE);
    }

    /**
     * Every step sits in its own try, so one failing step does not stop the rest. The return value
     * counts the steps that succeeded, from 0 to 4. For a table that already has
     * LINKED_TRANSACTION and CURRENCY but lacks EXCLUDE_FROM_SUMMARIES: the CREATE fails, the
     * first two ALTERs fail on duplicate columns, and only the last succeeds, giving 1.
     */
    public int onUpgrade(DataBaseController dbController) {
        this.dbController = dbController;
        int status = 0;
        try {
            String query = CREATE_TABLE;
            // With IF NOT EXISTS removed, the CREATE throws when the table is already present.
            // That skips status++, so the create step is counted only when it actually built the
            // table.
            query = query.replaceAll("IF NOT EXISTS", "");
            dbController.getSqLiteDatabase().execSQL(query);
            status++;
        } catch (Exception e) {
        }
        try {
            String query = "ALTER TABLE ASSETS_TABLE ADD COLUMN LINKED_TRANSACTION TEXT";
            dbController.sqLiteDatabase.execSQL(query);
            status++;
        } catch (Exception e) {
        }
        try {
            String query = "ALTER TABLE ASSETS_TABLE ADD COLUMN CURRENCY TEXT";
            dbController.sqLiteDatabase.execSQL(query);
            status++;
        } catch (Exception e1) {
        }
        try {
            String query = "ALTER TABLE ASSETS_TABLE ADD COLUMN EXCLUDE_FROM_SUMMARIES INTEGER DEFAULT 0";
            dbController.sqLiteDatabase.execSQL(query);
            status++;
        } catch (Exception e1) {
        }
        return status;
    }

    /**
     * Maps the row the cursor is currently on; the caller must already have moved the cursor onto
     * a row. BOUGHT_DATE is stored as yyyy/MM/dd and passed through vDateMethods.getDateInFormat
     * with the "MMM dd, yyyy" pattern. A null cursor returns null. Reading an asset can also write
     * to the table, as the lookup below shows.
     */
    private AssetDetails getAssetDetailsFromCursor(Cursor cursor) {
        AssetDetails assetDetails = null;
        if (cursor != null) {
            assetDetails = new AssetDetails(cursor.getString(cursor.getColumnIndex("ID"))
                    , cursor.getString(cursor.getColumnIndex("CREATED_DATE"))
                    , cursor.getInt(cursor.getColumnIndex("STATUS"))
                    , cursor.getString(cursor.getColumnIndex("NAME"))
                    , cursor.getString(cursor.getColumnIndex("IMAGE"))
                    , cursor.getString(cursor.getColumnIndex("COLOR"))
                    , cursor.getString(cursor.getColumnIndex("DETAILS"))
                    , vDateMethods.getDateInFormat(cursor.getString(cursor.getColumnIndex("BOUGHT_DATE")), "MMM dd, yyyy")
                    , cursor.getDouble(cursor.getColumnIndex("AMOUNT"))
                    , cursor.getDouble(cursor.getColumnIndex("QUANTITY"))
                    , cursor.getString(cursor.getColumnIndex("QUANTITY_UNIT"))
                    , cursor.getLong(cursor.getColumnIndex("NO_OF_TRANSACTIONS"))
                    , cursor.getDouble(cursor.getColumnIndex("SOLD_AMOUNT"))
                    , cursor.getDouble(cursor.getColumnIndex("SOLD_QUANTITY"))
                    , cursor.getString(cursor.getColumnIndex("CURRENCY"))
            ).setExcludeFromSummaries(cursor.getInt(cursor.getColumnIndex("EXCLUDE_FROM_SUMMARIES")));
            // Any failure while resolving the linked transaction is swallowed. The asset is then
            // still returned, without a linked transaction, instead of failing the whole read or
            // list.
            try {
                Response<TransactionDetails> transactionDetails = dbController.transactionsDatabase.getTransactionDetails(cursor.getString(cursor.getColumnIndex("LINKED_TRANSACTION")));
                assetDetails.setLinkedTransaction(transactionDetails.getData());
                // A 404 means the stored ID points at a transaction that no longer exists. The
                // column is then blanked to '' so the dangling reference is cleared in the table.
                if (transactionDetails.getCode() == 404) {
                    String query = "UPDATE ASSETS_TABLE SET LINKED_TRANSACTION= '' WHERE ID = ?";
                    dbController.getSqLiteDatabase().execSQL(query, new Object[]{cursor.getString(cursor.getColumnIndex("ID"))});

                }
            } catch (Exception e) {
            }
        }
        return assetDetails;
    }

    /**
     * Runs the synchronous addAsset off the UI thread. Its Response is always non-null, so
     * onPostExecute can unpack it without a null check on response.
     */
    public void addAsset(final RequestAddorUpdateAsset requestObject,
                         final vItemCallback<AssetDetails> callback) {
        new AsyncTask<Void, Void, Void>() {
            Response<AssetDetails> response;

            @Override
            protected Void doInBackground(Void... params) {
                response = addAsset(requestObject);
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                if (callback != null) {
                    callback.onComplete(response.getStatus(), response.getCode(), response.getMessage(), response.getData());
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Returns -1 "Error" for a null request, -5 when another asset already has the same name
     * ignoring case (the exact-name search uses COLLATE NOCASE), 500 when an SQLException is
     * caught, and 200 with the built AssetDetails on success. Other exception types propagate to
     * the caller, after the finally block has ended the transaction without committing.
     */
    public Response<AssetDetails> addAsset(RequestAddorUpdateAsset requestObject) {
        Response<AssetDetails> response = new Response<>(false, -1, "Error");
        if (requestObject != null) {
            if (!checkAssetExists(new SearchDetails().setExactName(requestObject.getName()))) {
                try {
                    dbController.getSqLiteDatabase().beginTransaction();
                    // The ID comes from the current time in milliseconds, so a clock value of 1234
                    // gives "as1234". The same value names the saved image file.
                    String assetID = "as" + System.currentTimeMillis();
                    // A non-empty image in the request is handed to saveImageAndGetPath. The
                    // request's image is then replaced by the returned value, which is what gets
                    // stored and returned.
                    if (requestObject.getImage() != null && requestObject.getImage().length() > 0) {
                        requestObject.setImage(dbController.saveImageAndGetPath(requestObject.getImage(), assetID));
                    }
                    ContentValues values = new ContentValues();
                    values.put("ID", assetID);
                    values.put("CREATED_DATE", vDateMethods.getCurrentDateAndTime("yyyy/MM/dd, HH:mm:ss"));
                    values.put("STATUS", requestObject.getStatus());
                    values.put("NAME", requestObject.getName());
                    values.put("IMAGE", requestObject.getImage());
                    values.put("COLOR", requestObject.getColor());
                    values.put("DETAILS", requestObject.getDetails());
                    values.put("BOUGHT_DATE", vDateMethods.getDateInFormat(requestObject.getBoughtDate(), "yyyy/MM/dd"));
                    // When an account is given, the row starts with AMOUNT and QUANTITY at 0. The
                    // AssetDetails returned below still carries the request's amount and quantity,
                    // and reports 1 transaction while the row stores 0.
                    values.put("AMOUNT", (requestObject.getAccount() != null) ? 0.0 : requestObject.getAmount());
                    values.put("QUANTITY", (requestObject.getAccount() != null) ? 0.0 : requestObject.getQuantity());
                    values.put("QUANTITY_UNIT", requestObject.getQuantityUnit());
                    values.put("NO_OF_TRANSACTIONS", 0);
                    values.put("SOLD_AMOUNT", 0);
                    values.put("SOLD_QUANTITY", 0);
                    values.put("CURRENCY", requestObject.getCurrency());
                    values.put("EXCLUDE_FROM_SUMMARIES", requestObject.excludeFromSummaries());
                    // ACCESSED_DATE starts equal to CREATED_DATE, so a new asset sorts by accessed
                    // date as if it had just been used.
                    values.put("ACCESSED_DATE", values.getAsString("CREATED_DATE"));
                    // insertOrThrow raises SQLException on a constraint or write failure. The
                    // catch below then reports 500 and the whole transaction is rolled back.
                    dbController.getSqLiteDatabase().insertOrThrow("ASSETS_TABLE", null, values);
                    //binding child objects
                    AssetDetails assetDetails = new AssetDetails(values.getAsString("ID")
                            , values.getAsString("CREATED_DATE")
                            , requestObject.getStatus()
                            , requestObject.getName()
                            , requestObject.getImage()
                            , requestObject.getColor()
                            , requestObject.getDetails()
                            , requestObject.getBoughtDate()
                            , requestObject.getAmount()
                            , requestObject.getQuantity()
                            , requestObject.getQuantityUnit()
                            , (requestObject.getAccount() != null) ? 1L : 0L
                            , 0.0, 0.0, requestObject.getCurrency()
                    ).setExcludeFromSummaries(requestObject.excludeFromSummaries());
                    Response<TransactionDetails> transactionDetailsResponse = null;
                    // With an account, a BOUGHT_ASSET transaction of sub type ASSET is recorded
                    // for this asset ID. Its amount, quantity and currency come from the request,
                    // and its rate is the one stored for the request's currency against the base
                    // currency.
                    if (requestObject.getAccount() != null) {
                        //creating child transaction
                        transactionDetailsResponse = dbController.getTransactionsDatabase().addTransaction(new RequestAddorUpdateTransaction(true
                                , new SubTypeDetails("ASSET")
                                , DBConstants.getActionDetails("BOUGHT_ASSET")
                                , requestObject.getBoughtDate()
                                , requestObject.getAccount(), null, null, null
                                , new AssetDetails(assetID), null, null, null, null
                                , requestObject.getAmount(), 0.0
                                , requestObject.getQuantity()
                                , requestObject.getCurrency()
                                , dbController.exchangeRatesDatabase.getExchangeRateDetailsFromBaseCurrency(requestObject.getCurrency()).getData().getRate()
                                , null, null, 0, null, false, false
                        ));
                        if (transactionDetailsResponse.getStatus()) {
                            assetDetails.setLinkedTransaction(transactionDetailsResponse.getData());
                            String query = "UPDATE ASSETS_TABLE SET LINKED_TRANSACTION= ?" +
                                    " WHERE ID = ?";
                            dbController.getSqLiteDatabase().execSQL(query, new Object[]{transactionDetailsResponse.getData().getID(), assetID});
                        } else {
                            // Turning a failed child transaction into an SQLException sends
                            // control to the catch before setTransactionSuccessful. The asset
                            // insert is therefore undone along with it.
                            throw new SQLException(transactionDetailsResponse.getMessage());
                        }
                    }
                    dbController.getSqLiteDatabase().setTransactionSuccessful();
                    // Marks that stored data changed; every successful write path here except
                    // deleteAll sets this flag.
                    dbController.localStorageData.setAnyDBChanges(true);
                    Log.d("vMoneyTrackerLogs", TAG + "{ADD_ASSET} , Success");
                    return new Response<>(true, 200, "Success", assetDetails);
                } catch (SQLException e) {
                    Log.d("vMoneyTrackerLogs", TAG + "{ADD_ASSET} , Failure , Msg : " + e);
                    e.printStackTrace();
                    FirebaseCrash.report(e);
                    return new Response<>(false, 500, e.getMessage());
                } finally {
                    // Runs on every exit, including the returns inside try and catch. It commits
                    // only if setTransactionSuccessful was reached; otherwise it rolls back.
                    dbController.getSqLiteDatabase().endTransaction();
                }
            } else {
                Log.d("vMoneyTrackerLogs", TAG + "{ADD_ASSET} , Failure , Msg: Already Exists");
                // Code -5 tells callers the name is taken; the name is shown upper-cased in the
                // message.
                return new Response<>(false, -5, "Asset with name '" + requestObject.getName().toUpperCase() + "' already exists.");
            }
        }
        return response;
    }

    public void updateAsset(final String assetID, final RequestAddorUpdateAsset requestObject,
                            final vItemCallback<AssetDetails> callback) {
        new AsyncTask<Void, Void, Void>() {
            Response<AssetDetails> response;

            @Override
            protected Void doInBackground(Void... params) {
                response = updateAsset(assetID, requestObject);
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                if (callback != null) {
                    callback.onComplete(response.getStatus(), response.getCode(), response.getMessage(), response.getData());
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Returns -1 for a missing ID or request, 404 when the asset is not found, and -5 when the new
     * name belongs to another asset. Keeping the current name, even with different letter case,
     * skips the duplicate check, so renaming "gold" to "Gold" is allowed. Transaction changes and
     * the row update share one database transaction.
     */
    public Response<AssetDetails> updateAsset(String assetID, RequestAddorUpdateAsset requestObject) {
        Response<AssetDetails> response = new Response<>(false, -1, "Error");
        if (assetID != null && assetID.length() > 0 && requestObject != null) {
            AssetDetails assetDetails = getAssetDetails(assetID).getData();
            if (assetDetails != null) {
                if (assetDetails.getName().equalsIgnoreCase(requestObject.getName()) || !checkAssetExists(new SearchDetails().setExactName(requestObject.getName()))) {
                    try {
                        dbController.getSqLiteDatabase().beginTransaction();
                        // With an account, an asset whose only transaction is its linked purchase
                        // gets that transaction updated. An asset with no link and no transactions
                        // gets a new purchase and a count of 1. Any other combination, such as a
                        // link plus later transactions, leaves the transactions untouched.
                        if (requestObject.getAccount() != null) {
                            if (assetDetails.getLinkedTransaction() != null && assetDetails.getNoOfTransactions() == 1) {
                                //updating linked transaction
                                Response<TransactionDetails> transactionDetailsResponse = dbController.getTransactionsDatabase().updateTransaction(assetDetails.getLinkedTransaction().getID(), new RequestAddorUpdateTransaction(true
                                        , new SubTypeDetails("ASSET")
                                        , DBConstants.getActionDetails("BOUGHT_ASSET")
                                        , requestObject.getBoughtDate()
                                        , requestObject.getAccount(), null, null, null
                                        , new AssetDetails(assetID), null, null, null, null
                                        , requestObject.getAmount(), 0.0
                                        , requestObject.getQuantity()
                                        , requestObject.getCurrency()
                                        , dbController.exchangeRatesDatabase.getExchangeRateDetailsFromBaseCurrency(requestObject.getCurrency()).getData().getRate()
                                        , null, null, 0, null, false, false
                                ));
                                // A failed update is rethrown as SQLException so the catch rolls
                                // back everything done so far in this transaction.
                                if (transactionDetailsResponse.getStatus()) {
                                    assetDetails.setLinkedTransaction(transactionDetailsResponse.getData());
                                } else {
                                    throw new SQLException(transactionDetailsResponse.getMessage());
                                }
                            } else if (assetDetails.getLinkedTransaction() == null && assetDetails.getNoOfTransactions() == 0) {
                                //creating child transaction
                                Response<TransactionDetails> transactionDetailsResponse = dbController.getTransactionsDatabase().addTransaction(new RequestAddorUpdateTransaction(true
                                        , new SubTypeDetails("ASSET")
                                        , DBConstants.getActionDetails("BOUGHT_ASSET")
                                        , requestObject.getBoughtDate()
                                        , requestObject.getAccount(), null, null, null
                                        , new AssetDetails(assetID), null, null, null, null
                                        , requestObject.getAmount(), 0.0
                                        , requestObject.getQuantity()
                                        , requestObject.getCurrency()
                                        , dbController.exchangeRatesDatabase.getExchangeRateDetailsFromBaseCurrency(requestObject.getCurrency()).getData().getRate()
                                        , null, null, 0, null, false, false
                                ));
                                if (transactionDetailsResponse.getStatus()) {
                                    // The new link is written and the count set to 1 in the row,
                                    // so the one-transaction check above matches this asset on its
                                    // next update or delete.
                                    String query = "UPDATE ASSETS_TABLE SET LINKED_TRANSACTION= ?"
                                            + " , NO_OF_TRANSACTIONS=1"
                                            + " WHERE ID = ?";
                                    dbController.getSqLiteDatabase().execSQL(query, new Object[]{transactionDetailsResponse.getData().getID(), assetID});
                                    assetDetails.setLinkedTransaction(transactionDetailsResponse.getData());
                                    assetDetails.setNoOfTransactions(1L);
                                } else {
                                    throw new SQLException(transactionDetailsResponse.getMessage());
                                }
                            }
                        } else {
                            // Without an account, the linked purchase is removed only when it is
                            // the asset's sole transaction. The link is then blanked to '' and the
                            // count reset to 0, so a later update with an account takes the create
                            // branch again.
                            if (assetDetails.getLinkedTransaction() != null && assetDetails.getNoOfTransactions() == 1) {
                                //deleting linked transaction
                                Response<String> transactionDetailsResponse = dbController.getTransactionsDatabase().deleteTransaction(assetDetails.getLinkedTransaction().getID());
                                if (transactionDetailsResponse.getStatus()) {
                                    String query = "UPDATE ASSETS_TABLE SET LINKED_TRANSACTION= ''"
                                            + " , NO_OF_TRANSACTIONS=0"
                                            + " WHERE ID = ?";
                                    dbController.getSqLiteDatabase().execSQL(query, new Object[]{assetID});
                                    assetDetails.setLinkedTransaction(null);
                                    assetDetails.setNoOfTransactions(0L);
                                } else {
                                    throw new SQLException(transactionDetailsResponse.getMessage());
                                }
                            }
                        }
                        // A new image is saved only when the request holds a non-empty value that
                        // differs from the stored one. Resubmitting the path already on file does
                        // not save the image again.
                        if (requestObject.getImage() != null && requestObject.getImage().length() > 0) {
                            if (assetDetails.getImage() == null || !requestObject.getImage().equals(assetDetails.getImage())) {
                                requestObject.setImage(dbController.saveImageAndGetPath(requestObject.getImage(), assetID));
                            }
                        }
                        // Name, details and quantity unit are inlined as quoted literals through
                        // sqlEscapeString, while the ? placeholders are bound in order: IMAGE,
                        // COLOR, BOUGHT_DATE, CURRENCY, then the ID. Adding or moving a
                        // placeholder means reordering the bind array to match.
                        String query = "UPDATE ASSETS_TABLE SET NAME= " + DatabaseUtils.sqlEscapeString(String.valueOf(requestObject.getName()));
                        query += " , IMAGE= ?";
                        query += " , COLOR= ?";
                        query += " , DETAILS= " + DatabaseUtils.sqlEscapeString(String.valueOf(requestObject.getDetails()));
                        query += " , BOUGHT_DATE= ?";
                        // AMOUNT and QUANTITY are overwritten with the request's values in every
                        // branch, including when a linked transaction was just created or removed.
                        query += " , AMOUNT=" + requestObject.getAmount();
                        query += " , QUANTITY=" + requestObject.getQuantity();
                        query += " , QUANTITY_UNIT= " + DatabaseUtils.sqlEscapeString(String.valueOf(requestObject.getQuantityUnit()));
                        query += " , CURRENCY= ?";
                        query += " , EXCLUDE_FROM_SUMMARIES = " + requestObject.excludeFromSummaries();
                        // Refreshing ACCESSED_DATE makes an edited asset move under the
                        // accessed-date sort orders.
                        query += " , ACCESSED_DATE= '" + vDateMethods.getCurrentDateAndTime("yyyy/MM/dd, HH:mm:ss") + "'";
                        query += " WHERE ID = ?";
                        dbController.getSqLiteDatabase().execSQL(query, new Object[]{
                                String.valueOf(requestObject.getImage())
                                , String.valueOf(requestObject.getColor())
                                , String.valueOf(vDateMethods.getDateInFormat(requestObject.getBoughtDate(), "yyyy/MM/dd"))
                                , String.valueOf(requestObject.getCurrency())
                                , assetID});
                        dbController.getSqLiteDatabase().setTransactionSuccessful();
                        dbController.localStorageData.setAnyDBChanges(true);
                        Log.d("vMoneyTrackerLogs", TAG + "{UPDATE_ASSET} , Success");
                        // The returned object is the stored record with the request's fields
                        // applied. Its linked transaction and count reflect whichever branch ran
                        // above.
                        return new Response<>(true, 200, "Success", assetDetails.setBoughtDate(requestObject.getBoughtDate()).setAmount(requestObject.getAmount()).setQuantity(requestObject.getQuantity()).setQuantityUnit(requestObject.getQuantityUnit()).setCurrency(requestObject.getCurrency()).setExcludeFromSummaries(requestObject.excludeFromSummaries()).setName(requestObject.getName()).setImage(requestObject.getImage()).setColor(requestObject.getColor()).setDetails(requestObject.getDetails()));
                    } catch (SQLException e) {
                        Log.d("vMoneyTrackerLogs", TAG + "{UPDATE_ASSET} , Failure , Msg : " + e);
                        e.printStackTrace();
                        FirebaseCrash.report(e);
                        return new Response<>(false, 500, e.getMessage());
                    } finally {
                        dbController.getSqLiteDatabase().endTransaction();
                    }
                } else {
                    Log.d("vMoneyTrackerLogs", TAG + "{UPDATE_ASSET} , Failure , Msg: Already Exists");
                    return new Response<>(false, -5, "Asset with name '" + requestObject.getName().toUpperCase() + "' already exists.");
                }
            } else {
                Log.d("vMoneyTrackerLogs", TAG + "{UPDATE_ASSET} , Failure , Msg: Not exists");
                return new Response<>(false, 404, "Asset not exists.");
            }
        }
        return response;
    }

    /**
     * Writes 1 for true and 0 for false. There is no existence check: an unknown ID updates no
     * rows and still reports 200 Success.
     */
    public void updateAssetStatus(final String assetID, final boolean status,
                                  final vStatusCallback callback) {
        new AsyncTask<Void, Void, Void>() {
            Response<String> response = new Response<>(false, -1, "Error");

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    dbController.getSqLiteDatabase().execSQL("UPDATE ASSETS_TABLE"
                            + " SET STATUS = " + (status ? 1 : 0)
                            + " WHERE ID = ?", new Object[]{assetID});
                    dbController.localStorageData.setAnyDBChanges(true);
                    Log.d("vMoneyTrackerLogs", TAG + "{UPDATE_ASSET_STATUS} , Success");
                    response = new Response<>(true, 200, "Success");
                } catch (SQLException e) {
                    Log.d("vMoneyTrackerLogs", TAG + "{UPDATE_ASSET_STATUS} , Failure , Msg: " + e);
                    e.printStackTrace();
                    FirebaseCrash.report(e);
                    response = new Response<>(false, 500, e.getMessage());
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                if (callback != null) {
                    callback.onComplete(response.getStatus(), response.getCode(), response.getMessage());
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Deletion is refused with -4 when active transactions reference the asset, unless the only
     * one is its own linked purchase (link present and count exactly 1). With no active
     * transactions it always proceeds. For example, a linked asset with count 1 is deleted
     * together with its purchase, while one with count 3 and active transactions is refused.
     */
    public void deleteAsset(final String assetID, final vStatusCallback callback) {
        new AsyncTask<Void, Void, Void>() {
            Response<String> response = new Response<>(false, -1, "Error");

            @Override
            protected Void doInBackground(Void... params) {
                AssetDetails assetDetails = getAssetDetails(assetID).getData();
                if (assetDetails != null) {
                    if (dbController.getTransactionsDatabase().checkTransactionExists(new SearchDetails().setStatus("active").setAsset(assetID))
                            && (assetDetails.getLinkedTransaction() == null || assetDetails.getNoOfTransactions() != 1)) {
                        Log.d("vMoneyTrackerLogs", TAG + "{DELETE_ASSET} , Failure , Msg: Data exists");
                        response = new Response<>(false, -4, "Can't delete the asset as transaction(s) associated with it");
                    } else {
                        try {
                            dbController.getSqLiteDatabase().beginTransaction();
                            dbController.getSqLiteDatabase().execSQL("delete from ASSETS_TABLE where ID = ?", new Object[]{assetID});
                            if (assetDetails.getLinkedTransaction() != null) {
                                // The linked purchase row is removed with raw SQL in the same
                                // database transaction, so the asset and its purchase are removed
                                // or kept together.
                                dbController.getSqLiteDatabase().execSQL("delete from TRANSACTIONS_TABLE where ID = ?"
                                        , new Object[]{assetDetails.getLinkedTransaction().getID()});
                            }
                            dbController.getSqLiteDatabase().setTransactionSuccessful();
                            dbController.localStorageData.setAnyDBChanges(true);
                            Log.d("vMoneyTrackerLogs", TAG + "{DELETE_ASSET} , Success");
                            response = new Response<>(true, 200, "Success");
                        } catch (Exception e) {
                            Log.d("vMoneyTrackerLogs", TAG + "{DELETE_ASSET} , Failure , Msg: " + e);
                            e.printStackTrace();
                            FirebaseCrash.report(e);
                            response = new Response<>(false, 500, e.getMessage());
                        } finally {
                            dbController.getSqLiteDatabase().endTransaction();
                        }
                    }
                } else {
                    Log.d("vMoneyTrackerLogs", TAG + "{DELETE_ASSET} , Failure , Msg: Not exists");
                    response = new Response<>(false, 404, "Asset Not exists.");
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                if (callback != null) {
                    callback.onComplete(response.getStatus(), response.getCode(), response.getMessage());
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * Runs the lookup off the UI thread. A null or empty ID reaches the callback as -1 "Error".
     */
    public void getAssetDetails(final String assetID,
                                final vItemCallback<AssetDetails> callback) {
        new AsyncTask<Void, Void, Void>() {
            Response<AssetDetails> response;

            @Override
            protected Void doInBackground(Void... params) {
                response = getAssetDetails(assetID);
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                if (callback != null) {
                    callback.onComplete(response.getStatus(), response.getCode(), response.getMessage(), response.getData());
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Returns -1 for a null or empty ID, 404 when no row matches, 200 with the mapped asset when
     * found, and 500 on any exception. Mapping can blank a dangling LINKED_TRANSACTION as a side
     * effect.
     */
    public Response<AssetDetails> getAssetDetails(String assetID) {
        Response<AssetDetails> response = new Response<>(false, -1, "Error");
        if (assetID != null && assetID.length() > 0) {
            try {
                Cursor cursor = dbController.getSqLiteDatabase().rawQuery("select * from ASSETS_TABLE where ID = ?", new String[]{assetID});
                if (cursor.moveToFirst()) {
                    Log.d("vMoneyTrackerLogs", TAG + "{ASSET_DETAILS} , Success");
                    response = new Response<>(true, 200, "Success", getAssetDetailsFromCursor(cursor));
                } else {
                    Log.d("vMoneyTrackerLogs", TAG + "{ASSET_DETAILS} , Failure, Msg: Not Found");
                    response = new Response<>(false, 404, "Not Found");
                }
                cursor.close();
            } catch (Exception e) {
                Log.d("vMoneyTrackerLogs", TAG + "{ASSET_DETAILS} , Failure , Msg: " + e);
                e.printStackTrace();
                FirebaseCrash.report(e);
                response = new Response<>(false, 500, e.getMessage());
            }
        }
        return response;
    }

    /**
     * An aggregate without GROUP BY always yields exactly one row, so moveToFirst succeeds and the
     * value is read from column 0.
     */
    private double getActionQuantityWithTransactions(String assetID, String action) {
        String query = "select SUM(QUANTITY)"
                + " FROM TRANSACTIONS_TABLE"
                + " WHERE SUB_TYPE = 'ASSET'"
                + " AND ACTION = ?"
                + " AND ASSET = ?";
        Cursor cursor = dbController.getSqLiteDatabase().rawQuery(query, new String[]{String.valueOf(action), String.valueOf(assetID)});
        if (cursor.moveToFirst()) {
            return cursor.getDouble(0);
        } else {
            return 0;
        }
    }

    /**
     * Same filter as the quantity total above, but summing AMOUNT over this asset's ASSET
     * transactions for the given action.
     */
    private double getActionAmountWithTransactions(String assetID, String action) {
        String query = "select SUM(AMOUNT)"
                + " FROM TRANSACTIONS_TABLE"
                + " WHERE SUB_TYPE = 'ASSET'"
                + " AND ACTION = ?"
                + " AND ASSET = ?";
        Cursor cursor = dbController.getSqLiteDatabase().rawQuery(query, new String[]{String.valueOf(action), String.valueOf(assetID)});
        if (cursor.moveToFirst()) {
            return cursor.getDouble(0);
        } else {
            return 0;
        }
    }


    /**
     * Null search and pagination give every row in the default order (active first, then name) and
     * no total count.
     */
    public void getAllAssets(DBItemsListCallback<AssetDetails> callback) {
        getAssets(null, null, callback);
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
                if (callback != null) {
                    callback.onComplete(response.getStatus(), response.getCode(), response.getMessage(), response.getData());
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Unwraps the data of the searchless count; on failure that data is -1.
     */
    public long getCount() {
        return getCount(null).getData();
    }

    /**
     * Uses the same WHERE clause as the listing, so the count matches the unpaged result of
     * getAssets. A failure carries -1 as data, so callers that unwrap the value see -1 and no
     * exception.
     */
    public Response<Long> getCount(SearchDetails searchDetails) {
        String searchQuery = getSearchQueryFromSearchDetails(searchDetails);
        Response<Long> response;

        try {
            long count = DatabaseUtils.longForQuery(dbController.getSqLiteDatabase(), "SELECT COUNT(*) FROM ASSETS_TABLE" + searchQuery, null);
            Log.d("vMoneyTrackerLogs", TAG + "{COUNT} , Success");
            response = new Response<>(true, 200, "Success", count);
        } catch (Exception e) {
            Log.d("vMoneyTrackerLogs", TAG + "{COUNT} , Failure , Msg: " + e);
            e.printStackTrace();
            FirebaseCrash.report(e);
            response = new Response<>(false, 500, e.getMessage(), -1L);
        }
        return response;
    }

    /**
     * Clears every asset row without touching TRANSACTIONS_TABLE and, unlike the other writes,
     * does not set the changes flag.
     */
    public void deleteAll() {
        try {
            dbController.getSqLiteDatabase().execSQL("delete from ASSETS_TABLE");
            Log.d("vMoneyTrackerLogs", TAG + "{DELETE_ALL} , Success");
        } catch (Exception e) {
            Log.d("vMoneyTrackerLogs", TAG + "{DELETE_ALL} , Failure , Msg: " + e);
            e.printStackTrace();
            FirebaseCrash.report(e);
        }
    }

    /**
     * The callback always receives true, 200 and "Success"; only the boolean carries the result.
     */
    public void checkAssetExists(final SearchDetails searchDetails, final vItemCallback<Boolean> callback) {
        new AsyncTask<Void, Void, Void>() {
            boolean isAssetExists;

            @Override
            protected Void doInBackground(Void... params) {
                isAssetExists = checkAssetExists(searchDetails);
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                if (callback != null) {
                    callback.onComplete(true, 200, "Success", isAssetExists);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Uses the unpaged cursor, so any matching row makes this true. With an exact name this is the
     * case-insensitive duplicate test used by add and update.
     */
    public boolean checkAssetExists(SearchDetails searchDetails) {
        Cursor cursor = getCursorOfSearchAssets(searchDetails, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.close();
            return true;
        }
        if (cursor != null) {
            cursor.close();
        }
        return false;
    }

    /**
     * The original search and pagination are passed back with the results, so the callback can
     * tell which page it received.
     */
    public void getAssets(final SearchDetails searchDetails, final PaginationDetails
            paginationDetails, final DBItemsListCallback<AssetDetails> callback) {
        new AsyncTask<Void, Void, Void>() {
            Response<List<AssetDetails>> response;

            @Override
            protected Void doInBackground(Void... params) {
                response = getAssets(searchDetails, paginationDetails);
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                if (callback != null) {
                    callback.onComplete(response.getStatus(), response.getCode(), response.getMessage(), searchDetails, paginationDetails, response.getCount(), response.getData());
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * The total count is attached only on page 1 of a paged request; otherwise it is null. Page 1
     * with 25 matching rows carries "25", which lets callers size the list once. Any exception
     * returns 500 with no data.
     */
    public Response<List<AssetDetails>> getAssets(SearchDetails searchDetails
            , PaginationDetails paginationDetails) {
        Response<List<AssetDetails>> response = null;
        try {
            List<AssetDetails> assetsList = new ArrayList<>();
            Cursor cursor = getCursorOfSearchAssets(searchDetails, paginationDetails);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        assetsList.add(getAssetDetailsFromCursor(cursor));
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
            Log.d("vMoneyTrackerLogs", TAG + "{ASSETS} , Success");
            response = new Response<>(true, 200, "Success", assetsList).setCount(paginationDetails != null && paginationDetails.getPageNumber() == 1 ? "" + String.valueOf(getCount(searchDetails).getData()) : null);

        } catch (Exception e) {
            Log.d("vMoneyTrackerLogs", TAG + "{ASSETS} , Failure , Msg: " + e);
            e.printStackTrace();
            FirebaseCrash.report(e);
            response = new Response<>(false, 500, e.getMessage());
        }
        return response;
    }

    /**
     * Without pagination, or with a page number of 0 or less, every matching row is returned.
     * Otherwise perPage falls back to 10 when not positive. Page N excludes the IDs of the first
     * (N-1)*perPage rows in the same order and then takes perPage rows. For page 3 at 10 per page,
     * the subquery skips 20 rows and rows 21 to 30 are returned.
     */
    private Cursor getCursorOfSearchAssets(SearchDetails searchDetails, PaginationDetails paginationDetails) {
        Cursor cursor = null;
        String searchQuery = getSearchQueryFromSearchDetails(searchDetails);
        String sortQuery = getSortQueryFromSortType(searchDetails);
        int perPage = paginationDetails != null && paginationDetails.getPerPage() > 0
                ? paginationDetails.getPerPage() : 10;
        if (paginationDetails == null || paginationDetails.getPageNumber() <= 0) {
            cursor = dbController.getSqLiteDatabase().rawQuery("select * from ASSETS_TABLE"
                    + searchQuery + sortQuery, null);
        } else {
            // later pages skip the IDs already returned by the earlier pages
            if (searchQuery.length() > 0) {
                // The search clause already opens with " where ( ... ) ", so the ID exclusion is
                // joined with AND. The parentheses keep an OR-joined search from absorbing it.
                String query = "select * from ASSETS_TABLE"
                        + searchQuery + ((paginationDetails.getPageNumber() == 1) ?
                        "" : " AND ID NOT IN ( select ID from ASSETS_TABLE"
                        + searchQuery + sortQuery + " LIMIT " + ((paginationDetails.getPageNumber()
                        - 1) * perPage) + " )")
                        + sortQuery + " LIMIT " + perPage;
                cursor = dbController.getSqLiteDatabase().rawQuery(query, null);
            } else {
                // With no search clause there is no where yet, so the exclusion opens its own; the
                // subquery's searchQuery is empty here.
                String query = "select * from ASSETS_TABLE" + ((paginationDetails
                                .getPageNumber() == 1)
                                ? "" : "  where ID NOT IN ( select ID from ASSETS_TABLE"
                                + searchQuery + sortQuery + " LIMIT " + ((paginationDetails
                                .getPageNumber() - 1) * perPage) + " )")
                                 + sortQuery + " LIMIT " + perPage;
                cursor = dbController.getSqLiteDatabase().rawQuery(query, null);
            }
        }
        return cursor;
    }

    /**
     * Every order starts with STATUS DESC so active assets come before inactive ones, and most
     * orders break ties by name ignoring case. "Amount: Descending" gives " ORDER BY STATUS DESC
     * , AMOUNT DESC  , NAME COLLATE NOCASE ASC". A null, empty or unmatched sort type falls back
     * to status then name.
     */
    public String getSortQueryFromSortType(SearchDetails searchDetails) {
        String sortQuery = "";
        if (searchDetails != null && searchDetails.getSortType() != null && searchDetails
                .getSortType().length() > 0) {
            if(searchDetails.getSortType().equals("Name: Ascending")){
                sortQuery = "NAME COLLATE NOCASE ASC";
            } else if(searchDetails.getSortType().equals("Name: Descending")){
                sortQuery = "NAME COLLATE NOCASE DESC";
            } else if(searchDetails.getSortType().equals("Amount: Ascending")){
                sortQuery = "AMOUNT ASC " + " , NAME COLLATE NOCASE ASC";
            } else if(searchDetails.getSortType().equals("Amount: Descending")){
                sortQuery = "AMOUNT DESC " + " , NAME COLLATE NOCASE ASC";
            } else if(searchDetails.getSortType().equals("Transactions: Ascending")){
                sortQuery = "NO_OF_TRANSACTIONS ASC " + " , NAME COLLATE NOCASE ASC";
            } else if(searchDetails.getSortType().equals("Transactions Descending")){
                sortQuery = "NO_OF_TRANSACTIONS DESC " + " , NAME COLLATE NOCASE ASC";
            } else if(searchDetails.getSortType().equals("Accessed Date: Ascending")){
                sortQuery = "ACCESSED_DATE ASC " + " , NAME COLLATE NOCASE ASC";
            } else if(searchDetails.getSortType().equals("Accessed Date: Descending")){
                sortQuery = "ACCESSED_DATE DESC " + " , NAME COLLATE NOCASE ASC";
            }
            if(sortQuery.length() > 0){
                sortQuery = " ORDER BY STATUS DESC " + " , " + sortQuery;
            }
        }
        sortQuery = (sortQuery.length() == 0 ? " ORDER BY STATUS DESC , NAME COLLATE NOCASE ASC" : sortQuery);
        return sortQuery;
    }

    /**
     * Joins the filters with AND, or with OR when at least one match is enough. An exact name
     * takes precedence over a partial LIKE name. Status is applied only for "active" or
     * "inactive", and -1 disables the minimum-transactions and exclusion filters. Exact name
     * "Gold" plus status "active" with AND gives " where ( NAME = 'Gold' COLLATE NOCASE AND STATUS
     * = 1 ) ".
     */
    public String getSearchQueryFromSearchDetails(SearchDetails searchDetails) {
        String search = "";
        if (searchDetails != null && searchDetails.isSearchable()) {
            String connectorString = " AND ";
            if (searchDetails.considerAtleastOneMatch()) {
                connectorString = " OR ";
            }
            if (searchDetails.getID() != null && searchDetails.getID().length() > 0) {
                search += "ID = " + DatabaseUtils.sqlEscapeString(searchDetails.getID());
            }
            if (searchDetails.getExactName() != null && searchDetails.getExactName().length() > 0) {
                if (search.length() > 0) {
                    search += connectorString;
                }
                search += "NAME = " + DatabaseUtils.sqlEscapeString(searchDetails.getExactName()) + " COLLATE NOCASE";
            } else if (searchDetails.getName() != null && searchDetails.getName().length() > 0) {
                if (search.length() > 0) {
                    search += connectorString;
                }
                search += "NAME LIKE " + DatabaseUtils.sqlEscapeString("%" + searchDetails.getName() + "%") + " COLLATE NOCASE";
            }
            if (searchDetails.getStatus() != null && searchDetails.getStatus().length() > 0 &&
                    (searchDetails.getStatus().equalsIgnoreCase("active")
                            || searchDetails.getStatus().equalsIgnoreCase("inactive"))) {
                if (search.length() > 0) {
                    search += connectorString;
                }
                search += "STATUS = " + (searchDetails.getStatus()
                        .equalsIgnoreCase("active") ? 1 : 0);
            }if (searchDetails.getMinTransactions() != -1) {
                if (search.length() > 0) {
                    search += connectorString;
                }
                search += "NO_OF_TRANSACTIONS >= "
                        + searchDetails.getMinTransactions();
            }
            if (searchDetails.getCurrency() != null && searchDetails.getCurrency().length() > 0) {
                if (search.length() > 0) {
                    search += connectorString;
                }
                search += "CURRENCY = " + DatabaseUtils.sqlEscapeString(searchDetails.getCurrency()) + " COLLATE NOCASE";
            }if (searchDetails.excludedFromSummaries() != -1) {
                if (search.length() > 0) {
                    search += connectorString;
                }
                // IFNULL counts rows with a NULL EXCLUDE_FROM_SUMMARIES as 0, so they match a
                // filter for included assets.
                search += "IFNULL(EXCLUDE_FROM_SUMMARIES, 0) = "+ searchDetails.excludedFromSummaries();
            }
        }
        // An empty result stays "", so callers can append it straight after the table name;
        // otherwise the whole condition is wrapped in parentheses for the paging code to extend.
        search = (search != null && search.length() > 0 ? " where ( " + search + " ) " : search);
        return search;
    }

    /**
     * Each delta is written as + or - its absolute value, so the SQL never contains "+-". An
     * amountCredit of -250.5 becomes "AMOUNT=AMOUNT-250.5". No transaction of its own is opened,
     * so it joins any transaction the caller has open, and an SQLException from this first
     * statement reaches the caller.
     */
    public void updateAssetStats(String assetID, long noOfTransactionsDebit, double amountCredit,
                                 double quantityCredit, double soldAmountDebit,
                                 double soldQuantityDebit) {
        if (assetID != null && assetID.length() > 0) {
            String query = "UPDATE ASSETS_TABLE ";
            query += " SET ";
            query += "NO_OF_TRANSACTIONS=NO_OF_TRANSACTIONS" + (noOfTransactionsDebit >= 0 ? "+" : "-") + Math.abs(noOfTransactionsDebit);
            query += " , AMOUNT=AMOUNT" + (amountCredit >= 0 ? "+" : "-") + Math.abs(amountCredit);
            query += " , QUANTITY=QUANTITY" + (quantityCredit >= 0 ? "+" : "-") + Math.abs(quantityCredit);
            query += " , SOLD_AMOUNT=SOLD_AMOUNT" + (soldAmountDebit >= 0 ? "+" : "-") + Math.abs(soldAmountDebit);
            query += " , SOLD_QUANTITY=SOLD_QUANTITY" + (soldQuantityDebit >= 0 ? "+" : "-") + Math.abs(soldQuantityDebit);
            // Each stats change also refreshes ACCESSED_DATE, so assets with recent transaction
            // activity sort first under "Accessed Date: Descending".
            query += " , ACCESSED_DATE= '" + vDateMethods.getDateInFormat(vDateMethods.getCurrentDateAndTime(), "yyyy/MM/dd, HH:mm:ss") + "'";
            query += " WHERE ID"
                    + " = ?";
            dbController.getSqLiteDatabase().execSQL(query, new Object[]{assetID});
            // A failure of this cleanup is ignored, so the stats update above still stands.
            try {
                // a negative amount is reset to 0 once no quantity is left
                dbController.getSqLiteDatabase().execSQL("UPDATE ASSETS_TABLE"
                        + " SET AMOUNT = 0 WHERE (AMOUNT < 0 AND QUANTITY = 0"
                        + " AND ID = ?)", new Object[]{assetID});
            } catch (Exception e) {
            }
        }
    }
}
