/*
 * Supplies the default account a fresh database starts with and inserts it. getAccounts builds a
 * list with the single "Cash" account, and seed passes each entry to the accounts database,
 * counting the inserts whose status is true.
 */
package com.evvatro.vmoneytracker.seeding;

import android.content.Context;
import android.util.Log;

import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.database.DataBaseController;
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateAccount;

import java.util.ArrayList;
import java.util.List;

public class SeedAccounts {

    Context context;

    public SeedAccounts(Context context){
        this.context = context;
    }

    public final List<RequestAddorUpdateAccount> getAccounts(){
        List<RequestAddorUpdateAccount> categories = new ArrayList<>();
        // The icon is stored as the drawable's entry name string instead of its numeric id, and
        // the name is looked up through the Context passed to the constructor.
        categories.add(new RequestAddorUpdateAccount(true, false, "Cash", context.getResources().getResourceEntryName(R.drawable.ic_cash_white), "#33691E", "Cash account", 0d, 0d, "", false));
        return categories;
    }

    /**
     * Returns how many addAccount calls reported success, so 1 here on a clean insert; a null
     * controller returns 0 without logging.
     */
    public final int seed(DataBaseController dataBaseController) {
        int successCounts = 0;
        if(dataBaseController != null){
            List<RequestAddorUpdateAccount> accounts = getAccounts();
            for(int i=0;i<accounts.size();i++){
                if(dataBaseController.accountsDatabase.addAccount(accounts.get(i)).getStatus()){
                    successCounts++;
                }
            }

            Log.d("vMoneyTrackerLogs", "SEED_ACCOUNTS : Seeding completed, C: " + successCounts);
        }
        return successCounts;
    }
}
