/*
 * Shows one tab of local search results (songs, albums or artists, chosen by searchType 0, 1 or 2)
 * in a RecyclerView backed by SearchResultAdapter. onViewCreated reads the tab type and query from
 * the arguments, then observes the matching LiveData on SearchLocalViewModel and starts loadData,
 * so the adapter is refilled whenever results arrive. While the view exists the fragment is
 * registered on the event bus: a new search clears the list and asks the view model for fresh
 * results. Row taps either open a group detail screen or start playback with every listed song as
 * the queue.
 */
package app.music.playlist;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BaseListAdapter;
import app.adapter.OnItemClickListener;
import app.adapter.SearchResultAdapter;
import app.ads2.MusicDialogs;
import analytics.AnalyticsTracker;
import app.collections.CollectionUtils;
import app.collections.ListUtils;
import app.data.repo.DaoProvider;
import app.decoration.ColorDividerDecoration;
import app.datastore.PlayConfig;
import app.event.MusicSearchEvent;
import app.event.NextMusicChangedEvent;
import app.util.ActivityNavigator;
import app.util.DimensionUtils;
import app.util.EventBusUtils;
import app.util.LogUtils;
import app.viewmodel.AlbumColorItem;
import app.viewmodel.BaseViewModel;
import app.viewmodel.SearchLocalViewModel;

import com.music.player.mvvm.model.db.entity.Music;
import com.music.player.ui.activity.GroupDetailNormalActivity;
import com.music.player.ui.activity.PlayingActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class SearchLocalFragment extends BaseViewModelFragment implements OnItemClickListener {
	/**
	 * Maps boxed view ids to views found under the current root; it must be cleared whenever the
	 * view hierarchy is destroyed, or lookups would return views from the old layout.
	 */
	public HashMap viewCache;
	public SearchResultAdapter searchLocalAdapter;
	public int searchType;
	public String searchContent = "";

	// Shows the empty view when there are no results; returns true if it was shown.
	public static final boolean showEmptyState(SearchLocalFragment fragment, boolean empty) {
		if (empty) {
			LinearLayout emptyPart = (LinearLayout) fragment.findViewCached(R.id.empty_part);
			emptyPart.setVisibility(View.VISIBLE);
			RecyclerView searchResult = (RecyclerView) fragment.findViewCached(R.id.search_result);
			searchResult.setVisibility(View.GONE);
			return true;
		} else {
			LinearLayout emptyPart = (LinearLayout) fragment.findViewCached(R.id.empty_part);
			emptyPart.setVisibility(View.GONE);
			RecyclerView searchResult = (RecyclerView) fragment.findViewCached(R.id.search_result);
			searchResult.setVisibility(View.VISIBLE);
			return false;
		}
	}

	public static final SearchResultAdapter getSearchLocalAdapter(SearchLocalFragment fragment) {
		return fragment.searchLocalAdapter;
	}

	/**
	 * The type and query are kept both in fields and in the arguments Bundle, because
	 * onViewCreated reads them back from the arguments after the system recreates the fragment
	 * with no arguments set on the fields.
	 */
	public static final SearchLocalFragment newInstance(int searchType, String searchContent) {
		SearchLocalFragment fragment = new SearchLocalFragment();
		fragment.searchType = searchType;
		fragment.searchContent = searchContent;
		Bundle args = new Bundle();
		args.putInt("searchType", searchType);
		args.putString("searchContent", searchContent);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public BaseViewModel createViewModel() {
		ViewModel viewModel = new ViewModelProvider(this).get(SearchLocalViewModel.class);
		return (SearchLocalViewModel) viewModel;
	}

	@Override
	public void onItemClick(int position, View view, Object data, Integer action) {
		AlbumColorItem item = (AlbumColorItem) data;
		if (item != null) {
			if (action != null && action == 0) {
				// Album and artist rows open the group screen, where the "type" extra is 1 for
				// albums and 2 for artists; the row's album uri, or an empty string when it has
				// none, becomes the background.
				if (this.searchType != 0) {
					String albumUri = "";
					if (this.searchType == 1) {
						AnalyticsTracker tracker = AnalyticsTracker.getInstance(this.requireActivity());
						tracker.logEvent("\u672c\u5730\u641c\u7d22\u9875\u4e13\u8f91tab\u70b9\u51fb\u4efb\u4e00\u641c\u7d22\u7ed3\u679c", "\u672c\u5730\u641c\u7d22\u9875\u4e13\u8f91tab\u70b9\u51fb\u4efb\u4e00\u641c\u7d22\u7ed3\u679c");
						String uri = item.albumUri;
						if (uri != null) {
							albumUri = uri;
						}

						String groupName = String.valueOf(item.name);
						FragmentActivity activity = this.requireActivity();
						ActivityNavigator.launchActivity(activity, GroupDetailNormalActivity.class, false, "type", 1, "GROUP_NAME", groupName, "MUSIC_BG", albumUri);
						return;
					} else {
						AnalyticsTracker tracker = AnalyticsTracker.getInstance(this.requireActivity());
						tracker.logEvent("\u672c\u5730\u641c\u7d22\u9875\u827a\u4ebatab\u70b9\u51fb\u4efb\u4e00\u641c\u7d22\u7ed3\u679c", "\u672c\u5730\u641c\u7d22\u9875\u827a\u4ebatab\u70b9\u51fb\u4efb\u4e00\u641c\u7d22\u7ed3\u679c");
						String uri = item.albumUri;
						if (uri != null) {
							albumUri = uri;
						}

						Object name = item.name;
						String groupName = String.valueOf(name);
						FragmentActivity activity = this.requireActivity();
						ActivityNavigator.launchActivity(activity, GroupDetailNormalActivity.class, false, "type", 2, "GROUP_NAME", groupName, "MUSIC_BG", albumUri);
						return;
					}
				}

				// Only song rows reach this point; the analytics event is logged before the check
				// on item.music.
				AnalyticsTracker tracker = AnalyticsTracker.getInstance(this.requireActivity());
				tracker.logEvent("\u672c\u5730\u641c\u7d22\u9875\u6b4c\u66f2tab\u70b9\u51fb\u4efb\u4e00\u641c\u7d22\u7ed3\u679c", "\u672c\u5730\u641c\u7d22\u9875\u6b4c\u66f2tab\u70b9\u51fb\u4efb\u4e00\u641c\u7d22\u7ed3\u679c");
				BaseListAdapter adapter = this.searchLocalAdapter;

				// Collect the ids of all listed songs to play them as a queue
				Iterable items = adapter.items;
				// Every song in the list becomes the play queue, not just the tapped one. Rows
				// without a Music are skipped, so the queue holds only real songs.
				List<Long> musicIds = new ArrayList<>(CollectionUtils.sizeOrDefault(items, 10));
				// For example, with three rows where one has no Music, the queue array passed as
				// NORMAL_VALUE holds two ids, and MUSIC_ID tells the player which of them to start
				// with.
				for (AlbumColorItem entry : (Iterable<AlbumColorItem>) items) {
					Music music = entry.music;
					if (music != null) {
						musicIds.add(music.id);
					}
				}

				if (item.music == null) {
					return;
				}

				PlayConfig.INSTANCE.updatePlayQueueInfo(8, 0L, null);
				Music clicked = item.music;
				FragmentActivity activity = this.requireActivity();
				ActivityNavigator.launchActivity(activity, PlayingActivity.class, false, "MUSIC_ID", clicked.id, "NORMAL_VALUE", ListUtils.toLongArray(musicIds));
				return;
			}

			if (action != null && action == 1) {
				MusicDialogs dialogs = MusicDialogs.shared;
				FragmentActivity activity = this.requireActivity();
				// The last argument is true for the album and artist tabs and false for songs, so
				// the dialog can treat a group differently from a single track.
				dialogs.showFolderMoreDialog(activity, new SearchMoreCallback(this, item), this.searchType != 0);
			}
		}
	}

	/**
	 * Returns the song ids a row stands for: one id for a song row, or every song the DAO finds
	 * under the row's name for an album or artist row. The result is null when the item is null,
	 * its name is empty, the DAO returns null, or the tab type is not 0, 1 or 2.
	 */
	public final List<Long> collectMusicIds(AlbumColorItem item) {
		ArrayList<Long> ids = null;
		if (item != null) {
			CharSequence name = item.name;
			if (name != null && name.length() != 0) {
				String key = String.valueOf(item.name);
				int type = this.searchType;
				if (type == 0) {
					Long[] single = new Long[1];
					Music music = item.music;
					single[0] = music.id;
					// Arrays.asList gives a fixed-size list, so callers cannot add to this
					// one-element result.
					return Arrays.asList(single);
				}

				if (type == 1) {
					// The row's name is used as the album key, so an album with four tracks yields
					// a list of four ids in DAO order.
					Iterable musics = DaoProvider.getMusicDao().getMusicByAlbum(key);
					if (musics != null) {
						ids = new ArrayList<>(CollectionUtils.sizeOrDefault(musics, 10));
						for (Music music : (Iterable<Music>) musics) {
							ids.add(music.id);
						}
					}

					return ids;
				}

				if (type == 2) {
					Iterable musics = DaoProvider.getMusicDao().getMusicByArtist(key);
					if (musics != null) {
						ids = new ArrayList<>(CollectionUtils.sizeOrDefault(musics, 10));
						for (Music music : (Iterable<Music>) musics) {
							ids.add(music.id);
						}
					}
				}
			}
		}

		return ids;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Registration happens in onViewCreated, so events are only received while the view and
		// adapter exist.
		EventBusUtils.unregister(this);
		HashMap cache = this.viewCache;
		if (cache != null) {
			cache.clear();
		}
	}

	@Subscribe(
			threadMode = ThreadMode.MAIN
	)
	public final void onMusicSearchEvent(MusicSearchEvent event) {
		BaseListAdapter adapter = this.searchLocalAdapter;
		// Old rows are cleared at once; the new results come back through the LiveData observer
		// set up in onViewCreated, not from this call.
		adapter.clear();
		SearchLocalViewModel viewModel = (SearchLocalViewModel) this.getViewModel();
		viewModel.publishResults(event.content, -1);
	}

	@Subscribe(
			threadMode = ThreadMode.MAIN
	)
	public final void onNextMusicChangedEvent(NextMusicChangedEvent event) {
		// Only the songs tab rebinds its rows when the next track changes; album and artist rows
		// are left as they are.
		if (this.searchType == 0) {
			RecyclerView.Adapter adapter = this.searchLocalAdapter;
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Bundle args = this.getArguments();
		if (args != null) {
			// The field value is the fallback, so a missing argument keeps whatever newInstance
			// stored.
			this.searchType = args.getInt("searchType", this.searchType);
			String content = args.getString("searchContent");
			if (content != null) {
				this.searchContent = content;
			}
		}
		EventBusUtils.register(this);
		RecyclerView resultList = (RecyclerView) this.findViewCached(R.id.search_result);
		resultList.setLayoutManager(new LinearLayoutManager(this.requireContext(), RecyclerView.VERTICAL, false));
		this.searchLocalAdapter = new SearchResultAdapter();
		RecyclerView resultListForAdapter = (RecyclerView) this.findViewCached(R.id.search_result);
		RecyclerView.Adapter adapter = this.searchLocalAdapter;
		resultListForAdapter.setAdapter(adapter);
		RecyclerView resultListForDivider = (RecyclerView) this.findViewCached(R.id.search_result);
		int dividerStart = DimensionUtils.getDimenPx(R.dimen.dp_49);
		int dividerHeight = DimensionUtils.getDimenPx(R.dimen.dp_1);
		int dividerColor = Color.parseColor("#E7E7E7");
		// The divider starts 49dp from the left edge, is 1dp high and light grey.
		resultListForDivider.addItemDecoration(new ColorDividerDecoration(dividerStart, 0, dividerHeight, dividerColor));
		int type;
		// Exactly one LiveData is observed, matching the tab; a type other than 0, 1 or 2 observes
		// nothing and starts no load, so the list stays empty.
		if ((type = this.searchType) != 0) {
			if (type != 1) {
				if (type == 2) {
					((TextView) this.findViewCached(R.id.search_empty)).setText(R.string.str_no_result_artist);
					((SearchLocalViewModel) this.getViewModel()).artistResults.observe(this.getViewLifecycleOwner(), new Observer() {
						@Override
						public void onChanged(Object value) {
							List results = (List) value;
							LogUtils.logInfo("search artistResults", results.size());
							if (SearchLocalFragment.showEmptyState(SearchLocalFragment.this, results.isEmpty())) {
								SearchLocalFragment.getSearchLocalAdapter(SearchLocalFragment.this).clear();
							} else {
								// The results are copied into a new list so the adapter does not
								// hold the view model's own list.
								ArrayList items = new ArrayList();
								items.addAll(results);
								SearchLocalFragment.getSearchLocalAdapter(SearchLocalFragment.this).setItems(items);
							}
						}
					});
					((SearchLocalViewModel) this.getViewModel()).loadData(2, this.searchContent);
				}
			} else {
				((TextView) this.findViewCached(R.id.search_empty)).setText(R.string.str_no_result_album);
				((SearchLocalViewModel) this.getViewModel()).albumResults.observe(this.getViewLifecycleOwner(), new Observer() {
					@Override
					public void onChanged(Object value) {
						List results = (List) value;
						LogUtils.logInfo("search albumResults", results.size());
						if (SearchLocalFragment.showEmptyState(SearchLocalFragment.this, results.isEmpty())) {
							SearchLocalFragment.getSearchLocalAdapter(SearchLocalFragment.this).clear();
						} else {
							ArrayList items = new ArrayList();
							items.addAll(results);
							SearchLocalFragment.getSearchLocalAdapter(SearchLocalFragment.this).setItems(items);
						}
					}
				});
				((SearchLocalViewModel) this.getViewModel()).loadData(1, this.searchContent);
			}
		} else {
			((TextView) this.findViewCached(R.id.search_empty)).setText(R.string.str_no_result_song);
			((SearchLocalViewModel) this.getViewModel()).musicResults.observe(this.getViewLifecycleOwner(), new Observer() {
				@Override
				public void onChanged(Object value) {
					List results = (List) value;
					LogUtils.logInfo("search musicResults", results.size());
					if (SearchLocalFragment.showEmptyState(SearchLocalFragment.this, results.isEmpty())) {
						SearchLocalFragment.getSearchLocalAdapter(SearchLocalFragment.this).clear();
					} else {
						ArrayList items = new ArrayList();
						items.addAll(results);
						SearchLocalFragment.getSearchLocalAdapter(SearchLocalFragment.this).setItems(items);
					}
				}
			});
			((SearchLocalViewModel) this.getViewModel()).loadData(0, this.searchContent);
		}

		BaseListAdapter listAdapter = this.searchLocalAdapter;
		// The listener is set after the adapter exists; taps on rows go to onItemClick.
		listAdapter.listener = this;
	}

	@Override
	public void onDestroyed() {
		// This clears the view cache a second time on destruction, so a later lookup starts from
		// the current root.
		HashMap cache = this.viewCache;
		if (cache != null) {
			cache.clear();
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_search_local;
	}

	// Looks up a view by id, caching the result.
	public View findViewCached(int id) {
		// The map is created on first use, so lookups work whether or not a lookup has happened
		// since the cache was last cleared.
		if (this.viewCache == null) {
			this.viewCache = new HashMap();
		}

		HashMap cache = this.viewCache;
		View found;
		// A null result, whether never looked up or found missing, triggers a new search, so ids
		// missing from the layout are searched again on every call.
		if ((found = (View) cache.get(id)) == null) {
			View root;
			if ((root = this.getView()) != null) {
				found = root.findViewById(id);
				this.viewCache.put(id, found);
			} else {
				// Before the view exists, or after it is gone, the lookup returns null and nothing
				// is cached, so a later call with a view present still finds the real view.
				found = null;
			}
		}

		return found;
	}
}
