package com.melvero.mca.go.hybridge;

/**
 * Receives requests to open a category, or an element's detail along with its search term.
 */
public interface OnHybridgeActionListener {
    void onCategorySelected(int categoryId);
    void onDetailSelected(int elementId, String term);
}
