/*
 * Maps a user action on a group-detail screen to an analytics event and reports it through
 * AdRevenueTracker. The activity keeps the kind of group in groupType and holds a fixed set of
 * action codes, 1 to 21, as instance fields. Callers pass one of those codes to reportMenuClick.
 * It first stores the code in playMode, then picks an event name from a two-level when over
 * groupType and the action. Each event name is a group prefix followed by a menu path, and the
 * same string is passed as both arguments to logEvent. groupType must be set before
 * reportMenuClick is called, because every call reads it to choose the prefix.
 */
package com.music.player.mvvm.ui.activity

import analytics.AdRevenueTracker
import android.view.View
import app.ui.callbacks.LocalizedBaseActivity
import app.playing.AlbumClickListener

/**
 * Activity for one group's detail page. It also implements View.OnClickListener and
 * AlbumClickListener, so the activity itself can be registered wherever either listener type is
 * expected.
 */
class GroupDetailNormalActivity : LocalizedBaseActivity(), View.OnClickListener , AlbumClickListener  {

    @JvmField
    var groupName: String? = null

    @JvmField
    var groupType: Int = 0

    /**
     * Action codes for reportMenuClick. They are instance vals, not const, so each inner when
     * compares the argument against them by equality, top to bottom. Each value from 1 to 21
     * appears once; if two shared a value, the earlier branch would win and the later event could
     * never be logged. The event a code logs comes from the when branches, not from its name: code
     * 1 logs the page-open event and code 2 the more-menu event.
     */
    @JvmField
    val actionPlayAll: Int = 1
    @JvmField
    val actionPlayNext: Int = 2
    @JvmField
    val actionMoreSelect: Int = 3
    @JvmField
    val actionEdit: Int = 4
    /**
     * Codes 4 to 8 cover the sort submenu: 4 opens sort, and 5 to 8 sort by title, artist, album
     * and date added.
     */
    @JvmField
    val actionDelete: Int = 5
    @JvmField
    val actionRename: Int = 6
    @JvmField
    val actionShare: Int = 7
    @JvmField
    val actionSort: Int = 8
    @JvmField
    val actionPlayAllSelected: Int = 9
    @JvmField
    val actionAddToQueue: Int = 10
    @JvmField
    val actionAddPlayList: Int = 11
    /**
     * actionAddPlayList (11) and actionAddPlaylist (12) differ only in letter case. 11 logs the
     * add-to-queue event and 12 the add-to-playlist event, so choose by value when calling.
     */
    @JvmField
    val actionAddPlaylist: Int = 12
    @JvmField
    val actionRemove: Int = 13
    /**
     * actionMove (14) logs the page-level play-all event, while actionPlayAllSelected (9) logs
     * play-all chosen from the more menu.
     */
    @JvmField
    val actionMove: Int = 14
    @JvmField
    val actionCopy: Int = 15
    /**
     * Codes 15 to 21 name events on a single song row rather than on the page menu.
     */
    @JvmField
    val actionExport: Int = 16
    @JvmField
    val actionAddToPlaylist: Int = 17
    @JvmField
    val actionTag: Int = 18
    @JvmField
    val actionFavorite: Int = 19
    @JvmField
    val actionHide: Int = 20
    @JvmField
    val actionUnhide: Int = 21

    /**
     * Holds the last action code passed to reportMenuClick. It stays 0 until the first call, and
     * no action code equals 0, so 0 is never a recorded action.
     */
    @JvmField
    var playMode = 0

    // Remembers the action and reports the analytics event named after the current group type and that action.
    fun reportMenuClick(action: Int) {
        // Stored before the lookup, so playMode changes even when groupType or action has no
        // matching branch and nothing is logged.
        playMode = action
        // Neither this when nor the inner ones has an else branch, so an unmatched groupType or
        // action is skipped without throwing.
        when (groupType) {
            // Group type 10 uses the lyrics-playlist prefix. Example: groupType 10 with action 3
            // matches actionMoreSelect and logs 歌词歌单_更多_选择, the select entry of the more menu.
            10 -> when (action) {
                // Each branch calls AdRevenueTracker.getInstance(this) again and passes the event
                // name twice, as both arguments of logEvent.
                actionPlayAll -> AdRevenueTracker.getInstance(this).logEvent("歌词歌单_页面打开", "歌词歌单_页面打开")
                actionPlayNext -> AdRevenueTracker.getInstance(this).logEvent("歌词歌单_更多", "歌词歌单_更多")
                actionMoreSelect -> AdRevenueTracker.getInstance(this).logEvent("歌词歌单_更多_选择", "歌词歌单_更多_选择")
                // Code 4 marks opening the sort submenu. The next four codes each log a specific
                // sort key under the same _更多_排序 path.
                actionEdit -> AdRevenueTracker.getInstance(this).logEvent("歌词歌单_更多_排序", "歌词歌单_更多_排序")
                actionDelete -> AdRevenueTracker.getInstance(this).logEvent("歌词歌单_更多_排序_歌名", "歌词歌单_更多_排序_歌名")
                actionRename -> AdRevenueTracker.getInstance(this).logEvent("歌词歌单_更多_排序_艺人", "歌词歌单_更多_排序_艺人")
                actionShare -> AdRevenueTracker.getInstance(this).logEvent("歌词歌单_更多_排序_专辑", "歌词歌单_更多_排序_专辑")
                actionSort -> AdRevenueTracker.getInstance(this).logEvent("歌词歌单_更多_排序_添加时间", "歌词歌单_更多_排序_添加时间")
                // Code 9 and code 14 both log play-all: 9 under the more-menu path and 14 as a
                // top-level page event.
                actionPlayAllSelected -> AdRevenueTracker.getInstance(this).logEvent("歌词歌单_更多_播放全部", "歌词歌单_更多_播放全部")
                actionAddToQueue -> AdRevenueTracker.getInstance(this).logEvent("歌词歌单_更多_下一首播放", "歌词歌单_更多_下一首播放")
                // Code 10 logs play-next and code 11 add-to-queue, both under the more-menu path.
                actionAddPlayList -> AdRevenueTracker.getInstance(this).logEvent("歌词歌单_更多_添加到队列", "歌词歌单_更多_添加到队列")
                actionAddPlaylist -> AdRevenueTracker.getInstance(this).logEvent("歌词歌单_更多_添加到歌单", "歌词歌单_更多_添加到歌单")
                // Code 13 names the success of adding to a playlist from the more menu. It is
                // separate from code 12, which names the menu entry itself.
                actionRemove -> AdRevenueTracker.getInstance(this).logEvent("歌词歌单_更多_添加到歌单_成功", "歌词歌单_更多_添加到歌单_成功")
                actionMove -> AdRevenueTracker.getInstance(this).logEvent("歌词歌单_播放全部", "歌词歌单_播放全部")
                // Codes 15 to 21 name song-level events: 15 tap to play, 16 the song's more menu,
                // 17 and 18 add to playlist and its success, 19 share, 20 edit tags, 21 remove
                // from list.
                actionCopy -> AdRevenueTracker.getInstance(this).logEvent("歌词歌单_歌曲_点击播放", "歌词歌单_歌曲_点击播放")
                actionExport -> AdRevenueTracker.getInstance(this).logEvent("歌词歌单_歌曲_更多", "歌词歌单_歌曲_更多")
                actionAddToPlaylist -> AdRevenueTracker.getInstance(this).logEvent("歌词歌单_歌曲_更多_添加到歌单", "歌词歌单_歌曲_更多_添加到歌单")
                // Code 18 is the song-level counterpart of code 13. It names the success event for
                // a single song added to a playlist.
                actionTag -> AdRevenueTracker.getInstance(this).logEvent("歌词歌单_歌曲_更多_添加到歌单_成功", "歌词歌单_歌曲_更多_添加到歌单_成功")
                actionFavorite -> AdRevenueTracker.getInstance(this).logEvent("歌词歌单_歌曲_更多_分享", "歌词歌单_歌曲_更多_分享")
                actionHide -> AdRevenueTracker.getInstance(this).logEvent("歌词歌单_歌曲_更多_编辑标签", "歌词歌单_歌曲_更多_编辑标签")
                // Code 21 is the highest code handled. Values above it, as well as 0 and
                // negatives, fall through without logging.
                actionUnhide -> AdRevenueTracker.getInstance(this).logEvent("歌词歌单_歌曲_更多_从列表移除", "歌词歌单_歌曲_更多_从列表移除")
            }
            // Group type 1 repeats the same 21 suffixes with the album-playlist prefix. The seven
            // group blocks differ only in prefix, so a new action code must be added to every
            // block to be logged for every group. Example: groupType 1 with action 14 logs
            // 专辑歌单_播放全部.
            1 -> when (action) {
                actionPlayAll -> AdRevenueTracker.getInstance(this).logEvent("专辑歌单_页面打开", "专辑歌单_页面打开")
                actionPlayNext -> AdRevenueTracker.getInstance(this).logEvent("专辑歌单_更多", "专辑歌单_更多")
                actionMoreSelect -> AdRevenueTracker.getInstance(this).logEvent("专辑歌单_更多_选择", "专辑歌单_更多_选择")
                actionEdit -> AdRevenueTracker.getInstance(this).logEvent("专辑歌单_更多_排序", "专辑歌单_更多_排序")
                actionDelete -> AdRevenueTracker.getInstance(this).logEvent("专辑歌单_更多_排序_歌名", "专辑歌单_更多_排序_歌名")
                actionRename -> AdRevenueTracker.getInstance(this).logEvent("专辑歌单_更多_排序_艺人", "专辑歌单_更多_排序_艺人")
                actionShare -> AdRevenueTracker.getInstance(this).logEvent("专辑歌单_更多_排序_专辑", "专辑歌单_更多_排序_专辑")
                actionSort -> AdRevenueTracker.getInstance(this).logEvent("专辑歌单_更多_排序_添加时间", "专辑歌单_更多_排序_添加时间")
                actionPlayAllSelected -> AdRevenueTracker.getInstance(this).logEvent("专辑歌单_更多_播放全部", "专辑歌单_更多_播放全部")
                actionAddToQueue -> AdRevenueTracker.getInstance(this).logEvent("专辑歌单_更多_下一首播放", "专辑歌单_更多_下一首播放")
                actionAddPlayList -> AdRevenueTracker.getInstance(this).logEvent("专辑歌单_更多_添加到队列", "专辑歌单_更多_添加到队列")
                actionAddPlaylist -> AdRevenueTracker.getInstance(this).logEvent("专辑歌单_更多_添加到歌单", "专辑歌单_更多_添加到歌单")
                actionRemove -> AdRevenueTracker.getInstance(this).logEvent("专辑歌单_更多_添加到歌单_成功", "专辑歌单_更多_添加到歌单_成功")
                actionMove -> AdRevenueTracker.getInstance(this).logEvent("专辑歌单_播放全部", "专辑歌单_播放全部")
                actionCopy -> AdRevenueTracker.getInstance(this).logEvent("专辑歌单_歌曲_点击播放", "专辑歌单_歌曲_点击播放")
                actionExport -> AdRevenueTracker.getInstance(this).logEvent("专辑歌单_歌曲_更多", "专辑歌单_歌曲_更多")
                actionAddToPlaylist -> AdRevenueTracker.getInstance(this).logEvent("专辑歌单_歌曲_更多_添加到歌单", "专辑歌单_歌曲_更多_添加到歌单")
                actionTag -> AdRevenueTracker.getInstance(this).logEvent("专辑歌单_歌曲_更多_添加到歌单_成功", "专辑歌单_歌曲_更多_添加到歌单_成功")
                actionFavorite -> AdRevenueTracker.getInstance(this).logEvent("专辑歌单_歌曲_更多_分享", "专辑歌单_歌曲_更多_分享")
                actionHide -> AdRevenueTracker.getInstance(this).logEvent("专辑歌单_歌曲_更多_编辑标签", "专辑歌单_歌曲_更多_编辑标签")
                actionUnhide -> AdRevenueTracker.getInstance(this).logEvent("专辑歌单_歌曲_更多_从列表移除", "专辑歌单_歌曲_更多_从列表移除")
            }
            // Group type 2 uses the artist-playlist prefix. Example: groupType 2 with action 6
            // matches actionRename and logs the sort-by-artist event, 艺人歌单_更多_排序_艺人.
            2 -> when (action) {
                actionPlayAll -> AdRevenueTracker.getInstance(this).logEvent("艺人歌单_页面打开", "艺人歌单_页面打开")
                actionPlayNext -> AdRevenueTracker.getInstance(this).logEvent("艺人歌单_更多", "艺人歌单_更多")
                actionMoreSelect -> AdRevenueTracker.getInstance(this).logEvent("艺人歌单_更多_选择", "艺人歌单_更多_选择")
                actionEdit -> AdRevenueTracker.getInstance(this).logEvent("艺人歌单_更多_排序", "艺人歌单_更多_排序")
                actionDelete -> AdRevenueTracker.getInstance(this).logEvent("艺人歌单_更多_排序_歌名", "艺人歌单_更多_排序_歌名")
                actionRename -> AdRevenueTracker.getInstance(this).logEvent("艺人歌单_更多_排序_艺人", "艺人歌单_更多_排序_艺人")
                actionShare -> AdRevenueTracker.getInstance(this).logEvent("艺人歌单_更多_排序_专辑", "艺人歌单_更多_排序_专辑")
                actionSort -> AdRevenueTracker.getInstance(this).logEvent("艺人歌单_更多_排序_添加时间", "艺人歌单_更多_排序_添加时间")
                actionPlayAllSelected -> AdRevenueTracker.getInstance(this).logEvent("艺人歌单_更多_播放全部", "艺人歌单_更多_播放全部")
                actionAddToQueue -> AdRevenueTracker.getInstance(this).logEvent("艺人歌单_更多_下一首播放", "艺人歌单_更多_下一首播放")
                actionAddPlayList -> AdRevenueTracker.getInstance(this).logEvent("艺人歌单_更多_添加到队列", "艺人歌单_更多_添加到队列")
                actionAddPlaylist -> AdRevenueTracker.getInstance(this).logEvent("艺人歌单_更多_添加到歌单", "艺人歌单_更多_添加到歌单")
                actionRemove -> AdRevenueTracker.getInstance(this).logEvent("艺人歌单_更多_添加到歌单_成功", "艺人歌单_更多_添加到歌单_成功")
                actionMove -> AdRevenueTracker.getInstance(this).logEvent("艺人歌单_播放全部", "艺人歌单_播放全部")
                actionCopy -> AdRevenueTracker.getInstance(this).logEvent("艺人歌单_歌曲_点击播放", "艺人歌单_歌曲_点击播放")
                actionExport -> AdRevenueTracker.getInstance(this).logEvent("艺人歌单_歌曲_更多", "艺人歌单_歌曲_更多")
                actionAddToPlaylist -> AdRevenueTracker.getInstance(this).logEvent("艺人歌单_歌曲_更多_添加到歌单", "艺人歌单_歌曲_更多_添加到歌单")
                actionTag -> AdRevenueTracker.getInstance(this).logEvent("艺人歌单_歌曲_更多_添加到歌单_成功", "艺人歌单_歌曲_更多_添加到歌单_成功")
                actionFavorite -> AdRevenueTracker.getInstance(this).logEvent("艺人歌单_歌曲_更多_分享", "艺人歌单_歌曲_更多_分享")
                actionHide -> AdRevenueTracker.getInstance(this).logEvent("艺人歌单_歌曲_更多_编辑标签", "艺人歌单_歌曲_更多_编辑标签")
                actionUnhide -> AdRevenueTracker.getInstance(this).logEvent("艺人歌单_歌曲_更多_从列表移除", "艺人歌单_歌曲_更多_从列表移除")
            }
            // Group type 3 uses the favourites prefix, 我的最爱. Its suffixes and code order match
            // every other block.
            3 -> when (action) {
                actionPlayAll -> AdRevenueTracker.getInstance(this).logEvent("我的最爱_页面打开", "我的最爱_页面打开")
                actionPlayNext -> AdRevenueTracker.getInstance(this).logEvent("我的最爱_更多", "我的最爱_更多")
                actionMoreSelect -> AdRevenueTracker.getInstance(this).logEvent("我的最爱_更多_选择", "我的最爱_更多_选择")
                actionEdit -> AdRevenueTracker.getInstance(this).logEvent("我的最爱_更多_排序", "我的最爱_更多_排序")
                actionDelete -> AdRevenueTracker.getInstance(this).logEvent("我的最爱_更多_排序_歌名", "我的最爱_更多_排序_歌名")
                actionRename -> AdRevenueTracker.getInstance(this).logEvent("我的最爱_更多_排序_艺人", "我的最爱_更多_排序_艺人")
                actionShare -> AdRevenueTracker.getInstance(this).logEvent("我的最爱_更多_排序_专辑", "我的最爱_更多_排序_专辑")
                actionSort -> AdRevenueTracker.getInstance(this).logEvent("我的最爱_更多_排序_添加时间", "我的最爱_更多_排序_添加时间")
                actionPlayAllSelected -> AdRevenueTracker.getInstance(this).logEvent("我的最爱_更多_播放全部", "我的最爱_更多_播放全部")
                actionAddToQueue -> AdRevenueTracker.getInstance(this).logEvent("我的最爱_更多_下一首播放", "我的最爱_更多_下一首播放")
                actionAddPlayList -> AdRevenueTracker.getInstance(this).logEvent("我的最爱_更多_添加到队列", "我的最爱_更多_添加到队列")
                actionAddPlaylist -> AdRevenueTracker.getInstance(this).logEvent("我的最爱_更多_添加到歌单", "我的最爱_更多_添加到歌单")
                actionRemove -> AdRevenueTracker.getInstance(this).logEvent("我的最爱_更多_添加到歌单_成功", "我的最爱_更多_添加到歌单_成功")
                actionMove -> AdRevenueTracker.getInstance(this).logEvent("我的最爱_播放全部", "我的最爱_播放全部")
                actionCopy -> AdRevenueTracker.getInstance(this).logEvent("我的最爱_歌曲_点击播放", "我的最爱_歌曲_点击播放")
                actionExport -> AdRevenueTracker.getInstance(this).logEvent("我的最爱_歌曲_更多", "我的最爱_歌曲_更多")
                actionAddToPlaylist -> AdRevenueTracker.getInstance(this).logEvent("我的最爱_歌曲_更多_添加到歌单", "我的最爱_歌曲_更多_添加到歌单")
                actionTag -> AdRevenueTracker.getInstance(this).logEvent("我的最爱_歌曲_更多_添加到歌单_成功", "我的最爱_歌曲_更多_添加到歌单_成功")
                actionFavorite -> AdRevenueTracker.getInstance(this).logEvent("我的最爱_歌曲_更多_分享", "我的最爱_歌曲_更多_分享")
                actionHide -> AdRevenueTracker.getInstance(this).logEvent("我的最爱_歌曲_更多_编辑标签", "我的最爱_歌曲_更多_编辑标签")
                actionUnhide -> AdRevenueTracker.getInstance(this).logEvent("我的最爱_歌曲_更多_从列表移除", "我的最爱_歌曲_更多_从列表移除")
            }
            // Group type 4 uses the most-played prefix. The order of suffixes matches the other
            // blocks, so the same code logs the same menu path here.
            4 -> when (action) {
                actionPlayAll -> AdRevenueTracker.getInstance(this).logEvent("最常播放_页面打开", "最常播放_页面打开")
                actionPlayNext -> AdRevenueTracker.getInstance(this).logEvent("最常播放_更多", "最常播放_更多")
                actionMoreSelect -> AdRevenueTracker.getInstance(this).logEvent("最常播放_更多_选择", "最常播放_更多_选择")
                actionEdit -> AdRevenueTracker.getInstance(this).logEvent("最常播放_更多_排序", "最常播放_更多_排序")
                actionDelete -> AdRevenueTracker.getInstance(this).logEvent("最常播放_更多_排序_歌名", "最常播放_更多_排序_歌名")
                actionRename -> AdRevenueTracker.getInstance(this).logEvent("最常播放_更多_排序_艺人", "最常播放_更多_排序_艺人")
                actionShare -> AdRevenueTracker.getInstance(this).logEvent("最常播放_更多_排序_专辑", "最常播放_更多_排序_专辑")
                actionSort -> AdRevenueTracker.getInstance(this).logEvent("最常播放_更多_排序_添加时间", "最常播放_更多_排序_添加时间")
                actionPlayAllSelected -> AdRevenueTracker.getInstance(this).logEvent("最常播放_更多_播放全部", "最常播放_更多_播放全部")
                actionAddToQueue -> AdRevenueTracker.getInstance(this).logEvent("最常播放_更多_下一首播放", "最常播放_更多_下一首播放")
                actionAddPlayList -> AdRevenueTracker.getInstance(this).logEvent("最常播放_更多_添加到队列", "最常播放_更多_添加到队列")
                actionAddPlaylist -> AdRevenueTracker.getInstance(this).logEvent("最常播放_更多_添加到歌单", "最常播放_更多_添加到歌单")
                actionRemove -> AdRevenueTracker.getInstance(this).logEvent("最常播放_更多_添加到歌单_成功", "最常播放_更多_添加到歌单_成功")
                actionMove -> AdRevenueTracker.getInstance(this).logEvent("最常播放_播放全部", "最常播放_播放全部")
                actionCopy -> AdRevenueTracker.getInstance(this).logEvent("最常播放_歌曲_点击播放", "最常播放_歌曲_点击播放")
                actionExport -> AdRevenueTracker.getInstance(this).logEvent("最常播放_歌曲_更多", "最常播放_歌曲_更多")
                actionAddToPlaylist -> AdRevenueTracker.getInstance(this).logEvent("最常播放_歌曲_更多_添加到歌单", "最常播放_歌曲_更多_添加到歌单")
                actionTag -> AdRevenueTracker.getInstance(this).logEvent("最常播放_歌曲_更多_添加到歌单_成功", "最常播放_歌曲_更多_添加到歌单_成功")
                actionFavorite -> AdRevenueTracker.getInstance(this).logEvent("最常播放_歌曲_更多_分享", "最常播放_歌曲_更多_分享")
                actionHide -> AdRevenueTracker.getInstance(this).logEvent("最常播放_歌曲_更多_编辑标签", "最常播放_歌曲_更多_编辑标签")
                actionUnhide -> AdRevenueTracker.getInstance(this).logEvent("最常播放_歌曲_更多_从列表移除", "最常播放_歌曲_更多_从列表移除")
            }
            // Group type 5 uses the recently-played prefix, with the same 21 suffixes in the same
            // order.
            5 -> when (action) {
                actionPlayAll -> AdRevenueTracker.getInstance(this).logEvent("最近播放_页面打开", "最近播放_页面打开")
                actionPlayNext -> AdRevenueTracker.getInstance(this).logEvent("最近播放_更多", "最近播放_更多")
                actionMoreSelect -> AdRevenueTracker.getInstance(this).logEvent("最近播放_更多_选择", "最近播放_更多_选择")
                actionEdit -> AdRevenueTracker.getInstance(this).logEvent("最近播放_更多_排序", "最近播放_更多_排序")
                actionDelete -> AdRevenueTracker.getInstance(this).logEvent("最近播放_更多_排序_歌名", "最近播放_更多_排序_歌名")
                actionRename -> AdRevenueTracker.getInstance(this).logEvent("最近播放_更多_排序_艺人", "最近播放_更多_排序_艺人")
                actionShare -> AdRevenueTracker.getInstance(this).logEvent("最近播放_更多_排序_专辑", "最近播放_更多_排序_专辑")
                actionSort -> AdRevenueTracker.getInstance(this).logEvent("最近播放_更多_排序_添加时间", "最近播放_更多_排序_添加时间")
                actionPlayAllSelected -> AdRevenueTracker.getInstance(this).logEvent("最近播放_更多_播放全部", "最近播放_更多_播放全部")
                actionAddToQueue -> AdRevenueTracker.getInstance(this).logEvent("最近播放_更多_下一首播放", "最近播放_更多_下一首播放")
                actionAddPlayList -> AdRevenueTracker.getInstance(this).logEvent("最近播放_更多_添加到队列", "最近播放_更多_添加到队列")
                actionAddPlaylist -> AdRevenueTracker.getInstance(this).logEvent("最近播放_更多_添加到歌单", "最近播放_更多_添加到歌单")
                actionRemove -> AdRevenueTracker.getInstance(this).logEvent("最近播放_更多_添加到歌单_成功", "最近播放_更多_添加到歌单_成功")
                actionMove -> AdRevenueTracker.getInstance(this).logEvent("最近播放_播放全部", "最近播放_播放全部")
                actionCopy -> AdRevenueTracker.getInstance(this).logEvent("最近播放_歌曲_点击播放", "最近播放_歌曲_点击播放")
                actionExport -> AdRevenueTracker.getInstance(this).logEvent("最近播放_歌曲_更多", "最近播放_歌曲_更多")
                actionAddToPlaylist -> AdRevenueTracker.getInstance(this).logEvent("最近播放_歌曲_更多_添加到歌单", "最近播放_歌曲_更多_添加到歌单")
                actionTag -> AdRevenueTracker.getInstance(this).logEvent("最近播放_歌曲_更多_添加到歌单_成功", "最近播放_歌曲_更多_添加到歌单_成功")
                actionFavorite -> AdRevenueTracker.getInstance(this).logEvent("最近播放_歌曲_更多_分享", "最近播放_歌曲_更多_分享")
                actionHide -> AdRevenueTracker.getInstance(this).logEvent("最近播放_歌曲_更多_编辑标签", "最近播放_歌曲_更多_编辑标签")
                actionUnhide -> AdRevenueTracker.getInstance(this).logEvent("最近播放_歌曲_更多_从列表移除", "最近播放_歌曲_更多_从列表移除")
            }
            // Group type 6 uses the recently-added prefix and is the last branch. Types 7 to 9,
            // and anything other than 1 to 6 and 10, have no block.
            6 -> when (action) {
                actionPlayAll -> AdRevenueTracker.getInstance(this).logEvent("最近添加_页面打开", "最近添加_页面打开")
                actionPlayNext -> AdRevenueTracker.getInstance(this).logEvent("最近添加_更多", "最近添加_更多")
                actionMoreSelect -> AdRevenueTracker.getInstance(this).logEvent("最近添加_更多_选择", "最近添加_更多_选择")
                actionEdit -> AdRevenueTracker.getInstance(this).logEvent("最近添加_更多_排序", "最近添加_更多_排序")
                actionDelete -> AdRevenueTracker.getInstance(this).logEvent("最近添加_更多_排序_歌名", "最近添加_更多_排序_歌名")
                actionRename -> AdRevenueTracker.getInstance(this).logEvent("最近添加_更多_排序_艺人", "最近添加_更多_排序_艺人")
                actionShare -> AdRevenueTracker.getInstance(this).logEvent("最近添加_更多_排序_专辑", "最近添加_更多_排序_专辑")
                actionSort -> AdRevenueTracker.getInstance(this).logEvent("最近添加_更多_排序_添加时间", "最近添加_更多_排序_添加时间")
                actionPlayAllSelected -> AdRevenueTracker.getInstance(this).logEvent("最近添加_更多_播放全部", "最近添加_更多_播放全部")
                actionAddToQueue -> AdRevenueTracker.getInstance(this).logEvent("最近添加_更多_下一首播放", "最近添加_更多_下一首播放")
                actionAddPlayList -> AdRevenueTracker.getInstance(this).logEvent("最近添加_更多_添加到队列", "最近添加_更多_添加到队列")
                actionAddPlaylist -> AdRevenueTracker.getInstance(this).logEvent("最近添加_更多_添加到歌单", "最近添加_更多_添加到歌单")
                actionRemove -> AdRevenueTracker.getInstance(this).logEvent("最近添加_更多_添加到歌单_成功", "最近添加_更多_添加到歌单_成功")
                actionMove -> AdRevenueTracker.getInstance(this).logEvent("最近添加_播放全部", "最近添加_播放全部")
                actionCopy -> AdRevenueTracker.getInstance(this).logEvent("最近添加_歌曲_点击播放", "最近添加_歌曲_点击播放")
                actionExport -> AdRevenueTracker.getInstance(this).logEvent("最近添加_歌曲_更多", "最近添加_歌曲_更多")
                actionAddToPlaylist -> AdRevenueTracker.getInstance(this).logEvent("最近添加_歌曲_更多_添加到歌单", "最近添加_歌曲_更多_添加到歌单")
                actionTag -> AdRevenueTracker.getInstance(this).logEvent("最近添加_歌曲_更多_添加到歌单_成功", "最近添加_歌曲_更多_添加到歌单_成功")
                actionFavorite -> AdRevenueTracker.getInstance(this).logEvent("最近添加_歌曲_更多_分享", "最近添加_歌曲_更多_分享")
                actionHide -> AdRevenueTracker.getInstance(this).logEvent("最近添加_歌曲_更多_编辑标签", "最近添加_歌曲_更多_编辑标签")
                // This is the last entry of the last block. As in every block, code 21 logs the
                // remove-from-list event for a song, here with the recently-added prefix.
                actionUnhide -> AdRevenueTracker.getInstance(this).logEvent("最近添加_歌曲_更多_从列表移除", "最近添加_歌曲_更多_从列表移除")
            }
        }

    }

}
