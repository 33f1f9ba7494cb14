/*
 * Declares an empty public class with no fields or methods.
 */
package com.calriro.knowshow;

public class DataBindingInfo {
}
