/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package com.calriro.knowshow.entity

open class AllEntity {
}
