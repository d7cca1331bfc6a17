/*
 * An ArrayAdapter of strings whose rows are single TextViews, inflated from a given layout or the
 * library's view_list_item, with an optional separate layout for dropdown rows. getView and
 * getDropDownView each create or reuse a row and pass its holder to setupView. setupView sets the
 * text, capitalized if either option is on, and an alternating background when that is enabled.
 * The item methods edit the same list handed to the superclass and then notify.
 */
package com.evvatro.libs.vcommonlib.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evvatro.libs.vcommonlib.R;
import com.evvatro.libs.vcommonlib.methods.vCommonMethods;

import java.util.List;

public class vListArrayAdapter extends ArrayAdapter<String> {

    Context context;
    List<String> listItems;
    /**
     * -1 means no popup layout was set; dropdown rows then use layoutView.
     */
    int popupLayoutView = -1;
    int layoutView;
    LayoutInflater inflater;
    boolean capitalizeFirstLetter;
    boolean capitalizeWordsFirstLetter;
    boolean showAlternateColors;

    public vListArrayAdapter(Context context, int layoutView, List<String> list) {
        super(context, layoutView, list);
        this.context = context;
        this.layoutView = layoutView;
        this.listItems = list;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public vListArrayAdapter(Context context, List<String> list) {
        super(context, R.layout.view_list_item, list);
        this.layoutView = R.layout.view_list_item;
        this.context = context;
        this.listItems = list;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setPopupLayoutView(int popupLayoutView) {
        this.popupLayoutView = popupLayoutView;
    }

    /**
     * The array is turned into a List through vCommonMethods before the list constructor runs.
     */
    public vListArrayAdapter(Context context, String[] list) {
        this(context, vCommonMethods.getStringListFromStringArray(list));
    }

    public vListArrayAdapter(Context context, int layoutView, String[] list) {
        this(context, layoutView, vCommonMethods.getStringListFromStringArray(list));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View resultView = convertView;
        ViewHolder viewHolder;
        if (resultView == null) {
            resultView = inflater.inflate(layoutView, parent, false);
            viewHolder = new ViewHolder();
            // The cast requires the layout's root to be a TextView; the holder is stored in the
            // tag so reused rows skip the lookup.
            viewHolder.name = (TextView) resultView;
            resultView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) resultView.getTag();
        }

        setupView(position, viewHolder);

        return resultView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View resultView = convertView;
        ViewHolder viewHolder;

        if (resultView == null) {
            // Any exception from inflating the popup layout is swallowed, and the row falls back
            // to layoutView below.
            try {
                if (popupLayoutView != -1) {
                    resultView = LayoutInflater.from(context).inflate(popupLayoutView, parent, false);
                }
            } catch (Exception e) {
            }
            if (resultView == null) {
                resultView = LayoutInflater.from(context).inflate(layoutView, parent, false);
            }
            viewHolder = new ViewHolder();
            viewHolder.name = (TextView) resultView;
            resultView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) resultView.getTag();
        }

        setupView(position, viewHolder);

        return resultView;
    }

    public void setupView(int position, ViewHolder viewHolder) {
        // If both capitalization options are set, capitalizeFirstLetter wins.
        if (capitalizeFirstLetter) {
            viewHolder.name.setText(vCommonMethods.capitalizeFirstLetter(getItem(position)));
        } else if (capitalizeWordsFirstLetter) {
            viewHolder.name.setText(vCommonMethods.capitalizeStringWords(getItem(position)));
        } else {
            viewHolder.name.setText(getItem(position));
        }
        if (showAlternateColors) {
            // Even positions get the grey background and odd positions white: row 0 is grey, row 1
            // white, row 2 grey.
            if (position % 2 == 0) {
                viewHolder.name.setBackgroundColor(Color.parseColor("#d1d1d1"));
            } else {
                viewHolder.name.setBackgroundColor(Color.parseColor("#ffffff"));
            }
        }
    }

    class ViewHolder {
        TextView name;
    }

    /**
     * The option setters return this for chaining; these flags are only ever set to true, and they
     * affect rows bound afterwards.
     */
    public vListArrayAdapter capitalizeFirstLetter() {
        capitalizeFirstLetter = true;
        return this;
    }

    public vListArrayAdapter capitalizeWordsFirstLetter() {
        capitalizeWordsFirstLetter = true;
        return this;
    }

    public vListArrayAdapter setShowAlternateColors(boolean show) {
        showAlternateColors = show;
        return this;
    }

    public void setItems(List<String> list) {
        // The new entries are copied into the list shared with the superclass.
        if (list != listItems) {
            listItems.clear();
            listItems.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clearItems() {
        listItems.clear();
        notifyDataSetChanged();
    }

    public void addItem(String str) {
        listItems.add(str);
        notifyDataSetChanged();
    }

    public void deleteItem(int position) {
        listItems.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Removes the first entry equal to the string; the int overload removes by index.
     */
    public void deleteItem(String object) {
        listItems.remove(object);
        notifyDataSetChanged();
    }
}
