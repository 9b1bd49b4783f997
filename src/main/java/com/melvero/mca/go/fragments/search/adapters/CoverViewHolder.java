/*
 * Holds the views of one inflated cover item so an adapter can look them up once and keep them as
 * the view's tag. The constructor also sets the container's bottom padding from a dimension
 * resource, so the layout must contain the container id.
 */
package com.melvero.mca.go.fragments.search.adapters;

import android.view.View;
import android.widget.LinearLayout;

import com.melvero.mca.go.DimenIds;
import com.melvero.mca.go.ViewIds;
import com.melvero.mca.go.widgets.DecoratorTextView;
import com.melvero.mca.go.widgets.networkimage.view.CoverImageView;

public final class CoverViewHolder {

    public CoverImageView coverImage;
    public DecoratorTextView titleView;
    public LinearLayout container;
    
    public CoverViewHolder(View view) {

        container = (LinearLayout) view.findViewById(ViewIds.linearlayout_cover);

        int marginBottom = view.getContext().getResources().getDimensionPixelSize(DimenIds.margin_bottom_cover_on_now);

        container.setPadding(0, 0, 0, marginBottom);

        coverImage = (CoverImageView) view.findViewById(ViewIds.image_cover);
        titleView = (DecoratorTextView) view.findViewById(ViewIds.title_cover);
    }
}
