/*
 * Supplies the default merchant list and inserts it into the merchants database. getMerchants
 * holds a single "Others" entry, and seed adds each entry through addMerchant, counting the ones
 * whose status is true.
 */
package com.evvatro.vmoneytracker.seeding;

import android.content.Context;
import android.util.Log;

import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.database.DataBaseController;
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateMerchant;

import java.util.ArrayList;
import java.util.List;

public class SeedMerchants {

    Context context;

    public SeedMerchants(Context context){
        this.context = context;
    }

    public final List<RequestAddorUpdateMerchant> getMerchants(){
        List<RequestAddorUpdateMerchant> merchants = new ArrayList<>();
        // Uses the same INCOME_OR_EXPENSE type, icon and colour as the "Others" category, so one
        // fallback merchant is available for both kinds of transaction.
        merchants.add(new RequestAddorUpdateMerchant(true, false,"INCOME_OR_EXPENSE", "Others", context.getResources().getResourceEntryName(R.drawable.ic_others_white), "#37474F", "Others", ""));
        return merchants;
    }

    /**
     * Returns the number of successful inserts, 0 or 1 here; a null controller returns 0 without
     * logging.
     */
    public final int seed(DataBaseController dataBaseController) {
        int successCounts = 0;
        if(dataBaseController != null){
            List<RequestAddorUpdateMerchant> merchants = getMerchants();
            for(int i=0;i<merchants.size();i++){
                if(dataBaseController.merchantsDatabase.addMerchant(merchants.get(i)).getStatus()){
                    successCounts++;
                }
            }

            Log.d("vMoneyTrackerLogs", "SEED_MERCHANTS : Seeding completed, C: " + successCounts);
        }
        return successCounts;
    }
}
