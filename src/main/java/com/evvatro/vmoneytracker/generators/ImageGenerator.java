/*
 * Renders a view into a PNG file and reports the saved path through a callback. generate draws the
 * view into a bitmap on a background thread, picks the base folder from the storage type and adds
 * an optional subfolder. It then writes the file and reports the result on the main thread.
 * generateForTransactions fills a statement layout with a title, HTML information text and one row
 * per transaction. After the first layout pass and a three-second timer, it hands the scroll
 * view's first child to generate with external storage.
 */
package com.evvatro.vmoneytracker.generators;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvatro.libs.vcommonlib.interfaces.vItemCallback;
import com.evvatro.libs.vcommonlib.methods.vCommonMethods;
import com.evvatro.libs.vcommonlib.methods.vViewMethods;
import com.evvatro.libs.vcommonlib.models.Response;
import com.evvatro.libs.vcommonlib.widgets.vScrollView;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.activities.vMoneyTrackerToolBarActivity;
import com.evvatro.vmoneytracker.adapters.TransactionsAdapter;
import com.evvatro.vmoneytracker.constants.Constants;
import com.evvatro.vmoneytracker.models.TransactionDetails;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class ImageGenerator {

    /**
     * Prefix put on every log message from this class, under the shared log tag.
     */
    String TAG="{IMAGE_GENERATOR} ; ";

    vMoneyTrackerToolBarActivity activity;

    Context context;

    public ImageGenerator(vMoneyTrackerToolBarActivity activity) {
        this.activity = activity;
        this.context=activity;
    }

    /**
     * fileName is given without an extension, since ".png" is appended. The callback, if not null,
     * gets status, code, message and the absolute path, which is null on failure.
     */
    public void generate(final Constants.STORAGE_TYPE storageType, final String fileDirectory, final String fileName, final View layoutView, final vItemCallback<String> callback) {
        (new AsyncTask<Void, Void, Void>() {
            // Set on both the success and the failure path, so onPostExecute always has a value to
            // read.
            Response<String> response;
            @Override
            protected Void doInBackground(Void... voids) {
                FileOutputStream out = null;
                try {
                    Bitmap bitmap = vViewMethods.getBitmapFromView(layoutView);
                    File folder;
                    if (storageType == Constants.STORAGE_TYPE.INTERNAL_STORAGE) {
                        folder = context.getFilesDir();
                    } else if (storageType == Constants.STORAGE_TYPE.CACHE_STORAGE) {
                        folder = context.getCacheDir();
                    } else {
                        // Any storage type other than internal or cache falls through to a folder
                        // named after the app under the external storage root; mkdir creates only
                        // that last level.
                        folder = new File(Environment.getExternalStorageDirectory().getPath() + "/" + context.getString(R.string.app_name) + "/");
                        folder.mkdir();
                    }
                    // A null or empty subdirectory keeps the base folder; "statements", for
                    // example, gives base/statements, with any missing parents created by mkdirs.
                    if (fileDirectory != null && fileDirectory.length() > 0) {
                        folder = new File(folder.getPath() + "/" + fileDirectory + "/");
                        folder.mkdirs();
                    }
                    File file = new File(folder, fileName + ".png");
                    out = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.close();
                    Log.d("vMoneyTrackerLogs",TAG + "Success, fN: " + file.getAbsolutePath());
                    // Code 200 with the path as data marks success; any exception gives status
                    // false, code 500 and the exception message with no data.
                    response = new Response<>(true, 200, "Success", file.getAbsolutePath());
                } catch (Exception e) {
                    Log.d("vMoneyTrackerLogs",TAG+"Failure, Msg: " + e);
                    e.printStackTrace();
                    response = new Response<>(false, 500, e.getMessage());
                } finally {
                    // Closes the stream when the exception came after it was opened; errors from
                    // closing are ignored.
                    if (out != null) {
                        try {
                            out.close();
                        } catch (Exception e) {
                        }
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (callback != null) {
                    callback.onComplete(response.getStatus(), response.getCode(), response.getMessage(), response.getData());
                }
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * view must contain the scrollView, title, information and itemsHolder IDs. A null or empty
     * list ends at once with status false and code -6, and nothing is saved.
     */
    public void generateForTransactions(View view,final String fileDirectory, final String fileName, String title, String information, List<TransactionDetails> items,vItemCallback<String> callback){
        if(items==null || items.size()<=0){
            if(callback!=null){
                callback.onComplete(false,-6,"Error",null);
            }
            return;
        }
        final vScrollView scrollView=view.findViewById(R.id.scrollView);
        TextView title_tv=view.findViewById(R.id.title);
        TextView information_tv=view.findViewById(R.id.information);
        LinearLayout itemsHolder=view.findViewById(R.id.itemsHolder);
        title_tv.setText(title);
        information_tv.setText(vCommonMethods.fromHtml(information));

        // The adapter only builds row views, and every row is added straight into itemsHolder, so
        // the full list is laid out.
        TransactionsAdapter adapter=new TransactionsAdapter(context,null).setForStatementsPrint();
        adapter.setItems(items);
        for(int i=0;i<adapter.getItemCount();i++){
            itemsHolder.addView(adapter.getView(i));
        }

        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){
            @Override
            public void onGlobalLayout() {
                // Removed at once so that only the first layout schedules a capture.
                scrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                try{
                    // Leaves the scroll view at its start; any error here is ignored.
                    scrollView.scrollToBottom();
                    scrollView.scrollToTop();
                }catch (Exception e){}
                // The ticks do nothing; only onFinish matters, and it runs three seconds later.
                new CountDownTimer(3000,1000){
                    @Override
                    public void onTick(long l) {

                    }

                    @Override
                    public void onFinish() {
                        // The scroll view's first child holds all rows, so the capture covers the
                        // content rather than only the visible window.
                        generate(Constants.STORAGE_TYPE.EXTERNAL_STORAGE, fileDirectory, fileName, scrollView.getChildAt(0), callback);
                    }
                }.start();
            }
        });
    }
}
