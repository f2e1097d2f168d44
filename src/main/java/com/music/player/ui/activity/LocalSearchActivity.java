/*
 * Runs a local search screen with three tabs for songs, albums and artists, each page a
 * SearchLocalNormalFragment fed the query from the launching intent. Every edit, clear or IME
 * search action is posted on the default EventBus as a MusicSearchEvent rather than passed to a
 * fragment directly. onCreate builds the fragments and titles, wires the pager and tabs, selects
 * the requested tab and only then attaches the text watcher, so the initial query is not posted.
 * The activity registers on EventBus at the end of onCreate and unregisters in onDestroy,
 * listening for VIP changes to hide the floating subscribe button.
 */
package com.music.player.ui.activity;

import app.adapter.FragmentPageAdapter;

import analytics.AnalyticsTracker;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import app.base.BaseActivity;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.music.player.view.DragButton;

import app.event.MusicSearchEvent;
import app.datastore.PlayConfig;
import app.event.SubscribeVipEvent;

import app.album.BaseTabFragment;
import app.album.SearchLocalNormalFragment;

import app.util.ActivityNavigator;
import app.util.EventBusUtils;
import app.util.StatusBarHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import kotlin.text.StringsKt;

import app.viewmodel.BaseViewModel;
import app.viewmodel.SimpleViewModel;

/**
 * Local search screen with three tabs (songs, albums, artists); every query is broadcast on the
 * default EventBus as a MusicSearchEvent.
 */
public final class LocalSearchActivity extends BaseActivity implements View.OnClickListener {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Tab index from the "SEARCH_TYPE" extra, default 0; an index with no tab leaves the first tab
     * selected.
     */
    public int searchType;
    /**
     * Created lazily by findCachedView and keyed by view id.
     */
    public HashMap<Integer, View> viewCache;
    /**
     * Index i holds the page for tab i, in step with tabTitles, so both lists must grow in the
     * same order.
     */
    public final List<BaseTabFragment<?>> fragments = new ArrayList<>();
    public final List<Integer> tabTitles = new ArrayList<>();
    public String initialQuery = "";

    // Updates the search hint for the tab's page and marks the tab title as selected or not.
    public static final void updateTabState(LocalSearchActivity activity, TabLayout.Tab tab, boolean selected) {
        // A null tab is ignored; a position above 2 leaves the hint unchanged but still marks the
        // title.
        if (tab != null) {
            int position = tab.getPosition();
            if (position == 0) {
                ((EditText) activity.findCachedView(R.id.search_content)).setHint(R.string.str_search_local_songs);
            } else if (position == 1) {
                ((EditText) activity.findCachedView(R.id.search_content)).setHint(R.string.str_album_find);
            } else if (position == 2) {
                ((EditText) activity.findCachedView(R.id.search_content)).setHint(R.string.str_artists_find_artist);
            }
            // Relies on the custom view installed in onConfigureTab, which contains the R.id.title
            // text view.
            View customView = tab.getCustomView();
            TextView title = (TextView) customView.findViewById(R.id.title);
            title.setSelected(selected);
        }
    }

    public final void performSearch(String keyword) {
        EventBus.getDefault().post(new MusicSearchEvent(keyword));
    }

    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }
        int id = view.getId();
        if (id == R.id.top_back) {
            finish();
        } else if (id == R.id.input_clear) {
            ((EditText) findCachedView(R.id.search_content)).setText("");
            // setText("") already runs the text watcher, which hides the clear button and posts
            // the empty query; this line posts it once more.
            performSearch("");
        } else if (id == R.id.start_search) {
            EditText searchContent = (EditText) findCachedView(R.id.search_content);
            performSearch(searchContent.getText().toString());
        } else if (id == R.id.main_drag) {
            // Reachable only for non-VIP users, since the click listener is set only when vipState
            // is false.
            ActivityNavigator.launchActivity(this, VipActivity.class, false);
            AnalyticsTracker.getInstance(this).logEvent("点击全局浮动订阅按钮", "点击全局浮动订阅按钮");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setDarkStatusBar(this);
        searchType = getIntent().getIntExtra("SEARCH_TYPE", 0);
        String query = getIntent().getStringExtra("NORMAL_VALUE");
        // A missing "NORMAL_VALUE" extra becomes an empty query, so the fragments and the search
        // field never receive null.
        if (query == null) {
            query = "";
        }
        initialQuery = query;
        // Each fragment gets its tab index and the same starting query, so pages can show results
        // before any event is posted.
        fragments.add(SearchLocalNormalFragment.newInstance(0, query));
        fragments.add(SearchLocalNormalFragment.newInstance(1, initialQuery));
        fragments.add(SearchLocalNormalFragment.newInstance(2, initialQuery));
        tabTitles.add(R.string.str_song);
        tabTitles.add(R.string.str_album);
        tabTitles.add(R.string.str_artist);
        ((ImageView) findCachedView(R.id.top_back)).setOnClickListener(this);
        ((Button) findCachedView(R.id.input_clear)).setOnClickListener(this);
        // For VIP users the button keeps its layout visibility and gets no click listener.
        if (!PlayConfig.vipState) {
            ((DragButton) findCachedView(R.id.main_drag)).setVisibility(View.VISIBLE);
            ((DragButton) findCachedView(R.id.main_drag)).setOnClickListener(this);
        }
        ((ViewPager2) findCachedView(R.id.main_views)).setAdapter(new FragmentPageAdapter(this, fragments));
        ((ViewPager2) findCachedView(R.id.main_views)).setOffscreenPageLimit(2);
        // The mediator calls onConfigureTab once per adapter page; only position 0 is marked
        // selected here because the mediator starts on the first page.
        new TabLayoutMediator((TabLayout) findCachedView(R.id.main_tab), (ViewPager2) findCachedView(R.id.main_views),
                new TabLayoutMediator.TabConfigurationStrategy() {
                    @Override
                    public void onConfigureTab(TabLayout.Tab tab, int position) {
                        View root = LayoutInflater.from(LocalSearchActivity.this).inflate(R.layout.main_tab_text, null, false);
                        ((TextView) root.findViewById(R.id.title)).setText(tabTitles.get(position).intValue());
                        tab.setCustomView(root);
                        updateTabState(LocalSearchActivity.this, tab, position == 0);
                    }
                }).attach();
        ((TabLayout) findCachedView(R.id.main_tab)).addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabState(LocalSearchActivity.this, tab, false);
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateTabState(LocalSearchActivity.this, tab, true);
                // The final branch covers position 2 and also a null tab.
                if (tab != null && tab.getPosition() == 0) {
                    AnalyticsTracker.getInstance(LocalSearchActivity.this).logEvent("本地搜索页切换至歌曲", "本地搜索页切换至歌曲");
                } else if (tab != null && tab.getPosition() == 1) {
                    AnalyticsTracker.getInstance(LocalSearchActivity.this).logEvent("本地搜索页切换至专辑", "本地搜索页切换至专辑");
                } else {
                    AnalyticsTracker.getInstance(LocalSearchActivity.this).logEvent("本地搜索页切换至艺人", "本地搜索页切换至艺人");
                }
            }
        });
        // With searchType 2, select() fires onTabSelected for tab 2 and onTabUnselected for tab 0,
        // switching the hint and logging analytics; with 0 the tab is already selected, so only
        // the empty reselect callback runs.
        TabLayout.Tab initialTab = ((TabLayout) findCachedView(R.id.main_tab)).getTabAt(searchType);
        if (initialTab != null) {
            initialTab.select();
        }
        ((EditText) findCachedView(R.id.search_content)).setText(initialQuery);
        ((EditText) findCachedView(R.id.search_content)).addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                Button inputClear = (Button) findCachedView(R.id.input_clear);
                // Shows the clear button while there is text and hides it when empty, changing
                // visibility only when it differs.
                if (editable != null && editable.length() > 0) {
                    if (inputClear.getVisibility() == View.GONE) {
                        inputClear.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (inputClear.getVisibility() == View.VISIBLE) {
                        inputClear.setVisibility(View.GONE);
                    }
                }

                // Every edit posts a search, including the empty string after deleting the last
                // character.
                if (editable != null) {
                    performSearch(editable.toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
        });
        ((EditText) findCachedView(R.id.search_content)).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false for other actions or a blank keyword, for example "   ", leaves
                // the keyboard's default handling in place.
                if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                    return false;
                }
                EditText searchContent = (EditText) findCachedView(R.id.search_content);
                String keyword = searchContent.getText().toString();
                if (keyword == null || StringsKt.isBlank(keyword)) {
                    return false;
                }
                performSearch(keyword);
                return true;
            }
        });
        // Registration comes after all views are wired, so a VIP event can find the drag button.
        EventBusUtils.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    /**
     * Delivered on the main thread because it changes a view; a non-VIP event leaves the button as
     * it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onSubscribeVipEvent(SubscribeVipEvent event) {
        if (event.isVip()) {
            ((DragButton) findCachedView(R.id.main_drag)).setVisibility(View.GONE);
        }
    }

    @Override
    public BaseViewModel createViewModel() {
        // Scoped to this activity, so the same SimpleViewModel instance survives configuration
        // changes.
        ViewModel viewModel = new ViewModelProvider(this).get(SimpleViewModel.class);
        return (SimpleViewModel) viewModel;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_local;
    }

    // Looks up views by id once and caches them.
    public View findCachedView(int id) {
        // A view id that findViewById cannot resolve stores null, so later calls look it up again
        // instead of reusing the miss.
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
