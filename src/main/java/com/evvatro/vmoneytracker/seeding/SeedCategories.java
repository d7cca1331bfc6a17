/*
 * Supplies the default set of transaction categories and inserts them into the categories
 * database. getCategories builds the request list in a fixed order, and seed adds each entry
 * through categoriesDatabase.addCategory and counts the successful inserts. Every icon is saved as
 * a drawable entry name resolved through the Context given to the constructor. SeedDatabases calls
 * seed on its background task after the existing data has been cleared.
 */
package com.evvatro.vmoneytracker.seeding;

import android.content.Context;
import android.util.Log;

import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.database.DataBaseController;
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateCategory;

import java.util.ArrayList;
import java.util.List;

public class SeedCategories {

    Context context;

    public SeedCategories(Context context){
        this.context = context;
    }

    /**
     * Builds 34 requests in display order: 31 of type EXPENSE, 2 of type INCOME and 1 of type
     * INCOME_OR_EXPENSE. Colours repeat, for example "#9E9D24" for both Dining and Medicines, so a
     * colour alone does not identify a category.
     */
    public final List<RequestAddorUpdateCategory> getCategories(){
        List<RequestAddorUpdateCategory> categories = new ArrayList<>();
        categories.add(new RequestAddorUpdateCategory(true, false,"EXPENSE", "Grocery", context.getResources().getResourceEntryName(R.drawable.ic_grocery_white), "#2E7D32", "Grocery", ""));

        categories.add(new RequestAddorUpdateCategory(true, false,"EXPENSE", "Dining", context.getResources().getResourceEntryName(R.drawable.ic_dining_white), "#9E9D24", "Dining", ""));
        categories.add(new RequestAddorUpdateCategory(true, false,"EXPENSE", "Food & Drinks", context.getResources().getResourceEntryName(R.drawable.ic_food_and_drink_white), "#558B2F", "Food", ""));
        categories.add(new RequestAddorUpdateCategory(true, false,"EXPENSE", "Entertainment", context.getResources().getResourceEntryName(R.drawable.ic_entertainment_white), "#E64A19", "Entertainment", ""));
        categories.add(new RequestAddorUpdateCategory(true, false,"EXPENSE", "Movies", context.getResources().getResourceEntryName(R.drawable.ic_movies_white), "#D50000", "Movies", ""));

        categories.add(new RequestAddorUpdateCategory(true, false,"EXPENSE", "Bills", context.getResources().getResourceEntryName(R.drawable.ic_bills_white), "#E53935", "Bills", ""));
        categories.add(new RequestAddorUpdateCategory(true, false,"EXPENSE", "Utilities", context.getResources().getResourceEntryName(R.drawable.ic_utilities_white), "#283593", "Utilities", ""));
        categories.add(new RequestAddorUpdateCategory(true, false,"EXPENSE", "Recharge", context.getResources().getResourceEntryName(R.drawable.ic_recharge_white), "#9C27B0", "Recharge", ""));
        categories.add(new RequestAddorUpdateCategory(true, false,"EXPENSE", "Transport", context.getResources().getResourceEntryName(R.drawable.ic_transport_white), "#00838F", "Transport", ""));
        categories.add(new RequestAddorUpdateCategory(true, false,"EXPENSE", "Fuel", context.getResources().getResourceEntryName(R.drawable.ic_fuel_white), "#D50000", "Fuel", ""));
        categories.add(new RequestAddorUpdateCategory(true, false,"EXPENSE", "Travel", context.getResources().getResourceEntryName(R.drawable.ic_travel_white), "#FF9800", "", ""));

        categories.add(new RequestAddorUpdateCategory(true, false,"EXPENSE", "Shopping", context.getResources().getResourceEntryName(R.drawable.ic_shopping_white), "#FF5722", "Shopping", ""));
        categories.add(new RequestAddorUpdateCategory(true, false,"EXPENSE", "Electronics", context.getResources().getResourceEntryName(R.drawable.ic_electronics_white), "#01579B", "Electronics", ""));
        categories.add(new RequestAddorUpdateCategory(true, false,"EXPENSE", "Clothes", context.getResources().getResourceEntryName(R.drawable.ic_clothes_white), "#E040FB", "Clothes", ""));
        categories.add(new RequestAddorUpdateCategory(true, false,"EXPENSE", "Jewellery", context.getResources().getResourceEntryName(R.drawable.ic_jewellery_white), "#F57F17", "Jewellery", ""));
        categories.add(new RequestAddorUpdateCategory(true, false,"EXPENSE", "Household", context.getResources().getResourceEntryName(R.drawable.ic_household_white), "#C51162", "Household", ""));
        categories.add(new RequestAddorUpdateCategory(true, false,"EXPENSE", "Maintenance", context.getResources().getResourceEntryName(R.drawable.ic_maintenance_white), "#AA00FF", "Maintenance", ""));

        categories.add(new RequestAddorUpdateCategory(true, false,"EXPENSE", "Education", context.getResources().getResourceEntryName(R.drawable.ic_education_white), "#C2185B", "Education", ""));
        categories.add(new RequestAddorUpdateCategory(true, false,"EXPENSE", "Books", context.getResources().getResourceEntryName(R.drawable.ic_books_white), "#7B1FA2", "Books", ""));
        categories.add(new RequestAddorUpdateCategory(true, false,"EXPENSE", "Kids", context.getResources().getResourceEntryName(R.drawable.ic_kids_white), "#4527A0", "Kids", ""));
        categories.add(new RequestAddorUpdateCategory(true, false,"EXPENSE", "Health", context.getResources().getResourceEntryName(R.drawable.ic_health_white), "#2962FF", "Health", ""));
        categories.add(new RequestAddorUpdateCategory(true, false,"EXPENSE", "Medicines", context.getResources().getResourceEntryName(R.drawable.ic_medicines_white), "#9E9D24", "Medicines", ""));
        categories.add(new RequestAddorUpdateCategory(true, false,"EXPENSE", "Beauty", context.getResources().getResourceEntryName(R.drawable.ic_beauty_white), "#F06292", "Beauty", ""));

        categories.add(new RequestAddorUpdateCategory(true, false,"EXPENSE", "Electricity", context.getResources().getResourceEntryName(R.drawable.ic_electricity_white), "#BF360C", "Electricity", ""));
        categories.add(new RequestAddorUpdateCategory(true, false,"EXPENSE", "Cable", context.getResources().getResourceEntryName(R.drawable.ic_cable_white), "#9575CD", "Cable", ""));
        categories.add(new RequestAddorUpdateCategory(true, false,"EXPENSE", "Gas", context.getResources().getResourceEntryName(R.drawable.ic_gas_white), "#C62828", "Gas", ""));
        categories.add(new RequestAddorUpdateCategory(true, false,"EXPENSE", "Stationery", context.getResources().getResourceEntryName(R.drawable.ic_stationary_white), "#009688", "Stationery", ""));
        categories.add(new RequestAddorUpdateCategory(true, false,"EXPENSE", "Vacation", context.getResources().getResourceEntryName(R.drawable.ic_vacation_white), "#4CAF50", "Vacation", ""));
        categories.add(new RequestAddorUpdateCategory(true, false,"EXPENSE", "Water", context.getResources().getResourceEntryName(R.drawable.ic_water_white), "#03A9F4", "Water", ""));
        categories.add(new RequestAddorUpdateCategory(true, false,"EXPENSE", "Tax", context.getResources().getResourceEntryName(R.drawable.ic_tax_white), "#3E2723", "Tax", ""));
        categories.add(new RequestAddorUpdateCategory(true, false,"EXPENSE", "Donation", context.getResources().getResourceEntryName(R.drawable.ic_donation_white), "#6D4C41", "Donation", ""));

        // Only two categories carry the INCOME type, so any other income has to go under the
        // shared "Others" entry.
        categories.add(new RequestAddorUpdateCategory(true, false,"INCOME", "Salary", context.getResources().getResourceEntryName(R.drawable.ic_salary_white), "#33691E", "Salary", ""));
        // setIsSavingsCategory returns the request itself, which lets the flagged object be added
        // in one step; this is the only entry marked as a savings category.
        categories.add(new RequestAddorUpdateCategory(true, false,"INCOME", "Discount / Cashback", context.getResources().getResourceEntryName(R.drawable.ic_discount_white), "#AA00FF", "Discount / Cashback", "").setIsSavingsCategory(true));
        // The only entry typed INCOME_OR_EXPENSE, so it can be chosen for either kind of
        // transaction; SeedMerchants seeds a matching "Others" merchant with the same icon and
        // colour.
        categories.add(new RequestAddorUpdateCategory(true, false,"INCOME_OR_EXPENSE", "Others", context.getResources().getResourceEntryName(R.drawable.ic_others_white), "#37474F", "Others", ""));
        return categories;
    }

    /**
     * Returns the number of addCategory calls whose status is true; with a null controller it
     * returns 0 and skips the log.
     */
    public final int seed(DataBaseController dataBaseController) {
        int successCounts = 0;
        if(dataBaseController != null){
            List<RequestAddorUpdateCategory> categories = getCategories();
            for(int i=0;i<categories.size();i++){
                if(dataBaseController.categoriesDatabase.addCategory(categories.get(i)).getStatus()){
                    successCounts++;
                }
                // Sleeps 100 ms after every insert, whether it succeeded or not, so the 34 entries
                // add about 3.4 seconds to the run. An interruption is ignored and the loop goes
                // on.
                try {
                    Thread.sleep(100);
                } catch (Exception ex){}
            }

            Log.d("vMoneyTrackerLogs", "SEED_CATEGORIES : Seeding completed, C: " + successCounts);
        }
        return successCounts;
    }
}
