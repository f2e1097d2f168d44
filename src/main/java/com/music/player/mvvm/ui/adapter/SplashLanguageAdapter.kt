/*
 * Binds each LanguageBean to a language row showing its display name, with a selection indicator
 * that follows the bean's select flag.
 */
package com.music.player.mvvm.ui.adapter

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.music.player.mvvm.model.bean.LanguageBean
import music.player.musicplayer.networkmusic.lyrics.lyr.R

class SplashLanguageAdapter(list: MutableList<LanguageBean>) :
    BaseQuickAdapter<LanguageBean, BaseViewHolder>(
        R.layout.item_language, list
    ) {
    override fun convert(holder: BaseViewHolder, item: LanguageBean) {
        val clLanguage = holder.getView<ConstraintLayout>(R.id.cl_language)
        val rootView = holder.itemView
        val lp = rootView.layoutParams as RecyclerView.LayoutParams

        // Every branch sets the same ripple background, so first, last and middle rows look alike.
        // data.size - 1 is the last row. With a single item, position 0 matches the first branch
        // because branches are tried in order.
        when (holder.adapterPosition) {
            0 -> {
                clLanguage.background =
                    ContextCompat.getDrawable(context, R.drawable.ripple_bg_settings)
            }

            data.size - 1 -> {
                clLanguage.background =
                    ContextCompat.getDrawable(context, R.drawable.ripple_bg_settings)
            }

            else -> {
                clLanguage.background =
                    ContextCompat.getDrawable(context, R.drawable.ripple_bg_settings)
            }
        }
        rootView.layoutParams = lp
        holder.setText(R.id.tv_language, item.displayName)

        // The indicator's selected state mirrors item.select, so a changed flag shows only after
        // the row is rebound.
        holder.getView<AppCompatImageView>(R.id.iv_select).isSelected = item.select
    }
}
