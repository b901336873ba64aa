package com.tallelio.kisanmela.listeners;

/**
 * Interface for click in recyclerview.
 */

public interface OnRecyclerViewItemClickListener {
    /**
     * parentPosition identifies the outer item and position the clicked item inside it.
     */
    void onRecyclerViewItemClick(int parentPosition, int position);
}
