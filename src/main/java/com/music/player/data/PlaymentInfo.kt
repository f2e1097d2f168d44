/*
 * Groups payment item strings, pay IDs and two integer settings; with no arguments, strings are
 * empty and download_limit is 2.
 */
package com.music.player.data

data class PlaymentInfo(
    var first_payment_item: String = "",
    var second_payment_item: String = "",
    var third_payment_item: String = "",
    var Guide_VIP: String = "",
    val first_open_guide_app_pay_id: String = "",
    val first_original_app_pay_id: String ="",
    var studio_switch_style: Int = 0,
    var download_limit: Int = 2
)
