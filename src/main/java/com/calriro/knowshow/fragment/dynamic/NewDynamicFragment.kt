/*
 * Sets the inherited type to 1 once the superclass constructor has finished.
 */
package com.calriro.knowshow.fragment.dynamic

class NewDynamicFragment : DynamicBaseFragment() {
    init {
        type = 1
    }
}
