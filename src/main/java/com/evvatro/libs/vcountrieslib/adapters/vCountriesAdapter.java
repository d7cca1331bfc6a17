/*
 * Binds CountryDetails rows for the country selector, showing name, currency text, phone code and
 * a flag image loaded with Picasso. A display-mode string hides the currency or phone-code fields,
 * the selected country gets a visible indicator, and rows matching the excluded country or
 * currency are disabled. Taps are forwarded to the Callback with the bound position. The chained
 * setters only store values that are read when rows bind.
 */
package com.evvatro.libs.vcountrieslib.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.evvatro.libs.vcountrieslib.R;
import com.evvatro.libs.vcountrieslib.models.CountryDetails;
import com.evvatro.libs.vcountrieslib.models.CurrencyDetails;

public class vCountriesAdapter extends CPL_RecyclerViewAdapter<vCountriesAdapter.ViewHolder, CountryDetails>
{
    Context context;
    CurrencyDetails selectedCurrency, excludeCurrency;
    CountryDetails selectedCountry, excludeCountry;
    String displayMode;
    Callback callback;

    public vCountriesAdapter(Context context, final Callback callback)
    {
        super(context);
        this.context = context;
        this.callback = callback;
    }

    @Override
    public int getViewTypeOfItem(int position)
    {
        // Each row position is its own view type, so a holder is reused only for the same
        // position, and the types stay non-negative, clear of the reserved header and footer
        // types.
        return position;
    }

    @Override
    public vCountriesAdapter.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType)
    {
        //Inflate and return the layout
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_country, null);
        vCountriesAdapter.ViewHolder viewHolder = new vCountriesAdapter.ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindItemViewHolder(final ViewHolder holder, final int position)
    {
        // Placeholder slots hold null, and those rows are skipped by the null check below.
        final CountryDetails item = itemsList.get(position);

        try
        {
            if (item != null)
            {
                CurrencyDetails currency = item.getCurrency();

                holder.name.setText(item.getName());
                // For code EUR, name Euro and symbol €, this shows "(EUR) Euro (€)" with the
                // symbol part in bold. A null currency throws here, and the outer catch leaves the
                // remaining fields of the row unset.
                holder.currency.setText(
                        Html.fromHtml
                                (
                                        "(" + currency.getCode() + ") " + currency.getName() + " " +
                                                "<b>" + "(" + currency.getSymbol() + ")" + "</b>"
                                )
                );
                holder.phone_code.setText(item.getPhoneCode());

                try
                {
                    // If the image fails to load, Picasso shows image_default instead; exceptions
                    // from the call are swallowed.
                    Picasso.with(context).load(item.getImage()).error(R.drawable.image_default).into(holder.image);
                }
                catch (Exception ex)
                {
                }

                // Mode names match without case: the country mode hides both currency and phone
                // code, the phone-code mode hides currency, and the currency mode hides phone
                // code. A null, empty or unknown mode leaves all fields as they are.
                if (displayMode != null && displayMode.length() > 0)
                {
                    if (displayMode.equalsIgnoreCase("SHOW_IN_COUNTRY_PICKER_MODE"))
                    {
                        holder.currency.setVisibility(View.GONE);
                        holder.phone_code.setVisibility(View.GONE);
                    }
                    else if (displayMode.equalsIgnoreCase("SHOW_IN_PHONE_CODE_PICKER_MODE"))
                    {
                        holder.currency.setVisibility(View.GONE);
                    }
                    else if (displayMode.equalsIgnoreCase("SHOW_IN_CURRENCY_PICKER_MODE"))
                    {
                        holder.phone_code.setVisibility(View.GONE);
                    }
                }

                try
                {

                    // Codes are compared without case, for both the selection and the exclusions.
                    holder.selectedIndicator.setVisibility(((selectedCountry!= null && selectedCountry.getCode().equalsIgnoreCase(item.getCode())) ? View.VISIBLE : View.GONE));
                    // A row is disabled when its country code matches excludeCountry or its
                    // currency code matches excludeCurrency; otherwise it is enabled.
                    holder.itemSelector.setEnabled((excludeCountry!= null && excludeCountry.getCode().equalsIgnoreCase(item.getCode())) ||
                            ((excludeCurrency!= null && excludeCurrency.getCode().equalsIgnoreCase(item.getCurrency().getCode())))?false:true);
                }
                catch (Exception ex){}

                // The listener captures the position at bind time, and that value is what
                // onItemClick receives.
                if(getCallback() != null)
                {
                    holder.itemSelector.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            getCallback().onItemClick(position);
                        }
                    });
                }
            }
        } catch (Exception ex)
        {
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        View itemSelector, selectedIndicator;
        TextView name, currency, phone_code;
        ImageView image;

        public ViewHolder(View itemView)
        {
            super(itemView);

            itemSelector = itemView.findViewById(R.id.itemSelector);
            image = (ImageView) itemView.findViewById(R.id.image);
            name = (TextView) itemView.findViewById(R.id.name);
            currency = (TextView) itemView.findViewById(R.id.currency);
            phone_code = (TextView) itemView.findViewById(R.id.phone_code);
            selectedIndicator = (View) itemView.findViewById(R.id.selectedIndicator);
        }
    }

    /**
     * The setters do not notify the adapter, so values set after rows are bound take effect only
     * when those rows bind again.
     */
    public vCountriesAdapter setDisplayMode(String displayMode){this.displayMode = displayMode; return this;}
    public vCountriesAdapter setSelectedCountry(CountryDetails selectedCountry){this.selectedCountry = selectedCountry; return this;}
    public vCountriesAdapter setExcludeCountry(CountryDetails excludeCountry){this.excludeCountry = excludeCountry; return this;}
    public vCountriesAdapter setSelectedCurrency(CurrencyDetails selectedCurrency){this.selectedCurrency = selectedCurrency; return this;}
    public vCountriesAdapter setExcludeCurrency(CurrencyDetails excludeCurrency){this.excludeCurrency = excludeCurrency; return this;}

    public Callback getCallback() {return callback;}
    public interface Callback
    {
        void onItemClick(int position);
    }
}
