/*
 * Turns an error code from an operation into what the user sees. A server error is handed to a
 * correction flow, two known codes show localized failure dialogs with the entity name filled in,
 * and any other code shows the given message. Set the entity name with the chainable setter before
 * calling show so the placeholder gets replaced.
 */
package com.evvatro.vmoneytracker.methods;

import android.content.Context;

import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.activities.vMoneyTrackerToolBarActivity;
import com.evvatro.vmoneytracker.flows.CorrectionFlow;

public class ErrorMethods {
    vMoneyTrackerToolBarActivity activity;
    Context context;

    String entityName;

    public ErrorMethods setEntityName(String entityName) {
        this.entityName = entityName;
        return this;
    }

    public ErrorMethods(vMoneyTrackerToolBarActivity activity) {
        this.activity = activity;
        this.context = activity;
    }

    /**
     * For -5 and -4 the errorMessage argument is ignored and string resources are shown instead.
     */
    public void show(int errorCode, String errorMessage){
        if(errorCode == 500)
            new CorrectionFlow(activity).check(errorCode,errorMessage,true);
        else {
            if(errorCode == -5)
                activity.getDialogs().getNotificationDialog().show(context.getString(R.string.failure), getFormattedMessage(context.getString(R.string.entity_with_same_name_already_exists)));

            else if(errorCode == -4)
                activity.getDialogs().getNotificationDialog().show(context.getString(R.string.failure), getFormattedMessage(context.getString(R.string.can_not_delete_entity_as_data_exists_with_it)+". "+context.getString(R.string.but_you_can_disable_it)+"."));

            else
                activity.getDialogs().getNotificationDialog().show(context.getString(R.string.failure), errorMessage);
        }

    }

    /**
     * Replaces each ENTITY placeholder with the entity name. With no name set, or a blank one, the
     * text is shown unchanged.
     */
    private String getFormattedMessage(String message) {
        if(message!=null && entityName!=null && entityName.trim().length()>0)
            message = message.replaceAll("ENTITY",entityName);
        return message;
    }
}
