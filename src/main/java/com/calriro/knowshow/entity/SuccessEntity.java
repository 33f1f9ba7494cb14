/*
 * Empty class with no fields or methods, so an instance carries no data.
 */
package com.calriro.knowshow.entity;

public class SuccessEntity {
}
