/*
 * Callback delivering a list of strings on success, or a no-argument failure.
 */
package com.calriro.knowshow.Interface;

import java.util.List;

public interface PictureCallback {
     void success(List<String> list);
     void fails();
}
