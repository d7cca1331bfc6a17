/*
 * Exports a list of transactions to an .xls spreadsheet and writes it to device storage, doing the
 * heavy work on background threads. The public generateForTransactions trims a fixed set of column
 * names according to a target string. The private overload then builds an HSSF workbook with a
 * header row, one row per non-null transaction and optional summary rows. Finally, generate writes
 * the workbook to the chosen folder and reports the file's absolute path through the callback. The
 * three steps are chained AsyncTasks, and each one starts the next from onPostExecute on the main
 * thread. The order of the shared column list fixes the column index used for both header cells
 * and data cells.
 */
package com.evvatro.vmoneytracker.generators;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.evvatro.libs.vcommonlib.interfaces.vItemCallback;
import com.evvatro.libs.vcommonlib.methods.vCommonMethods;
import com.evvatro.libs.vcommonlib.models.Response;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.activities.vMoneyTrackerToolBarActivity;
import com.evvatro.vmoneytracker.constants.Constants;
import com.evvatro.vmoneytracker.models.AnalyticsDetails;
import com.evvatro.vmoneytracker.models.TransactionDetails;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.ss.usermodel.Workbook;

/**
 * Keeps the activity for two uses: as a Context for localized strings and folders, and as the
 * source of the base currency symbol shown in amount headers.
 */
public class ExcelGenerator {

    String TAG = "{EXCEL_GENERATOR} ; ";
    vMoneyTrackerToolBarActivity activity;
    Context context;

    /**
     * The same activity object is stored twice, once under its own type and once as a plain
     * Context.
     */
    public ExcelGenerator(vMoneyTrackerToolBarActivity activity) {
        this.activity = activity;
        this.context = activity;
    }

    /**
     * Every column name comes from here, so header labels and the name matching in setCellValue
     * compare the same localized strings.
     */
    private String getString(int id) {
        return context.getString(id);
    }

    // Generic
    public void generate(final Constants.STORAGE_TYPE storageType, final String directoryName, final String fileName, final Workbook wb, final vItemCallback<String> callback) {

        // The file write runs on the AsyncTask thread pool. Its outcome is kept in the response
        // field and read in onPostExecute on the main thread.
        new AsyncTask<Void, Void, Void>() {
            // This is assigned in both the try and the catch branches, so onPostExecute never
            // reads it unset.
            Response<String> response;

            protected Void doInBackground(Void... params) {
                FileOutputStream fileOut = null;
                try {
                    File root;
                    // INTERNAL_STORAGE uses the app files folder and CACHE_STORAGE the cache
                    // folder. Any other value, including EXTERNAL_STORAGE, uses a folder named
                    // after the app under external storage.
                    if(storageType == Constants.STORAGE_TYPE.INTERNAL_STORAGE){
                        root = context.getFilesDir();
                    }else if(storageType == Constants.STORAGE_TYPE.CACHE_STORAGE){
                        root = context.getCacheDir();
                    }else{
                        // mkdir creates only this last level and its result is ignored. If the
                        // folder can't be made, opening the stream below throws and lands in the
                        // catch.
                        root = new File(Environment.getExternalStorageDirectory().getPath() + "/" + getString(R.string.app_name) + "/");
                        //noinspection ResultOfMethodCallIgnored
                        root.mkdir();
                    }
                    // The subfolder is optional: null or empty skips it, and mkdirs also creates
                    // any missing parent folders.
                    if (directoryName != null && directoryName.length() > 0){
                        root = new File(root.getPath() + "/" + directoryName + "/");
                        //noinspection ResultOfMethodCallIgnored
                        root.mkdirs();
                    }
                    // The ".xls" extension is always appended, matching the HSSF binary format.
                    // For example, fileName "March" with directoryName "Reports" on external
                    // storage gives <external>/<app name>/Reports/March.xls.
                    File exportFile = new File(root, fileName + ".xls");
                    fileOut = new FileOutputStream(exportFile);
                    wb.write(fileOut);
                    fileOut.close();

                    Log.d("vMoneyTrackerLogs", TAG + "Success, fN: " + exportFile.getAbsolutePath());

                    // On success the code is 200 and the data is the absolute path of the written
                    // file.
                    response = new Response<>(true, 200, "Success", exportFile.getAbsolutePath());
                } catch (Exception e) {
                    Log.d("vMoneyTrackerLogs", TAG + "Failure, Msg: " + e);
                    e.printStackTrace();
                    // Any exception, such as a missing folder or an I/O failure, becomes status
                    // false with code 500 and the exception message.
                    response = new Response<>(false, 500, e.getMessage());
                } finally {
                    // A second close attempt in case the write threw before the close in the try;
                    // errors from it are ignored.
                    if (fileOut != null) {
                        try { fileOut.close(); } catch (Exception e) { }
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                // The callback is optional and runs on the main thread.
                if (callback != null){
                    callback.onComplete(response.getStatus(), response.getCode(), response.getMessage(), response.getData());
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    // Transactions
    public void generateForTransactions(final String fileDirectory, final String excelFileName, final List<TransactionDetails> transactionDetailsList,
                                        final AnalyticsDetails analyticsDetails, final vItemCallback<String> vItemCallback){
        // Without a target no column is removed, so all 18 columns stay and the merchant header
        // keeps its generic label.
        generateForTransactions(null, fileDirectory, excelFileName, transactionDetailsList, analyticsDetails, vItemCallback);
    }
    public void generateForTransactions(final String target, final String fileDirectory, final String excelFileName, final List<TransactionDetails> transactionDetailsList,
                                        final AnalyticsDetails analyticsDetails, final vItemCallback<String> vItemCallback){

        new AsyncTask<Void, Void, Void>(){

            // This initializer runs when the task object is created on the calling thread. Its
            // order is the column order of the sheet.
            List<String> columnList = vCommonMethods.getStringListFromStringArray(new String[]{getString(R.string.date), getString(R.string.type), getString(R.string.sub_type),
                    getString(R.string.action), getString(R.string.from_account), getString(R.string.to_account), getString(R.string.category),
                    getString(R.string.merchant_or_source), getString(R.string.asset), getString(R.string.saving), getString(R.string.loan),
                    getString(R.string.lend), getString(R.string.borrow), getString(R.string.amount), getString(R.string.discount_or_cashback),
                    getString(R.string.quantity), getString(R.string.tags), getString(R.string.details)});

            @Override
            protected Void doInBackground(Void... voids) {

                // The target is matched case-insensitively as a substring, and the first matching
                // branch wins. For example, "category_expenses" contains "expenses", so only the
                // to-account column is dropped and the category branch is never reached.
                if(target != null){
                    if(target.toLowerCase().contains("expenses")){
                        // remove(Object) drops the first equal entry and does nothing if the name
                        // is absent.
                        columnList.remove(getString(R.string.to_account));
                    }
                    else if(target.toLowerCase().contains("incomes")){
                        columnList.remove(getString(R.string.from_account));
                    }
                    else if(target.toLowerCase().contains("category") || target.toLowerCase().contains("merchant") || target.toLowerCase().contains("source")){
                        // removeFromList changes this same list in place and returns it.
                        columnList = removeFromList(columnList, new String[]{getString(R.string.sub_type), getString(R.string.action), getString(R.string.asset), getString(R.string.saving),
                                getString(R.string.loan), getString(R.string.lend), getString(R.string.borrow), getString(R.string.quantity)});
                    }
                    else if(target.toLowerCase().contains("asset")){
                        columnList = removeFromList(columnList, new String[]{getString(R.string.sub_type), getString(R.string.category), getString(R.string.merchant_or_source),
                                getString(R.string.saving), getString(R.string.loan), getString(R.string.lend), getString(R.string.borrow), getString(R.string.discount_or_cashback)});
                    }
                    else if(target.toLowerCase().contains("saving")){
                        columnList = removeFromList(columnList, new String[]{getString(R.string.sub_type), getString(R.string.category), getString(R.string.merchant_or_source),
                                getString(R.string.asset), getString(R.string.loan), getString(R.string.lend), getString(R.string.borrow), getString(R.string.discount_or_cashback), getString(R.string.quantity)});
                    }
                    else if(target.toLowerCase().contains("loan")){
                        columnList = removeFromList(columnList, new String[]{getString(R.string.sub_type), getString(R.string.category), getString(R.string.merchant_or_source),
                                getString(R.string.asset), getString(R.string.saving), getString(R.string.lend), getString(R.string.borrow), getString(R.string.discount_or_cashback), getString(R.string.quantity)});
                    }
                    else if(target.toLowerCase().contains("lend")){
                        columnList = removeFromList(columnList, new String[]{getString(R.string.sub_type), getString(R.string.category), getString(R.string.merchant_or_source),
                                getString(R.string.asset), getString(R.string.saving), getString(R.string.loan), getString(R.string.borrow), getString(R.string.discount_or_cashback), getString(R.string.quantity)});
                    }
                    else if(target.toLowerCase().contains("borrow")){
                        columnList = removeFromList(columnList, new String[]{getString(R.string.sub_type), getString(R.string.category), getString(R.string.merchant_or_source),
                                getString(R.string.asset), getString(R.string.saving), getString(R.string.loan), getString(R.string.lend), getString(R.string.discount_or_cashback), getString(R.string.quantity)});
                    }
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);

                // Back on the main thread, the trimmed list is passed on to the builder, which
                // starts its own background task.
                generateForTransactions(target, columnList, fileDirectory, excelFileName, transactionDetailsList, analyticsDetails, vItemCallback);

            }

        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);


    }

    // Helpers
    private void generateForTransactions(final String target, final List<String> columnList, final String fileDirectory, final String excelFileName, final List<TransactionDetails> transactionDetailsList,
                                         final AnalyticsDetails analyticsDetails, final vItemCallback<String> vItemCallback){
        // A null or empty list fails at once with code -6, without building a workbook or touching
        // storage.
        if(transactionDetailsList != null && transactionDetailsList.size() > 0){
            new AsyncTask<Void, Void, Void>() {
                // This defaults to an error with code -1 and is overwritten by either branch of
                // the try.
                Response<Workbook> response = new Response<>(false, -1, "Error");

                protected Void doInBackground(Void... params) {

                    try {
                        Workbook wb = new HSSFWorkbook();
                        // The sheet is named after the file name. Any exception while building the
                        // workbook is turned into a 500 response below.
                        Sheet sheet = wb.createSheet(excelFileName);

                        // The header style is created once and reused for every header cell: a
                        // solid lime fill with centered text.
                        CellStyle headerCellStyle = wb.createCellStyle();
                        headerCellStyle.setFillForegroundColor(IndexedColors.LIME.getIndex());
                        headerCellStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
                        headerCellStyle.setAlignment(HorizontalAlignment.CENTER);

                        CellStyle valueCellStyle = wb.createCellStyle();
                        valueCellStyle.setAlignment(HorizontalAlignment.CENTER);

                        Row headerRow = sheet.createRow(0);

                        int columnIndex = 0;
                        for(int k = 0; k < columnList.size(); k++){
                            Cell cell = headerRow.createCell(columnIndex++);
                            cell.setCellStyle(headerCellStyle);
                            // The merchant/source header is relabeled by the target: text
                            // containing "expense" (so also "expenses") gives MERCHANT, "income"
                            // gives SOURCE, and anything else keeps the generic name.
                            if(columnList.get(k).equalsIgnoreCase(getString(R.string.merchant_or_source))){

                                if(target != null && target.toLowerCase().contains("EXPENSE".toLowerCase())){
                                    cell.setCellValue(getString(R.string.merchant).toUpperCase());
                                }else if(target != null && target.toLowerCase().contains("INCOME".toLowerCase())){
                                    cell.setCellValue(getString(R.string.source).toUpperCase());
                                }else{
                                    cell.setCellValue(columnList.get(k).toUpperCase());
                                }

                            }else if(columnList.get(k).equalsIgnoreCase(getString(R.string.amount))){
                                // Only the column name is upper-cased. For example, "Amount" with
                                // symbol "$" gives "AMOUNT (in $)".
                                cell.setCellValue(columnList.get(k).toUpperCase() + " (in " + activity.getBaseCurrency().getSymbol() + ")");
                            }else if(columnList.get(k).equalsIgnoreCase(getString(R.string.discount_or_cashback))){
                                cell.setCellValue(columnList.get(k).toUpperCase() + " (in " + activity.getBaseCurrency().getSymbol() + ")");
                            }else{
                                cell.setCellValue(columnList.get(k).replaceAll("_", " ").toUpperCase());
                            }
                            // POI widths are in 1/256 of a character. 400*30 = 12000 is about 47
                            // characters, 200*30 = 6000 about 23, and 250*30 = 7500 about 29.
                            if(columnList.get(k).equalsIgnoreCase(getString(R.string.details))){
                                sheet.setColumnWidth(k, 400 * 30);
                            }else if(columnList.get(k).equalsIgnoreCase(getString(R.string.date)) ||
                                    columnList.get(k).equalsIgnoreCase(getString(R.string.type)) ||
                                    columnList.get(k).equalsIgnoreCase(getString(R.string.sub_type)) ||
                                    columnList.get(k).equalsIgnoreCase(getString(R.string.quantity))){
                                sheet.setColumnWidth(k, 200 * 30);
                            }else{
                                sheet.setColumnWidth(k, 250 * 30);
                            }
                        }
                        // Data starts right under the header in row 1. Null entries get no row, so
                        // rows stay contiguous even when the list has gaps.
                        int rowIndex = 1;
                        Row dataRow = null;


                        for(int k = 0; k < transactionDetailsList.size(); k++){

                            TransactionDetails transactionDetails = transactionDetailsList.get(k);
                            if(transactionDetails != null){

                                dataRow = sheet.createRow(rowIndex++);

                                // Every field is passed in whatever the target; setCellValue skips
                                // columns that were removed from the list.
                                setCellValue(dataRow, valueCellStyle, columnList, getString(R.string.date), transactionDetails.getDate());
                                setCellValue(dataRow, valueCellStyle, columnList, getString(R.string.type), vCommonMethods.capitalizeStringWords(transactionDetails.getType()));
                                setCellValue(dataRow, valueCellStyle, columnList, getString(R.string.sub_type), vCommonMethods.capitalizeStringWords(transactionDetails.getSubType()));

                                // Linked details are written only when present; otherwise the cell
                                // is not created at all.
                                if(transactionDetails.getActionDetails() != null){
                                    setCellValue(dataRow, valueCellStyle, columnList, getString(R.string.action), transactionDetails.getActionDetails().getName());
                                }
                                if(transactionDetails.getFromAccountDetails() != null){
                                    setCellValue(dataRow, valueCellStyle, columnList, getString(R.string.from_account), transactionDetails.getFromAccountDetails().getName());
                                }
                                if(transactionDetails.getToAccountDetails() != null){
                                    setCellValue(dataRow, valueCellStyle, columnList, getString(R.string.to_account), transactionDetails.getToAccountDetails().getName());
                                }
                                if(transactionDetails.getCategoryDetails() != null){
                                    setCellValue(dataRow, valueCellStyle, columnList, getString(R.string.category), transactionDetails.getCategoryDetails().getName());
                                }
                                if(transactionDetails.getMerchantDetails() != null){
                                    setCellValue(dataRow, valueCellStyle, columnList, getString(R.string.merchant_or_source), transactionDetails.getMerchantDetails().getName());
                                }
                                if(transactionDetails.getAssetDetails() != null){
                                    setCellValue(dataRow, valueCellStyle, columnList, getString(R.string.asset), transactionDetails.getAssetDetails().getName());
                                }
                                if(transactionDetails.getSavingDetails() != null){
                                    setCellValue(dataRow, valueCellStyle, columnList, getString(R.string.saving), transactionDetails.getSavingDetails().getName());
                                }
                                if(transactionDetails.getLoanDetails() != null){
                                    setCellValue(dataRow, valueCellStyle, columnList, getString(R.string.loan), transactionDetails.getLoanDetails().getName());
                                }
                                if(transactionDetails.getLendDetails() != null){
                                    setCellValue(dataRow, valueCellStyle, columnList, getString(R.string.lend), transactionDetails.getLendDetails().getName());
                                }
                                if(transactionDetails.getBorrowDetails() != null){
                                    setCellValue(dataRow, valueCellStyle, columnList, getString(R.string.borrow), transactionDetails.getBorrowDetails().getName());
                                }

                                // Amounts are formatted into text by getInDecimalFormat, so these
                                // cells hold strings rather than numeric values.
                                setCellValue(dataRow, valueCellStyle, columnList, getString(R.string.amount), vCommonMethods.getInDecimalFormat(transactionDetails.getAmount()));
                                // Discount and quantity are written only when positive, so zero or
                                // a negative value leaves the cell empty.
                                if(transactionDetails.getDiscount() > 0){
                                    setCellValue(dataRow, valueCellStyle, columnList, getString(R.string.discount_or_cashback), vCommonMethods.getInDecimalFormat(transactionDetails.getDiscount()));
                                }if(transactionDetails.getQuantity() > 0){
                                    setCellValue(dataRow, valueCellStyle, columnList, getString(R.string.quantity), vCommonMethods.getInDecimalFormat(transactionDetails.getQuantity()));
                                }
                                setCellValue(dataRow, valueCellStyle, columnList, getString(R.string.tags), transactionDetails.getTags());
                                // Newlines are flattened to spaces so each detail text stays on
                                // one line in its cell.
                                setCellValue(dataRow, valueCellStyle, columnList, getString(R.string.details), transactionDetails.getDetails().replaceAll("\n", " "));

                            }

                        }

                        // This leaves three blank rows before the summary. For example, with 5
                        // transactions, rows 1 to 5 hold data, rowIndex is 6, and the summary
                        // starts at row 9.
                        rowIndex += 3;

                        if(analyticsDetails != null){

                            dataRow = sheet.createRow(rowIndex++);
                            // The count is the list size, which includes any null entries that got
                            // no row.
                            setSummaryRow(dataRow, wb, (short) 49, getString(R.string.transactions), transactionDetailsList.size() + "");

                            // Each total row appears only when its amount is positive, so the
                            // summary can be one to four rows long.
                            if(analyticsDetails.getDebitedAmount() > 0){
                                dataRow = sheet.createRow(rowIndex++);
                                setSummaryRow(dataRow, wb, (short) 53, getString(R.string.expenses) + " (in " + activity.getBaseCurrency().getSymbol() + ")", vCommonMethods.getInDecimalFormat(analyticsDetails.getDebitedAmount()));
                            }
                            if(analyticsDetails.getCreditedAmount() > 0){
                                dataRow = sheet.createRow(rowIndex++);
                                setSummaryRow(dataRow, wb, (short) 50, getString(R.string.incomes) + " (in " + activity.getBaseCurrency().getSymbol() + ")", vCommonMethods.getInDecimalFormat(analyticsDetails.getCreditedAmount()));
                            }
                            if(analyticsDetails.getSavingsAmount() > 0){
                                dataRow = sheet.createRow(rowIndex++);
                                setSummaryRow(dataRow, wb, (short) 43, getString(R.string.savings) + " (in " + activity.getBaseCurrency().getSymbol() + ")", vCommonMethods.getInDecimalFormat(analyticsDetails.getSavingsAmount()));
                            }

                        }

                        // The finished workbook is handed on as the response data for the write
                        // step.
                        response = new Response<>(true, 200, "Success", wb);

                        Log.d("vMoneyTrackerLogs", TAG + " {TRANSACTIONS_EXCEL} : Excel template created");

                    }catch (Exception e){
                        e.printStackTrace();
                        response = new Response<>(false, 500, e.getMessage());
                        Log.d("vMoneyTrackerLogs", TAG + " {TRANSACTIONS_EXCEL} : Failure, Msg: " + e.getMessage());
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void result) {
                    super.onPostExecute(result);
                    // On success, the write step to external storage takes over the callback. On
                    // failure, the callback gets the error with null data.
                    if(response.getStatus()){
                        generate(Constants.STORAGE_TYPE.EXTERNAL_STORAGE, fileDirectory, excelFileName, response.getData(), vItemCallback);
                    }else{
                        if(vItemCallback != null){
                            vItemCallback.onComplete(response.getStatus(), response.getCode(), response.getMessage(), null);
                        }
                    }
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }else{
            if(vItemCallback != null){
                vItemCallback.onComplete(false, -6, "Error", null);
            }
        }
    }
    /**
     * Finds the column by a linear, case-insensitive search over columnList. Because the header
     * loop uses the same order, this index lines up with the header cell. An unknown or removed
     * column writes nothing. Values are trimmed, and null becomes an empty string.
     */
    private void setCellValue(Row dataRow, CellStyle valueCellStyle, List<String> columnList, String column, String value){
        if(columnList != null && columnList.size() > 0 && column != null){
            int columnIndex = -1;
            for(int l = 0; l < columnList.size(); l++){
                if(columnList.get(l).equalsIgnoreCase(column)){
                    columnIndex = l;
                    break;
                }
            }
            if(columnIndex >= 0){
                Cell cell = dataRow.createCell(columnIndex);
                if(valueCellStyle != null){
                    cell.setCellStyle(valueCellStyle);
                }
                cell.setCellValue((value != null) ? value.trim() : "");
            }
        }
    }
    /**
     * Puts the label in column 0 and the value in column 1. A new centered, bottom-aligned style
     * is created on every call.
     */
    private void setSummaryRow(Row summaryRow, Workbook wb, short color, String key, String value){
        CellStyle rowDataRowStyle = wb.createCellStyle();
        rowDataRowStyle.setAlignment(HorizontalAlignment.CENTER);
        rowDataRowStyle.setVerticalAlignment(VerticalAlignment.BOTTOM);

        Cell cell1 = summaryRow.createCell(0);
        cell1.setCellStyle(rowDataRowStyle);
        cell1.setCellValue(key);

        Cell cell2 = summaryRow.createCell(1);
        cell2.setCellStyle(rowDataRowStyle);
        cell2.setCellValue(value);
    }

    /**
     * Removes the first occurrence of each given value from the list in place and returns that
     * same list. A null or empty array leaves it unchanged.
     */
    private List<String> removeFromList(List<String> list, String[] removeValues){
        if(removeValues != null && removeValues.length > 0){
            for(int i1 = 0; i1 < removeValues.length; i1++){
                list.remove(removeValues[i1]);
            }
        }
        return list;
    }

}
