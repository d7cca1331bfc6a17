/*
 * Checks an add or edit request before it is saved. Only an asset sale, meaning sub type ASSET
 * with action SOLD_ASSET compared case-insensitively, is checked against the quantity held in the
 * assets database. Every other request passes at once with status true and code 200.
 */
package com.evvatro.vmoneytracker.flows;

import android.content.Context;

import com.evvatro.libs.vcommonlib.interfaces.vItemCallback;
import com.evvatro.libs.vcommonlib.interfaces.vStatusCallback;
import com.evvatro.libs.vcommonlib.methods.vCommonMethods;
import com.evvatro.vmoneytracker.activities.vMoneyTrackerToolBarActivity;
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateTransaction;
import com.evvatro.vmoneytracker.models.AssetDetails;
import com.evvatro.vmoneytracker.models.TransactionDetails;

public class ValidationFlow {
    vMoneyTrackerToolBarActivity activity;
    Context context;

    public ValidationFlow(vMoneyTrackerToolBarActivity activity) {
        this.activity = activity;
        this.context = activity;
    }

    public void validateAddOrEditTransaction(final String actionType, final RequestAddorUpdateTransaction requestAddorUpdateTransaction, final TransactionDetails transactionDetails, final vStatusCallback callback) {
        if(requestAddorUpdateTransaction.getSubType().equalsIgnoreCase("ASSET") &&
                requestAddorUpdateTransaction.getAction().equalsIgnoreCase("SOLD_ASSET")) {
            activity.getDataBaseController().getAssetsDatabase().getAssetDetails(requestAddorUpdateTransaction.getAsset(), new vItemCallback<AssetDetails>() {
                @Override
                public void onComplete(boolean status, int responseCode, String message, AssetDetails assetDetails) {
                    if(status) {
                        double allowedQuantity = assetDetails.getQuantity();

                        if (actionType.equalsIgnoreCase("Edit")) {
                            // When editing, the quantity of the sale being edited is added back to
                            // the limit. For example, holding 3 and editing a sale of 2 allows up
                            // to 5, so a request for 6 fails.
                            allowedQuantity = assetDetails.getQuantity() + transactionDetails.getQuantity();
                        }
                        if (requestAddorUpdateTransaction.getQuantity() <= allowedQuantity) {
                            callback.onComplete(true, 200, "All correct");
                        } else {
                            // The message is HTML with the limit in bold. It falls back to Unit
                            // when the asset has no unit and adds s unless the limit is exactly 1,
                            // giving for example 5 Units.
                            callback.onComplete(false, -2, "Quantity must be less than or equals to <b>" + vCommonMethods.getInDecimalFormat(allowedQuantity, 5) + " " + ((assetDetails.getQuantityUnit() == null || assetDetails.getQuantityUnit().length() == 0) ? "Unit" : assetDetails.getQuantityUnit()) + ((allowedQuantity != 1) ? "s" : "") + "</b>.");
                        }
                    } else {
                        // When the asset lookup fails, only a snackbar is shown here.
                        activity.showSnackbarMessage("Something went wrong, try again");
                    }
                }
            });
        } else {
            callback.onComplete(true, 200, "All correct");
        }
    }
}
