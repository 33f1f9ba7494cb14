/*
 * Sets the inherited type to 4 once the superclass constructor has finished.
 */
package com.calriro.knowshow.fragment.dynamic

/**
 * 附近的人
 */
class NearbyDynamicFragment : DynamicBaseFragment() {
    init {
        type = 4
    }
}
