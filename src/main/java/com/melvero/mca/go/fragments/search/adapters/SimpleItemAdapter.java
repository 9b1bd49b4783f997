/*
 * Shows SimpleItem covers in a list. Each row inflates a cover widget, keeps its views in a
 * CoverViewHolder and reports clicks to the registered OnSimpleItemSelectedListener through a
 * SimpleItemClickListener. No views are cached, so clearing on update removes only the items.
 */
package com.melvero.mca.go.fragments.search.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvero.mca.go.LayoutIds;
import com.melvero.mca.gvpclient.model.SimpleItem;

import java.util.ArrayList;

/**
 * ListAdapter for SimpleItem covers.
 */
public class SimpleItemAdapter extends BaseListAdapter<SimpleItem> {
    
    private static final String logTag = SimpleItemAdapter.class.getSimpleName();

    OnSimpleItemSelectedListener listener;  

    /**
     * Constructor.
     * @param context Parent context.
     * @param coverImageWidth Related width.
     */
    public SimpleItemAdapter(final Context context, final int coverImageWidth) {
        // Height is width / 0.68, truncated: a width of 200 gives 294, a cover taller than it is
        // wide.
        super(context, LayoutIds.item_search_live, new ArrayList<SimpleItem>(), coverImageWidth, (int)(coverImageWidth / 0.68));
    }
   
    /**
     * Nothing is cached per position, so there is nothing to clear.
     */
    @Override
    protected final void clearCachedViews() {}
    
    /**
     * Set class to observe SimpleItem selections.
     * @param listener observer.
     */
    public final void setListener(OnSimpleItemSelectedListener listener) {
        this.listener = listener;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        if (getCount() != 0) {
            SimpleItem item = getItem(position);
            
            CoverViewHolder holder;
            if (convertView != null && convertView.getTag() != null) {
                holder = (CoverViewHolder) convertView.getTag();
                view = convertView;
            } else {
                LayoutInflater layoutInflater = LayoutInflater.from(getContext());
                view = layoutInflater.inflate(LayoutIds.widget_cover, parent, false);

                holder = new CoverViewHolder(view);

                view.setTag(holder);
            }

            // Resets the image and title first so a recycled row does not keep its earlier item's
            // content.
            holder.coverImage.resetImage();
            holder.titleView.setText("");

            holder.coverImage.loadItemImage(item, itemWidth, itemHeight, null, false);
            holder.titleView.setTitleText(item);

            // The listener is replaced on each bind so a recycled row reports its current item.
            holder.container.setOnClickListener(new SimpleItemClickListener(this, item));
        }
        
        // Null when there are no items.
        return view;
    }
}
