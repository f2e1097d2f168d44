/*
 * Holds one record as a mutable data class whose 27 properties are all non-null, so each must be
 * given at construction. Equality, hashCode and copy use every property, so reassigning one after
 * storing the object in a hash-based collection breaks lookup.
 */
package com.music.player.net.model

data class Materiallist(
    var down_zip_url: String,
    var id: String,
    var is_free: Int,
    var is_hot: Int,
    var is_new: Int,
    var is_pro: Int,
    var is_ver_update: Int,
    var item_id: String,
    var itemlist: List<Any>,
    var material_author: String,
    var material_detail: String,
    var material_icon: String,
    var material_name: String,
    var material_paper: String,
    var material_pic: String,
    var material_thumbnail: String,
    var material_timeLength: String,
    var material_type: Int,
    var music_id: Int,
    var music_timeStamp: String,
    var music_type: Int,
    var price: Int,
    var pub_time: String,
    var tag_name_merge: String,
    var time_long: Int,
    var ver_code: Int,
    var ver_update_lmt: String
)
