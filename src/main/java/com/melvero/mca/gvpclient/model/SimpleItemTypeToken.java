/*
 * Captures the SimpleItem generic type for Gson; SimpleItem.fromJSON passes it to GVPParser.
 */
package com.melvero.mca.gvpclient.model;

import com.google.gson.reflect.TypeToken;

final class SimpleItemTypeToken extends TypeToken<SimpleItem> {

}
