/*
 * Receives the result of the storage permission request started by MainActivity through the shared
 * instance: when permission is granted it creates the shared local-music view model if needed and
 * starts a library scan, and otherwise it shows a toast asking for read/write permission.
 */
package com.music.player.ui.activity

import music.player.musicplayer.networkmusic.lyrics.lyr.R
import app.media.ToastUtils
import app.viewmodel.NormalViewModel
import app.viewmodel.ViewModelHolder

class StoragePermissionCallback<T> : java.util.function.Consumer<Boolean> {
    companion object {
        val instance: StoragePermissionCallback<Any> = StoragePermissionCallback()
    }

    override fun accept(hasPermission: Boolean) {
        if (hasPermission) {
            if (ViewModelHolder.localMusicViewModel == null) {
                ViewModelHolder.localMusicViewModel = NormalViewModel()
            }
            ViewModelHolder.localMusicViewModel!!.scanLocalMusic()
        } else {
            ToastUtils.showToast(R.string.str_need_read_write_permission)
        }
    }
}
