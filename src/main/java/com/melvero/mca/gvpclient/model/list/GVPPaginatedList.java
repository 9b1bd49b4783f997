/*
 * Holds one page of a service list with its offset, limit and count, each bound to a JSON key
 * through the Google HTTP client Key annotations.
 */
package com.melvero.mca.gvpclient.model.list;

import com.google.api.client.util.Key;

import java.util.List;

public class GVPPaginatedList<C> {

    @Key("Offset")
    public int offset;
    @Key("Limit")
    public int limit;
    @Key("Count")
    public int count;
    @Key("List")
    public List<C> list;

    @Override
    public String toString() {
        StringBuilder str = new StringBuilder();
        // The header reports the list size, or 0 when the list is null, and each element then
        // follows with a newline after it.
        str.append("GVPPaginatedList [offset=").append(offset).append(", limit=").append(limit).append(", count=")
                .append(count).append(", list=").append(list != null ? list.size() : 0).append("]");
        if (list != null) {
            for (C elem : list) {
                str.append(elem).append("\n");
            }
        }
        return str.toString();
    }

}
