/*
 * Sets the inherited type to 5 once the superclass constructor has finished.
 */
package com.calriro.knowshow.fragment.dynamic

class MyDynamicFragment : DynamicBaseFragment() {
    init {
        type = 5
    }
}
