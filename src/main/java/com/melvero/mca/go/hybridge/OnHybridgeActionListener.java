package com.melvero.mca.go.hybridge;

/**
 * Receives requests to open a category, or a content's detail along with its title.
 */
public interface OnHybridgeActionListener {
    void onCategorySelected(int categoryId);
    void onDetailSelected(int contentId, String title);
}
