package com.melvero.mca.gvpclient.model;

import a.b.a.a.a_2;

/**
 * Used by SimpleItem.fromJSON through getType().
 */
final class SimpleItemTypeToken extends a_2<SimpleItem> {

}
