/*
 * When run, checks that product details exist for each configured SKU, showing a long no-network
 * toast if any are missing.
 */
package com.music.player.mvvm.ui.activity

import android.widget.Toast
import billing.ProductDetails
import kotlin.jvm.internal.Ref
import app.media.ToastUtils
import music.player.musicplayer.networkmusic.lyrics.lyr.R
import app.billing.ui.ProductIds

/**
 * 校验SKU
 */
class SkuCheckRunnable(
    private val detailsRef1: Ref.ObjectRef<ProductDetails?>,
    private val detailsRef2: Ref.ObjectRef<ProductDetails?>,
    private val detailsRef3: Ref.ObjectRef<ProductDetails?>,
    private val detailsRef4: Ref.ObjectRef<ProductDetails?>
) : Runnable {
    override fun run() {
        // && binds before ||, so slots one to three pass when their SKU constant is empty or their
        // ref holds details with a non-empty productId. Slot four passes on an empty GUIDE_VIP
        // paired with a null ref, or on details with a non-empty productId.
        val hasPro = (ProductIds.SKU_CURRENT_01.isEmpty() || detailsRef1.element != null && detailsRef1.element!!.productId.isNotEmpty())
                && (ProductIds.SKU_CURRENT_02.isEmpty() || detailsRef2.element != null && detailsRef2.element!!.productId.isNotEmpty())
                && (ProductIds.SKU_CURRENT_03.isEmpty() || detailsRef3.element != null && detailsRef3.element!!.productId.isNotEmpty())
                && (ProductIds.GUIDE_VIP.isEmpty() && detailsRef4.element == null || detailsRef4.element != null && detailsRef4.element!!.productId.isNotEmpty())
        if (!hasPro) {
            ToastUtils.show(true, R.string.toast_no_network, Toast.LENGTH_LONG)
        }
    }

}
