/*
 * Base RecyclerView adapter that keeps rows in itemsList, with an optional header and footer
 * stored as null placeholders at the first and last index. getItemViewType maps those placeholders
 * to two reserved negative view types. onCreateViewHolder wraps the views given to setHasHeader
 * and setHasFooter for those types and leaves all other rows to the subclass's abstract methods.
 * The list methods re-insert the placeholders so they stay at the ends, then call
 * notifyDataSetChanged. setHasHeader and setHasFooter must be called before setItems for the
 * placeholders to be added.
 */
package com.evvatro.libs.vcountrieslib.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class CPL_RecyclerViewAdapter<VH extends RecyclerView.ViewHolder, D> extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * Reserved negative view types; getViewTypeOfItem in subclasses must not return these values.
     */
    private int HEADER_VIEW_TYPE = -168;
    private int FOOTER_VIEW_TYPE = -167;

    //region ************************* VARIABLES ****************************

    private boolean hasHeader, hasFooter;
    public Context context;
    /**
     * Indices here are adapter positions, and they include the header and footer placeholders.
     */
    public List<D> itemsList = new ArrayList<>();
    private View headerView, footerView;

    //endregion ********************************************************************


    //region ************************* BASIC METHODS ****************************

    public abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindItemViewHolder(VH holder, int position);

    public abstract int getViewTypeOfItem(int position);

    public CPL_RecyclerViewAdapter(Context context)
    {
        this.context = context;
        itemsList = new ArrayList<D>();
    }

    @Override
    public int getItemViewType(int position)
    {
        // A header or footer is recognised only when the slot at that end actually holds null.
        if (hasHeader && position == 0 && itemsList.get(position) == null)
        {
            return HEADER_VIEW_TYPE;
        }
        else if (hasFooter && position == itemsList.size() - 1 && itemsList.get(position) == null)
        {
            return FOOTER_VIEW_TYPE;
        }
        else
        {
            return getViewTypeOfItem(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        if (viewType == HEADER_VIEW_TYPE)
        {
            return new HeaderViewHolder(headerView);
        }
        else if (viewType == FOOTER_VIEW_TYPE)
        {
            return new FooterViewHolder(footerView);
        }
        else
        {
            return onCreateItemViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // Header and footer holders are marked non-recyclable, so RecyclerView does not put them
        // back in its pool.
        if (getItemViewType(position) == HEADER_VIEW_TYPE)
        {
            holder.setIsRecyclable(false);
        }
        else if (getItemViewType(position) == FOOTER_VIEW_TYPE)
        {
            holder.setIsRecyclable(false);
        }
        else
        {
            // The unchecked cast relies on onCreateItemViewHolder having built a VH for every
            // non-reserved view type.
            onBindItemViewHolder((VH) holder, position);
        }
    }

    //endregion ********************************************************************


    //region ************************* HEADER AND FOOTER CODES ****************************

    public void setHasHeader(View view)
    {
        // A null view is ignored, and nothing shown here clears the flag once it is set.
        if (view != null)
        {
            hasHeader = true;
            headerView = view;
        }
    }

    public void setHasFooter(View view)
    {
        if (view != null)
        {
            hasFooter = true;
            footerView = view;
        }
    }

    private class HeaderViewHolder extends RecyclerView.ViewHolder
    {
        public HeaderViewHolder(View itemView) {super(itemView);}
    }

    private class FooterViewHolder extends RecyclerView.ViewHolder
    {
        public FooterViewHolder(View itemView) {super(itemView);}
    }

    //endregion  ********************************************************************


    //region ************************* LIST METHODS ****************************

    public CPL_RecyclerViewAdapter setItems(List<D> itemsList)
    {
        // The given list is kept as is, not copied, and the placeholders are inserted into it.
        // With both a header and a footer, [A, B] becomes [null, A, B, null].
        this.itemsList = (itemsList == null) ? new ArrayList<D>() : itemsList;

        if (hasHeader)
        {
            // On an empty list, inserting at 0 and appending give the same result, so both
            // branches leave one placeholder.
            if (this.itemsList.size() > 0)
            {
                this.itemsList.add(0, null);
            }
            else
            {
                this.itemsList.add(null);
            }
        }
        if (hasFooter)
        {
            this.itemsList.add(null);
        }
        notifyDataSetChanged();

        return this;
    }

    /**
     * Leaves only the placeholders: [null, null] with both a header and a footer, or an empty list
     * with neither.
     */
    public CPL_RecyclerViewAdapter clearItems()
    {
        if (itemsList == null)
        {
            itemsList = new ArrayList<>();
        }

        itemsList.clear();

        if (hasHeader)
        {
            itemsList.add(null);
        }
        if (hasFooter)
        {
            itemsList.add(null);
        }
        notifyDataSetChanged();

        return this;
    }

    public CPL_RecyclerViewAdapter addItems(List<D> itemsList)
    {
        if (this.itemsList == null)
        {
            this.itemsList = new ArrayList<>();
        }

        // Takes out the footer placeholder before appending and adds it back afterwards, so it
        // stays last. If the incoming list is empty, the footer is left in place.
        if (hasFooter && this.itemsList.size() > 0 && itemsList != null && itemsList.size() > 0)
        {
            this.itemsList.remove((this.itemsList.size() - 1));
        }

        // Nothing is added or notified for a null or empty list.
        if (itemsList != null && itemsList.size() > 0)
        {
            for (int i = 0; i < itemsList.size(); i++)
            {
                this.itemsList.add(itemsList.get(i));
            }
            if (hasFooter) this.itemsList.add(null);
            notifyDataSetChanged();
        }

        return this;
    }

    /**
     * With a footer, the last element is assumed to be its placeholder; it is removed, the item is
     * appended, and the placeholder is re-added. The index of the new item is returned: [null, A,
     * null] plus B gives [null, A, B, null] and returns 2.
     */
    public int addItem(D item)
    {
        if (itemsList == null)
        {
            itemsList = new ArrayList<>();
        }

        if (hasFooter && itemsList.size() > 0)
        {
            itemsList.remove((itemsList.size() - 1));
        }

        itemsList.add(item);
        if (hasFooter) itemsList.add(null);
        notifyDataSetChanged();

        return (hasFooter ? (itemsList.size() - 2) : (itemsList.size() - 1));
    }

    /**
     * Positions outside 0 to size-1, and the last index, are handled by addItem(item), so the item
     * lands before any footer. Position 0 with a header inserts just after the header. For
     * example, [null] with a header and position 0 gives [null, X] and returns 1. The returned
     * value is the index where the item ended up.
     */
    public int addItem(int position, D item)
    {
        if (itemsList == null)
        {
            itemsList = new ArrayList<>();
        }

        if (position >= 0 && position < itemsList.size())
        {
            if (position == 0)
            {
                if (hasHeader)
                {
                    if (itemsList.size() == 1)
                    {
                        itemsList.add(item);
                        notifyDataSetChanged();
                        position = (itemsList.size() - 1);
                    }
                    else
                    {
                        itemsList.add(1, item);
                        notifyDataSetChanged();
                        position = 1;
                    }
                }
                else
                {
                    itemsList.add(position, item);
                    notifyDataSetChanged();
                }
            }
            else if (position == itemsList.size() - 1)
            {
                position = addItem(item);
            }
            else
            {
                itemsList.add(position, item);
                notifyDataSetChanged();
            }
        }
        else
        {
            position = addItem(item);
        }

        return position;
    }

    /**
     * The position is a raw list index that includes the header slot. It must be below size, since
     * List.set throws otherwise.
     */
    public void updateItem(int position, D item)
    {
        if (itemsList == null)
        {
            itemsList = new ArrayList<>();
        }

        if (position >= 0 && itemsList.size() > 0)
        {
            itemsList.set(position, item);
            notifyDataSetChanged();
        }
    }

    /**
     * The position is a raw list index and must be below size. A placeholder's index removes that
     * placeholder.
     */
    public void deleteItem(int position)
    {
        if (itemsList == null)
        {
            itemsList = new ArrayList<>();
        }

        if (position >= 0 && itemsList.size() > 0)
        {
            itemsList.remove(position);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns null for positions at or past size and for placeholder slots. A negative position is
     * not checked here.
     */
    public D getItem(int position)
    {
        D item = null;

        if (itemsList != null && itemsList.size() > position)
        {
            item = itemsList.get(position);
        }

        return item;
    }

    /**
     * The count includes the header and footer placeholders.
     */
    @Override
    public int getItemCount()
    {
        if (itemsList == null)
        {
            itemsList = new ArrayList<>();
        }

        return itemsList.size();
    }

    /**
     * Returns the live backing list, including placeholders, so changes to it affect the adapter
     * directly.
     */
    public List<D> getAllItems()
    {
        if (itemsList == null)
        {
            itemsList = new ArrayList<>();
        }

        return itemsList;
    }

    //endregion  ********************************************************************
}
