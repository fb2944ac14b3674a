/*
 * Singleton that carries one pending update from a detail page back to a list: row position,
 * action, view count, like state and document id. The values persist until reset(), so a list must
 * call it after applying them.
 */
package com.evterio.base.business;

/** Return-from-detail state: a list records the row, the detail the new count; the list applies it and resets. */
public class ViewCountApi {
    private static final ViewCountApi INSTANCE = new ViewCountApi();
    /**
     * -1 means no row is recorded; reset() restores it.
     */
    private int itemPosition = -1, actionType, viewCount;
    private boolean refreshItem, liked;
    private String docId;

    public static ViewCountApi getInstance() {
        return INSTANCE;
    }

    /**
     * Returns every field to its starting value, so the next return from a detail page finds
     * nothing pending.
     */
    public void reset() {
        itemPosition = -1;
        actionType = viewCount = 0;
        refreshItem = liked = false;
        docId = null;
    }

    public int getItemPosition() { return itemPosition; }
    public void setItemPosition(int itemPosition) { this.itemPosition = itemPosition; }
    public int getActionType() { return actionType; }
    public void setActionType(int actionType) { this.actionType = actionType; }
    public int getViewCount() { return viewCount; }
    public void setViewCount(int viewCount) { this.viewCount = viewCount; }
    public boolean isRefreshItem() { return refreshItem; }
    public void setRefreshItem(boolean refreshItem) { this.refreshItem = refreshItem; }
    public boolean isLiked() { return liked; }
    public void setLiked(boolean liked) { this.liked = liked; }
    public String getDocId() { return docId; }
    public void setDocId(String docId) { this.docId = docId; }
}
