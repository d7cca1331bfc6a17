/*
 * Shows merchants in a dropdown list where each row displays the merchant image and bold name, and
 * filters them by name as the user types. The constructor keeps the caller's list as the shown
 * list and copies its entries into a second list that filtering searches. publishResults rewrites
 * the shown list in place and notifies the view. Row taps go to the Callback with the position and
 * item, while getItem and getCount read the shown list with bounds and null checks.
 */
package com.evvatro.vmoneytracker.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvatro.libs.vcommonlib.methods.vCommonMethods;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.handlers.ImageHandler;
import com.evvatro.vmoneytracker.models.MerchantDetails;

import java.util.ArrayList;
import java.util.List;

public class MerchantSelectorSpinnerAdapter extends ArrayAdapter<MerchantDetails> {
    Context context;
    /**
     * Shown list; the constructor replaces it with the caller's list, which is also handed to the
     * ArrayAdapter superclass.
     */
    List<MerchantDetails> itemsList =new ArrayList<MerchantDetails>();
    /**
     * Snapshot filled once in the constructor. setItems and addItem do not touch it, so later
     * filters only search the original merchants.
     */
    List<MerchantDetails> allItemsList =new ArrayList<MerchantDetails>();
    Callback callback;
    public MerchantSelectorSpinnerAdapter(Context context, List<MerchantDetails> itemsList, Callback callback) {
        super(context,R.layout.view_merchant_select_spinner,itemsList);
        this.context=context;
        this.itemsList=itemsList;
        for(int i = 0;i< itemsList.size(); i++){
            allItemsList.add(itemsList.get(i));
        }
        this.callback =callback;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row already carries its holder in its tag, so views are looked up only when a
        // row is first inflated.
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.view_merchant_select_spinner, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final MerchantDetails details=getItem(position);
        if(details!=null) {
            new ImageHandler(holder.image).loadCustomImage(details.getName(), details.getColor(), details.getImage());
            String str = "<b>" + details.getName() + "</b>";
            holder.details.setText(vCommonMethods.fromHtml(str));

            if (callback != null) {
                // Reattached on every call so a recycled row reports the position it now shows,
                // not the one it was inflated for.
                holder.itemSelector.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        callback.onItemClick(position, getItem(position));
                    }
                });
            }
        }

        return convertView;
    }

    @Override
    public Filter getFilter() {
        Filter myFilter = new Filter() {
            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // Makes a picked suggestion display as the merchant's name rather than the
                // object's toString.
                return ((MerchantDetails)resultValue).getName();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults;
                // Case-insensitive substring match over the full snapshot. With merchants Cafe and
                // Bakery, constraint "ca" keeps only Cafe, and an empty constraint keeps every
                // merchant. A null constraint returns empty results with count 0.
                if (constraint != null) {
                    List<MerchantDetails> tempList=new ArrayList<MerchantDetails>();
                    for(int i = 0; i< allItemsList.size(); i++){
                        if(allItemsList.get(i).getName().toLowerCase().contains(constraint.toString().toLowerCase()))
                            tempList.add(allItemsList.get(i));
                    }
                    filterResults = new FilterResults();
                    filterResults.values = tempList;
                    filterResults.count = tempList.size();
                } else filterResults = new FilterResults();

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Clears and refills the shown list in place. When results are empty, a non-null
                // constraint leaves the list empty, while a null one restores the full snapshot.
                itemsList.clear();
                if (results != null && results.count > 0) {
                    for (Object object :(List<?>) results.values)
                        if (object instanceof MerchantDetails) itemsList.add((MerchantDetails)object);
                } else if (constraint == null) itemsList.addAll(allItemsList);
                notifyDataSetChanged();
            }
        };
        return myFilter;
    }
    class ViewHolder {
        @BindView(R.id.itemSelector)
        View itemSelector;
        @BindView(R.id.image)
        View image;
        @BindView(R.id.details)
        TextView details;
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
    public Callback getCallback() {
        return callback;
    }
    public interface Callback {
        void onItemClick(int position, MerchantDetails details);
    }


    public void setItems(List<MerchantDetails> itemsList) {
        this.itemsList =itemsList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Count is 0 when setItems was given null.
        return itemsList!=null ? itemsList.size() : 0;
    }

    /**
     * Appends to the shown list, creating it if null, and returns the new item's index, e.g. 2
     * when two merchants were already shown.
     */
    public int addItem(MerchantDetails details) {
        if(itemsList==null){
            itemsList=new ArrayList<MerchantDetails>();
        }
        itemsList.add(details);
        notifyDataSetChanged();
        return itemsList.size()-1;
    }

    @Override
    public MerchantDetails getItem(int position) {
        // Returns null instead of throwing for any out-of-range position; getView checks for that
        // null before binding.
        return itemsList!=null && itemsList.size()>0 && position>=0 && position<itemsList.size()? itemsList.get(position):null;
    }

    public List<MerchantDetails> getAllItems() {
        return itemsList;
    }
}
