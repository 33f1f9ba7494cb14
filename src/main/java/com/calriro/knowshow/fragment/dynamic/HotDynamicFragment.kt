/*
 * Uses DynamicBaseFragment as is, leaving type as the superclass sets it.
 */
package com.calriro.knowshow.fragment.dynamic

class HotDynamicFragment : DynamicBaseFragment() {}
