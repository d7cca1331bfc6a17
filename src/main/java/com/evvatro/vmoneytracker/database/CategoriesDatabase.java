/*
 * Stores money categories in the SQLite table CATEGORIES_TABLE and offers create, edit, status
 * change, delete, merge, lookup, count and paged search over it, each result wrapped in a Response
 * carrying a success flag, a code, a message and optional data. Most callback-taking methods run a
 * synchronous overload on an AsyncTask and hand its Response to the callback; status change,
 * delete and merge keep their work inside doInBackground. All access goes through the shared
 * DataBaseController, which supplies the database, image saving, the transactions and budgets
 * databases and a changes flag set after most successful writes. getSearchQueryFromSearchDetails
 * and getSortQueryFromSortType build the WHERE and ORDER BY text reused by listing, counting and
 * existence checks.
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
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateCategory;
import com.evvatro.vmoneytracker.models.CategoryDetails;
import com.evvatro.vmoneytracker.models.PaginationDetails;
import com.evvatro.vmoneytracker.models.SearchDetails;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CategoriesDatabase {

	/**
	 * STATUS 1 marks an active category and 0 an inactive one, as the status search filter maps
	 * them. The four totals are running sums that updateCategoryStats adjusts in place and
	 * mergeCategories rewrites.
	 */
	private final String
			CREATE_TABLE = "CREATE TABLE IF NOT EXISTS CATEGORIES_TABLE " +
							"(" +
							"	ID TEXT PRIMARY KEY , " +
							"   CREATED_DATE DATETIME , " +
							"   STATUS INTEGER DEFAULT 1 , " +
							"   EDITABLE INTEGER DEFAULT 1 , " +
							"   TYPE TEXT , " +
							"   NAME TEXT , " +
							"   IMAGE TEXT , " +
							"   COLOR TEXT , " +
							"	DETAILS TEXT , " +
							"   ATTACHMENT TEXT , " +
							"   SAVINGS_CATEGORY INTEGER , " +
							"	NO_OF_TRANSACTIONS LONG , " +
							"	TOTAL_CREDIT_AMOUNT DOUBLE , " +
							"	TOTAL_DEBIT_AMOUNT DOUBLE , " +
							"	TOTAL_SAVINGS_AMOUNT DOUBLE , " +
							"	CURRENCY TEXT , " +
							"	EXCLUDE_FROM_SUMMARIES INTEGER DEFAULT 0 , " +
							"   ACCESSED_DATE DATETIME " +
							") ";

	/**
	 * Prefix for every log line written under the "vMoneyTrackerLogs" tag.
	 */
	String TAG = "CATEGORIES_DATABASE: ";

	/**
	 * Replaced by onCreate and onUpgrade, so every later operation uses the controller passed to
	 * the most recent of the constructor and those two calls.
	 */
	DataBaseController dbController;

	public CategoriesDatabase(DataBaseController dbController) {
		this.dbController = dbController;
	}

	/**
	 * Must run on a fresh database before any other operation; IF NOT EXISTS makes a repeated call
	 * harmless.
	 */
	public void onCreate(DataBaseController dbController) {
		this.dbController = dbController;
		dbController.sqLiteDatabase.execSQL(CREATE_TABLE);
	}

	/**
	 * Each step sits in its own try so that a failing step does not stop the rest, and the return
	 * value counts only the steps that succeeded. If the table is missing, the create succeeds
	 * with every column and both ALTERs then fail on duplicate columns, giving 1. If the table
	 * exists without CURRENCY and EXCLUDE_FROM_SUMMARIES, the create fails and both ALTERs
	 * succeed, giving 2. If the table is already current, every step fails and the result is 0.
	 */
	public int onUpgrade(DataBaseController dbController) {
		this.dbController = dbController;
		int upgradeCount = 0;
		// Stripping "IF NOT EXISTS" makes the statement throw when the table already exists, so
		// the count rises only when a table is actually created.
		try{dbController.getSqLiteDatabase().execSQL(CREATE_TABLE.replaceAll("IF NOT EXISTS", "")); upgradeCount++;}catch (Exception ignored){}
		try{dbController.sqLiteDatabase.execSQL("ALTER TABLE CATEGORIES_TABLE ADD COLUMN CURRENCY TEXT");upgradeCount++;}catch (Exception ignored){}
		try{dbController.sqLiteDatabase.execSQL("ALTER TABLE CATEGORIES_TABLE ADD COLUMN EXCLUDE_FROM_SUMMARIES INTEGER DEFAULT 0");upgradeCount++;}catch (Exception ignored){}
		return upgradeCount;
	}

	/**
	 * Reads the row the cursor currently points at, so callers must move the cursor onto a row
	 * first. Columns are found by name, so their order in the table does not matter, but each
	 * named column must exist or the getter throws. ACCESSED_DATE is not read. A null cursor
	 * yields null.
	 */
	private CategoryDetails getCategoryDetailsFromCursor(Cursor c) {
		return c != null ? new CategoryDetails(c
					.getString(c.getColumnIndex("ID")),
					c.getString(c.getColumnIndex("CREATED_DATE")),
					c.getInt(c.getColumnIndex("STATUS")),
					c.getInt(c.getColumnIndex("EDITABLE")),
					c.getString(c.getColumnIndex("TYPE")),
					c.getString(c.getColumnIndex("NAME")),
					c.getString(c.getColumnIndex("IMAGE")),
					c.getString(c.getColumnIndex("COLOR")),
					c.getString(c.getColumnIndex("DETAILS")),
					c.getInt(c.getColumnIndex("SAVINGS_CATEGORY")),
					c.getLong(c.getColumnIndex("NO_OF_TRANSACTIONS")),
					c.getDouble(c.getColumnIndex("TOTAL_CREDIT_AMOUNT")),
					c.getDouble(c.getColumnIndex("TOTAL_DEBIT_AMOUNT")),
					c.getDouble(c.getColumnIndex("TOTAL_SAVINGS_AMOUNT")),
					c.getString(c.getColumnIndex("CURRENCY"))
		).setExcludeFromSummaries(c.getInt(c.getColumnIndex("EXCLUDE_FROM_SUMMARIES")))
				: null;
	}

	//ADD category
	public void addCategory(final RequestAddorUpdateCategory requestObject, final vItemCallback<CategoryDetails> callback){
		// The response field is written in doInBackground off the main thread and read in
		// onPostExecute on the main thread. THREAD_POOL_EXECUTOR lets the task run without queuing
		// behind other AsyncTasks on the serial executor. The same pattern is repeated by the
		// other callback-taking methods below.
		new AsyncTask<Void, Void, Void>(){
			Response<CategoryDetails> response;
			@Override
			protected Void doInBackground(Void... voids) {
				response = addCategory(requestObject);
				return null;
			}

			@Override
			protected void onPostExecute(Void aVoid) {
				super.onPostExecute(aVoid);
				if(callback!=null)
					callback.onComplete(response.getStatus(),response.getCode(),response.getMessage(),response.getData());
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	/**
	 * Returns code 200 with the new details, -5 when a category with the same name already exists,
	 * -1 for a null request and 500 when an exception is thrown while inserting.
	 */
	public Response<CategoryDetails> addCategory(RequestAddorUpdateCategory category){
		Response<CategoryDetails> response;
		if(category!=null){
			// An exact-name search compares NAME with COLLATE NOCASE, so an existing "Food" blocks
			// adding "food".
			if(!checkCategoryExists(new SearchDetails().setExactName(category.getName()))){
			try {
				// The ID is "cat" followed by the current time in milliseconds plus a
				// pseudo-random int multiplied by the name's length. The same ID names the saved
				// image file and is the table's primary key.
				final String id = "cat" + ( System.currentTimeMillis() + ( new Random(500).nextInt() * category.getName().length()) ) ;

				//Image
				if(category.getImage() != null && category.getImage().length() > 0){
					// The request's image is replaced by the path returned from
					// saveImageAndGetPath. Both the stored IMAGE column and the returned details
					// therefore hold that path, not the original input.
					category.setImage( dbController.saveImageAndGetPath(category.getImage(),id) );
				}

				ContentValues cValues = new ContentValues();
				cValues.put("ID", id);
				cValues.put("CREATED_DATE", vDateMethods.getCurrentDateAndTime("yyyy/MM/dd, HH:mm:ss"));
				cValues.put("STATUS",category.getStatus());
				cValues.put("EDITABLE", category.isEditable());
				cValues.put("TYPE", category.getType());
				cValues.put("NAME", category.getName());
				cValues.put("IMAGE", category.getImage());
				cValues.put("COLOR", category.getColor());
				cValues.put("DETAILS", category.getDetails());
				cValues.put("SAVINGS_CATEGORY",category.isSavingsCategory());
				// The counters start at zero and change later only through updateCategoryStats or
				// a merge.
				cValues.put("NO_OF_TRANSACTIONS", 0);
				cValues.put("TOTAL_CREDIT_AMOUNT", 0);
				cValues.put("TOTAL_DEBIT_AMOUNT", 0);
				cValues.put("TOTAL_SAVINGS_AMOUNT",0);
				cValues.put("CURRENCY",category.getCurrency());
				cValues.put("EXCLUDE_FROM_SUMMARIES",category.excludeFromSummaries());
				// ACCESSED_DATE starts equal to CREATED_DATE, so sorting by accessed date already
				// has a value for a category that has never been used.
				cValues.put("ACCESSED_DATE", cValues.getAsString("CREATED_DATE"));

				// insertOrThrow raises an SQLException on a failed insert, for example a primary
				// key clash. The catch below turns it into a 500 response.
				dbController.getSqLiteDatabase().insertOrThrow("CATEGORIES_TABLE", null, cValues);
				dbController.localStorageData.setAnyDBChanges(true);
				Log.d("vMoneyTrackerLogs", TAG + "{ADD_CATEGORY} , " + "Success");
				// The returned details are built from the request values and zero totals rather
				// than read back from the table.
				response = new Response<>(true,200,"Success",new CategoryDetails(cValues.getAsString("ID"),cValues.getAsString("CREATED_DATE"),category.getStatus(),category.isEditable(),category.getType(), category.getName(), category.getImage(),category.getColor(), category.getDetails(),category.isSavingsCategory(),0,0,0,0,category.getCurrency()).setExcludeFromSummaries(category.excludeFromSummaries()));
			}catch (Exception e){
				Log.d("vMoneyTrackerLogs",TAG+"{ADD_CATEGORY} , Failure , Msg : "+e);
				e.printStackTrace();
                FirebaseCrash.report(e);
				response = new Response<>(false,500,e.getMessage());
			}
			}else{
				Log.d("vMoneyTrackerLogs",TAG+"{ADD_CATEGORY} , Failure , Msg: Already Exists");
				response = new Response<>(false,-5,"Category with name '"+category.getName().toUpperCase()+"' already exists.");
			}
		}else{
			response = new Response<>(false,-1,"Error");
		}
		return response;
	}

	//UPDATE category
	public void updateCategory(final String categoryID, final RequestAddorUpdateCategory requestObject, final vItemCallback<CategoryDetails> callback){
		new AsyncTask<Void, Void, Void>(){
			Response<CategoryDetails> response;
			@Override
			protected Void doInBackground(Void... voids) {
				response = updateCategory(categoryID,requestObject);
				return null;
			}

			@Override
			protected void onPostExecute(Void aVoid) {
				super.onPostExecute(aVoid);
				if(callback!=null)
					callback.onComplete(response.getStatus(),response.getCode(),response.getMessage(),response.getData());
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	/**
	 * Returns 200 with the updated details, -5 on a name clash, 404 when the ID has no row and -1
	 * for an empty ID or a null request. Only SQLException is caught here, so any other runtime
	 * exception propagates to the caller.
	 */
	public Response<CategoryDetails> updateCategory(String categoryID, RequestAddorUpdateCategory category){
		Response<CategoryDetails> response;
		if(categoryID != null && categoryID.length() > 0 && category!=null){
			// Data is null when the ID is not found or the lookup fails, and that null leads to
			// the 404 branch.
			CategoryDetails oldCategoryDetails = getCategoryDetails(categoryID).getData();
			if(oldCategoryDetails!=null){
				try {
						// Renaming "Food" to "FOOD" passes through the first test, because a
						// case-only change of its own name is allowed. Renaming it to "Rent" while
						// another "rent" exists fails both tests and yields -5.
						if(oldCategoryDetails.getName().equalsIgnoreCase(category.getName()) || !checkCategoryExists(new SearchDetails().setExactName(category.getName()))) {
						//Image
						if(category.getImage() != null && category.getImage().length() > 0){
							// The image is saved again only when the incoming value differs from
							// the stored path. Sending back an unchanged path therefore leaves the
							// file alone; a new image is saved under the existing ID.
							if(oldCategoryDetails.getImage() == null || !category.getImage().equals(oldCategoryDetails.getImage())){
								category.setImage(dbController.saveImageAndGetPath(category.getImage(), categoryID));
							}
						}

						// Text values go into quoted literals after escapeQuotes doubles single
						// quotes, so "Kid's" becomes 'Kid''s'. SAVINGS_CATEGORY and
						// EXCLUDE_FROM_SUMMARIES are written as bare numbers, and only the ID is
						// bound as a parameter. STATUS, EDITABLE, CREATED_DATE and the totals are
						// left untouched, while ACCESSED_DATE is refreshed.
						String UPDATE_QUERY =
								"UPDATE CATEGORIES_TABLE" + " SET"
								+ " TYPE= '" + escapeQuotes(category.getType()) + "'"
								+ " , SAVINGS_CATEGORY= " + category.isSavingsCategory()
								+ " , NAME= '" + escapeQuotes(category.getName()) + "'"
								+ " , IMAGE= '" + escapeQuotes(category.getImage()) + "'"
								+ " , COLOR= '" + escapeQuotes(category.getColor()) + "'"
								+ " , DETAILS= '" + escapeQuotes(category.getDetails()) + "'"
								+ " , CURRENCY= '" + escapeQuotes(category.getCurrency()) + "'"
								+ " , EXCLUDE_FROM_SUMMARIES = " + category.excludeFromSummaries()
								+ " , ACCESSED_DATE= '" + vDateMethods.getCurrentDateAndTime("yyyy/MM/dd, HH:mm:ss") + "'"
								+ " WHERE " + "ID" + " = ?";

						dbController.getSqLiteDatabase().execSQL(UPDATE_QUERY, new Object[]{categoryID});
						dbController.localStorageData.setAnyDBChanges(true);
						Log.d("vMoneyTrackerLogs", TAG + "{UPDATE_CATEGORY} , " + "Success");
						// The response reuses the row read before the update, with the new values
						// applied by chained setters. Its status, editability and totals are
						// therefore the stored ones.
						response = new Response<>(true, 200, "Success",
								oldCategoryDetails
										.setType(category.getType())
										.setIsSavingsCategory(category.isSavingsCategory() == 1)
										.setCurrency(category.getCurrency())
										.setExcludeFromSummaries(category.excludeFromSummaries())
										.setName(category.getName())
										.setImage(category.getImage())
										.setColor(category.getColor())
										.setDetails(category.getDetails())
						);
					}else {
						Log.d("vMoneyTrackerLogs",TAG+"{UPDATE_CATEGORY} , Failure , Msg: Already Exists");
						response = new Response<>(false,-5,"Category with name '"+category.getName().toUpperCase()+"' already exists.");
					}
				}catch(SQLException e){
					Log.d("vMoneyTrackerLogs",TAG+"{UPDATE_CATEGORY} , Failure , Msg: "+e);
					e.printStackTrace();
                    FirebaseCrash.report(e);
					response = new Response<>(false,500,e.getMessage());
				}
			}else{
				Log.d("vMoneyTrackerLogs",TAG+"{UPDATE_CATEGORY} , Failure ,Msg: Not exists");
				response = new Response<>(false,404,"Category not exists.");
			}
		}else{
			response = new Response<>(false,-1,"Error");
		}
		return response;
	}

	//UPDATE category STATUS
	public void updateCategoryStatus(final String categoryID, final boolean status, final vStatusCallback callback){
		// Writes 1 for true and 0 for false. There is no existence check: an unknown ID matches no
		// row and still reports 200. SQL errors give 500.
		new AsyncTask<Void, Void, Void>(){
			Response<String> response = new Response<>(false,-1,"Error");
			@Override
			protected Void doInBackground(Void... voids) {
				try{
					String UPDATE_QUERY =
							"UPDATE CATEGORIES_TABLE" + " SET "
							+ "STATUS = "+(status ? 1 : 0)
							+" WHERE "+"ID"+" = ?";
					dbController.getSqLiteDatabase().execSQL(UPDATE_QUERY, new Object[]{categoryID});
					dbController.localStorageData.setAnyDBChanges(true);
					Log.d("vMoneyTrackerLogs",TAG+"{UPDATE_CATEGORY_STATUS} , "+"Success");
					response = new Response<>(true,200,"Success");
				}catch (SQLException e){
					Log.d("vMoneyTrackerLogs",TAG+"{UPDATE_CATEGORY_STATUS} , Failure , Msg: "+e);
					e.printStackTrace();
					response = new Response<>(false,500,e.getMessage());
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void aVoid) {
				super.onPostExecute(aVoid);
				if(callback!=null)
					callback.onComplete(response.getStatus(),response.getCode(),response.getMessage());
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}


	//DELETE category
	public void deleteCategory(final String categoryID, final vStatusCallback callback){
		// Checks run in order: missing row gives 404, a non-editable (inbuilt) category gives -3,
		// and active transactions in the category give -4. Only after all pass is the row deleted,
		// followed by that category's budgets.
		new AsyncTask<Void, Void, Void>(){
			Response<String> response = new Response<>(false,-1,"Error");
			@Override
			protected Void doInBackground(Void... voids) {
				CategoryDetails categoryDetails = getCategoryDetails(categoryID).getData();
				if(categoryDetails!=null) {
					if (categoryDetails.isEditable()) {
						try {
							// Only transactions whose status is active and whose category is this
							// ID block the deletion.
							if(!dbController.getTransactionsDatabase().checkTransactionExists(new SearchDetails().setStatus("active").setCategory(categoryID))){
								dbController.getSqLiteDatabase().execSQL
										(
												"delete from " + "CATEGORIES_TABLE" + " where " + "ID" + " = ?",
												new Object[]{categoryID}
										);

								dbController.budgetsDatabase.deleteBudgets(categoryID);

								dbController.localStorageData.setAnyDBChanges(true);
								response = new Response<>(true,200,"Success");
								Log.d("vMoneyTrackerLogs",TAG+"{DELETE_CATEGORY} , "+"Success");
							}else{
								Log.d("vMoneyTrackerLogs",TAG+"{DELETE_CATEGORY} , Failure , Msg: Can't delete the category as there are transaction(s) existis with it");
								response = new Response<>(false,-4,"Can't delete the category as there are transaction(s) existis with it");
							}
						} catch (Exception e) {
                            Log.d("vMoneyTrackerLogs",TAG+"{DELETE_CATEGORY} , Failure , Msg: "+e);
							e.printStackTrace();
                            FirebaseCrash.report(e);
							response = new Response<>(false,500,e.getMessage());
						}
					}else{
						Log.d("vMoneyTrackerLogs",TAG+"{DELETE_CATEGORY} , Failure , Msg: Inbuilt category can not be deleted");
						response = new Response<>(false,-3,"Inbuilt category can not be deleted");
					}
				}else{
					Log.d("vMoneyTrackerLogs",TAG+"{DELETE_CATEGORY} , Failure , Msg: Not exists");
					response = new Response<>(false,404,"Category not exists.");
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void aVoid) {
				super.onPostExecute(aVoid);
				if(callback!=null)
					callback.onComplete(response.getStatus(),response.getCode(),response.getMessage());
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	//MERGE categories
	public void mergeCategories(final String fromCategoryID, final String toCategoryID, final vItemCallback<CategoryDetails> callback){
		// Both categories must exist, or the result is 404. The work runs inside one database
		// transaction: delete the source row, add its totals into the target, reassign its
		// transactions and delete its budgets. Example: a source with 3 transactions and credit
		// 100 merged into a target with 5 and 40 leaves the target stored with 8 and 140.
		new AsyncTask<Void, Void, Void>(){
			Response<CategoryDetails> response;
			@Override
			protected Void doInBackground(Void... voids) {
				CategoryDetails fromCategoryDetails = getCategoryDetails(fromCategoryID).getData();
				CategoryDetails toCategoryDetails = getCategoryDetails(toCategoryID).getData();
				if(fromCategoryDetails!=null && toCategoryDetails!=null) {
					try {
						// Opening a transaction lets every statement below commit or roll back
						// together.
						dbController.getSqLiteDatabase().beginTransaction();

						// Delete FROM category
						dbController.getSqLiteDatabase().execSQL(
									"delete from " + "CATEGORIES_TABLE"
									+ " where " + "ID" + " = ?",
									new Object[]{fromCategoryID}
						);

						// Add FROM category stats to TO category
						toCategoryDetails.addToNoOfTransactions(fromCategoryDetails.getNoOfTransactions());
						toCategoryDetails.addToCreditAmount(fromCategoryDetails.getTotalCreditAmount());
						toCategoryDetails.addToDebitAmount(fromCategoryDetails.getTotalDebitAmount());
						toCategoryDetails.addToSavingsAmount(fromCategoryDetails.getTotalSavingsAmount());

						// Update To category
						String UPDATE_QUERY =
								"UPDATE " + "CATEGORIES_TABLE" + " "
								+ "SET" + " "
								+ "   " + "NO_OF_TRANSACTIONS" + " = " + toCategoryDetails.getNoOfTransactions()
								+ " , " + "TOTAL_CREDIT_AMOUNT" + " = " + toCategoryDetails.getTotalCreditAmount()
								+ " , " + "TOTAL_DEBIT_AMOUNT" + " = " + toCategoryDetails.getTotalDebitAmount()
								+ " , " + "TOTAL_SAVINGS_AMOUNT" + " = " + toCategoryDetails.getTotalSavingsAmount()
								+ " , ACCESSED_DATE= '" + vDateMethods.getDateInFormat(vDateMethods.getCurrentDateAndTime(), "yyyy/MM/dd, HH:mm:ss") + "'"
								+ " WHERE " + "ID" + " = ?";

						dbController.getSqLiteDatabase().execSQL(UPDATE_QUERY, new Object[]{toCategoryID});

						//Transactions with fromCategory
						dbController.getSqLiteDatabase().execSQL("UPDATE TRANSACTIONS_TABLE SET CATEGORY = ? WHERE CATEGORY = ?", new Object[]{toCategoryID, fromCategoryID});

						dbController.budgetsDatabase.deleteBudgets(fromCategoryID);

						// Reached only when every step before it succeeded. If any step throws,
						// the catch builds a 500 response and endTransaction discards the changes.
						dbController.getSqLiteDatabase().setTransactionSuccessful();
						dbController.localStorageData.setAnyDBChanges(true);
						response = new Response<>(true, 200, "Success", toCategoryDetails);
						Log.d("vMoneyTrackerLogs", TAG + "{MERGE_CATEGORIES} , " + "Success");
					} catch (Exception e) {
						Log.d("vMoneyTrackerLogs", TAG + "{MERGE_CATEGORIES} , Failure , Msg: " + e);
						e.printStackTrace();
                        FirebaseCrash.report(e);
						response = new Response<>(false, 500, e.getMessage());
					}finally {
						// endTransaction runs on both the success and failure paths, so the
						// transaction is never left open.
						dbController.getSqLiteDatabase().endTransaction();
					}
				}else{
					Log.d("vMoneyTrackerLogs",TAG+"{MERGE_CATEGORIES} , Failure , Msg: Not exists");
					response = new Response<>(false,404,"Category not exists.");
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void aVoid) {
				super.onPostExecute(aVoid);
				if(callback!=null)
					callback.onComplete(response.getStatus(),response.getCode(),response.getMessage(),response.getData());
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	//CATEGORY DETAILS
	public void getCategoryDetails(final String categoryID, final vItemCallback<CategoryDetails> callback){
		new AsyncTask<Void, Void, Void>(){
			Response<CategoryDetails> response;
			@Override
			protected Void doInBackground(Void... voids) {
				response = getCategoryDetails(categoryID);
				return null;
			}

			@Override
			protected void onPostExecute(Void aVoid) {
				super.onPostExecute(aVoid);
				if(callback!=null){
					if(callback!=null)
						callback.onComplete(response.getStatus(),response.getCode(),response.getMessage(),response.getData());
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	/**
	 * A null or empty ID returns the default -1 "Error" without querying. Otherwise the result is
	 * 200 with details, 404 when no row matches, or 500 with null data on an exception.
	 */
	public Response<CategoryDetails> getCategoryDetails(String categoryID){
		Response<CategoryDetails> response = new Response<>(false,-1,"Error");
		if(categoryID != null && categoryID.length() >0){
			try{
				Cursor c = dbController.getSqLiteDatabase().rawQuery("select * from " + "CATEGORIES_TABLE" + " where " + "ID" + " = ?", new String[]{categoryID});
				// moveToFirst places the cursor on the row that getCategoryDetailsFromCursor
				// reads, and it returns false for no match.
				if ( c.moveToFirst()) {
					Log.d("vMoneyTrackerLogs",TAG+"{CATEGORY_DETAILS} , "+"Success");
					response = new Response<>(true,200,"Success",getCategoryDetailsFromCursor(c));
				}else{
					Log.d("vMoneyTrackerLogs",TAG+"{CATEGORY_DETAILS} , Failure, Msg: Not Found");
					response = new Response<>(false,404,"Not Found");
				}
				c.close();
			}catch (Exception e) {
				Log.d("vMoneyTrackerLogs",TAG+"{CATEGORY_DETAILS} , Failure , Msg: "+e);
				e.printStackTrace();
                FirebaseCrash.report(e);
				response = new Response<>(false,500,e.getMessage());
			}
		}
		return response;
	}


	// GET All CATEGORIES
	public void getAllCategories(final DBItemsListCallback<CategoryDetails> callback){
		// With no search and no pagination, every row is listed in the default order and the
		// callback's count is null.
		getCategories(null,null,callback);
	}


	// GET count of Categories
	public void getCount(final SearchDetails searchDetails, final vItemCallback<Long> callback){
		new AsyncTask<Void, Void, Void>(){
			Response<Long> response;
			@Override
			protected Void doInBackground(Void... voids) {
				response = getCount(searchDetails);
				return null;
			}

			@Override
			protected void onPostExecute(Void aVoid) {
				super.onPostExecute(aVoid);
				if(callback!=null)
					callback.onComplete(response.getStatus(),response.getCode(),response.getMessage(),response.getData());
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	/**
	 * Unboxes the response data. On failure that data is -1, so this returns -1 instead of failing
	 * on null.
	 */
	public long getCount(){
		return getCount(null).getData();
	}
	/**
	 * The WHERE text from the same builder as listing is appended after the table name, so an
	 * empty search counts all rows. Pagination does not apply to counts.
	 */
	public Response<Long> getCount(SearchDetails searchDetails){
		Response<Long> response;
		String queryString = getSearchQueryFromSearchDetails(searchDetails);
		try{
			long count = DatabaseUtils.longForQuery(dbController.getSqLiteDatabase(), "SELECT COUNT(*) FROM " + "CATEGORIES_TABLE" + queryString, null);
			Log.d("vMoneyTrackerLogs",TAG+"{COUNT} , "+"Success");
			response = new Response<>(true,200,"Success",count);
		}catch (Exception e) {
			Log.d("vMoneyTrackerLogs",TAG+"{COUNT} , Failure , Msg: "+e);
			e.printStackTrace();
            FirebaseCrash.report(e);
			// Failure still carries -1 as data, which the no-argument getCount relies on.
			response = new Response<>(false,500,e.getMessage(),(long) -1);
		}
		return response;
	}


	// DELETE ALL category
	public void deleteAll(){
		try{
			dbController.getSqLiteDatabase().execSQL("delete from " + "CATEGORIES_TABLE");
			Log.d("vMoneyTrackerLogs",TAG+"{DELETE_ALL} , "+"Success");
		}catch (Exception e) {
			Log.d("vMoneyTrackerLogs",TAG+"{DELETE_ALL} , Failure , Msg: "+e);
			e.printStackTrace();
            FirebaseCrash.report(e);
		}
	}


	// GET categories
	public boolean checkCategoryExists(SearchDetails searchDetails){
		Cursor c = getCursorOfSearchCategories(searchDetails,null);
		boolean categoryExists = false;
		if(c!=null && c.getCount()>0){
			categoryExists = true;
		}
		if (c != null)
			c.close();
		return categoryExists;
	}
	/**
	 * The callback also receives the original search and pagination objects and the count string
	 * from the synchronous call.
	 */
	public void getCategories(final SearchDetails searchDetails, final PaginationDetails paginationDetails, final DBItemsListCallback<CategoryDetails> callback){
		new AsyncTask<Void, Void, Void>(){
			Response<List<CategoryDetails>> response;
			@Override
			protected Void doInBackground(Void... voids) {
				response = getCategories(searchDetails,paginationDetails);
				return null;
			}

			@Override
			protected void onPostExecute(Void aVoid) {
				super.onPostExecute(aVoid);
				if(callback!=null)
					callback.onComplete(response.getStatus(),response.getCode(),response.getMessage(),searchDetails,paginationDetails,response.getCount(),response.getData());
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	/**
	 * The total count string is filled in only for page 1, so a caller can size its list once;
	 * later pages and unpaged calls carry null. Example: page 1 of a search with 23 matches
	 * carries "23".
	 */
	public Response<List<CategoryDetails>> getCategories(SearchDetails searchDetails, PaginationDetails paginationDetails){
		Response<List<CategoryDetails>> response;
		try {
			List<CategoryDetails> categories = new ArrayList<>();
			Cursor c = getCursorOfSearchCategories(searchDetails,paginationDetails);
			if (c != null) {
				if (c.moveToFirst()) {
					do {
						categories.add(getCategoryDetailsFromCursor(c));
					} while (c.moveToNext());
				}
				c.close();
			}
			Log.d("vMoneyTrackerLogs",TAG+"{CATEGORIES} , "+"Success");
			response = new Response<>(true,200,"Success",categories).setCount( paginationDetails!=null && paginationDetails.getPageNumber() == 1 ? ""+String.valueOf(getCount(searchDetails).getData()) : null);
		} catch (Exception e) {
			response = new Response<>(false,500,e.getMessage());
            e.printStackTrace();
            FirebaseCrash.report(e);
			Log.d("vMoneyTrackerLogs",TAG+"{CATEGORIES} , Failure , Msg: "+e);
        }
		return response;
	}
	/**
	 * Paging skips earlier pages with a NOT IN subquery that selects the IDs of the first (page -
	 * 1) × perPage rows under the same filter and order, then takes perPage rows. Example: page 3
	 * with 10 per page excludes the first 20 IDs and returns rows 21 to 30. perPage defaults to 10
	 * when not positive. A null pagination or a page number of 0 or less returns every match.
	 */
	private Cursor getCursorOfSearchCategories(SearchDetails searchDetails, PaginationDetails paginationDetails){
		Cursor c;
		String searchQuery = getSearchQueryFromSearchDetails(searchDetails);
		String orderByQuery = getSortQueryFromSortType(searchDetails);

		//For paging results
		int itemsPerPage = ( paginationDetails !=null && paginationDetails.getPerPage()>0) ? paginationDetails.getPerPage() : 10;

		if(paginationDetails !=null && paginationDetails.getPageNumber()>0) {
			// With a filter, the exclusion joins the existing " where ( ... ) " clause with AND.
			// In the other branch the filter is empty, so the exclusion opens its own WHERE.
			if(searchQuery.length()>0) {
				String query =
						"select * from CATEGORIES_TABLE"
								+ searchQuery
								+ (paginationDetails.getPageNumber() == 1 ? "" : " AND ID NOT IN ( select ID from CATEGORIES_TABLE" + searchQuery + orderByQuery + " LIMIT " + ( (paginationDetails.getPageNumber() - 1) * itemsPerPage) + " )" )
								+ orderByQuery
								+ " LIMIT " + itemsPerPage;

				c = dbController.getSqLiteDatabase().rawQuery(query, null);
			}else{
				String query =
						"select * from CATEGORIES_TABLE"
								+ (paginationDetails.getPageNumber() == 1 ? "" : "  where ID NOT IN ( select ID from CATEGORIES_TABLE" + searchQuery + orderByQuery + " LIMIT " + ( (paginationDetails.getPageNumber() - 1) * itemsPerPage) + " )")
								+ orderByQuery
								+ " LIMIT " + itemsPerPage;
				c = dbController.getSqLiteDatabase().rawQuery(query, null);
			}
		}else{
			c = dbController.getSqLiteDatabase().rawQuery("select * from " + "CATEGORIES_TABLE" + searchQuery + orderByQuery, null);
		}
		return c;
	}

	/**
	 * Maps fixed labels to ORDER BY text, and a label must match exactly, punctuation included.
	 * STATUS DESC comes first so that active rows (1) precede inactive ones (0), and non-name
	 * sorts break ties by name ignoring case.
	 */
	public String getSortQueryFromSortType(SearchDetails searchDetails){
		String orderByQuery = "";
		if(searchDetails!=null && searchDetails.getSortType()!=null && searchDetails.getSortType().length() >0){
			String sortType = searchDetails.getSortType();
			if(sortType.equals("Name: Ascending")){
				orderByQuery = "NAME COLLATE NOCASE ASC";
			}else if(sortType.equals("Name: Descending")){
				orderByQuery = "NAME COLLATE NOCASE DESC";
			}else if(sortType.equals("Incomes: Ascending")){
				orderByQuery = "TOTAL_CREDIT_AMOUNT ASC  , NAME COLLATE NOCASE ASC";
			}else if(sortType.equals("Incomes: Descending")){
				orderByQuery = "TOTAL_CREDIT_AMOUNT DESC  , NAME COLLATE NOCASE ASC";
			}else if(sortType.equals("Expenses: Ascending")){
				orderByQuery = "TOTAL_DEBIT_AMOUNT ASC  , NAME COLLATE NOCASE ASC";
			}else if(sortType.equals("Expenses: Descending")){
				orderByQuery = "TOTAL_DEBIT_AMOUNT DESC  , NAME COLLATE NOCASE ASC";
			}else if(sortType.equals("Savings: Ascending")){
				orderByQuery = "TOTAL_SAVINGS_AMOUNT ASC  , NAME COLLATE NOCASE ASC";
			}else if(sortType.equals("Savings: Descending")){
				orderByQuery = "TOTAL_SAVINGS_AMOUNT DESC  , NAME COLLATE NOCASE ASC";
			}else if(sortType.equals("Transactions: Ascending")){
				orderByQuery = "NO_OF_TRANSACTIONS ASC  , NAME COLLATE NOCASE ASC";
			}else if(sortType.equals("Transactions Descending")){
				orderByQuery = "NO_OF_TRANSACTIONS DESC  , NAME COLLATE NOCASE ASC";
			}else if(sortType.equals("Accessed Date: Ascending")) {
				orderByQuery = "ACCESSED_DATE ASC  , NAME COLLATE NOCASE ASC";
			}else if(sortType.equals("Accessed Date: Descending")) {
				orderByQuery = "ACCESSED_DATE DESC  , NAME COLLATE NOCASE ASC";
			}

			// The STATUS prefix is added only when a label matched, so an unknown label falls
			// through to the default below.
			if(orderByQuery.length()>0){
				orderByQuery = " ORDER BY STATUS DESC  , "+orderByQuery;
			}
		}

		//Default
		if(orderByQuery.length()==0) {
			// Also used when searchDetails is null or has no sort type.
			orderByQuery = " ORDER BY STATUS DESC , NAME COLLATE NOCASE ASC";
		}
		return orderByQuery;
	}
	/**
	 * Applies only when isSearchable() is true. Conditions are joined with AND, or with OR when at
	 * least one match is enough, and the result is wrapped in " where ( ... ) " so it can follow
	 * the table name directly.
	 */
	public String getSearchQueryFromSearchDetails(SearchDetails searchDetails){
		String searchQuery= "";

		if(searchDetails!=null && searchDetails.isSearchable()){

			String concatenatLogicalOpeator = " AND ";
			if(searchDetails.considerAtleastOneMatch())
				concatenatLogicalOpeator = " OR ";

			//ID
			if(searchDetails.getID()!=null && searchDetails.getID().length()>0){
				searchQuery = ("ID" + " = " + "'" + escapeQuotes(searchDetails.getID()) + "'");				
			}

			//Type
			if(searchDetails.getType()!=null && searchDetails.getType().length()>0){
				// Removes the text "or", splits on whitespace and ORs one equality per word.
				// Example: "income or expense" becomes "income  expense", then ["income",
				// "expense"], then ( TYPE = 'income' OR TYPE = 'expense' ).
				String string = searchDetails.getType().replaceAll("or","");
				String[] split = string.split("\\s+");
				String tempQuery = "";
				for(int temp = 0; temp < split.length; temp++ ){
					if(tempQuery.length()>0){
						tempQuery = tempQuery + " OR ";
					}
					tempQuery = tempQuery + ("TYPE" + " = " + "'" + escapeQuotes(split[temp]) + "'");
				}
				if(tempQuery.length()>0){
					tempQuery = "( "+ tempQuery + " )";
				}
				if(searchQuery.length()>0){
					searchQuery = searchQuery + concatenatLogicalOpeator;
				}
				searchQuery = searchQuery + tempQuery;
			}

			//NAME
			if(searchDetails.getExactName()!=null && searchDetails.getExactName().length()>0){
				if(searchQuery.length()>0){
					searchQuery = searchQuery + concatenatLogicalOpeator;
				}
				searchQuery = searchQuery + ("NAME" + " = " + "'" + escapeQuotes(searchDetails.getExactName()) + "'" + " COLLATE NOCASE");
			}else if(searchDetails.getName()!=null && searchDetails.getName().length()>0){
				if(searchQuery.length()>0){
					searchQuery = searchQuery + concatenatLogicalOpeator;
				}
				searchQuery = searchQuery + ("NAME" + " LIKE " + "\"%" + searchDetails.getName().replace("\"", "\"\"") + "%\"" + " COLLATE NOCASE"); 
			}

			//Status
			if(searchDetails.getStatus()!=null && searchDetails.getStatus().length()>0 && (searchDetails.getStatus().equalsIgnoreCase("active") || searchDetails.getStatus().equalsIgnoreCase("inactive")) ) {
				if(searchQuery.length()>0){
					searchQuery = searchQuery + concatenatLogicalOpeator;
				}
				searchQuery = searchQuery + ("STATUS" + " = "+ ((searchDetails.getStatus().equalsIgnoreCase("active")) ? 1 : 0));				
			}
			
			//Minimum No. of Transactions
			if(searchDetails.getMinTransactions()!=-1) {
				if(searchQuery.length()>0){
					searchQuery = searchQuery + concatenatLogicalOpeator;
				}
				searchQuery = searchQuery + ("NO_OF_TRANSACTIONS" + " >= " + searchDetails.getMinTransactions());			
			}

			//Currency
			if(searchDetails.getCurrency()!=null && searchDetails.getCurrency().length()>0){
				if(searchQuery.length()>0){
					searchQuery = searchQuery + concatenatLogicalOpeator;
				}
				searchQuery = searchQuery + ("CURRENCY" + " = " + "'" + escapeQuotes(searchDetails.getCurrency()) + "'" + " COLLATE NOCASE");
			}

			//Exclude from summaries
			if(searchDetails.excludedFromSummaries()!=-1){
				if(searchQuery.length()>0){
					searchQuery = searchQuery + concatenatLogicalOpeator;
				}
				searchQuery = searchQuery + "IFNULL(EXCLUDE_FROM_SUMMARIES, 0) = "+ searchDetails.excludedFromSummaries();
			}

		}
		// searchQuery is never null here, and the leading space lets callers append the result
		// straight after "CATEGORIES_TABLE".
		return (searchQuery!=null && searchQuery.length()>0) ? (" where ( "+searchQuery+" ) ") : searchQuery;
	}

	/**
	 * Applies deltas in SQL relative to the stored values, with the sign chosen per delta.
	 * Example: -1, 0, -250.5, 0 gives NO_OF_TRANSACTIONS=NO_OF_TRANSACTIONS-1 and
	 * TOTAL_DEBIT_AMOUNT=TOTAL_DEBIT_AMOUNT-250.5, and adds 0 to the rest. ACCESSED_DATE is also
	 * refreshed. Nothing is caught here, so SQL errors reach the caller, and the changes flag is
	 * not set.
	 */
	public void updateCategoryStats(String categoryID, long addTransactionCount, double addCreditAmount, double addDebitAmount, double addTotalSavingsAmount){
		if(categoryID !=null && categoryID.length()>0) {
			String updateQuery =					
					"UPDATE " + "CATEGORIES_TABLE" + " "
							+ "SET" + " "
							+ "   " + "NO_OF_TRANSACTIONS" + "=" + "NO_OF_TRANSACTIONS" + (addTransactionCount >= 0 ? "+" : "-") + Math.abs(addTransactionCount)
							+ " , " + "TOTAL_CREDIT_AMOUNT" + "=" + "TOTAL_CREDIT_AMOUNT" + ( addCreditAmount >= 0 ? "+" : "-") + Math.abs(addCreditAmount)
							+ " , " + "TOTAL_DEBIT_AMOUNT" + "=" + "TOTAL_DEBIT_AMOUNT" + (addDebitAmount >= 0 ? "+" : "-") + Math.abs(addDebitAmount)
							+ " , " + "TOTAL_SAVINGS_AMOUNT" + "=" + "TOTAL_SAVINGS_AMOUNT" + (addTotalSavingsAmount >= 0 ? "+" : "-") + Math.abs(addTotalSavingsAmount)
							+ " , ACCESSED_DATE= '" + vDateMethods.getDateInFormat(vDateMethods.getCurrentDateAndTime(),"yyyy/MM/dd, HH:mm:ss") + "'"
							+ " WHERE " + "ID" + " = ?";

			dbController.getSqLiteDatabase().execSQL(updateQuery, new Object[]{categoryID});
		}
	}

	// Doubles single quotes so the value can sit inside a '...' SQL literal; null stays null
	private String escapeQuotes(String value){
		return value != null ? value.replace("'", "''") : null;
	}


}
