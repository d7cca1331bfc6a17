/*
 * Keeps in memory the data the transaction screens read again and again: the base currency, the
 * number format, exchange rates, tags, the active account, category, merchant, asset, saving,
 * loan, lend and borrow lists, and one PrefillDetails bundle per transaction type. Most values are
 * lazy caches where null means "not loaded yet". Synchronous getters query the DataBaseController
 * on the calling thread, and the callback variants run work on AsyncTask's thread pool and report
 * from onPostExecute. After a transaction is added, updated or deleted, the data-flow methods work
 * out which kinds of data it touched and refresh them, accounts first. Each refresh copies a
 * cached bundle into a t-prefixed snapshot, queries again and rebuilds the bundle from the
 * snapshot with the fresh list. The conversion and currency helpers at the end read the cached
 * base currency, the exchange rates and a growing currency lookup list.
 */
package com.evvatro.vmoneytracker.runtime;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.evvatro.libs.vcommonlib.interfaces.vItemCallback;
import com.evvatro.libs.vcommonlib.interfaces.vItemsListCallback;
import com.evvatro.libs.vcommonlib.interfaces.vStatusCallback;
import com.evvatro.libs.vcountrieslib.constants.vCountries;
import com.evvatro.libs.vcountrieslib.models.CurrencyDetails;
import com.evvatro.vmoneytracker.database.DataBaseController;
import com.evvatro.vmoneytracker.database.constants.DBConstants;
import com.evvatro.vmoneytracker.database.interfaces.DBItemsListCallback;
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateTransaction;
import com.evvatro.vmoneytracker.methods.ComparisionMethods;
import com.evvatro.vmoneytracker.models.AccountDetails;
import com.evvatro.vmoneytracker.models.AssetDetails;
import com.evvatro.vmoneytracker.models.BorrowDetails;
import com.evvatro.vmoneytracker.models.CategoryDetails;
import com.evvatro.vmoneytracker.models.ExchangeRateDetails;
import com.evvatro.vmoneytracker.models.LendDetails;
import com.evvatro.vmoneytracker.models.LoanDetails;
import com.evvatro.vmoneytracker.models.MerchantDetails;
import com.evvatro.vmoneytracker.models.NumberFormatDetails;
import com.evvatro.vmoneytracker.models.PaginationDetails;
import com.evvatro.vmoneytracker.models.PrefillDetails;
import com.evvatro.vmoneytracker.models.SavingDetails;
import com.evvatro.vmoneytracker.models.SearchDetails;
import com.evvatro.vmoneytracker.models.TransactionDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * The caches below are plain instance fields with no locking, and they are written both on the
 * calling thread and on AsyncTask pool threads.
 */
public class RuntimeStorage {

    /**
     * Prefix for every log line, which is written under the fixed log tag "vMoneyTrackerLogs"
     * together with a {SECTION} marker and the outcome.
     */
    String TAG = "RUNTIME_STORAGE: ";
    /**
     * Used to create a database controller when none was supplied, and to show the error Toast in
     * getTransactionPrefillDetails.
     */
    Context context;
    /**
     * May be null after construction; getDataBaseController creates and opens one on first use, so
     * every database access must go through that method rather than this field.
     */
    DataBaseController dataBaseController;

    /**
     * Null means the base currency is not loaded; reloadCurrencyData clears it so the next getter
     * queries the values database again.
     */
    CurrencyDetails baseCurrency;

    /**
     * One cached bundle per transaction type. Null means it has not been built or is being
     * rebuilt, and the next get call for that type builds it from the database. The update methods
     * replace these bundles when accounts, categories, merchants, tags, rates or the matching list
     * change.
     */
    PrefillDetails incomePrefillDetails;
    PrefillDetails expensePrefillDetails;
    PrefillDetails transferPrefillDetails;
    PrefillDetails assetPrefillDetails;
    PrefillDetails savingPrefillDetails;
    PrefillDetails loanPrefillDetails;
    PrefillDetails lendPrefillDetails;
    PrefillDetails borrowPrefillDetails;

    /**
     * Filled only by the synchronous getActive...List getters and their setters; the prefill
     * builders query the database directly and do not read or fill these lists.
     */
    List<AccountDetails> activeAccountsList;
    List<CategoryDetails> activeCategoriesList;
    List<MerchantDetails> activeMerchantsList;
    List<AssetDetails> activeAssetsList;
    List<SavingDetails> activeSavingsList;
    List<LoanDetails> activeLoansList;
    List<LendDetails> activeLendsList;
    List<BorrowDetails> activeBorrowsList;
    /**
     * Shared source of rates for every prefill bundle through getExchangeRatesList;
     * updateExchangeRates replaces it and rebuilds the bundles around the new list.
     */
    List<ExchangeRateDetails> exchangeRatesList;
    /**
     * Same sharing rule as the exchange rates: prefill builders take tags through getTagsList, and
     * updateTagsList swaps in a fresh list.
     */
    List<String> tagsList;

    /**
     * Loaded on first getNumberFormat call and replaced directly by setNumberFormat; neither
     * reload method clears it.
     */
    NumberFormatDetails numberFormat;

    /**
     * Lookup cache for getCurrencyDetails. It starts empty and only grows, one entry appended for
     * each code the search does not find.
     */
    List<CurrencyDetails> currenciesList = new ArrayList<>();

    /**
     * The controller may be passed as null; in that case one is created and opened lazily from the
     * context the first time the database is needed.
     */
    public RuntimeStorage(Context context, DataBaseController dataBaseController) {
        this.context = context;
        this.dataBaseController = dataBaseController;
    }

    /**
     * Single entry point to the database. On first use with no controller it builds one from the
     * stored context and opens it before returning, so callers never receive an unopened
     * controller created here.
     */
    private DataBaseController getDataBaseController() {
        if (this.dataBaseController == null) {
            this.dataBaseController = new DataBaseController(context);
            this.dataBaseController.openDatabase();
        }
        return this.dataBaseController;
    }

    /**
     * Currency data is reloaded first. Its reload runs synchronously and leaves a fresh
     * exchange-rate list cached before the asynchronous prefill builds read it through
     * getExchangeRatesList. In the other order the rebuilt bundles could pick up the old rates.
     */
    public void reloadData() {
        reloadCurrencyData();
        reloadTransactionsData();
    }

    /**
     * Clears only the base currency and the exchange rates, then reloads both synchronously on the
     * calling thread. The number format, the tags and the active lists stay cached.
     */
    public void reloadCurrencyData() {
        baseCurrency = null;
        exchangeRatesList = null;
        loadCurrencyData();
    }

    /**
     * Drops all eight prefill bundles and starts eight asynchronous rebuilds. The tags and
     * exchange rates stay cached, so the rebuilt bundles reuse those lists instead of querying
     * them again.
     */
    public void reloadTransactionsData() {
        incomePrefillDetails = null;
        expensePrefillDetails = null;
        transferPrefillDetails = null;
        assetPrefillDetails = null;
        savingPrefillDetails = null;
        loanPrefillDetails = null;
        lendPrefillDetails = null;
        borrowPrefillDetails = null;
        loadTransactionsData();
    }

    /**
     * Unlike reloadData this clears nothing. Each getter only queries for values that are still
     * null, so values already cached are kept as they are.
     */
    public void loadData() {
        loadCurrencyData();
        loadTransactionsData();
    }

    /**
     * Both calls are the synchronous forms, so any database query they need runs on the calling
     * thread before this method returns.
     */
    public void loadCurrencyData() {
        getBaseCurrency();
        getExchangeRatesList();
    }

    /**
     * Each call passes a null callback. Bundles already cached are left alone, and missing ones
     * are built on pool threads, so this returns before those builds finish.
     */
    public void loadTransactionsData() {
        getIncomePrefillDetails(null);
        getExpensePrefillDetails(null);
        getTransferPrefillDetails(null);
        getAssetPrefillDetails(null);
        getSavingPrefillDetails(null);
        getLoanPrefillDetails(null);
        getLendPrefillDetails(null);
        getBorrowPrefillDetails(null);
    }

    // ------------------------ BASE CURRENCY MANAGEMENT ------------------------

    public void getBaseCurrency(vItemCallback<CurrencyDetails> callback) {
        // On a cache miss the values database is asked with a callback, and its response is stored
        // whatever the status. A null response therefore leaves the cache empty, and the next call
        // queries again. On a hit the callback is invoked straight away on the caller's thread
        // with status true and code 200.
        if (this.baseCurrency == null) {
            getDataBaseController().getValuesDatabase().getBaseCurrency(new vItemCallback<CurrencyDetails>() {
                @Override
                public void onComplete(boolean status, int statusCode, String message, CurrencyDetails response) {
                    // Stored even when status is false, so a failed load caches whatever response
                    // the database handed back.
                    baseCurrency = response;
                    if (callback != null) {
                        callback.onComplete(status, statusCode, message, response);
                    }
                }
            });
        } else if (callback != null) {
            callback.onComplete(true, 200, "Success", baseCurrency);
        }
    }

    /**
     * Synchronous twin of the callback form. It queries on the calling thread when nothing is
     * cached and can return null if the database has no base currency, in which case every later
     * call queries again.
     */
    public CurrencyDetails getBaseCurrency() {
        if (this.baseCurrency == null) {
            baseCurrency = getDataBaseController().getValuesDatabase().getBaseCurrency();
        }
        return this.baseCurrency;
    }

    // ----------------------- NUMBER FORMAT MANAGEMENT ---------------------

    public void setNumberFormat(NumberFormatDetails numberFormat) {
        this.numberFormat = numberFormat;
    }

    /**
     * Lazy load on the calling thread. A value passed to setNumberFormat wins over the database
     * until something sets the field to null.
     */
    public NumberFormatDetails getNumberFormat() {
        if (numberFormat == null) {
            numberFormat = getDataBaseController().getValuesDatabase().getNumberFormat();
        }
        return numberFormat;
    }

    // ------------------------ ACCOUNTS MANAGEMENT ------------------------

    public void setActiveAccountsList(List<AccountDetails> activeAccountsList) {
        // Replaces the cached list, so the next getActiveAccountsList call returns it without a
        // query. Prefill bundles keep their own account lists and are not changed.
        this.activeAccountsList = activeAccountsList;
    }

    public void getActiveAccountsList(final vItemsListCallback<AccountDetails> callback) {
        // Runs the synchronous getter on the thread pool and reports on the main thread from
        // onPostExecute. The callback is invoked without a null check, so it must be non-null.
        // Status false with code -1 means the list was still null after the query.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... input) {
                getActiveAccountsList();
                return null;
            }

            @Override
            protected void onPostExecute(Void param) {
                super.onPostExecute(param);
                if (activeAccountsList != null) {
                    callback.onComplete(true, 200, "Success", activeAccountsList);
                } else {
                    callback.onComplete(false, -1, "Error", null);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public List<AccountDetails> getActiveAccountsList() {
        if (activeAccountsList != null) {
            return activeAccountsList;
        }
        // Selects every account with status "active". If getData() yields null the cache stays
        // null, and the next call queries again instead of returning an empty list.
        activeAccountsList = getDataBaseController().getAccountsDatabase().getAccounts(new SearchDetails().setStatus("active"), null).getData();
        return activeAccountsList;
    }

    // ------------------------ CATEGORIES MANAGEMENT ------------------------

    public void getActiveCategoriesList(final vItemsListCallback<CategoryDetails> callback) {
        // Same pattern as the accounts variant: the query runs in the background, the report comes
        // in onPostExecute, and a null callback is not allowed.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... input) {
                getActiveCategoriesList();
                return null;
            }

            @Override
            protected void onPostExecute(Void param) {
                super.onPostExecute(param);
                if (activeCategoriesList != null) {
                    callback.onComplete(true, 200, "Success", activeCategoriesList);
                } else {
                    callback.onComplete(false, -1, "Error", null);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public List<CategoryDetails> getActiveCategoriesList() {
        if (activeCategoriesList != null) {
            return activeCategoriesList;
        }
        // Active categories of every type; the income/expense split happens only inside the
        // prefill builders and updateCategoriesList.
        activeCategoriesList = getDataBaseController().getCategoriesDatabase().getCategories(new SearchDetails().setStatus("active"), null).getData();
        return activeCategoriesList;
    }

    // ------------------------- MERCHANTS MANAGEMENT -----------------------

    public void getActiveMerchantsList(final vItemsListCallback<MerchantDetails> callback) {
        // Background load of the active merchants; the callback receives the cached list itself,
        // so changes the caller makes to it show up in the cache.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... input) {
                getActiveMerchantsList();
                return null;
            }

            @Override
            protected void onPostExecute(Void param) {
                super.onPostExecute(param);
                if (activeMerchantsList != null) {
                    callback.onComplete(true, 200, "Success", activeMerchantsList);
                } else {
                    callback.onComplete(false, -1, "Error", null);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public List<MerchantDetails> getActiveMerchantsList() {
        if (activeMerchantsList != null) {
            return activeMerchantsList;
        }
        // A null result from getData() keeps the cache unset, so the next call queries again.
        activeMerchantsList = getDataBaseController().getMerchantsDatabase().getMerchants(new SearchDetails().setStatus("active"), null).getData();
        return activeMerchantsList;
    }

    // ------------------------ ASSETS MANAGEMENT ------------------------

    public void getActiveAssetsList(final vItemsListCallback<AssetDetails> callback) {
        // Background load of active assets; updateAssetsList clears the cache first so that this
        // call really queries the database.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... input) {
                getActiveAssetsList();
                return null;
            }

            @Override
            protected void onPostExecute(Void param) {
                super.onPostExecute(param);
                if (activeAssetsList != null) {
                    callback.onComplete(true, 200, "Success", activeAssetsList);
                } else {
                    callback.onComplete(false, -1, "Error", null);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public List<AssetDetails> getActiveAssetsList() {
        if (activeAssetsList != null) {
            return activeAssetsList;
        }
        // Cached until updateAssetsList or setActiveAssetsList-style resets clear the field;
        // updateAssetPrefillDetails does not touch it.
        activeAssetsList = getDataBaseController().getAssetsDatabase().getAssets(new SearchDetails().setStatus("active"), null).getData();
        return activeAssetsList;
    }

    // ------------------------ SAVINGS MANAGEMENT ------------------------

    public void getActiveSavingsList(final vItemsListCallback<SavingDetails> callback) {
        // Background load of active savings, used by updateSavingsList after it clears the cache.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... input) {
                getActiveSavingsList();
                return null;
            }

            @Override
            protected void onPostExecute(Void param) {
                super.onPostExecute(param);
                if (activeSavingsList != null) {
                    callback.onComplete(true, 200, "Success", activeSavingsList);
                } else {
                    callback.onComplete(false, -1, "Error", null);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public List<SavingDetails> getActiveSavingsList() {
        if (activeSavingsList != null) {
            return activeSavingsList;
        }
        // Returns the cached list if present; otherwise queries active savings and caches whatever
        // getData() returns.
        activeSavingsList = getDataBaseController().getSavingsDatabase().getSavings(new SearchDetails().setStatus("active"), null).getData();
        return activeSavingsList;
    }

    // ------------------------ LOANS MANAGEMENT ------------------------

    public void getActiveLoansList(final vItemsListCallback<LoanDetails> callback) {
        // Background load of active loans, used by updateLoansList after it clears the cache.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... input) {
                getActiveLoansList();
                return null;
            }

            @Override
            protected void onPostExecute(Void param) {
                super.onPostExecute(param);
                if (activeLoansList != null) {
                    callback.onComplete(true, 200, "Success", activeLoansList);
                } else {
                    callback.onComplete(false, -1, "Error", null);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public List<LoanDetails> getActiveLoansList() {
        if (activeLoansList != null) {
            return activeLoansList;
        }
        // Active loans only; the result becomes the cache that updateLoansList later puts into the
        // loan bundle.
        activeLoansList = getDataBaseController().getLoansDatabase().getLoans(new SearchDetails().setStatus("active"), null).getData();
        return activeLoansList;
    }

    // ------------------------ LENDS MANAGEMENT ------------------------

    public void getActiveLendsList(final vItemsListCallback<LendDetails> callback) {
        // Background load of active lends, used by updateLendsList after it clears the cache.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... input) {
                getActiveLendsList();
                return null;
            }

            @Override
            protected void onPostExecute(Void param) {
                super.onPostExecute(param);
                if (activeLendsList != null) {
                    callback.onComplete(true, 200, "Success", activeLendsList);
                } else {
                    callback.onComplete(false, -1, "Error", null);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public List<LendDetails> getActiveLendsList() {
        if (activeLendsList != null) {
            return activeLendsList;
        }
        // Active lends only; a null result is not cached, so the next call tries again.
        activeLendsList = getDataBaseController().getLendsDatabase().getLends(new SearchDetails().setStatus("active"), null).getData();
        return activeLendsList;
    }

    // ------------------------ BORROWS MANAGEMENT ------------------------

    public void getActiveBorrowsList(final vItemsListCallback<BorrowDetails> callback) {
        // Background load of active borrows, used by updateBorrowsList after it clears the cache.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... input) {
                getActiveBorrowsList();
                return null;
            }

            @Override
            protected void onPostExecute(Void param) {
                super.onPostExecute(param);
                if (activeBorrowsList != null) {
                    callback.onComplete(true, 200, "Success", activeBorrowsList);
                } else {
                    callback.onComplete(false, -1, "Error", null);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public List<BorrowDetails> getActiveBorrowsList() {
        if (activeBorrowsList != null) {
            return activeBorrowsList;
        }
        // Active borrows only, cached until updateBorrowsList clears the field.
        activeBorrowsList = getDataBaseController().getBorrowsDatabase().getBorrows(new SearchDetails().setStatus("active"), null).getData();
        return activeBorrowsList;
    }

    // ------------------------ TAGS MANAGEMENT ------------------------

    public void getTagsList(final vItemsListCallback<String> callback) {
        // Unlike the list variants above, this accepts a null callback and always reports status
        // true with code 200, even when the tags list is still null after the query.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... input) {
                getTagsList();
                return null;
            }

            @Override
            protected void onPostExecute(Void param) {
                super.onPostExecute(param);
                if (callback != null) {
                    callback.onComplete(true, 200, "Success", tagsList);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public List<String> getTagsList() {
        if (tagsList != null) {
            return tagsList;
        }
        // Every tag, with no status filter. The list is shared with every prefill bundle built
        // afterwards.
        tagsList = getDataBaseController().getTagsDatabase().getAllTags().getData();
        return tagsList;
    }

    // ------------------------ EXCHANGE RATES MANAGEMENT ------------------------

    public void getExchangeRatesList(final vItemsListCallback<ExchangeRateDetails> callback) {
        // Null-checks the callback, and reports status false with code -1 when no rates could be
        // loaded.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... input) {
                getExchangeRatesList();
                return null;
            }

            @Override
            protected void onPostExecute(Void param) {
                super.onPostExecute(param);
                if (callback != null) {
                    if (exchangeRatesList != null) {
                        callback.onComplete(true, 200, "Success", exchangeRatesList);
                    } else {
                        callback.onComplete(false, -1, "Error", null);
                    }
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public List<ExchangeRateDetails> getExchangeRatesList() {
        if (exchangeRatesList != null) {
            return exchangeRatesList;
        }
        // Every stored rate, with no filter. getExchangeRateFromBaseCurrency searches this list in
        // order.
        exchangeRatesList = getDataBaseController().getExchangeRatesDatabase().getAllExchangeRates().getData();
        return exchangeRatesList;
    }

    // ------------------------ TRANSACTION PREFILL DETAILS MANAGEMENT ------------------------

    public void getTransactionPrefillDetails(String type, final vItemCallback<PrefillDetails> callback) {
        // The type is matched case-insensitively, so "expense" and "EXPENSE" both select the
        // expense bundle. A non-empty type that matches none of the eight names does nothing, and
        // the callback is never invoked.
        if (type != null && type.length() > 0) {
            if (type.equalsIgnoreCase("INCOME")) {
                getIncomePrefillDetails(callback);
            } else if (type.equalsIgnoreCase("EXPENSE")) {
                getExpensePrefillDetails(callback);
            } else if (type.equalsIgnoreCase("TRANSFER")) {
                getTransferPrefillDetails(callback);
            } else if (type.equalsIgnoreCase("ASSET")) {
                getAssetPrefillDetails(callback);
            } else if (type.equalsIgnoreCase("SAVING")) {
                getSavingPrefillDetails(callback);
            } else if (type.equalsIgnoreCase("LOAN")) {
                getLoanPrefillDetails(callback);
            } else if (type.equalsIgnoreCase("LEND")) {
                getLendPrefillDetails(callback);
            } else if (type.equalsIgnoreCase("BORROW")) {
                getBorrowPrefillDetails(callback);
            }
        } else {
            // Shown only for a null or empty type; the callback is not invoked in that case
            // either.
            Toast.makeText(context, "Internal Error, try again!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Replaces the cached bundle, so the next getIncomePrefillDetails returns it as it is, without
     * a rebuild.
     */
    public void setIncomePrefillDetails(PrefillDetails incomePrefillDetails) {
        this.incomePrefillDetails = incomePrefillDetails;
    }

    public void getIncomePrefillDetails(final vItemCallback<PrefillDetails> callback) {
        // Cache hit: the callback runs synchronously on the caller's thread, before this method
        // returns.
        if (incomePrefillDetails != null) {

            if (callback != null) {
                callback.onComplete(true, 200, "Success", incomePrefillDetails);
            }

        } else {

            // Cache miss: the bundle is built on the thread pool and reported from onPostExecute
            // on the main thread.
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... input) {
                    try {

                        // The field is set before its lists are filled, so a get call made during
                        // the build finds it non-null. That call receives the bundle in its
                        // current state instead of starting a second build.
                        incomePrefillDetails = new PrefillDetails();
                        // Accounts are queried straight from the database, not through
                        // activeAccountsList, so this build neither uses nor fills that cache.
                        incomePrefillDetails.setAccountsList(getDataBaseController().getAccountsDatabase().getAccounts(new SearchDetails().setStatus("active"), null).getData());
                        // Categories and merchants are narrowed by the type filter string handed
                        // to SearchDetails, on top of the "active" status filter.
                        incomePrefillDetails.setCategoriesList(getDataBaseController().getCategoriesDatabase().getCategories(new SearchDetails().setType("INCOME or INCOME_OR_EXPENSE").setStatus("active"), null).getData());
                        incomePrefillDetails.setMerchantsList(getDataBaseController().getMerchantsDatabase().getMerchants(new SearchDetails().setType("INCOME or INCOME_OR_EXPENSE").setStatus("active"), null).getData());
                        // Tags and rates come through the cached getters, so the bundle holds the
                        // shared lists instead of running its own queries.
                        incomePrefillDetails.setTagsList(getTagsList());
                        incomePrefillDetails.setExchangeRatesList(getExchangeRatesList());
                        Log.d("vMoneyTrackerLogs", TAG + "{INCOME_PREFILL_DETAILS} , Success");

                    } catch (Exception e) {
                        // The exception is only logged, and the bundle keeps whatever lists were
                        // set before the failure.
                        Log.d("vMoneyTrackerLogs", TAG + "{INCOME_PREFILL_DETAILS} , Failure, Msg: " + e.getMessage());
                        e.printStackTrace();
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void param) {
                    super.onPostExecute(param);
                    if (callback != null) {
                        // Always reports status true with code 200, including after a caught
                        // exception, so callers cannot tell a partial bundle from a complete one.
                        callback.onComplete(true, 200, "Success", incomePrefillDetails);
                    }
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Replaces the cached expense bundle; the getter then serves it without a rebuild.
     */
    public void setExpensePrefillDetails(PrefillDetails expensePrefillDetails) {
        this.expensePrefillDetails = expensePrefillDetails;
    }

    public void getExpensePrefillDetails(final vItemCallback<PrefillDetails> callback) {
        // A cached bundle is returned synchronously; otherwise the build below runs in the
        // background.
        if (expensePrefillDetails != null) {

            if (callback != null) {
                callback.onComplete(true, 200, "Success", expensePrefillDetails);
            }

        } else {

            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... input) {
                    try {

                        // Built the same way as the income bundle, with the expense type filter
                        // for categories and merchants.
                        expensePrefillDetails = new PrefillDetails();
                        expensePrefillDetails.setAccountsList(getDataBaseController().getAccountsDatabase().getAccounts(new SearchDetails().setStatus("active"), null).getData());
                        expensePrefillDetails.setCategoriesList(getDataBaseController().getCategoriesDatabase().getCategories(new SearchDetails().setType("EXPENSE or INCOME_OR_EXPENSE").setStatus("active"), null).getData());
                        expensePrefillDetails.setMerchantsList(getDataBaseController().getMerchantsDatabase().getMerchants(new SearchDetails().setType("EXPENSE or INCOME_OR_EXPENSE").setStatus("active"), null).getData());
                        expensePrefillDetails.setTagsList(getTagsList());
                        expensePrefillDetails.setExchangeRatesList(getExchangeRatesList());
                        Log.d("vMoneyTrackerLogs", TAG + "{EXPENSE_PREFILL_DETAILS} , Success");

                    } catch (Exception e) {
                        // On failure the partly filled bundle stays cached, and the callback below
                        // still reports success.
                        Log.d("vMoneyTrackerLogs", TAG + "{EXPENSE_PREFILL_DETAILS} , Failure, Msg: " + e.getMessage());
                        e.printStackTrace();
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void param) {
                    super.onPostExecute(param);
                    if (callback != null) {
                        callback.onComplete(true, 200, "Success", expensePrefillDetails);
                    }
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Replaces the cached transfer bundle.
     */
    public void setTransferPrefillDetails(PrefillDetails transferPrefillDetails) {
        this.transferPrefillDetails = transferPrefillDetails;
    }

    public void getTransferPrefillDetails(final vItemCallback<PrefillDetails> callback) {
        // A cached bundle is returned synchronously; otherwise it is built on the thread pool.
        if (transferPrefillDetails != null) {

            if (callback != null) {
                callback.onComplete(true, 200, "Success", transferPrefillDetails);
            }

        } else {


            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... input) {
                    try {

                        // A transfer bundle carries only accounts, tags and exchange rates; it has
                        // no categories, merchants or action list.
                        transferPrefillDetails = new PrefillDetails();
                        transferPrefillDetails.setAccountsList(getDataBaseController().getAccountsDatabase().getAccounts(new SearchDetails().setStatus("active"), null).getData());
                        transferPrefillDetails.setTagsList(getTagsList());
                        transferPrefillDetails.setExchangeRatesList(getExchangeRatesList());
                        Log.d("vMoneyTrackerLogs", TAG + "{TRANSFER_PREFILL_DETAILS} , Success");

                    } catch (Exception e) {
                        Log.d("vMoneyTrackerLogs", TAG + "{TRANSFER_PREFILL_DETAILS} , Failure, Msg: " + e.getMessage());
                        e.printStackTrace();
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void param) {
                    super.onPostExecute(param);
                    if (callback != null) {
                        callback.onComplete(true, 200, "Success", transferPrefillDetails);
                    }
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Replaces the cached asset bundle.
     */
    public void setAssetPrefillDetails(PrefillDetails assetPrefillDetails) {
        this.assetPrefillDetails = assetPrefillDetails;
    }

    /**
     * Forces an asset bundle rebuild in the background with no callback; activeAssetsList is not
     * cleared, and the rebuild queries assets directly.
     */
    public void updateAssetPrefillDetails() {
        assetPrefillDetails = null;
        getAssetPrefillDetails(null);
    }

    public void getAssetPrefillDetails(final vItemCallback<PrefillDetails> callback) {
        // A cached bundle is returned synchronously; otherwise it is built on the thread pool.
        if (assetPrefillDetails != null) {

            if (callback != null) {
                callback.onComplete(true, 200, "Success", assetPrefillDetails);
            }

        } else {

            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... input) {
                    try {

                        assetPrefillDetails = new PrefillDetails();
                        // The asset, saving, loan, lend and borrow bundles also carry a fixed
                        // action list from DBConstants. The action IDs that
                        // updateDataOnAddOrUpdateOrDeleteTransaction checks come from transactions
                        // of these kinds.
                        assetPrefillDetails.setActionsList(DBConstants.ASSET_TRANSACTION_ACTIONS);
                        // The entity list is queried directly, so this bundle can hold a different
                        // list instance from activeAssetsList.
                        assetPrefillDetails.setAssetsList(getDataBaseController().getAssetsDatabase().getAssets(new SearchDetails().setStatus("active"), null).getData());
                        assetPrefillDetails.setAccountsList(getDataBaseController().getAccountsDatabase().getAccounts(new SearchDetails().setStatus("active"), null).getData());
                        assetPrefillDetails.setTagsList(getTagsList());
                        assetPrefillDetails.setExchangeRatesList(getExchangeRatesList());
                        Log.d("vMoneyTrackerLogs", TAG + "{ASSET_PREFILL_DETAILS} , Success");

                    } catch (Exception e) {
                        Log.d("vMoneyTrackerLogs", TAG + "{ASSET_PREFILL_DETAILS} , Failure, Msg: " + e.getMessage());
                        e.printStackTrace();
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void param) {
                    super.onPostExecute(param);
                    if (callback != null) {
                        callback.onComplete(true, 200, "Success", assetPrefillDetails);
                    }
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Replaces the cached saving bundle.
     */
    public void setSavingPrefillDetails(PrefillDetails savingPrefillDetails) {
        this.savingPrefillDetails = savingPrefillDetails;
    }

    public void getSavingPrefillDetails(final vItemCallback<PrefillDetails> callback) {
        if (savingPrefillDetails != null) {

            if (callback != null) {
                callback.onComplete(true, 200, "Success", savingPrefillDetails);
            }

        } else {

            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... input) {
                    try {

                        // Same shape as the asset bundle: the saving actions, active savings,
                        // active accounts, then the shared tags and rates.
                        savingPrefillDetails = new PrefillDetails();
                        savingPrefillDetails.setActionsList(DBConstants.SAVING_TRANSACTION_ACTIONS);
                        savingPrefillDetails.setSavingsList(getDataBaseController().getSavingsDatabase().getSavings(new SearchDetails().setStatus("active"), null).getData());
                        savingPrefillDetails.setAccountsList(getDataBaseController().getAccountsDatabase().getAccounts(new SearchDetails().setStatus("active"), null).getData());
                        savingPrefillDetails.setTagsList(getTagsList());
                        savingPrefillDetails.setExchangeRatesList(getExchangeRatesList());
                        Log.d("vMoneyTrackerLogs", TAG + "{SAVING_PREFILL_DETAILS} , Success");

                    } catch (Exception e) {
                        Log.d("vMoneyTrackerLogs", TAG + "{SAVING_PREFILL_DETAILS} , Failure, Msg: " + e.getMessage());
                        e.printStackTrace();
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void param) {
                    super.onPostExecute(param);
                    if (callback != null) {
                        callback.onComplete(true, 200, "Success", savingPrefillDetails);
                    }
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Replaces the cached loan bundle.
     */
    public void setLoanPrefillDetails(PrefillDetails loanPrefillDetails) {
        this.loanPrefillDetails = loanPrefillDetails;
    }

    public void getLoanPrefillDetails(final vItemCallback<PrefillDetails> callback) {
        if (loanPrefillDetails != null) {

            if (callback != null) {
                callback.onComplete(true, 200, "Success", loanPrefillDetails);
            }

        } else {

            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... input) {
                    try {

                        // Same shape as the asset bundle with the loan actions and active loans.
                        loanPrefillDetails = new PrefillDetails();
                        loanPrefillDetails.setActionsList(DBConstants.LOAN_TRANSACTION_ACTIONS);
                        loanPrefillDetails.setLoansList(getDataBaseController().getLoansDatabase().getLoans(new SearchDetails().setStatus("active"), null).getData());
                        loanPrefillDetails.setAccountsList(getDataBaseController().getAccountsDatabase().getAccounts(new SearchDetails().setStatus("active"), null).getData());
                        loanPrefillDetails.setTagsList(getTagsList());
                        loanPrefillDetails.setExchangeRatesList(getExchangeRatesList());
                        Log.d("vMoneyTrackerLogs", TAG + "{LOAN_PREFILL_DETAILS} , Success");

                    } catch (Exception e) {
                        Log.d("vMoneyTrackerLogs", TAG + "{LOAN_PREFILL_DETAILS} , Failure, Msg: " + e.getMessage());
                        e.printStackTrace();
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void param) {
                    super.onPostExecute(param);
                    if (callback != null) {
                        callback.onComplete(true, 200, "Success", loanPrefillDetails);
                    }
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Replaces the cached lend bundle.
     */
    public void setLendPrefillDetails(PrefillDetails lendPrefillDetails) {
        this.lendPrefillDetails = lendPrefillDetails;
    }

    public void getLendPrefillDetails(final vItemCallback<PrefillDetails> callback) {
        if (lendPrefillDetails != null) {

            if (callback != null) {
                callback.onComplete(true, 200, "Success", lendPrefillDetails);
            }

        } else {

            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... input) {
                    try {

                        // Same shape as the asset bundle with the lend actions and active lends.
                        lendPrefillDetails = new PrefillDetails();
                        lendPrefillDetails.setActionsList(DBConstants.LEND_TRANSACTION_ACTIONS);
                        lendPrefillDetails.setLendsList(getDataBaseController().getLendsDatabase().getLends(new SearchDetails().setStatus("active"), null).getData());
                        lendPrefillDetails.setAccountsList(getDataBaseController().getAccountsDatabase().getAccounts(new SearchDetails().setStatus("active"), null).getData());
                        lendPrefillDetails.setTagsList(getTagsList());
                        lendPrefillDetails.setExchangeRatesList(getExchangeRatesList());
                        Log.d("vMoneyTrackerLogs", TAG + "{LEND_PREFILL_DETAILS} , Success");

                    } catch (Exception e) {
                        Log.d("vMoneyTrackerLogs", TAG + "{LEND_PREFILL_DETAILS} , Failure, Msg: " + e.getMessage());
                        e.printStackTrace();
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void param) {
                    super.onPostExecute(param);
                    if (callback != null) {
                        callback.onComplete(true, 200, "Success", lendPrefillDetails);
                    }
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Replaces the cached borrow bundle.
     */
    public void setBorrowPrefillDetails(PrefillDetails borrowPrefillDetails) {
        this.borrowPrefillDetails = borrowPrefillDetails;
    }

    public void getBorrowPrefillDetails(final vItemCallback<PrefillDetails> callback) {
        if (borrowPrefillDetails != null) {

            if (callback != null) {
                callback.onComplete(true, 200, "Success", borrowPrefillDetails);
            }

        } else {

            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... input) {
                    try {

                        // Same shape as the asset bundle with the borrow actions and active
                        // borrows.
                        borrowPrefillDetails = new PrefillDetails();
                        borrowPrefillDetails.setActionsList(DBConstants.BORROW_TRANSACTION_ACTIONS);
                        borrowPrefillDetails.setBorrowsList(getDataBaseController().getBorrowsDatabase().getBorrows(new SearchDetails().setStatus("active"), null).getData());
                        borrowPrefillDetails.setAccountsList(getDataBaseController().getAccountsDatabase().getAccounts(new SearchDetails().setStatus("active"), null).getData());
                        borrowPrefillDetails.setTagsList(getTagsList());
                        borrowPrefillDetails.setExchangeRatesList(getExchangeRatesList());
                        Log.d("vMoneyTrackerLogs", TAG + "{BORROW_PREFILL_DETAILS} , Success");

                    } catch (Exception e) {
                        Log.d("vMoneyTrackerLogs", TAG + "{BORROW_PREFILL_DETAILS} , Failure, Msg: " + e.getMessage());
                        e.printStackTrace();
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void param) {
                    super.onPostExecute(param);
                    if (callback != null) {
                        callback.onComplete(true, 200, "Success", borrowPrefillDetails);
                    }
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Snapshots taken by the update methods before a refresh; callbacks rebuild live bundles from
     * them. Several update methods write the same fields, so a callback that reads a field sees
     * the snapshot of whichever update wrote it last.
     */
    PrefillDetails tIncomePrefillDetails;
    PrefillDetails tExpensePrefillDetails;
    PrefillDetails tTransferPrefillDetails;
    PrefillDetails tAssetPrefillDetails;
    PrefillDetails tSavingPrefillDetails;
    PrefillDetails tLoanPrefillDetails;
    PrefillDetails tLendPrefillDetails;
    PrefillDetails tBorrowPrefillDetails;

    /**
     * Refresh without a completion callback.
     */
    public void updateAccountsList() {
        updateAccountsList(null);
    }

    /**
     * Refreshes the account list in every cached bundle and then reports through the callback,
     * which updateRuntimeStorage uses to run its remaining refreshes.
     */
    public void updateAccountsList(final vStatusCallback callback) {

        // Only the income, expense, transfer and borrow bundles are checked here. When none of
        // these four is cached the method returns without calling back, so a caller chaining on
        // the callback gets no continuation.
        if (incomePrefillDetails != null || expensePrefillDetails != null || transferPrefillDetails != null || borrowPrefillDetails != null) {

            // Each bundle is copied and then cleared. A get call made during the refresh therefore
            // rebuilds that bundle from the database instead of serving stale accounts.
            if (incomePrefillDetails != null) {
                this.tIncomePrefillDetails = new PrefillDetails(incomePrefillDetails);
                incomePrefillDetails = null;
            } else {
                this.tIncomePrefillDetails = null;
            }

            if (expensePrefillDetails != null) {
                this.tExpensePrefillDetails = new PrefillDetails(expensePrefillDetails);
                expensePrefillDetails = null;
            } else {
                this.tExpensePrefillDetails = null;
            }

            if (transferPrefillDetails != null) {
                this.tTransferPrefillDetails = new PrefillDetails(transferPrefillDetails);
                transferPrefillDetails = null;
            } else {
                this.tTransferPrefillDetails = null;
            }

            // The asset, saving, loan and lend bundles are snapshotted here too, but they only
            // affect whether this block runs through the four fields checked above.
            if (assetPrefillDetails != null) {
                tAssetPrefillDetails = new PrefillDetails(assetPrefillDetails);
                assetPrefillDetails = null;
            } else {
                tAssetPrefillDetails = null;
            }

            if (savingPrefillDetails != null) {
                tSavingPrefillDetails = new PrefillDetails(savingPrefillDetails);
                savingPrefillDetails = null;
            } else {
                tSavingPrefillDetails = null;
            }

            if (loanPrefillDetails != null) {
                tLoanPrefillDetails = new PrefillDetails(loanPrefillDetails);
                loanPrefillDetails = null;
            } else {
                tLoanPrefillDetails = null;
            }

            if (lendPrefillDetails != null) {
                tLendPrefillDetails = new PrefillDetails(lendPrefillDetails);
                lendPrefillDetails = null;
            } else {
                tLendPrefillDetails = null;
            }

            if (borrowPrefillDetails != null) {
                tBorrowPrefillDetails = new PrefillDetails(borrowPrefillDetails);
                borrowPrefillDetails = null;
            } else {
                tBorrowPrefillDetails = null;
            }

            // One query for all active accounts; the same list is put into every bundle that had a
            // snapshot.
            getDataBaseController().getAccountsDatabase().getAccounts(new SearchDetails().setStatus("active"), null, new DBItemsListCallback<AccountDetails>() {
                @Override
                public void onComplete(boolean status, int statusCode, String message, SearchDetails searchDetails, PaginationDetails paginationDetails, Long totalItems, List<AccountDetails> accountsList) {
                    if (status) {
                        Log.d("vMoneyTrackerLogs", TAG + "{UPDATE_ACCOUNTS} , Success");
                        if (tIncomePrefillDetails != null) {
                            // A copy of the snapshot is rebuilt with the new accounts, leaving the
                            // snapshot itself unchanged for the other callbacks that read it.
                            incomePrefillDetails = new PrefillDetails(tIncomePrefillDetails).setAccountsList(accountsList);
                        }
                        if (tExpensePrefillDetails != null) {
                            expensePrefillDetails = new PrefillDetails(tExpensePrefillDetails).setAccountsList(accountsList);
                        }
                        if (tTransferPrefillDetails != null) {
                            transferPrefillDetails = new PrefillDetails(tTransferPrefillDetails).setAccountsList(accountsList);
                        }
                        if (tAssetPrefillDetails != null) {
                            assetPrefillDetails = new PrefillDetails(tAssetPrefillDetails).setAccountsList(accountsList);
                        }
                        if (tSavingPrefillDetails != null) {
                            savingPrefillDetails = new PrefillDetails(tSavingPrefillDetails).setAccountsList(accountsList);
                        }
                        if (tLoanPrefillDetails != null) {
                            loanPrefillDetails = new PrefillDetails(tLoanPrefillDetails).setAccountsList(accountsList);
                        }
                        if (tLendPrefillDetails != null) {
                            lendPrefillDetails = new PrefillDetails(tLendPrefillDetails).setAccountsList(accountsList);
                        }
                        if (tBorrowPrefillDetails != null) {
                            borrowPrefillDetails = new PrefillDetails(tBorrowPrefillDetails).setAccountsList(accountsList);
                        }
                    } else {
                        // On failure no bundle is restored. They stay null, and each is rebuilt in
                        // full on its next get call.
                        Log.d("vMoneyTrackerLogs", TAG + "{UPDATE_ACCOUNTS} , Failure, e: " + message);
                    }
                    // Called whenever the guard above passed, with the database status passed
                    // through unchanged.
                    if (callback != null) {
                        callback.onComplete(status, statusCode, message);
                    }
                }
            });
        }
    }

    /**
     * Refreshes categories for the income and expense bundles only; no other bundle holds
     * categories. It does nothing when neither bundle is cached, and it has no callback.
     */
    public void updateCategoriesList() {
        if (incomePrefillDetails != null || expensePrefillDetails != null) {
            if (incomePrefillDetails != null) {
                tIncomePrefillDetails = new PrefillDetails(incomePrefillDetails);
                incomePrefillDetails = null;
            } else {
                tIncomePrefillDetails = null;
            }
            if (expensePrefillDetails != null) {
                tExpensePrefillDetails = new PrefillDetails(expensePrefillDetails);
                expensePrefillDetails = null;
            } else {
                tExpensePrefillDetails = null;
            }
            try {
                // Fetches active categories of every type once and splits them in memory for the
                // two bundles.
                getDataBaseController().getCategoriesDatabase().getCategories(new SearchDetails().setStatus("active"), null, new DBItemsListCallback<CategoryDetails>() {
                    @Override
                    public void onComplete(boolean status, int statusCode, String message, SearchDetails searchDetails, PaginationDetails paginationDetails, Long totalItems, List<CategoryDetails> categoriesList) {
                        if (status) {
                            Log.d("vMoneyTrackerLogs", TAG + "{UPDATE_CATEGORIES} , Success");
                            // Worked example: active categories typed INCOME, EXPENSE and
                            // INCOME_OR_EXPENSE give the income bundle the first and third, and
                            // the expense bundle the second and third, because the shared type is
                            // copied into both.
                            if (tIncomePrefillDetails != null) {
                                List<CategoryDetails> incomeCategoriesList = new ArrayList<>();
                                for (int i = 0; i < categoriesList.size(); i++) {
                                    if (categoriesList.get(i).getType().equalsIgnoreCase("INCOME") || categoriesList.get(i).getType().equalsIgnoreCase("INCOME_OR_EXPENSE")) {
                                        incomeCategoriesList.add(categoriesList.get(i));
                                    }
                                }
                                incomePrefillDetails = new PrefillDetails(tIncomePrefillDetails).setCategoriesList(incomeCategoriesList);
                            }
                            if (tExpensePrefillDetails != null) {
                                List<CategoryDetails> expenseCategoriesList = new ArrayList<>();
                                for (int i = 0; i < categoriesList.size(); i++) {
                                    if (categoriesList.get(i).getType().equalsIgnoreCase("EXPENSE") || categoriesList.get(i).getType().equalsIgnoreCase("INCOME_OR_EXPENSE")) {
                                        expenseCategoriesList.add(categoriesList.get(i));
                                    }
                                }
                                expensePrefillDetails = new PrefillDetails(tExpensePrefillDetails).setCategoriesList(expenseCategoriesList);
                            }
                        }
                    }
                });
            } catch (Exception e) {
                // Catches only exceptions thrown out of the getCategories call itself. On such a
                // failure the two bundles remain cleared and are rebuilt on their next get.
                Log.d("vMoneyTrackerLogs", TAG + "{UPDATE_CATEGORIES} , Failure, e: " + e);
                e.printStackTrace();
            }
        }
    }

    /**
     * Refresh without a completion callback.
     */
    public void updateMerchantsList() {
        updateMerchantsList(null);
    }

    public void updateMerchantsList(final vStatusCallback callback) {
        // Like updateCategoriesList, only the income and expense bundles are involved. If neither
        // is cached the callback is never invoked.
        if (incomePrefillDetails != null || expensePrefillDetails != null) {
            if (incomePrefillDetails != null) {
                tIncomePrefillDetails = new PrefillDetails(incomePrefillDetails);
                incomePrefillDetails = null;
            } else {
                tIncomePrefillDetails = null;
            }
            if (expensePrefillDetails != null) {
                tExpensePrefillDetails = new PrefillDetails(expensePrefillDetails);
                expensePrefillDetails = null;
            } else {
                tExpensePrefillDetails = null;
            }
            try {
                // One query for all active merchants; the list is split by type for the two
                // bundles.
                getDataBaseController().getMerchantsDatabase().getMerchants(new SearchDetails().setStatus("active"), null, new DBItemsListCallback<MerchantDetails>() {
                    @Override
                    public void onComplete(boolean status, int statusCode, String message, SearchDetails searchDetails, PaginationDetails paginationDetails, Long totalItems, final List<MerchantDetails> merchantsList) {
                        if (status) {
                            Log.d("vMoneyTrackerLogs", TAG + "{UPDATE_MERCHANTS} , Success");
                            // The split runs on the thread pool, and the callback fires on the
                            // main thread only after both bundles have been reassigned. Callers
                            // chained on it therefore see the refreshed merchants.
                            new AsyncTask<Void, Void, Void>() {
                                @Override
                                protected Void doInBackground(Void... input) {
                                    if (tIncomePrefillDetails != null) {
                                        List<MerchantDetails> incomeMerchantsList = new ArrayList<>();
                                        for (int i = 0; i < merchantsList.size(); i++) {
                                            // Income keeps INCOME and INCOME_OR_EXPENSE merchants,
                                            // and expense keeps EXPENSE and INCOME_OR_EXPENSE;
                                            // types are compared case-insensitively.
                                            if (merchantsList.get(i).getType().equalsIgnoreCase("INCOME") || merchantsList.get(i).getType().equalsIgnoreCase("INCOME_OR_EXPENSE")) {
                                                incomeMerchantsList.add(merchantsList.get(i));
                                            }
                                        }
                                        incomePrefillDetails = new PrefillDetails(tIncomePrefillDetails).setMerchantsList(incomeMerchantsList);
                                    }
                                    if (tExpensePrefillDetails != null) {
                                        List<MerchantDetails> expenseMerchantsList = new ArrayList<>();
                                        for (int i = 0; i < merchantsList.size(); i++) {
                                            if (merchantsList.get(i).getType().equalsIgnoreCase("EXPENSE") || merchantsList.get(i).getType().equalsIgnoreCase("INCOME_OR_EXPENSE")) {
                                                expenseMerchantsList.add(merchantsList.get(i));
                                            }
                                        }
                                        expensePrefillDetails = new PrefillDetails(tExpensePrefillDetails).setMerchantsList(expenseMerchantsList);
                                    }
                                    return null;
                                }

                                @Override
                                protected void onPostExecute(Void param) {
                                    super.onPostExecute(param);
                                    if (callback != null) {
                                        // Reports code 200 after the background split, without
                                        // checking whether it produced any merchants.
                                        callback.onComplete(true, 200, "Success");
                                    }
                                }
                            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        } else {
                            if (callback != null) {
                                // A failed query reports code 500 and leaves both bundles null for
                                // a full rebuild.
                                callback.onComplete(false, 500, "Failure");
                            }
                        }
                    }
                });
            } catch (Exception e) {
                Log.d("vMoneyTrackerLogs", TAG + "{UPDATE_MERCHANTS} , Failure, e: " + e);
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs only when an asset bundle is cached. The snapshot is also held in a local final, so a
     * later update that overwrites tAssetPrefillDetails does not change what this callback
     * restores.
     */
    public void updateAssetsList() {
        if (assetPrefillDetails != null) {
            final PrefillDetails snapshot = tAssetPrefillDetails = new PrefillDetails(assetPrefillDetails);
            assetPrefillDetails = null;
            // Clearing the active cache makes getActiveAssetsList query the database. Its result
            // then becomes both the new cache and the bundle's asset list.
            activeAssetsList = null;
            getActiveAssetsList(new vItemsListCallback<AssetDetails>() {
                @Override
                public void onComplete(boolean status, int statusCode, String message, List<AssetDetails> response) {
                    if (status) {
                        Log.d("vMoneyTrackerLogs", TAG + "{UPDATE_ASSETS} , Success");
                        assetPrefillDetails = new PrefillDetails(snapshot).setAssetsList(response);
                    } else {
                        // On failure the asset bundle stays null and is rebuilt on its next get.
                        Log.d("vMoneyTrackerLogs", TAG + "{UPDATE_ASSETS} , Failure, e: " + message);
                    }
                }
            });
        }
    }

    /**
     * Same flow as updateAssetsList, but the callback reads the shared tSavingPrefillDetails field
     * when it runs, not a local copy.
     */
    public void updateSavingsList() {
        if (savingPrefillDetails != null) {
            tSavingPrefillDetails = new PrefillDetails(savingPrefillDetails);
            savingPrefillDetails = null;
            activeSavingsList = null;
            getActiveSavingsList(new vItemsListCallback<SavingDetails>() {
                @Override
                public void onComplete(boolean status, int statusCode, String message, List<SavingDetails> response) {
                    if (status) {
                        Log.d("vMoneyTrackerLogs", TAG + "{UPDATE_SAVINGS} , Success");
                        // Rebuilt from whatever tSavingPrefillDetails holds at the moment the
                        // callback runs.
                        savingPrefillDetails = new PrefillDetails(tSavingPrefillDetails).setSavingsList(response);
                    } else {
                        Log.d("vMoneyTrackerLogs", TAG + "{UPDATE_SAVINGS} , Failure, e: " + message);
                    }
                }
            });
        }
    }

    /**
     * Runs only when a loan bundle is cached; a local snapshot protects the callback from later
     * writes to tLoanPrefillDetails.
     */
    public void updateLoansList() {
        if (loanPrefillDetails != null) {
            final PrefillDetails snapshot = tLoanPrefillDetails = new PrefillDetails(loanPrefillDetails);
            loanPrefillDetails = null;
            // Cleared so the callback variant below queries fresh loans instead of returning the
            // cached list.
            activeLoansList = null;
            getActiveLoansList(new vItemsListCallback<LoanDetails>() {
                @Override
                public void onComplete(boolean status, int statusCode, String message, List<LoanDetails> response) {
                    if (status) {
                        Log.d("vMoneyTrackerLogs", TAG + "{UPDATE_LOANS} , Success");
                        loanPrefillDetails = new PrefillDetails(snapshot).setLoansList(response);
                    } else {
                        Log.d("vMoneyTrackerLogs", TAG + "{UPDATE_LOANS} , Failure, e: " + message);
                    }
                }
            });
        }
    }

    /**
     * Runs only when a lend bundle is cached; a local snapshot keeps the restore independent of
     * tLendPrefillDetails.
     */
    public void updateLendsList() {
        if (lendPrefillDetails != null) {
            final PrefillDetails snapshot = tLendPrefillDetails = new PrefillDetails(lendPrefillDetails);
            lendPrefillDetails = null;
            // Cleared so fresh lends are queried and cached again.
            activeLendsList = null;
            getActiveLendsList(new vItemsListCallback<LendDetails>() {
                @Override
                public void onComplete(boolean status, int statusCode, String message, List<LendDetails> response) {
                    if (status) {
                        Log.d("vMoneyTrackerLogs", TAG + "{UPDATE_LENDS} , Success");
                        lendPrefillDetails = new PrefillDetails(snapshot).setLendsList(response);
                    } else {
                        Log.d("vMoneyTrackerLogs", TAG + "{UPDATE_LENDS} , Failure, e: " + message);
                    }
                }
            });
        }
    }

    /**
     * Runs only when a borrow bundle is cached; a local snapshot keeps the restore independent of
     * tBorrowPrefillDetails.
     */
    public void updateBorrowsList() {
        if (borrowPrefillDetails != null) {
            final PrefillDetails snapshot = tBorrowPrefillDetails = new PrefillDetails(borrowPrefillDetails);
            borrowPrefillDetails = null;
            // Cleared so fresh borrows are queried and cached again.
            activeBorrowsList = null;
            getActiveBorrowsList(new vItemsListCallback<BorrowDetails>() {
                @Override
                public void onComplete(boolean status, int statusCode, String message, List<BorrowDetails> response) {
                    if (status) {
                        Log.d("vMoneyTrackerLogs", TAG + "{UPDATE_BORROWS} , Success");
                        borrowPrefillDetails = new PrefillDetails(snapshot).setBorrowsList(response);
                    } else {
                        Log.d("vMoneyTrackerLogs", TAG + "{UPDATE_BORROWS} , Failure, e: " + message);
                    }
                }
            });
        }
    }

    /**
     * Unlike the account, category and merchant refreshes, this takes snapshots without clearing
     * the live bundles. Getters keep serving the old bundles until the callback replaces them, and
     * it runs even when no bundle is cached.
     */
    public void updateTagsList() {
        if (incomePrefillDetails != null) {
            tIncomePrefillDetails = new PrefillDetails(incomePrefillDetails);
        } else {
            tIncomePrefillDetails = null;
        }
        if (expensePrefillDetails != null) {
            tExpensePrefillDetails = new PrefillDetails(expensePrefillDetails);
        } else {
            tExpensePrefillDetails = null;
        }
        if (transferPrefillDetails != null) {
            tTransferPrefillDetails = new PrefillDetails(transferPrefillDetails);
        } else {
            tTransferPrefillDetails = null;
        }
        if (assetPrefillDetails != null) {
            tAssetPrefillDetails = new PrefillDetails(assetPrefillDetails);
        } else {
            tAssetPrefillDetails = null;
        }
        if (savingPrefillDetails != null) {
            tSavingPrefillDetails = new PrefillDetails(savingPrefillDetails);
        } else {
            tSavingPrefillDetails = null;
        }
        if (loanPrefillDetails != null) {
            tLoanPrefillDetails = new PrefillDetails(loanPrefillDetails);
        } else {
            tLoanPrefillDetails = null;
        }
        if (lendPrefillDetails != null) {
            tLendPrefillDetails = new PrefillDetails(lendPrefillDetails);
        } else {
            tLendPrefillDetails = null;
        }
        if (borrowPrefillDetails != null) {
            tBorrowPrefillDetails = new PrefillDetails(borrowPrefillDetails);
        } else {
            tBorrowPrefillDetails = null;
        }
        try {
            // Fetches every tag, with no filter, to match getTagsList.
            getDataBaseController().getTagsDatabase().getAllTags(new DBItemsListCallback<String>() {
                @Override
                public void onComplete(boolean status, int statusCode, String message, SearchDetails searchDetails, PaginationDetails paginationDetails, Long totalItems, List<String> tagsList) {
                    if (status) {
                        Log.d("vMoneyTrackerLogs", TAG + "{UPDATE_TAGS} , Success");
                        // The shared field is updated first, so the rebuilt bundles and later
                        // getTagsList calls use the same list.
                        RuntimeStorage.this.tagsList = tagsList;
                        if (tIncomePrefillDetails != null) {
                            incomePrefillDetails = new PrefillDetails(tIncomePrefillDetails).setTagsList(RuntimeStorage.this.tagsList);
                        }
                        if (tExpensePrefillDetails != null) {
                            expensePrefillDetails = new PrefillDetails(tExpensePrefillDetails).setTagsList(RuntimeStorage.this.tagsList);
                        }
                        if (tTransferPrefillDetails != null) {
                            transferPrefillDetails = new PrefillDetails(tTransferPrefillDetails).setTagsList(RuntimeStorage.this.tagsList);
                        }
                        if (tAssetPrefillDetails != null) {
                            assetPrefillDetails = new PrefillDetails(tAssetPrefillDetails).setTagsList(RuntimeStorage.this.tagsList);
                        }
                        if (tSavingPrefillDetails != null) {
                            savingPrefillDetails = new PrefillDetails(tSavingPrefillDetails).setTagsList(RuntimeStorage.this.tagsList);
                        }
                        if (tLoanPrefillDetails != null) {
                            loanPrefillDetails = new PrefillDetails(tLoanPrefillDetails).setTagsList(RuntimeStorage.this.tagsList);
                        }
                        if (tLendPrefillDetails != null) {
                            lendPrefillDetails = new PrefillDetails(tLendPrefillDetails).setTagsList(RuntimeStorage.this.tagsList);
                        }
                        if (tBorrowPrefillDetails != null) {
                            borrowPrefillDetails = new PrefillDetails(tBorrowPrefillDetails).setTagsList(RuntimeStorage.this.tagsList);
                        }
                    }
                }
            });
        } catch (Exception e) {
            // On a thrown exception, and on a false status above, the old bundles and the old tags
            // list stay in place.
            Log.d("vMoneyTrackerLogs", TAG + "{UPDATE_TAGS} , Failure, e: " + e);
            e.printStackTrace();
        }
    }

    /**
     * Same snapshot-without-clearing flow as updateTagsList, for exchange rates; bundles keep
     * their old rates until the callback succeeds.
     */
    public void updateExchangeRates() {
        if (incomePrefillDetails != null) {
            tIncomePrefillDetails = new PrefillDetails(incomePrefillDetails);
        } else {
            tIncomePrefillDetails = null;
        }
        if (expensePrefillDetails != null) {
            tExpensePrefillDetails = new PrefillDetails(expensePrefillDetails);
        } else {
            tExpensePrefillDetails = null;
        }
        if (transferPrefillDetails != null) {
            tTransferPrefillDetails = new PrefillDetails(transferPrefillDetails);
        } else {
            tTransferPrefillDetails = null;
        }
        if (assetPrefillDetails != null) {
            tAssetPrefillDetails = new PrefillDetails(assetPrefillDetails);
        } else {
            tAssetPrefillDetails = null;
        }
        if (savingPrefillDetails != null) {
            tSavingPrefillDetails = new PrefillDetails(savingPrefillDetails);
        } else {
            tSavingPrefillDetails = null;
        }
        if (loanPrefillDetails != null) {
            tLoanPrefillDetails = new PrefillDetails(loanPrefillDetails);
        } else {
            tLoanPrefillDetails = null;
        }
        if (lendPrefillDetails != null) {
            tLendPrefillDetails = new PrefillDetails(lendPrefillDetails);
        } else {
            tLendPrefillDetails = null;
        }
        if (borrowPrefillDetails != null) {
            tBorrowPrefillDetails = new PrefillDetails(borrowPrefillDetails);
        } else {
            tBorrowPrefillDetails = null;
        }
        try {
            // Unlike the other refreshes this database call takes a vItemsListCallback, so the
            // response is the plain rate list.
            getDataBaseController().getExchangeRatesDatabase().getAllExchangeRates(new vItemsListCallback<ExchangeRateDetails>() {
                @Override
                public void onComplete(boolean status, int statusCode, String message, List<ExchangeRateDetails> response) {
                    if (status) {
                        Log.d("vMoneyTrackerLogs", TAG + "{UPDATE_EXCHANGE_RATES} , Success");
                        // The shared rates are replaced before the bundles, so
                        // getExchangeRateFromBaseCurrency sees the new rates as soon as the
                        // bundles do.
                        exchangeRatesList = response;
                        if (tIncomePrefillDetails != null) {
                            incomePrefillDetails = new PrefillDetails(tIncomePrefillDetails).setExchangeRatesList(exchangeRatesList);
                        }
                        if (tExpensePrefillDetails != null) {
                            expensePrefillDetails = new PrefillDetails(tExpensePrefillDetails).setExchangeRatesList(exchangeRatesList);
                        }
                        if (tTransferPrefillDetails != null) {
                            transferPrefillDetails = new PrefillDetails(tTransferPrefillDetails).setExchangeRatesList(exchangeRatesList);
                        }
                        if (tAssetPrefillDetails != null) {
                            assetPrefillDetails = new PrefillDetails(tAssetPrefillDetails).setExchangeRatesList(exchangeRatesList);
                        }
                        if (tSavingPrefillDetails != null) {
                            savingPrefillDetails = new PrefillDetails(tSavingPrefillDetails).setExchangeRatesList(exchangeRatesList);
                        }
                        if (tLoanPrefillDetails != null) {
                            loanPrefillDetails = new PrefillDetails(tLoanPrefillDetails).setExchangeRatesList(exchangeRatesList);
                        }
                        if (tLendPrefillDetails != null) {
                            lendPrefillDetails = new PrefillDetails(tLendPrefillDetails).setExchangeRatesList(exchangeRatesList);
                        }
                        if (tBorrowPrefillDetails != null) {
                            borrowPrefillDetails = new PrefillDetails(tBorrowPrefillDetails).setExchangeRatesList(exchangeRatesList);
                        }
                    }
                }
            });
        } catch (Exception e) {
            Log.d("vMoneyTrackerLogs", TAG + "{UPDATE_EXCHANGE_RATES} , Failure, e: " + e);
            e.printStackTrace();
        }
    }

    // ------------------------ DATA FLOW MANAGEMENT ------------------------

    public void updateDataOnAddTransaction(final RequestAddorUpdateTransaction requestAddTransaction, final TransactionDetails addedTransactionDetails) {
        // A new merchant is refreshed before the remaining data, and the cascade runs in its
        // callback whatever the status. Because updateMerchantsList only calls back when an income
        // or expense bundle is cached, the cascade is skipped when neither is.
        if (requestAddTransaction.isNewMerchant()) {
            updateMerchantsList(new vStatusCallback() {
                @Override
                public void onComplete(boolean status, int statusCode, String message) {
                    updateDataOnAddOrUpdateOrDeleteTransaction(addedTransactionDetails);
                }
            });
        } else {
            updateDataOnAddOrUpdateOrDeleteTransaction(addedTransactionDetails);
        }
    }

    /**
     * A delete always goes through the shared cascade, with no merchant step and no change check.
     */
    public void updateDataOnDeleteTransaction(final TransactionDetails deletedTransactionDetails) {
        updateDataOnAddOrUpdateOrDeleteTransaction(deletedTransactionDetails);
    }

    public void updateDataOnUpdateTransaction(final RequestAddorUpdateTransaction requestUpdateTransaction, final TransactionDetails oldTransactionDetails, final TransactionDetails updatedTransactionDetails) {
        // Refreshes only when ComparisionMethods reports a change or when the updated type is
        // exactly "TRANSFER". This uses case-sensitive equals, unlike the equalsIgnoreCase checks
        // elsewhere in this class.
        if (ComparisionMethods.isAnyAnalyticsLevelChanges(oldTransactionDetails, updatedTransactionDetails) || (updatedTransactionDetails.getType().equals("TRANSFER"))) {
            if (requestUpdateTransaction.isNewMerchant()) {
                updateMerchantsList(new vStatusCallback() {
                    @Override
                    public void onComplete(boolean status, int statusCode, String message) {
                        updateDataOnAddOrUpdateOrDeleteTransaction(updatedTransactionDetails);
                    }
                });
            } else {
                updateDataOnAddOrUpdateOrDeleteTransaction(updatedTransactionDetails);
            }
        }
    }

    private void updateDataOnAddOrUpdateOrDeleteTransaction(TransactionDetails transactionDetails) {
        // A null transaction refreshes nothing.
        if (transactionDetails == null) {
            return;
        }
        try {
            // Collects refresh keys for updateRuntimeStorage. This method adds only ACCOUNT, TAGS,
            // ASSET, LOAN, LEND and BORROW.
            List<String> updateList = new ArrayList<>();
            if (transactionDetails.getFromAccountDetails() != null || transactionDetails.getToAccountDetails() != null) {
                updateList.add("ACCOUNT");
            }
            // A non-empty tags string alone triggers the tags refresh; its content is not
            // inspected.
            if (transactionDetails.getTags() != null && transactionDetails.getTags().length() > 0) {
                updateList.add("TAGS");
            }
            String actionID = transactionDetails.getActionID();
            // Worked example: a transaction with a from account, tags "food" and action ID
            // "bought_asset" yields [ACCOUNT, TAGS, ASSET], because the action IDs are compared
            // case-insensitively.
            if (actionID != null) {
                if (actionID.equalsIgnoreCase("SOLD_ASSET") || actionID.equalsIgnoreCase("BOUGHT_ASSET")) {
                    updateList.add("ASSET");
                }
                if (actionID.equalsIgnoreCase("TOOK_LOAN")) {
                    updateList.add("LOAN");
                }
                if (actionID.equalsIgnoreCase("GAVE_LEND")) {
                    updateList.add("LEND");
                }
                if (actionID.equalsIgnoreCase("TOOK_BORROW")) {
                    updateList.add("BORROW");
                }
            }
            updateRuntimeStorage(updateList);
        } catch (Exception e) {
            // Any exception while building the list is printed, and no refresh runs.
            e.printStackTrace();
        }
    }

    /**
     * A null or empty key list returns at once. With ACCOUNT present, the account refresh runs
     * first and the others start in its callback. updateAccountsList clears the asset, saving,
     * loan, lend and borrow bundles while it runs, and the per-entity refreshes skip any bundle
     * that is null.
     */
    private void updateRuntimeStorage(final List<String> updateList) {
        if (updateList == null || updateList.size() <= 0) {
            return;
        }
        // Ignores the status it is given, so the later refreshes run even when the account query
        // failed. Any bundle still null is then skipped and rebuilt in full on its next get.
        vStatusCallback onFinalCallback = new vStatusCallback() {
            @Override
            public void onComplete(boolean status, int statusCode, String message) {
                if (updateList.contains("CATEGORY")) {
                    updateCategoriesList();
                }
                if (updateList.contains("MERCHANT")) {
                    updateMerchantsList();
                }
                if (updateList.contains("ASSET")) {
                    updateAssetsList();
                }
                if (updateList.contains("SAVING")) {
                    updateSavingsList();
                }
                if (updateList.contains("LOAN")) {
                    updateLoansList();
                }
                if (updateList.contains("LEND")) {
                    updateLendsList();
                }
                if (updateList.contains("BORROW")) {
                    updateBorrowsList();
                }
                if (updateList.contains("TAGS")) {
                    updateTagsList();
                }
            }
        };
        if (updateList.contains("ACCOUNT")) {
            updateAccountsList(onFinalCallback);
        } else {
            // Without an account change the remaining refreshes start immediately, on the caller's
            // thread.
            onFinalCallback.onComplete(true, 200, "Success");
        }
    }


    // ------------------------ Conversion Management ------------------------

    public ExchangeRateDetails getExchangeRateFromBaseCurrency(String toCurrencyCode) {
        // Worked example: with base currency "USD" and code " eur ", the code is trimmed to "eur",
        // and the first rate whose from currency is USD and to currency is EUR, both compared
        // case-insensitively, is returned.
        try {
            // A null, empty or all-blank code gives null rather than a rate.
            if (toCurrencyCode == null || toCurrencyCode.trim().length() == 0) {
                return null;
            }
            if (getBaseCurrency().getCode().equalsIgnoreCase(toCurrencyCode.trim())) {
                // A conversion to the base currency itself needs no stored rate; a new rate from
                // base to base with value 1.0 is built.
                return new ExchangeRateDetails(getBaseCurrency().getCode(), getBaseCurrency().getCode(), 1.0);
            }
            List<ExchangeRateDetails> exchangeRatesList = getExchangeRatesList();
            // Only rates stored in the base-to-target direction match, and the first match wins;
            // no inverse rate is derived.
            for (int i = 0; i < exchangeRatesList.size(); i++) {
                if ((exchangeRatesList.get(i) != null) && exchangeRatesList.get(i).getFromCurrency().equalsIgnoreCase(getBaseCurrency().getCode()) && (exchangeRatesList.get(i).getToCurrency().equalsIgnoreCase(toCurrencyCode.trim()))) {
                    return exchangeRatesList.get(i);
                }
            }
            return null;
        } catch (Exception e) {
            // Any exception, for example from a null base currency, a null rate list or a rate
            // with null codes, also yields null, so callers must handle null.
            return null;
        }
    }

    // ------------------------ Currency Details Management ------------------------

    public CurrencyDetails getCurrencyDetails(String currencyCode) {
        // A null code is searched as the empty string, and that string ends up in the fallback
        // object below.
        if (currencyCode == null) {
            currencyCode = "";
        }
        if (currenciesList == null) {
            currenciesList = new ArrayList<>();
        }
        CurrencyDetails currencyDetails = null;
        try {
            // Case-insensitive search of the lookup cache, so "usd" finds an entry cached for
            // "USD"; null entries are skipped.
            for (int i = 0; i < currenciesList.size(); i++) {
                if ((currenciesList.get(i) != null) && currenciesList.get(i).getCode().equalsIgnoreCase(currencyCode)) {
                    currencyDetails = currenciesList.get(i);
                    break;
                }
            }
            if (currencyDetails == null) {
                // On a miss the vCountries library is asked and its answer is appended even when
                // it is null, which is why the search above skips nulls.
                currencyDetails = vCountries.getCurrencyDetails(currencyCode);
                currenciesList.add(currencyDetails);
            }
            if (currencyDetails != null) {
                return currencyDetails;
            }
        } catch (Exception e) {
        }
        // Reached when the library returns nothing or anything throws; the requested code is put
        // into all three constructor arguments, so callers always receive a non-null object.
        return new CurrencyDetails(currencyCode, currencyCode, currencyCode);
    }
}
