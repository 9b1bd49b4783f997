/*
 * Holds a typed tag whose value may be any JSON type. type() maps the code to TagType, which
 * SimpleItem.isTagged matches against.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.model.type.TagType;

public class Tag {

	@Key("Type")
	public int type;

	@Key("Value")
	public Object value;

	@Override
	public String toString() {
		return "Tag [type=" + type() + ", value=" + value + "]";
	}

	public TagType type() {
		return TagType.fromInt(type);
	}
}
