/*
 * Forwards LiveData emissions to one of many screens, fragments or adapters. Each public
 * constructor fixes an integer tag together with its target, and `onChanged` uses that tag to cast
 * both the target and the emitted value. Most branches copy the emitted list, and for non-VIP
 * users with ads enabled they insert a placeholder row with `itemType` 1. They then switch between
 * empty and content views and hand the rows to the target's adapter. The two search branches read
 * the fragment's `page` to choose between replacing and appending rows and to set the adapter's
 * load state.
 */
package app.ui.callbacks

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import app.album.AlbumFragment
import app.album.ArtistFragment
import app.album.FolderFragment
import app.album.RadioSearchFragment
import app.album.SearchOnlineFragment
import app.datastore.PlayConfig
import app.media.DebugLog
import app.media.StringResources.getString3
import app.music.repository.AlbumItem
import app.music.repository.ArtistItem
import app.music.repository.FolderItem
import admanager.AdManager
import com.music.player.mvvm.model.bean.LanguageBean
import com.music.player.mvvm.model.db.entity.Music
import com.music.player.mvvm.model.db.entity.Playlist
import com.music.player.mvvm.model.db.entity.RadioItem
import com.music.player.mvvm.model.db.entity.RadioSearchRecord
import com.music.player.mvvm.model.db.entity.SearchRecord
import com.music.player.mvvm.model.bean.MusicSearchResult
import model.ListItem
import com.music.player.ui.activity.EqualizerActivity
import com.music.player.ui.activity.GroupDetailNormalActivity
import com.music.player.mvvm.ui.activity.LanguageActivity
import com.music.player.ui.activity.MusicSelectActivity
import com.music.player.ui.activity.PlaylistListEditActivity
import com.music.player.ui.activity.PlaylistMusicEditActivity
import com.music.player.ui.activity.PlaylistSelectActivity
import com.music.player.ui.activity.VipActivity
import com.music.player.mvvm.ui.activity.VipFirstActivity
import com.music.player.ui.activity.WidgetConfigActivity
import com.music.player.mvvm.ui.adapter.RadioSearchRecordAdapter
import com.music.player.mvvm.ui.adapter.SearchRecordAdapter
import music.player.musicplayer.networkmusic.lyrics.lyr.R

/**
 * Shared LiveData observer; [type] selects which screen or adapter [target] is and how it reacts.
 */
class ObserverDispatcher private constructor(val type: Int, val target: Any) : Observer<Any?>
{
    /**
     * Runs on every emission. The target and value casts are unchecked against the tag, so a value
     * of another type, or a null where a non-null type is cast, throws before any view is touched.
     */
    override fun onChanged(value: Any?)
    {
        // Tags 0 to 15 come from the matching constructors below. The `SearchRecordAdapter`
        // constructor passes 16, which no branch names, so it is handled by the `else` branch.
        when (type)
        {
            0 ->
            {
                val activity = target as EqualizerActivity
                val msg = value as Int
                // Only `applyPreset` is guarded. Its exception message is logged and the observer
                // stays registered, while a failed cast above is not caught.
                try
                {
                    activity.applyPreset(msg)
                } catch (e: Exception)
                {
                    DebugLog.logInfo(e.message)
                }
            }

            1 ->
            {
                val activity = target as GroupDetailNormalActivity
                // Rows go into `tempList`, a new list, so inserting the ad row never changes the
                // list held by the LiveData.
                val songList = value as List<Music>
                val tempList = ArrayList<Music>()
                // `size` is taken before the ad row is added, so the play-all count shows only
                // real songs: 5 songs give a count of 5 while the adapter holds 6 rows.
                val size = songList.size
                if (songList.size > 0)
                {
                    tempList.addAll(songList)
                    // Ad placeholder goes in as the third row, or last when the list is shorter
                    if (!PlayConfig.vipState && AdManager.getInstance().shouldShowAds())
                    {
                        // The placeholder is an empty `Music` marked only by `itemType` 1; all its
                        // other fields keep their defaults.
                        val admob = Music()
                        admob.itemType = 1
                        // Example: with 4 songs the ad becomes row 3 and songs 3 and 4 shift down;
                        // with 2 songs it is appended as row 3.
                        if (tempList.size >= 3)
                        {
                            tempList.add(2, admob)
                        } else
                        {
                            tempList.add(admob)
                        }
                    }
                }

                // An empty list hides the list and the more button and shows the empty view. Only
                // `activity.type` 3 also shows the top title; both branches set the same hint
                // text.
                if (songList.isEmpty())
                {
                    activity.findViewById<View>(R.id.empty_list).visibility = View.VISIBLE
                    activity.findViewById<View>(R.id.top_more).visibility = View.INVISIBLE
                    activity.findViewById<View>(R.id.music_list).visibility = View.GONE
                    if (activity.type == 3)
                    {
                        activity.findViewById<View>(R.id.top_title).visibility = View.VISIBLE
                        activity.findViewById<TextView>(R.id.addMoreSongs).setText(R.string.str_nosong_add)
                    } else
                    {
                        activity.findViewById<View>(R.id.top_title).visibility = View.GONE
                        activity.findViewById<TextView>(R.id.addMoreSongs).setText(R.string.str_nosong_add)
                    }
                } else
                {
                    activity.findViewById<View>(R.id.empty_list).visibility = View.GONE
                    activity.findViewById<View>(R.id.music_list).visibility = View.VISIBLE
                    activity.findViewById<View>(R.id.top_more).visibility = View.VISIBLE
                    activity.findViewById<View>(R.id.top_title).visibility = View.GONE
                }

                // Runs even for an empty list, so rows from an earlier emission are cleared.
                activity.songlistAdapter.setItems(tempList)
                activity.findViewById<TextView>(R.id.play_all_count).text = getString3(R.string.str_play_all_count, size)
            }

            2 ->
            {
                val activity = target as LanguageActivity
                // A null or empty emission changes nothing, so the current languages and selection
                // stay as they are.
                val list = value as List<LanguageBean>?
                if (list != null && !list.isEmpty())
                {
                    activity.languages.clear()
                    activity.languages.addAll(list)
                    // `index` counts positions in `list`. If several entries have `select` set,
                    // the last one wins, and `originalPosition` and `selectedPosition` end up
                    // equal.
                    var index = 0
                    list.forEach {
                        if (it.select)
                        {
                            activity.originalPosition = index
                            activity.selectedPosition = index
                        }
                        index++
                    }
                    // The fallback applies only when no entry was selected and `selectedPosition`
                    // is still -1. It sets `select` on the first bean itself, and that bean is the
                    // same object held in the emitted list.
                    if (activity.selectedPosition == -1 && activity.languages.size > 0)
                    {
                        activity.selectedPosition = 0
                        activity.languages[0].select = true
                    }

                    // `adapter` may still be null. In that case `languages` is updated but nothing
                    // is redrawn here.
                    activity.adapter?.notifyDataSetChanged()
                }
            }

            3 ->
            {
                val activity = target as MusicSelectActivity
                val bases = value as List<Music>
                // The new list is handed to the adapter, so the adapter never holds the LiveData's
                // own list.
                val newData = ArrayList<Music>()
                newData.addAll(bases)
                activity.findViewById<TextView>(R.id.music_count)
                    .text = getString3(R.string.str_music_count_tip, newData.size)
                activity.musmusicAdapter.setItems(newData)
            }

            4 ->
            {
                val activity = target as PlaylistListEditActivity
                val list = value as List<Playlist>
                (activity.findViewById<View>(R.id.count_tip) as TextView).text = getString3(R.string.str_select_count_tip, 0)
                activity.adapter.setItems(list)
            }

            5 ->
            {
                val activity = target as PlaylistMusicEditActivity
                val list = value as List<Music>
                val newData = ArrayList<Music>()
                newData.addAll(list)
                activity.adapter.setItems(newData)
            }

            6 ->
            {
                val activity = target as PlaylistSelectActivity
                val list = value as List<Playlist>
                // With no `playlistIds`, every playlist is shown unfiltered.
                if (activity.playlistIds != null)
                {
                    // With `listFilter`, playlists whose id is in `playlistIds` are dropped first,
                    // then those already `isSelected`. Example: ids {2} and playlists 1, 2, 3 with
                    // 3 selected leave only playlist 1. Without `listFilter`, only selected
                    // playlists are dropped.
                    if (activity.listFilter)
                    {
                        val notListed = ArrayList<Any>()
                        list.forEach()
                        {
                            if (!activity.playlistIds!!.contains(it.id))
                            {
                                notListed.add(it)
                            }
                        }
                        // `subItems` is reassigned after each pass. The final value is what the
                        // adapter and the count below read.
                        activity.subItems = notListed as MutableList<Playlist>
                        val notSelected = ArrayList<Any>()
                        activity.subItems!!.forEach()
                        {
                            if (!(it as Playlist).isSelected)
                            {
                                notSelected.add(it)
                            }
                        }
                        activity.subItems = notSelected as MutableList<Playlist>
                    } else
                    {
                        val notSelected = ArrayList<Any>()
                        list.forEach()
                        {
                            if (!it.isSelected)
                            {
                                notSelected.add(it)
                            }
                        }
                        activity.subItems = notSelected as MutableList<Playlist>
                    }
                } else
                {
                    activity.subItems = list
                }


                // The adapter's own `items` list is cleared and refilled in place, then fully
                // redrawn.
                activity.playlistAdapter.items.apply { clear(); addAll(activity.subItems!!) }; activity.playlistAdapter.notifyDataSetChanged()
                // The count shows the rows left after filtering, not the size of the emitted list.
                activity.findViewById<TextView>(R.id.playlist_count)
                    .text = getString3(R.string.str_playlist_count_tip, activity.subItems!!.size)
            }

            7 ->
            {
                val activity = target as VipActivity
                // The emitted value is ignored; any emission triggers `updateVipState`.
                activity.updateVipState()
            }

            8 ->
            {
                val activity = target as VipFirstActivity
                // Any emission closes the screen. Because LiveData delivers its current value to a
                // newly active observer, a value already set closes it as soon as it starts
                // observing.
                activity.finish()
            }

            9 ->
            {
                val activity = target as WidgetConfigActivity
                val list = value as List<Any>
                // The cast to `List<ListItem>` is unchecked; the elements are not checked until
                // the adapter reads them.
                activity.adapter.setItems(list as List<ListItem>)
            }

            10 ->
            {
                val fragment = target as AlbumFragment
                val list = value as List<AlbumItem>
                DebugLog.logDebug("order_ 000", list)
                // Which view is visible depends on the raw list size, before any ad row is added.
                if (list.size > 0)
                {
                    // `rootView` uses a safe call because the empty view may never have been
                    // inflated.
                    fragment.binding?.recyclerView?.visibility = View.VISIBLE
                    fragment.rootView?.visibility = View.GONE
                } else
                {
                    // The empty view is inflated from its stub on first use
                    if (fragment.rootView == null)
                    {
                        // `rootView` caches the inflated view. A `ViewStub` can be inflated only
                        // once, so a second empty emission must reuse this view rather than
                        // inflate again.
                        fragment.rootView = fragment.binding?.emptyStub?.inflate()
                        // Both buttons pass the fragment itself as the click listener, so the
                        // fragment handles which one was clicked.
                        fragment.rootView!!
                            .findViewById<FrameLayout>(R.id.discover_songs)!!
                            .setOnClickListener(fragment)
                        fragment.rootView!!
                            .findViewById<FrameLayout>(R.id.import_songs)!!
                            .setOnClickListener(fragment)
                    }
                    fragment.rootView!!.visibility = View.VISIBLE
                    fragment.binding?.recyclerView?.visibility = View.GONE
                }

                val newdata = ArrayList<AlbumItem>()
                // The ad row is added only to a non-empty list, so an empty emission leaves the
                // adapter with no rows behind the empty view.
                if (list.size > 0)
                {
                    newdata.addAll(list)

                    if (!PlayConfig.vipState && AdManager.getInstance().shouldShowAds())
                    {
                        // The placeholder album has an empty-string argument and `itemType` 1,
                        // following the same placement rule as the song list.
                        val adItem = AlbumItem("")
                        adItem.itemType = 1
                        if (newdata.size >= 3)
                        {
                            newdata.add(2, adItem)
                        } else
                        {
                            newdata.add(adItem)
                        }
                    }
                }
                fragment.musicGroupListAdapter.setItems(newdata)
            }

            11 ->
            {
                val fragment = target as ArtistFragment
                // This follows the album branch step for step: choose visibility, inflate the stub
                // once if needed, then copy the list and insert the ad row.
                val list = value as List<ArtistItem>
                if (list.size > 0)
                {
                    fragment.binding?.recyclerView?.visibility = View.VISIBLE
                    fragment.rootView?.visibility = View.GONE
                } else
                {
                    if (fragment.rootView == null)
                    {
                        fragment.rootView = fragment.binding?.emptyStub?.inflate()
                        fragment.rootView!!
                            .findViewById<FrameLayout>(R.id.discover_songs)!!
                            .setOnClickListener(fragment)
                        fragment.rootView!!
                            .findViewById<FrameLayout>(R.id.import_songs)!!
                            .setOnClickListener(fragment)
                    }
                    fragment.rootView!!.visibility = View.VISIBLE
                    fragment.binding?.recyclerView?.visibility = View.GONE
                }

                val newdata = ArrayList<ArtistItem>()
                if (list.size > 0)
                {
                    newdata.addAll(list)

                    if (!PlayConfig.vipState && AdManager.getInstance().shouldShowAds())
                    {
                        // The placeholder artist is built the same way as the album placeholder:
                        // an empty-string argument and `itemType` 1.
                        val adItem = ArtistItem("")
                        adItem.itemType = 1
                        if (newdata.size >= 3)
                        {
                            newdata.add(2, adItem)
                        } else
                        {
                            newdata.add(adItem)
                        }
                    }
                }
                fragment.musicGroupListAdapter.setItems(newdata)
            }

            12 ->
            {
                val fragment = target as FolderFragment
                val list = value as List<FolderItem>
                // There is no empty-view handling here, and the ad check does not require a
                // non-empty list. An empty emission with ads on therefore gives an adapter holding
                // only the ad row.
                val newdata = ArrayList<FolderItem>()
                newdata.addAll(list)
                if (!PlayConfig.vipState && AdManager.getInstance().shouldShowAds())
                {
                    val adItem = FolderItem("")
                    adItem.itemType = 1
                    if (newdata.size >= 3)
                    {
                        newdata.add(2, adItem)
                    } else
                    {
                        newdata.add(adItem)
                    }
                }

                fragment.folderlistAdapter.setItems(newdata)
            }

            13 ->
            {
                val fragment = target as RadioSearchFragment
                val list = value as List<Any>
                DebugLog.logDebug("search loading", list.size)
                // Load state: page 0 with no results gives `stateNone`, a later page with no
                // results gives `stateLoadedEnd`, and any results give `statePullLoad`. Example:
                // page 2 returning 0 stations marks the end of the list.
                if (fragment.page == 0 && list.size == 0)
                {
                    fragment.adapter.loadState = fragment.adapter.stateNone
                    fragment.adapter.notifyDataSetChanged()
                } else if (list.size == 0)
                {
                    fragment.adapter.loadState = fragment.adapter.stateLoadedEnd
                    fragment.adapter.notifyDataSetChanged()
                } else
                {
                    fragment.adapter.loadState = fragment.adapter.statePullLoad
                    fragment.adapter.notifyDataSetChanged()
                }

                // Page 0 replaces all rows. Later pages go through the uuid check before being
                // added.
                if (fragment.page == 0)
                {
                    fragment.adapter.setItems(list)
                } else
                {
                    // Later pages only append stations not already listed
                    val items = ArrayList<Any>()
                    list.forEach {
                        it as RadioItem
                        // Each new station is compared only with rows already in the adapter, so
                        // two stations with the same uuid in one page are both added.
                        var existing = fragment.adapter.items.firstOrNull { item ->
                            (item as RadioItem).uuid.equals(it.uuid)
                        }
                        if (existing == null)
                        {
                            items.add(it)
                        }

                    }
                    fragment.adapter.addItems(items)
                }

                // Content is shown only when the adapter reports more than one item; a count of 0
                // or 1 shows the empty layout.
                if (fragment.adapter.itemCount > 1)
                {
                    fragment.binding?.contentLayout?.visibility = View.VISIBLE
                    fragment.binding?.emptyLayout?.visibility = View.GONE
                } else
                {
                    fragment.binding?.contentLayout?.visibility = View.GONE
                    fragment.binding?.emptyLayout?.visibility = View.VISIBLE
                }
            }

            14 ->
            {
                val adapter = target as RadioSearchRecordAdapter
                val list = value as List<RadioSearchRecord>
                // Search history records go straight to the adapter with no copying or filtering.
                adapter.setList(list)
            }

            15 ->
            {
                val fragment = target as SearchOnlineFragment
                val list = value as List<MusicSearchResult>
                DebugLog.logDebug("search loading", list.size)
                if (fragment.page == 0 && list.size == 0)
                {
                    fragment.searchResultAdapter.loadState = fragment.searchResultAdapter.stateNone
                    fragment.searchResultAdapter.notifyDataSetChanged()
                } else if (list.size == 0)
                {
                    fragment.searchResultAdapter.loadState =
                        fragment.searchResultAdapter.stateLoadedEnd
                    fragment.searchResultAdapter.notifyDataSetChanged()
                } else
                {
                    fragment.searchResultAdapter.loadState =
                        fragment.searchResultAdapter.statePullLoad
                    fragment.searchResultAdapter.notifyDataSetChanged()
                }

                // Page 0 clears `results` before adding. Later pages append without the uuid check
                // the radio branch uses.
                if (fragment.page == 0)
                {
                    fragment.searchResultAdapter.results.clear()
                    fragment.searchResultAdapter.results.addAll(list)
                    fragment.searchResultAdapter.notifyDataSetChanged()
                } else
                {
                    fragment.searchResultAdapter.results.addAll(list)
                    fragment.searchResultAdapter.notifyDataSetChanged()
                }

                // The same rule as the radio branch: more than one item shows the content,
                // otherwise the empty layout.
                if (fragment.searchResultAdapter.itemCount > 1)
                {
                    fragment.binding?.contentLayout?.visibility = View.VISIBLE
                    fragment.binding?.emptyLayout?.visibility = View.GONE
                } else
                {
                    fragment.binding?.contentLayout?.visibility = View.GONE
                    fragment.binding?.emptyLayout?.visibility = View.VISIBLE
                }
            }

            else ->
            {
                // This branch is reached by tag 16 and by any other tag not listed above.
                val adapter = target as SearchRecordAdapter
                val list = value as List<SearchRecord>
                adapter.setList(list)
            }
        }
    }

    /**
     * The primary constructor is private, so these constructors are the only way to pair a tag
     * with a target. That keeps each cast in `onChanged` consistent with the type passed in.
     */
    constructor(activity: EqualizerActivity) : this(0, activity)

    constructor(activity: GroupDetailNormalActivity) : this(1, activity)

    constructor(activity: LanguageActivity) : this(2, activity)

    constructor(activity: MusicSelectActivity) : this(3, activity)

    constructor(activity: PlaylistListEditActivity) : this(4, activity)

    constructor(activity: PlaylistMusicEditActivity) : this(5, activity)

    constructor(activity: PlaylistSelectActivity) : this(6, activity)

    constructor(activity: VipActivity) : this(7, activity)

    constructor(activity: VipFirstActivity) : this(8, activity)

    constructor(activity: WidgetConfigActivity) : this(9, activity)

    constructor(adapter: RadioSearchRecordAdapter) : this(14, adapter)

    /**
     * Tag 16 has no branch of its own and is handled by the `else` branch.
     */
    constructor(adapter: SearchRecordAdapter) : this(16, adapter)

    constructor(fragment: AlbumFragment) : this(10, fragment)

    constructor(fragment: RadioSearchFragment) : this(13, fragment)

    constructor(fragment: ArtistFragment) : this(11, fragment)

    constructor(fragment: SearchOnlineFragment) : this(15, fragment)

    constructor(fragment: FolderFragment) : this(12, fragment)
}
