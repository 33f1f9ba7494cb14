package com.calriro.knowshow.fragment.dynamic

/**
 * 我喜欢
 */
class LikeDynamicFragment : DynamicBaseFragment()
