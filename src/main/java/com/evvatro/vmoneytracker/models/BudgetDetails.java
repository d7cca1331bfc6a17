/*
 * Describes one budget and what has been spent against it, for the overall total, one category or
 * one merchant, chosen by the type string. The id, name, image and color are not stored here but
 * read from the category or merchant object that matches the type, so setType and the matching
 * details setter belong together. The stored amount, spent and count feed the derived remain,
 * exceed, percentage and average values. The three expense lists hold per date, month and year
 * breakdowns, and their getters create them empty on first use.
 */
package com.evvatro.vmoneytracker.models;

import com.evvatro.libs.vcommonlib.methods.vDateMethods;

import java.util.ArrayList;
import java.util.List;

public class BudgetDetails
{
    /**
     * Starts as an empty string, which matches none of the three types, so the derived id and name
     * come back empty until setType is called.
     */
    String type = "";
    CategoryDetails categoryDetails;
    MerchantDetails merchantDetails;
    String period;
    String startDate;
    String endDate;

    double amount; // budget amount
    double spent; // spent amount
    long count; // count of the transactions under the budget
    double highestSpend; // highest spend
    double lowestSpend; // lowest spend

    List<AnalyticsDetails> expensesByDate;
    List<AnalyticsDetails> expensesByMonth;
    List<AnalyticsDetails> expensesByYear;

    /**
     * Matches the type without regard to case. If the type is null or the matching details object
     * was never set, the resulting exception is caught and the empty id is returned. An unknown
     * type also yields an empty string.
     */
    public String getID() {
        String id = "";

        try
        {
            if (type.equalsIgnoreCase("Overall")) {
                id = "Overall";
            } else if (type.equalsIgnoreCase("CATEGORY")) {
                id = categoryDetails.getID();
            } else if (type.equalsIgnoreCase("MERCHANT")) {
                id = merchantDetails.getID();
            }
        }
        catch (Exception e)
        {

        }

        return id;
    }

    public BudgetDetails setType(String type)
    {
        this.type = type;
        return this;
    }

    public String getType() {

        if(type == null)
        {
            type = "";
        }

        return type;
    }

    public String getName()
    {
        String name = "";

        try
        {
            if (type.equalsIgnoreCase("Overall")) {
                name = "Overall";
            } else if (type.equalsIgnoreCase("CATEGORY")) {
                name = categoryDetails.getName();
            } else if (type.equalsIgnoreCase("MERCHANT")) {
                name = merchantDetails.getName();
            }
        }
        catch (Exception e)
        {

        }

        return name;
    }

    /**
     * Only category and merchant budgets have an image; an overall budget returns the empty
     * string, as it does from getColor below.
     */
    public String getImage()
    {
        String image = "";

        try
        {
            if (type.equalsIgnoreCase("CATEGORY")) {
                image = categoryDetails.getImage();
            } else if (type.equalsIgnoreCase("MERCHANT")) {
                image = merchantDetails.getImage();
            }
        }
        catch (Exception e)
        {

        }

        return image;
    }

    public String getColor()
    {
        String color = "";

        try
        {
            if (type.equalsIgnoreCase("CATEGORY")) {
                color = categoryDetails.getColor();
            } else if (type.equalsIgnoreCase("MERCHANT")) {
                color = merchantDetails.getColor();
            }
        }
        catch (Exception e)
        {

        }

        return color;
    }

    public BudgetDetails setCategoryDetails(CategoryDetails categoryDetails)
    {
        this.categoryDetails = categoryDetails;
        return this;
    }

    public CategoryDetails getCategoryDetails()
    {
        return categoryDetails;
    }

    public BudgetDetails setMerchantDetails(MerchantDetails merchantDetails)
    {
        this.merchantDetails = merchantDetails;
        return this;
    }

    public MerchantDetails getMerchantDetails()
    {
        return merchantDetails;
    }

    public BudgetDetails setPeriod(String period)
    {
        this.period = period;
        return this;
    }

    /**
     * Builds a label from the dates only when no period text is set, and stores it, so later
     * changes to the dates do not alter the label unless the period is cleared. Equal start and
     * end dates give one formatted date; otherwise the two dates are joined with " to ".
     */
    public String getPeriod()
    {
        if(period == null || period.length() == 0)
        {
            if(startDate != null && endDate != null && startDate.equalsIgnoreCase(endDate))
            {
                period = vDateMethods.getDateInFormat(this.startDate, "MMM dd, yyyy");
            }
            else
            {
                period = vDateMethods.getDateInFormat(this.startDate, "MMM dd, yyyy") + " to " + vDateMethods.getDateInFormat(this.endDate, "MMM dd, yyyy");
            }
        }

        return period;
    }

    public BudgetDetails setStartDate(String startDate)
    {
        this.startDate = startDate;
        return this;
    }

    public String getStartDate()
    {
        if(startDate == null)
        {
            startDate = "";
        }

        return startDate;
    }

    public BudgetDetails setEndDate(String endDate)
    {
        this.endDate = endDate;
        return this;
    }

    public String getEndDate()
    {
        if(endDate == null)
        {
            endDate = "";
        }

        return endDate;
    }

    public BudgetDetails setAmount(double amount) {
        this.amount = amount;
        return this;
    }

    public double getAmount() {
        return amount;
    }

    public BudgetDetails setSpent(double spent) {
        this.spent = spent;
        return this;
    }

    public double getSpent() {
        return spent;
    }

    public BudgetDetails setCount(long count) {
        this.count = count;
        return this;
    }

    public long getCount() {
        return count;
    }

    public BudgetDetails setHighestSpend(double highestSpend)
    {
        this.highestSpend = highestSpend;
        return this;
    }

    public double getHighestSpend() {
        return highestSpend;
    }

    public BudgetDetails setLowestSpend(double lowestSpend)
    {
        this.lowestSpend = lowestSpend;
        return this;
    }

    public double getLowestSpend() {
        return lowestSpend;
    }

    /**
     * Goes negative once spending passes the budget: amount 100 and spent 130 give -30 here and 30
     * from getExceed.
     */
    public double getRemain() {
        return this.amount - this.spent;
    }

    public double getExceed() {
        return this.spent - this.amount;
    }

    /**
     * A zero budget amount returns 0 instead of dividing by zero. For amount 200 and spent 50 this
     * gives 25, getRemainPercent gives 75 and getExceedPercent gives -75.
     */
    public double getSpentPercent() {
        return this.amount != 0 ? (this.spent/this.amount)*100 : 0;
    }

    public double getRemainPercent() {
        return this.amount != 0 ? (100-((this.spent/this.amount)*100)) : 0;
    }

    public double getExceedPercent() {
        return this.amount != 0 ? (((this.spent/this.amount)*100) - 100) : 0;
    }

    public double getAverageSpend()
    {
        // Returns 0 when there are no transactions or nothing positive was spent; otherwise spent
        // 100 over a count of 4 gives 25.
        return (this.count > 0 && this.spent > 0) ? (this.spent/this.count) : 0;
    }

    public BudgetDetails setExpensesByDate(List<AnalyticsDetails> expensesByDate)
    {
        this.expensesByDate = expensesByDate;
        return this;
    }

    /**
     * Creates and keeps an empty list when none was set, so items a caller adds to the returned
     * list stay with this budget; the month and year getters work the same way.
     */
    public List<AnalyticsDetails> getExpensesByDate()
    {
        if(expensesByDate == null)
        {
            expensesByDate = new ArrayList<>();
        }

        return expensesByDate;
    }

    public BudgetDetails setExpensesByMonth(List<AnalyticsDetails> expensesByMonth)
    {
        this.expensesByMonth = expensesByMonth;
        return this;
    }

    public List<AnalyticsDetails> getExpensesByMonth()
    {
        if(expensesByMonth == null)
        {
            expensesByMonth = new ArrayList<>();
        }

        return expensesByMonth;
    }

    public BudgetDetails setExpensesByYear(List<AnalyticsDetails> expensesByYear)
    {
        this.expensesByYear = expensesByYear;
        return this;
    }

    public List<AnalyticsDetails> getExpensesByYear()
    {
        if(expensesByYear == null)
        {
            expensesByYear = new ArrayList<>();
        }

        return expensesByYear;
    }
}
