/*
 * Listener that receives the source and target positions when an item moves.
 */
package com.calriro.knowshow.Interface;

public interface OnItemDragListener {
    void onItemMove(int fromPosition, int toPosition);
}
