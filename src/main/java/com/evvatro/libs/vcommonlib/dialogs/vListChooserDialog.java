/*
 * Shows a single-column list of strings in an AlertDialog and reports the tapped position to a
 * caller-supplied callback. Every show overload ends in the List-based five-argument show, which
 * fills in cancelable true, no prompt and no preselection (-1) where the caller leaves them out.
 * Each show first closes the dialog this instance already holds and then replaces it, so close,
 * getDialog and setOnDismissCallback always act on the dialog from the latest show.
 */
package com.evvatro.libs.vcommonlib.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evvatro.libs.vcommonlib.R;
import com.evvatro.libs.vcommonlib.adapters.vListChooserAdapter;
import com.evvatro.libs.vcommonlib.interfaces.vListChooserCallback;
import com.evvatro.libs.vcommonlib.widgets.vRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class vListChooserDialog {
    Context context;
    /**
     * Null until the first show and replaced by every later one.
     */
    AlertDialog listChooserDialog;

    public vListChooserDialog(Context context) {
        this.context = context;
    }

    public AlertDialog getDialog() {
        return listChooserDialog;
    }

    public vListChooserDialog show(String prompt, String[] items, final vListChooserCallback callback) {
        return show(true, prompt, items, -1, callback);
    }

    public vListChooserDialog show(String[] items, final vListChooserCallback callback) {
        return show(true, null, items, -1, callback);
    }

    public vListChooserDialog show(String[] items, int alreadySelectedIndex, final vListChooserCallback callback) {
        return show(true, null, items, alreadySelectedIndex, callback);
    }

    public vListChooserDialog show(String prompt, String[] items, int alreadySelectedIndex, final vListChooserCallback callback) {
        return show(true, prompt, items, alreadySelectedIndex, callback);
    }


    /**
     * Copies the array into an ArrayList in the same order, so a position reported to the callback
     * is also the index into the original array.
     */
    public vListChooserDialog show(boolean cancelable, String prompt, String[] items, int alreadySelectedItem, final vListChooserCallback callback) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < items.length; i++) {
            list.add(items[i]);
        }
        return show(cancelable, prompt, list, alreadySelectedItem, callback);
    }


    public vListChooserDialog show(String prompt, List<String> items, final vListChooserCallback callback) {
        return show(true, prompt, items, -1, callback);
    }

    public vListChooserDialog show(List<String> items, final vListChooserCallback callback) {
        return show(true, null, items, -1, callback);
    }

    public vListChooserDialog show(List<String> items, int alreadySelectedIndex, final vListChooserCallback callback) {
        return show(true, null, items, alreadySelectedIndex, callback);
    }

    public vListChooserDialog show(String prompt, List<String> items, int alreadySelectedIndex, final vListChooserCallback callback) {
        return show(true, prompt, items, alreadySelectedIndex, callback);
    }

    public vListChooserDialog show(boolean cancelable, String prompt, List<String> items, int alreadySelectedItem, final vListChooserCallback callback) {
        // Dismissing the previous dialog first keeps a repeated show on the same instance from
        // leaving an older dialog open behind the new one.
        close();
        listChooserDialog = new AlertDialog.Builder(context).create();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_list_chooser, null);
        listChooserDialog.setView(view);
        listChooserDialog.setCancelable(cancelable);

        TextView title = (TextView) view.findViewById(R.id.title);

        vRecyclerView mRecyclerView = (vRecyclerView) view.findViewById(R.id.listHolder);

        mRecyclerView.setHasFixedSize(true);

        // A vertical grid with a span count of 1 lays the items out as a plain one-column list.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 1, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        title.setText(prompt);

        // A null or empty prompt removes the title with GONE, so no blank header row is left.
        if (prompt == null || prompt.length() == 0)
            title.setVisibility(View.GONE);
        else
            title.setVisibility(View.VISIBLE);

        // On a tap the wrapper closes this dialog and then forwards the position; when no callback
        // was given, a tap neither closes the dialog nor reports anything.
        mRecyclerView.setAdapter(new vListChooserAdapter(context, items, alreadySelectedItem, new vListChooserCallback() {
            @Override
            public void onSelect(int position) {
                if (callback != null) {
                    vListChooserDialog.this.close();
                    callback.onSelect(position);
                }
            }
        }));

        // A negative index, such as the -1 from the shorter overloads, skips scrolling; an index
        // of 7 scrolls row 7 into view.
        if (alreadySelectedItem >= 0) {
            try {
                mRecyclerView.scrollToPosition(alreadySelectedItem);
            } catch (Exception e) {
            }
        }
        try {
            listChooserDialog.show();
        }catch (Exception e){
        }
        return this;
    }

    public vListChooserDialog close() {
        if (listChooserDialog != null) {
            try {
                listChooserDialog.dismiss();
            } catch (Exception e) {
            }
        }
        return this;
    }


    /**
     * Sets the listener on the dialog from the latest show, so it must be called after show, and a
     * later show builds a new dialog without it; null is ignored.
     */
    public void setOnDismissCallback(DialogInterface.OnDismissListener dismissListener){
        if(dismissListener!=null){
            listChooserDialog.setOnDismissListener(dismissListener);
        }
    }
}
