/*
 * Listener for selection toggles with a File, item clicks by position, and long clicks with a
 * File.
 */
package com.calriro.knowshow.Interface;

import java.io.File;

public interface OnupdataClickListner {
    void onClick(boolean isSelected, File file);
    void onItemClick(int position);
    void onItemLongClick(File file);
}
