/*
 * Manages an attachment grid in a recycler view and tracks the attachments the user adds or
 * removes. setup fills a three-column grid and, unless hidden, appends an "Add" tile. Clicking
 * that tile opens a list of capture and upload choices; the image upload choice goes through a
 * file chooser. The chooser's result must be forwarded through onActivityResult. A picked file
 * goes both into the pending added list and into the adapter. Deleting a saved attachment records
 * its ID, and deleting an unsaved one drops it from the pending list.
 */
package com.evvatro.vmoneytracker.handlers;

import android.content.Intent;
import android.net.Uri;

import com.evvatro.libs.vcommonlib.interfaces.vFileChooseCallback;
import com.evvatro.libs.vcommonlib.interfaces.vListChooserCallback;
import com.evvatro.libs.vcommonlib.utils.vFileChooser;
import com.evvatro.libs.vcommonlib.widgets.vRecyclerView;
import com.evvatro.vmoneytracker.activities.vMoneyTrackerToolBarActivity;
import com.evvatro.vmoneytracker.adapters.AttachmentsAdapter;
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateAttachment;
import com.evvatro.vmoneytracker.models.AttachmentDetails;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AttachmentsHandler {

    vMoneyTrackerToolBarActivity activity;
    vRecyclerView attachmentsHolder;

    AttachmentsAdapter attachmentsAdapter;

    vFileChooser fileChooser;

    /**
     * Pending new attachments, each holding a type, a name and a file path.
     */
    List<RequestAddorUpdateAttachment> addedAttachments=new ArrayList<>();
    /**
     * IDs of saved attachments the user deleted.
     */
    List<String> removedAttachments=new ArrayList<>();

    /**
     * Must be set before setup, which reads it to decide whether to append the Add tile;
     * addAttachment also depends on it.
     */
    boolean hideAddButton;

    public AttachmentsHandler(vMoneyTrackerToolBarActivity activity, vRecyclerView attachmentsHolder) {
        this.activity = activity;
        this.attachmentsHolder = attachmentsHolder;
    }

    public AttachmentsHandler hideAddButton(){
        hideAddButton=true;
        return this;
    }

    public AttachmentsHandler setup(){
        return setup(new ArrayList<AttachmentDetails>());
    }

    /**
     * The given list is changed in place: unless hideAddButton is set, an item with ID "Add" is
     * appended, so it becomes the adapter's last item. Errors are printed, and the handler is
     * returned anyway.
     */
    public AttachmentsHandler setup(List<AttachmentDetails> attachmentDetails) {
        try {
            if(!hideAddButton) {
                attachmentDetails.add(new AttachmentDetails("Add", null, null, null, null));
            }
            attachmentsHolder.setupVerticalGridOrientation(3);
            attachmentsAdapter = new AttachmentsAdapter(activity, new AttachmentsAdapter.Callback() {
                @Override
                public void onItemClick(int position) {
                    // Newly added attachments have no ID yet
                    if ("Add".equalsIgnoreCase(attachmentsAdapter.getItem(position).getID())) {
                        final List<String> optionsList = new ArrayList<>();
                        optionsList.add("Capture Image");
                        optionsList.add("Upload Image");
                        optionsList.add("Upload Document");
                        // Choices are matched by their text, so these labels and the checks below
                        // must stay identical.
                        activity.getDialogs().getListChooserDialog().show(optionsList, new vListChooserCallback() {
                            @Override
                            public void onSelect(int pos) {
                                if (optionsList.get(pos).equalsIgnoreCase("Capture Image")) {

                                } else if (optionsList.get(pos).equalsIgnoreCase("Upload Image")) {
                                    // Stored in a field so onActivityResult can pass the picked
                                    // file back to this chooser.
                                    fileChooser=new vFileChooser(activity).show("Select image", "image/*", new vFileChooseCallback() {
                                        @Override
                                        public void onComplete(boolean status, int code, String message, Uri uri, File file, String filePath) {
                                            if (status) {
                                                // Checks only the pending additions, by exact path.
                                                if(isAttachmentExists(filePath)){
                                                    activity.showToastMessage("Attachment already exists "+filePath);
                                                }else {
                                                    // Shown in the grid with a null ID, which
                                                    // onDeleteClick later reads as "not yet saved".
                                                    addedAttachments.add(new RequestAddorUpdateAttachment("IMAGE","File Name",filePath));
                                                    attachmentsAdapter.addItem(new AttachmentDetails(null,"IMAGE", "File Name", filePath, null));
                                                    activity.showToastMessage("Attachment added "+filePath);
                                                }
                                            }
                                        }
                                    });
                                } else if (optionsList.get(pos).equalsIgnoreCase("Upload Document")) {

                                }
                            }
                        });
                    } else {
                        activity.showToastMessage("onItemSelect");
                    }
                }

                @Override
                public void onDeleteClick(int position) {
                    AttachmentDetails attachmentDetails=attachmentsAdapter.getItem(position);
                    // A non-null ID marks a saved attachment, so only its ID is queued for
                    // removal.
                    if(attachmentDetails.getID()!=null){
                        removedAttachments.add(attachmentDetails.getID());
                    }else{
                        // Unsaved items are matched to pending requests by type and name, ignoring
                        // case, and by exact path against the item's URL.
                        for(int i=0;i<addedAttachments.size();i++){
                            if(addedAttachments.get(i).getType().equalsIgnoreCase(attachmentDetails.getType()) &&
                                    addedAttachments.get(i).getName().equalsIgnoreCase(attachmentDetails.getName())&&
                                    addedAttachments.get(i).getPath().equals(attachmentDetails.getURL())){
                                addedAttachments.remove(i);
                            }
                        }
                    }
                }

                // Linear scan of the pending additions that stops at the first matching path.
                private boolean isAttachmentExists(String filePath){
                    boolean exists=false;
                    for(int i=0;i<addedAttachments.size();i++) {
                        if(addedAttachments.get(i).getPath().equals(filePath)){
                            exists=true;
                            break;
                        }
                    }
                    return exists;
                }
            });
            attachmentsHolder.setAdapter(attachmentsAdapter);
            attachmentsAdapter.setItems(attachmentDetails);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * With the Add tile present, the item is inserted just before it so the tile stays last; with
     * three items including Add, the new one lands at index 2.
     */
    private void addAttachment(AttachmentDetails attachmentDetails){
        if(attachmentDetails!=null){
            if(hideAddButton){
                attachmentsAdapter.addItem(attachmentDetails);
            }else{
                attachmentsAdapter.addItem(attachmentsAdapter.getItemCount()-1,attachmentDetails);
            }
        }
    }

    /**
     * Must be called from the activity's onActivityResult so picked files reach the chooser; does
     * nothing before a chooser has been shown.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(fileChooser!=null){
            fileChooser.onActivityResult(requestCode,resultCode,data);
        }
    }
}
