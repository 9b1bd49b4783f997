/*
 * Filters a paginated product list down to rented movies for the fragment's transactional row. A
 * product is kept only when it is a movie product, its movie has movie type, its access reason is
 * rental and its source product type is movie. The kept movies, possibly none, go to
 * updateTransactionalView. On failure the transactional row shows its no-contents state.
 */
package com.melvero.mca.go.fragments;

import com.melvero.mca.gvpclient.model.Product;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.model.type.AccessReasonType;
import com.melvero.mca.gvpclient.model.type.MovieType;
import com.melvero.mca.gvpclient.model.type.ProductType;
import com.melvero.mca.gvpclient.request.GVPRequestListener;
import com.melvero.mca.gvpclient.throwables.exceptions.GVPClientException;

import java.util.ArrayList;
import java.util.Iterator;

final class TransactionalMoviesListener extends GVPRequestListener {

	final OnNowFragment fragment;
	
	TransactionalMoviesListener(OnNowFragment fragmentRef) {
		fragment = fragmentRef;
	}

	@Override
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public final void onGvpRequestSuccess(Object result) {
		final GVPPaginatedList productList;
		final ArrayList movies;
		Product product;
		productList = (GVPPaginatedList) result;
		String logTag;
		// A null result leaves the row as it is: neither updateTransactionalView nor
		// showNoContents runs.
		if (productList != null) {
			logTag = OnNowFragment.TAG;
			new StringBuilder("[onGvpRequestSuccess]: ").append(productList.toString());
			movies = new ArrayList();
			// A null inner list counts as empty, so the row is still updated, with an empty movie
			// list.
			if (productList.list != null) {
				for (Iterator iterator = productList.list.iterator(); iterator.hasNext();) {
					product = (Product) iterator.next();
					
					// Only rented movies bought as a movie product
					if (ProductType.fromInt(product.productType) == ProductType.MOVIE &&
						product.movie.getMovieType() == MovieType.MOVIE &&
						AccessReasonType.fromInt(product.movie.canWatch.movieAccessReason) == AccessReasonType.RENTAL &&
						ProductType.fromInt(product.movie.canWatch.sourceProductType) == ProductType.MOVIE) {
					
						// The movie object is stored, not the product that wraps it.
						movies.add(product.movie);
						logTag = OnNowFragment.TAG;
						new StringBuilder("[onGvpRequestSuccess]: Added transactional product: ").append(product.movie.title);
					}
				}
				
			}
			
			OnNowFragment.updateTransactionalView(fragment, movies);
		}
	}

	@Override
	public final void onGvpRequestFailure(GVPClientException ex) {
		String logTag;
		logTag = OnNowFragment.TAG;
		fragment.showNoContents(RowCategory.TRANSACTIONAL);
	}

}
