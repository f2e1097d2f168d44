/*
 * Packs one of four deferred actions into a Runnable: each public constructor stores a fixed tag
 * in c plus a target, an argument and an int, and run switches on the tag to perform the action.
 * Tags 0 and 1 forward to static helpers, and tag 2 shows a playlist's image in an activity. Any
 * other tag scrolls an audio line view and moves one of its drag handles.
 */
package com.applovin.exoplayer2.d

import app.imageloader.ImageLoader
import com.applovin.exoplayer2.l.p_2
import com.music.player.mvvm.model.db.entity.Playlist
import com.music.player.mvvm.ui.activity.GroupDetailNormalActivity
import com.music.player.mvvm.ui.view.customwaveview.EnAudioLineScrollView
import com.music.player.mvvm.ui.view.customwaveview.HorizontalSide
import java.util.concurrent.CopyOnWriteArraySet

public class b0_2 : Runnable {

    @JvmField
    val c: Int
    @JvmField
    val d: Any
    @JvmField
    val e: Any?
    @JvmField
    val f: Int

    constructor(listener: g_2.a_2, extraCallback: g_2, paintProviderHashCode: Int) : this(
        0, listener, extraCallback, paintProviderHashCode
    )

    constructor(listeners: CopyOnWriteArraySet<*>, messageWhat: Int, messageFunc: p_2.a_2) : this(
        1, listeners, messageFunc, messageWhat
    )

    constructor(activity: GroupDetailNormalActivity, playlist: Any?, resId: Int) : this(
        2, activity, playlist, resId
    )

    constructor(scrollView: EnAudioLineScrollView, dx: Int, horizontalSide: HorizontalSide) : this(
        3, scrollView, horizontalSide, dx
    )

    /**
     * Only this constructor writes the fields, and each public constructor reorders its parameters
     * into (tag, target, argument, int), so dx, resId and the other ints always land in f.
     */
    private constructor(type: Int, callback: Any, value: Any?, count: Int) {
        c = type
        d = callback
        e = value
        f = count
    }

    override fun run() {
        when (c) {
            0 -> g_2.a_2.b(
                (d as g_2.a_2),
                (e as g_2),
                f
            )
            1 -> p_2.b(
                ((d as CopyOnWriteArraySet<*>)),
                f,
                (e as p_2.a_2)
            )
            // The argument is cast to Playlist here, so the object passed in must be a Playlist by
            // the time run executes.
            2 -> {
                val context = d as GroupDetailNormalActivity
                val playlist = e as Playlist
                context.mPlaylist = playlist
                // A null or empty icon URI falls back to loading the resource id kept in f.
                if (!playlist.iconUri.isNullOrEmpty()) {
                    ImageLoader.loadUrl(
                        context.binding.avatarImage,
                        context.mPlaylist!!.iconUri
                    )
                } else {
                    ImageLoader.loadResourceId(
                        context.binding.avatarImage,
                        f
                    )
                }
            }
            else -> {
                val enAudioLineScrollView = d as EnAudioLineScrollView
                val side = e as HorizontalSide
                enAudioLineScrollView.smoothScrollBy(f, 0)
                // The handle moves by the same dx as the scroll: with dx 20 and leftDragRect.left
                // 100, moveLeftDrag receives 120, while any other side value only scrolls.
                if (side == HorizontalSide.LEFT) {
                    val audioLineView = enAudioLineScrollView.audioLineView
                    audioLineView.moveLeftDrag(audioLineView.leftDragRect.left + f)
                } else if (side == HorizontalSide.RIGHT) {
                    val audioLineView2 = enAudioLineScrollView.audioLineView
                    audioLineView2.moveRightDrag(audioLineView2.rightDragRect.left + f)
                }
            }
        }
    }
}
