/*
 * Adds, updates or deletes one note. onCreate loads the note in edit mode and shows the delete
 * button, and the click handler routes to the color picker, a delete confirmation or save. save
 * and deleteNote both report through the notes database callbacks. On success they both end in
 * finishWithResult, so the caller always learns which action ran and receives the matching note.
 */
package com.evvatro.vmoneytracker.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.evvatro.libs.vcommonlib.interfaces.vChoiceSelectionCallback;
import com.evvatro.libs.vcommonlib.interfaces.vItemCallback;
import com.evvatro.libs.vcommonlib.interfaces.vStatusCallback;
import com.evvatro.libs.vcommonlib.methods.vCommonMethods;
import com.evvatro.libs.vcommonlib.widgets.vTextInputLayout;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateNote;
import com.evvatro.vmoneytracker.dialogs.ColorPickerDialog;
import com.evvatro.vmoneytracker.methods.ErrorMethods;
import com.evvatro.vmoneytracker.models.NoteDetails;

/**
 * Adds a note (ACTION_TYPE "Add"), or edits or deletes the one given as NOTE_DETAILS (ACTION_TYPE
 * "Edit"). The result carries the ACTION_TYPE done (Add, Edit or Delete) and the NOTE_DETAILS.
 */
public class AddOrEditNoteActivity extends vMoneyTrackerToolBarActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.name)
    vTextInputLayout name;
    @BindView(R.id.details)
    vTextInputLayout details;
    @BindView(R.id.color)
    View color;
    @BindView(R.id.delete)
    View delete;

    String actionType;
    /**
     * Null in add mode; save uses it to choose add or update, and deleteNote needs it, which holds
     * because the delete button is shown only in edit mode.
     */
    NoteDetails noteDetails;
    /**
     * The default color string, kept when the stored note has no usable color. It stays a hex
     * string because both the picker and the saved request take text, and it is turned into an int
     * only for the preview.
     */
    String selectedColor = "#FFFFFFFF";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_or_edit_note);
        ButterKnife.bind(this);

        setToolbarTitleView(title);
        actionType = getIntent().getStringExtra("ACTION_TYPE");

        if ("Edit".equalsIgnoreCase(actionType)) {
            setToolbarTitle(getString(R.string.edit) + " " + getString(R.string.note));
            getGoogleAnalytics().sendScreenName("Edit Note");
            noteDetails = new Gson().fromJson(getIntent().getStringExtra("NOTE_DETAILS"), NoteDetails.class);
            name.setText(noteDetails.getName());
            details.setText(noteDetails.getDetails());
            // A null or empty stored color keeps the default, so getColorInt below always gets a
            // non-empty string.
            if (noteDetails.getColor() != null && noteDetails.getColor().length() > 0) {
                selectedColor = noteDetails.getColor();
            }
            // Delete is reachable only when an existing note was loaded, which is what deleteNote
            // depends on.
            delete.setVisibility(View.VISIBLE);
        } else {
            setToolbarTitle(getString(R.string.add) + " " + getString(R.string.note));
            getGoogleAnalytics().sendScreenName("Add Note");
        }
        // Runs on both paths so the preview matches selectedColor before the user opens the
        // picker.
        color.setBackgroundColor(vCommonMethods.getColorInt(selectedColor));
    }

    @OnClick({R.id.pickColor, R.id.delete, R.id.actionDone})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.pickColor) {
            new ColorPickerDialog(activity).show(selectedColor, new ColorPickerDialog.Callback() {
                @Override
                public void onSelect(int colorInt, String colorInHex) {
                    selectedColor = colorInHex;
                    // The picker returns both forms: the hex string is stored for saving and the
                    // int is applied to the preview.
                    color.setBackgroundColor(colorInt);
                }
            });
        } else if (id == R.id.delete) {
            getDialogs().getChoiceSelectionDialog().show(getString(R.string.confirm), getString(R.string.are_you_sure_to_delete), getString(R.string.no), getString(R.string.yes), new vChoiceSelectionCallback() {
                @Override
                public void onSelect(int which, String text) {
                    // The choice is matched by the button text, not by the which index, so only
                    // the text equal to the yes string deletes the note.
                    if (text.equalsIgnoreCase(getString(R.string.yes))) {
                        deleteNote();
                    }
                }
            });
        } else if (id == R.id.actionDone) {
            save();
        }
    }

    void save() {
        if (name.checkError(getString(R.string.enter_name))) {
            return;
        }
        // The name is trimmed but the details text is passed as it was typed.
        RequestAddorUpdateNote requestObject = new RequestAddorUpdateNote(name.getTrimmedText(), selectedColor, details.getText());
        vItemCallback<NoteDetails> callback = new vItemCallback<NoteDetails>() {
            @Override
            public void onComplete(boolean status, int statusCode, String message, NoteDetails savedNote) {
                getDialogs().getLoadingDialog().close();
                if (status) {
                    getGoogleAnalytics().sendEvent("Notes", (noteDetails == null ? "Add" : "Edit") + " Note", "Success");
                    showToastMessage(getString(R.string.note) + " " + getString(noteDetails == null ? R.string.added_successfully : R.string.updated_successfully).toLowerCase());
                    // Reports "Add" or "Edit" from whether a note was loaded, not from the
                    // incoming ACTION_TYPE, together with the note returned by the database.
                    finishWithResult(noteDetails == null ? "Add" : "Edit", savedNote);
                } else {
                    if (statusCode == 500) {
                        getGoogleAnalytics().sendEvent("Notes", (noteDetails == null ? "Add" : "Edit") + " Note", "Failure");
                    }
                    new ErrorMethods(activity).setEntityName(getString(R.string.note)).show(statusCode, message);
                }
            }
        };
        if (noteDetails == null) {
            getDialogs().getLoadingDialog().show(getString(R.string.adding) + "...");
            getDataBaseController().getNotesDatabase().addNote(requestObject, callback);
        } else {
            getDialogs().getLoadingDialog().show(getString(R.string.updating) + "...");
            getDataBaseController().getNotesDatabase().updateNote(noteDetails.getID(), requestObject, callback);
        }
    }

    /**
     * The loading dialog opens before the call and the callback always closes it, whether the
     * delete succeeds or fails.
     */
    void deleteNote() {
        getDialogs().getLoadingDialog().show(getString(R.string.deleting) + "...");
        getDataBaseController().getNotesDatabase().deleteNote(noteDetails.getID(), new vStatusCallback() {
            @Override
            public void onComplete(boolean status, int statusCode, String message) {
                getDialogs().getLoadingDialog().close();
                if (status) {
                    getGoogleAnalytics().sendEvent("Notes", "Delete Note", "Success");
                    showToastMessage(getString(R.string.note) + " " + getString(R.string.deleted_successfully).toLowerCase());
                    // The delete callback returns no item, so the note loaded in onCreate is sent
                    // back for the caller to find and remove.
                    finishWithResult("Delete", noteDetails);
                } else {
                    if (statusCode == 500) {
                        getGoogleAnalytics().sendEvent("Notes", "Delete Note", "Failure");
                    }
                    new ErrorMethods(activity).setEntityName(getString(R.string.note)).show(statusCode, message);
                }
            }
        });
    }

    /**
     * Single exit for every successful action; the ACTION_TYPE put here is the action that
     * actually ran, and the note is serialized with Gson, as it was received.
     */
    void finishWithResult(String doneActionType, NoteDetails note) {
        Intent intent = new Intent();
        intent.putExtra("ACTION_TYPE", doneActionType);
        intent.putExtra("NOTE_DETAILS", new Gson().toJson(note));
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the toolbar's up button, acts as back.
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }
}
