/*
 * Holds one user's profile, account, location and paging values as mutable properties, each with a
 * default, so an instance can be created empty and filled field by field. Implementing
 * Serializable lets the whole object be written out and read back by Java serialization, so every
 * property type must stay serializable at runtime.
 */
package com.calriro.knowshow.entity

import java.io.Serializable

open class Userbean :Serializable {

     var aboutme: String? = null
     var address: String? = null
     var age: Int = 0
     var birthday: String? = null
     var certifyname: Int = 0
     /**
      * Properties typed Any? accept a value of any type, so code reading them must check or cast
      * the type itself.
      */
     var constellation: Any? = null
     var creattime: String? = null
     /**
      * Nullable, unlike the Int fields defaulting to 0, so an absent distance stays
      * distinguishable from a distance of zero.
      */
     var distance : Int? = null
     var email: String? = null
     var endage: Any? = null
     var gold: Int = 0
     var hobby: Any? = null
     var id: Int = 0
     var imageslist: Any? = null
     var income :Double = 0.0
    var isfollow:  Any? = null
    var ispay: Int = 0
    var ispayEfftime: String? = null
    var isprivilege: Int = 0
    var isprivilegeEfftime: String? = null
    var lat: Double = 0.0
    var lng: Double = 0.0
    var name: String? = null
    var num: Int = 0
    var page: Int = 0
    var pagesize: Int = 0
    var password: Any? = null
    var phone: String? = null
    var platform: Any? = null
    var portrait: String? = null
    var sex: Int = 0
    var startage: Any? = null
    var state:  Any? = null
    var version: String? = null
    var wechat: Any? = null
    var token: Any? = null
    var usertoken: Any? = null
    var status: Any? = null
    var userid: Int? = null
    var islike: Int? = null

    /**
     * Prints only id, name and userid, so logging an instance never shows the other fields.
     */
    override fun toString(): String {
        return "Userbean(id=$id, name=$name, userid=$userid)"
    }


}
