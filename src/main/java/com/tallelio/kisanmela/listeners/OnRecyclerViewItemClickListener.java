package com.tallelio.kisanmela.listeners;

/**
 * Interface for click in recyclerview.
 */

public interface OnRecyclerViewItemClickListener {
    /**
     * position is the clicked item's adapter position and viewId the id of the view clicked in it.
     */
    void onRecyclerViewItemClick(int position, int viewId);
}
