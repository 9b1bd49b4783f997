/*
 * Builds one WebviewFragment per channel for the library pager. Every fragment it creates or
 * restores is recorded in a static position-keyed cache, which LibraryPageListener reads through
 * getFragment. Because the cache is static, every adapter instance shares it, and entries are
 * removed only through destroyItem.
 */
package com.melvero.mca.go.activities.library.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.v13.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.melvero.mca.go.fragments.WebviewFragment;
import com.melvero.mca.gvpclient.model.Channel;

import java.util.List;

public class LibraryPagerAdapter extends FragmentStatePagerAdapter {

	private static final String tag = LibraryPagerAdapter.class.getSimpleName();
	/**
	 * Keyed by page position and shared across instances, so a new adapter sees entries left by an
	 * earlier one until they are removed.
	 */
	private static SparseArray<WebviewFragment> fragments = new SparseArray<WebviewFragment>();
	private List<Channel> channels = null;

	public LibraryPagerAdapter(FragmentManager fm, List<Channel> list) {
		super(fm);
		channels = list;
	}

	public static WebviewFragment getFragment(int position) {
		// Positions without a cached fragment give null.
		if(position>=0){
			return fragments.get(position);
		}
		else{
			return null;
		}
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		if(position>=0 && position<fragments.size()){
			fragments.remove(position);
		}

	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
		// The entry is removed only when it is this exact object, so a different fragment cached
		// at the same position stays in place.
		if(fragments.get(position) == object){
			fragments.remove(position);
		}
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Super either returns an existing fragment for this position or calls getItem. Storing
		// the result here keeps the cache pointing at the fragment actually shown.
		Object item = super.instantiateItem(container, position);
		fragments.put(position, (WebviewFragment) item);
		return item;
	}
	
	@Override
	public int getCount() {
		return channels.size();
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = WebviewFragment.newInstance(channels.get(position));
		fragments.put(position, (WebviewFragment) fragment);
		return fragment;
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}


	@Override
	public CharSequence getPageTitle(int position) {
		// Positions outside the channel list, such as -1, or a null list give a null title.
		if(channels != null && position>=0 && position<channels.size()){
			Channel channel = channels.get(position);
			return channel.title;
		}
		else{
			return null;
		}
	}

}
