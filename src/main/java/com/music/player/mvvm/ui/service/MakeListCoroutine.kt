package com.music.player.mvvm.ui.service

/**
 * Refills the factory's musicList from its queueHelper.
 */
class MakeListCoroutine(
    private val factory: WidgetPlayQueueService.PlayQueueRemoteViewsFactory
) {

    // 在协程中执行列表的构造工作
    suspend fun makeList() {
        // Loads before clearing, so if loading throws, musicList keeps its previous items.
        val newList = factory.queueHelper.getLoadPlayQueueMusicList()

        // Replaces contents in place, so holders of the same list see new items; getViewAt reads
        // a row on the widget host's thread under the same lock.
        synchronized(factory.musicList) {
            factory.musicList.clear()
            factory.musicList.addAll(newList)
        }
    }

}
