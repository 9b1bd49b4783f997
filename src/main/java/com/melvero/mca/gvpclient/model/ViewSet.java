/*
 * Maps JSON lists of SimpleItem grouped under source-type keys and hands out one group with its
 * empty items removed.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.model.type.SourceType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ViewSet {

	// The keys of this map are SourceType values.
	@Key("ViewSet")
	HashMap<String, List<SimpleItem>> viewSet;

	public ViewSet() {
	}

	/**
	 * Looks up the key String.valueOf(type.value()), since the JSON keys are strings. It returns
	 * null when the map is null or empty or lacks the key; otherwise it returns a new list without
	 * items whose id is 0. Callers must treat null as different from an empty list.
	 */
	public List<SimpleItem> getSimpleItemList(SourceType type) {
		List<SimpleItem> simpleItemArray = null;

		if (viewSet != null && !viewSet.isEmpty()) {
			String sourceTypeId = String.valueOf(type.value());

			if (viewSet.containsKey(sourceTypeId)) {
				simpleItemArray = new ArrayList<SimpleItem>();
				List<SimpleItem> simpleItemList = viewSet.get(sourceTypeId);

				for (SimpleItem item : simpleItemList) {
					if (!item.isEmpty()) {
						simpleItemArray.add(item);
					}
				}
			}
		}

		return simpleItemArray;
	}

	public boolean isEmpty() {
		return (viewSet == null) ? true : viewSet.isEmpty();
	}

	@Override
	public String toString() {
		return "ViewSet [viewSet=" + viewSet + "]";
	}

}
