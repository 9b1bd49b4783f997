package com.melvero.mca.gvpclient.model;

import com.a.a.a.d.s;
import com.melvero.mca.gvpclient.model.type.TagType;

public class Tag {

	@s(a = "Type")
	public int type;

	/**
	 * Held as Object, so SimpleItem.isTagged reads it through toString().
	 */
	@s(a = "Value")
	public Object value;

	@Override
	public String toString() {
		return "Tag [type=" + type() + ", value=" + value + "]";
	}

	public TagType type() {
		return TagType.fromInt(type);
	}
}
