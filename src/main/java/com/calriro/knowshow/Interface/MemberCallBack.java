/*
 * Callback whose sure method receives a string-to-string map and a boolean isMember flag.
 */
package com.calriro.knowshow.Interface;

import java.util.Map;

public interface MemberCallBack {
     void  sure(Map<String,String> map,boolean isMember);
}
