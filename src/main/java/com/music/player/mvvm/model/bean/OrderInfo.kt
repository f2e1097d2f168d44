/*
 * Holds one SortOrder for each sortable attribute, such as name, artist or album; every field
 * defaults to NOT_SET and can be reassigned in place.
 */
package com.music.player.mvvm.model.bean

import com.music.player.data.SortOrder

data class OrderInfo(
    var name: SortOrder = SortOrder.NOT_SET,
    var artist: SortOrder = SortOrder.NOT_SET,
    var album: SortOrder = SortOrder.NOT_SET,
    var time: SortOrder = SortOrder.NOT_SET,
    var count: SortOrder = SortOrder.NOT_SET,
    var weight: SortOrder = SortOrder.NOT_SET,
    var songCount: SortOrder = SortOrder.NOT_SET,
)
