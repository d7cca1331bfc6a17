/*
 * Holds the fixed strings the tracker uses as table names, column names, stored type values and
 * folder names, plus a schema version number and a page size. It also builds five static lists of
 * ActionDetails, one each for assets, savings, loans, lends and borrows, once when the class
 * loads. Each entry gets an ID constant, a label string, an icon name or null, a hex colour
 * string, one of INCOME, EXPENSE or ADJUSTMENT, and the constant of its group. getActionsList
 * joins the five lists, getActionDetails searches that joined list by ID, and getActionBelongsTo
 * repeats the join to collect the sub type of the matching entry.
 */
package com.evvatro.vmoneytracker.database.constants;

import com.evvatro.libs.vcommonlib.methods.vCommonMethods;
import com.evvatro.vmoneytracker.models.ActionDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * Constants for Database and Media files Folder
 */

public class DBConstants {

    /**
     * DB_FOLDER and MEDIA_FOLDER are folder names kept apart from the database name below, so the
     * database and the media files use different folders.
     */
    public static final String DB_FOLDER = "DATABASE";
    public static final String DB_NAME = "MONEY_TRACKER_DATABASE";
    public static final String MEDIA_FOLDER = "MEDIA";
    public static final int DB_VERSION = 10;

    // VMoneyTracker Tables and it's columns
    public static final String ID = "ID";
    /**
     * USER_DETAILS with KEY and VALUE forms a key and value pair of names; most constants from
     * here on are upper-case keys whose text equals their own name.
     */
    public static final String USER_DETAILS = "USER_DETAILS";
    public static final String KEY = "KEY";
    public static final String VALUE = "VALUE";
    public static final String NAME = "NAME";
    public static final String IMAGE = "IMAGE";
    public static final String ASSET = "ASSET";
    public static final String DATE = "DATE";
    public static final String TYPE = "TYPE";
    public static final String AMOUNT = "AMOUNT";
    public static final String DISCOUNT = "DISCOUNT";
    public static final String MESSAGE = "MESSAGE";
    public static final String CATEGORY = "CATEGORY";
    public static final String TAGS = "TAGS";
    public static final String NO_OF_TRANSACTIONS = "NO_OF_TRANSACTIONS";
    public static final String COLOR = "COLOR";
    public static final String LOAN = "LOAN";
    public static final String BORROW = "BORROW";
    public static final String LEND = "LEND";
    public static final String GAVE_LEND = "GAVE_LEND";
    /**
     * EXPENSE and INCOME here, and ADJUSTMENT further down, are passed as the kind argument to
     * every ActionDetails entry below, so changing their text changes what those entries carry.
     */
    public static final String EXPENSE = "EXPENSE";
    public static final String TOOK_LOAN = "TOOK_LOAN";
    public static final String PAID_EMI = "PAID_EMI";
    public static final String TRANSFER = "TRANSFER";
    public static final String TRANSACTION = "TRANSACTION";
    public static final String APPROVAL = "APPROVAL";
    public static final String PAID_INSTALLMENT = "PAID_INSTALLMENT";
    public static final String RECEIVED_SUM = "RECEIVED_SUM";
    public static final String RECEIVED_INTEREST = "RECEIVED_INTEREST";
    public static final String WITHDREW_AMOUNT = "WITHDREW_AMOUNT";
    public static final String TOOK_BORROW = "TOOK_BORROW";
    public static final String PAID_SUM = "PAID_SUM";
    public static final String PAID_INTEREST = "PAID_INTEREST";
    public static final String TOTAL_AMOUNT_RECEIVED = "TOTAL_AMOUNT_RECEIVED";
    public static final String TOTAL_AMOUNT_PAID = "TOTAL_AMOUNT_PAID";
    public static final String TOTAL_INTEREST_PAID = "TOTAL_INTEREST_PAID";
    public static final String TOTAL_INTEREST_RECEIVED = "TOTAL_INTEREST_RECEIVED";
    public static final String TOTAL_DEBIT_AMOUNT = "TOTAL_DEBIT_AMOUNT";
    public static final String TOTAL_CREDIT_AMOUNT = "TOTAL_CREDIT_AMOUNT";
    public static final String INCOME = "INCOME";
    public static final String SPENT = "SPENT";
    public static final String BALANCE = "BALANCE";
    public static final String YEAR_INDEX = "YEAR_INDEX";
    public static final String MONTH_INDEX = "MONTH_INDEX";
    public static final String ATTACHMENT = "ATTACHMENT";
    public static final String LINK = "LINK";
    public static final String LOCATION = "LOCATION";
    public static final String REMINDER = "REMINDER";
    public static final String BUDGET = "BUDGET";
    public static final String TEMPLATE = "TEMPLATE";
    public static final String START_DATE = "START_DATE";
    public static final String END_DATE = "END_DATE";
    public static final String FREQUENCY = "FREQUENCY";
    /**
     * Unlike the upper-case keys around them, the installment constants hold readable text.
     * INSTALLMENT_TYPES further down repeats five of these texts as literals rather than referring
     * to the constants, and it leaves out the daily and weekly ones, so an edit here does not
     * reach that array.
     */
    public static final String DAILY_INSTALLMENT= "Daily installment";
    public static final String WEEKLY_INSTALLMENT= "Weekly installment";
    public static final String MONTHTLY_INSTALLMENT= "Monthly installment";
    public static final String QUARTERLY_INSTALLMENT= "Quarterly installment";
    public static final String HALF_YEARLY_INSTALLMENT= "Half Yearly installment";
    public static final String YEARLY_INSTALLMENT= "Yearly installment";
    public static final String NO_INSTALLMENT= "No installment";
    public static final String GENERAL= "GENERAL";
    public static final String REIMBURSEMENT= "REIMBURSEMENT";
    public static final String TRANSACTIONS_TABLE = "TRANSACTIONS_TABLE";
    public static final String VALUES_TABLE = "VALUES_TABLE";
    public static final String ALERTS = "ALERTS";
    public static final String BOUGHT_ASSET= "BOUGHT_ASSET";
    public static final String SOLD_ASSET= "SOLD_ASSET";
    public static final String MERCHANT= "MERCHANT";
    public static final String MERCHANTS_TABLE= "MERCHANTS_TABLE";
    public static final String CATEGORIES_TABLE= "CATEGORIES_TABLE";
    public static final String NOTES_TABLE= "NOTES_TABLE";
    public static final String ATTACHMENTS_TABLE= "ATTACHMENTS_TABLE";
    public static final String DETAILS = "DETAILS";
    public static final String CURRENCY_SYMBOL = "CURRENCY_SYMBOL";
    public static final String CURRENCY = "CURRENCY";
    public static final String DISPLAY_CURRENCY = "DISPLAY_CURRENCY";
    public static final String EXCHANGE_RATE = "EXCHANGE_RATE";
    public static final String EXCHANGE_RATES_TABLE = "EXCHANGE_RATES_TABLE";
    public static final String FROM_CURRENCY = "FROM_CURRENCY";
    public static final String TO_CURRENCY = "TO_CURRENCY";
    public static final String BASE_CURRENCY_TO_DISPLAY_CURRENCY_RATIO = "BASE_CURRENCY_TO_DISPLAY_CURRENCY_RATIO";
    public static final String NUMBER_FORMAT = "NUMBER_FORMAT";
    public static final String BASE_CURRENCY = "BASE_CURRENCY";
    public static final String AUTO_BACKUP_INTERVAL = "AUTO_BACKUP_INTERVAL";
    public static final String ACCESSED_DATE = "ACCESSED_DATE";
    public static final String ACCOUNTS_TABLE = "ACCOUNTS_TABLE";
    public static final String CREDIT_LIMIT = "CREDIT_LIMIT";
    public static final String CREDIT_CARD = "CREDIT_CARD";
    /**
     * AMOUNT_VALUE and PERCENT_VALUE hold the same two texts as the VALUE_TYPES array, which
     * repeats them as literals.
     */
    public static final String AMOUNT_VALUE = "Amount";
    public static final String PERCENT_VALUE = "Percent";
    public static final String INTEREST_VALUE = "INTEREST_VALUE";
    public static final String INTEREST_TYPE = "INTEREST_TYPE";
    public static final String INTEREST_VALUE_TYPE = "INTEREST_VALUE_TYPE";
    public static final String INSTALLMENT_VALUE = "INSTALLMENT_VALUE";
    public static final String INSTALLMENT_TYPE = "INSTALLMENT_TYPE";
    public static final String INSTALLMENT_VALUE_TYPE = "INSTALLMENT_VALUE_TYPE";
    public static final String INCOME_OR_EXPENSE = "INCOME_OR_EXPENSE";
    public static final String SUM_AMOUNT = "SUM_AMOUNT";
    public static final String TOTAL_SUM_PAID = "TOTAL_SUM_PAID";
    public static final String TOTAL_SUM_RECEIVED = "TOTAL_SUM_RECEIVED";
    /**
     * Each RUNTIME_* value is a short string different from every other RUNTIME_* value, with a
     * separate pair, FAT and TAT, for from and to accounts.
     */
    public static final String RUNTIME_TRANACTIONS_TABLE="TT";
    public static final String RUNTIME_MERCHANTS_TABLE="MT";
    public static final String RUNTIME_ASSETS_TABLE="AT";
    public static final String RUNTIME_SAVINGS_TABLE="ST";
    public static final String RUNTIME_CATEGORIES_TABLE="CT";
    public static final String RUNTIME_FROM_ACCOUNTS_TABLE="FAT";
    public static final String RUNTIME_TO_ACCOUNTS_TABLE="TAT";
    public static final String RUNTIME_BORROWS_TABLE="BT";
    public static final String RUNTIME_LOANS_TABLE="LOT";
    public static final String RUNTIME_LENDS_TABLE="LET";
    public static final String RUNTIME_RECURRING_TRANACTIONS_TABLE = "RTT";
    public static final String RUNTIME_BUDGETS_TABLE="BUT";
    /**
     * perPage is an int count, 10, unlike the string constants around it.
     */
    public static final int perPage = 10;
    public static final String ADJUSTMENT="ADJUSTMENT";
    public static final String SAVING="SAVING";
    public static final String TAGS_TABLE="TAGS_TABLE";
    public static final String REMINDERS_TABLE="REMINDERS_TABLE";
    public static final String LOANS_TABLE="LOANS_TABLE";
    public static final String BORROWS_TABLE="BORROWS_TABLE";
    public static final String LENDS_TABLE="LENDS_TABLE";
    public static final String FILE_TYPE="FILE_TYPE";
    public static final String FILE_URL="FILE_URL";
    public static final String FILE_ID="FILE_ID";
    public static final String FEEDBACK_STATUS="FEEDBACK_STATUS";
    public static final String RECURRING_FREQUENCY="RECURRING_FREQUENCY";
    public static final String LAST_CREATION_DATE="LAST_CREATION_DATE";
    public static final String RECURRING_END_DATE="RECURRING_END_DATE";
    public static final String RECURRING_TRANSACTIONS_TABLE="RECURRING_TRANSACTIONS_TABLE";
    public static final String LINKED_TRANSACTION="LINKED_TRANSACTION";
    public static final String RECURRING="RECURRING";
    public static final String WARRANTY="WARRANTY";
    public static final String SAVINGS_TABLE="SAVINGS_TABLE";
    public static final String ASSETS_TABLE="ASSETS_TABLE";
    public static final String INVESTMENTS_TABLE="INVESTMENTS_TABLE";
    public static final String BUDGETS_TABLE="BUDGETS_TABLE";
    public static final String PRICE_INCREMENT="PRICE_INCREMENT";
    public static final String PRICE_DECREMENT="PRICE_DECREMENT";
    public static final String SAVINGS_CATEGORY="SAVINGS_CATEGORY";
    public static final String TOTAL_SAVINGS_AMOUNT = "TOTAL_SAVINGS_AMOUNT";
    public static final String ACTION="ACTION";
    public static final String ACCOUNT="ACCOUNT";
    public static final String QUANTITY = "QUANTITY";
    public static final String QUANTITY_UNIT = "QUANTITY_UNIT";
    public static final String SOLD_AMOUNT = "SOLD_AMOUNT";
    public static final String SOLD_QUANTITY = "SOLD_QUANTITY";
    public static final String BOUGHT_DATE = "BOUGHT_DATE";
    public static final String FROM_ACCOUNT = "FROM_ACCOUNT";
    public static final String TO_ACCOUNT = "TO_ACCOUNT";
    public static final String EXCLUDE_FROM_SUMMARIES = "EXCLUDE_FROM_SUMMARIES";
    public static final String MINIMUM_LIMIT = "MINIMUM_LIMIT";
    /**
     * The interest labels follow the same pattern as the installment labels. INTEREST_TYPES below
     * repeats five of them as literals and leaves out the daily and weekly ones.
     */
    public static final String DAILY_INTEREST = "Daily interest";
    public static final String WEEKLY_INTEREST = "Weekly interest";
    public static final String MONTHTLY_INTEREST = "Monthly interest";
    public static final String QUARTERLY_INTEREST = "Quarterly interest";
    public static final String HALF_YEARLY_INTEREST = "Half Yearly interest";
    public static final String YEARLY_INTEREST = "Yearly interest";
    public static final String NO_INTEREST = "No interest";
    public static final String PAYMENT_DAY = "PAYMENT_DAY";
    /**
     * These arrays are public static final, but their elements can still be reassigned through the
     * reference, because final only fixes which array the field points to.
     */
    public static final String[] INSTALLMENT_TYPES = {"Monthly installment","Quarterly installment","Half Yearly installment","Yearly installment","No installment"};
    public static final String[] INTEREST_TYPES = {"Monthly interest","Quarterly interest","Half Yearly interest","Yearly interest","No interest"};
    public static final String[] VALUE_TYPES = {"Amount","Percent"};
    public static final String OVERALL="Overall";
    public static final String EDITABLE="EDITABLE";
    public static final String STATUS="STATUS";
    public static final String PAYMENT_DURATION="PAYMENT_DURATION";
    /**
     * RECURRED_TAG and RECURRED_INDICATOR hold identical text, so a comparison against either one
     * gives the same result.
     */
    public static final String RECURRED_TAG = "[RECURRED]";
    public static final String RECURRED_INDICATOR = "[RECURRED]";
    public static final String SUB_TYPE="SUB_TYPE";
    public static final String CREATED_DATE="CREATED_DATE";
    /**
     * Every entry in these five lists follows one rule: INCOME entries chain hasToAccountView,
     * EXPENSE entries chain hasFromAccountView, and ADJUSTMENT entries chain neither. The chained
     * calls run on each instance before it goes into the list. Only the two asset trades also add
     * a quantity view, and only the two price adjustments pass an icon name instead of null.
     */
    public static final List<ActionDetails> ASSET_TRANSACTION_ACTIONS = vCommonMethods.getListFromArray(
            new ActionDetails(SOLD_ASSET, "Sold Asset", null, "#4CAF50",INCOME,ASSET)
                    .hasToAccountView().hasQuantityView(),
            new ActionDetails(BOUGHT_ASSET, "Bought Asset", null, "#E64A19",EXPENSE,ASSET).hasFromAccountView().hasQuantityView(),
            new ActionDetails(PRICE_INCREMENT, "Price Increment","ic_arrow_up_white", "#4CAF50",ADJUSTMENT,ASSET),
            new ActionDetails(PRICE_DECREMENT, "Price Decrement","ic_arrow_down_white", "#E64A19",ADJUSTMENT,ASSET)
    );

    /**
     * The savings group pairs an outgoing installment, which takes a from account, with an
     * incoming withdrawal, which takes a to account.
     */
    public static final List<ActionDetails> SAVING_TRANSACTION_ACTIONS = vCommonMethods.getListFromArray(
            new ActionDetails(PAID_INSTALLMENT, "Paid Installment", null, "#E64A19",EXPENSE,SAVING).hasFromAccountView(),
            new ActionDetails(WITHDREW_AMOUNT, "Withdrew Amount", null, "#4CAF50",INCOME,SAVING).hasToAccountView()
    );

    /**
     * TOOK_LOAN passes the label "Loan" and then calls setActionName with "Took loan", so this
     * entry carries two different texts.
     */
    public static final List<ActionDetails> LOAN_TRANSACTION_ACTIONS = vCommonMethods.getListFromArray(
            new ActionDetails(PAID_EMI, "Paid EMI", null, "#E64A19",EXPENSE,LOAN).hasFromAccountView(),
            new ActionDetails(TOOK_LOAN, "Loan", null, "#558B2F",INCOME,LOAN).setActionName("Took loan").hasToAccountView()
    );

    /**
     * The lend label "Lent " ends with a space. Two of the three lend entries are INCOME and take
     * a to account; GAVE_LEND is the only EXPENSE entry.
     */
    public static final List<ActionDetails> LEND_TRANSACTION_ACTIONS = vCommonMethods.getListFromArray(
            new ActionDetails(RECEIVED_SUM, "Received Sum", null, "#4CAF50",INCOME,LEND).hasToAccountView(),
            new ActionDetails(RECEIVED_INTEREST, "Received Interest", null, "#558B2F",INCOME,LEND).hasToAccountView(),
            new ActionDetails(GAVE_LEND, "Lent ", null, "#D50000",EXPENSE,LEND).hasFromAccountView()
            );

    /**
     * This mirrors the lend group: both payments are EXPENSE entries with a from account, and
     * TOOK_BORROW is INCOME with a to account and an action name of "Borrowed".
     */
    public static final List<ActionDetails> BORROW_TRANSACTION_ACTIONS = vCommonMethods.getListFromArray(
            new ActionDetails(PAID_SUM, "Paid Sum", null, "#E64A19",EXPENSE,BORROW).hasFromAccountView(),
            new ActionDetails(PAID_INTEREST, "Paid Interest", null, "#D50000",EXPENSE,BORROW).hasFromAccountView(),
            new ActionDetails(TOOK_BORROW, "Borrowed", null, "#558B2F",INCOME,BORROW).setActionName("Borrowed").hasToAccountView()
    );

    /**
     * A null or empty id returns null without searching. Otherwise it scans a fresh joined list
     * and returns the first entry whose ID equals id exactly, with case counted. For example,
     * "PAID_EMI" returns the first loan entry, and "paid_emi" or an unknown ID returns null, which
     * callers must handle. All fourteen entry IDs are distinct strings, so the first match is the
     * only one.
     */
    public static final ActionDetails getActionDetails(String id)
    {
        if(id != null && id.length() > 0)
        {
            List<ActionDetails> allActions = getActionsList();

            for(int i=0;i<allActions.size();i++)
            {
                if(allActions.get(i).getID().equals(id))
                {
                    return allActions.get(i);
                }
            }
        }
        return null;
    }

    /**
     * Builds a new ArrayList on each call, in the order asset, saving, loan, lend, borrow, giving
     * 4+2+2+3+3 = 14 entries. Adding to or removing from the returned list leaves the static lists
     * alone. addAll copies references, though, so changing an entry through this list changes the
     * shared object.
     */
    public static final List<ActionDetails> getActionsList()
    {
        List<ActionDetails> allActions = new ArrayList<>();

        allActions.addAll(ASSET_TRANSACTION_ACTIONS);
        allActions.addAll(SAVING_TRANSACTION_ACTIONS);
        allActions.addAll(LOAN_TRANSACTION_ACTIONS);
        allActions.addAll(LEND_TRANSACTION_ACTIONS);
        allActions.addAll(BORROW_TRANSACTION_ACTIONS);

        return allActions;
    }

    /**
     * Returns an empty list, never null, for a null, empty or unknown id. The loop collects
     * getSubType from every entry whose ID matches. Because the IDs are distinct, the result has
     * at most one element; for example, "GAVE_LEND" gives a one-element list with that lend
     * entry's sub type.
     */
    public static final List<String> getActionBelongsTo(String id)
    {
        List<String> allActions = new ArrayList<>();

        if(id != null && id.length() > 0)
        {
            // The five-list join is written out again here rather than calling getActionsList. A
            // new action group must be added in both places for both lookups to find it.
            List<ActionDetails> allActionss = new ArrayList<>();

            allActionss.addAll(ASSET_TRANSACTION_ACTIONS);
            allActionss.addAll(SAVING_TRANSACTION_ACTIONS);
            allActionss.addAll(LOAN_TRANSACTION_ACTIONS);
            allActionss.addAll(LEND_TRANSACTION_ACTIONS);
            allActionss.addAll(BORROW_TRANSACTION_ACTIONS);

            for(int i=0;i<allActionss.size();i++)
            {
                if(allActionss.get(i).getID().equals(id))
                {
                    allActions.add(allActionss.get(i).getSubType());
                }
            }
        }
        return allActions;
    }
}
