/*
 * Runs a two-tab search screen where page 0 searches online and page 1 searches local items, both
 * fed from one shared text field. onCreate builds both fragments and their titles in matching
 * order, binds them to a ViewPager2 and TabLayout, and picks the starting tab from the
 * NORMAL_VALUE intent extra. Queries leave the screen only as MusicSearchEvent posts on the
 * default EventBus, tagged with tabIndex, which updateTabSelection keeps in step with the tab the
 * user picks. The local tab also gets a post on every text change, while the online tab waits for
 * the search key, the search button or a NameHolder event. The EventBus subscriptions for
 * NameHolder and VIP events are registered at the end of onCreate and dropped in onDestroy.
 */
package com.music.player.ui.activity;

import kotlin.jvm.internal.Intrinsics;

import app.util.ActivityNavigator;
import app.util.EventBusUtils;
import app.media.KeyboardUtils;
import app.util.StatusBarHelper;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import app.adapter.FragmentPageAdapter;
import app.base.BaseActivity;
import app.album.BaseTabFragment;
import app.music.playlist.LocalSearchFragment;
import app.album.SearchOnlineFragment;
import app.event.MusicSearchEvent;
import app.prefs.NameHolder;
import app.datastore.PlayConfig;
import app.event.SubscribeVipEvent;
import app.viewmodel.BaseViewModel;
import app.viewmodel.SimpleViewModel;

import kotlin.collections.CollectionsKt;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.music.player.view.DragButton;

import analytics.AnalyticsTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import kotlin.text.StringsKt;

public final class SearchActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Position of the online page, set to 0 in the static block; it matches SearchOnlineFragment
     * being added first in onCreate.
     */
    public static final int DISCOVER_TAB_INDEX;

    /**
     * Pages in tab order, given to FragmentPageAdapter: index 0 is the online fragment and index 1
     * the local one.
     */
    public final List<BaseTabFragment<?>> fragments;

    /**
     * String resource ids for the tab titles, parallel to fragments; onConfigureTab reads them by
     * page position, so both lists must keep the same length and order.
     */
    public final List<Integer> tabTitles;

    /**
     * Position of the selected tab. Every MusicSearchEvent posted from this screen carries it.
     */
    public int tabIndex;

    /**
     * Created lazily by findViewCached; maps a view id to the View found for it.
     */
    public HashMap viewCache;

    public SearchActivity() {
        this.fragments = new ArrayList<>();
        this.tabTitles = new ArrayList<>();
    }

    /**
     * Applies a tab's selection state: records its position in tabIndex, sets the field's hint for
     * that page and marks the tab's title view selected or not. It runs for selected, unselected
     * and freshly configured tabs alike, so tabIndex is only correct after the call for the newly
     * selected tab has run. A null tab is ignored.
     */
    public static final void updateTabSelection(final SearchActivity activity, final TabLayout.Tab tab, final boolean isSelected) {
        if (tab == null) {
            return;
        }
        activity.tabIndex = tab.getPosition();
        if (activity.tabIndex == DISCOVER_TAB_INDEX) {
            ((EditText) activity.findViewCached(R.id.search_content)).setHint(R.string.str_lower_discover_new_songs);
        } else {
            ((EditText) activity.findViewCached(R.id.search_content)).setHint(R.string.str_local_search);
            // Selecting the local tab reruns the current query there at once, and performSearch
            // returns early if the field is blank; the online tab never searches on selection.
            if (isSelected) {
                activity.performSearch();
            }
        }
        final View customView = tab.getCustomView();
        // Throws if the tab has no custom view; onConfigureTab sets one before its first call
        // here.
        Intrinsics.checkNotNull(customView);
        final TextView view = (TextView) customView.findViewById(R.id.title);
        Intrinsics.checkNotNullExpressionValue(view, "tab.customView!!.title");
        view.setSelected(isSelected);
    }

    // Posts the query for the current tab unless it is blank.
    public final void performSearch() {
        final EditText editText = (EditText) this.findViewCached(R.id.search_content);
        Intrinsics.checkNotNullExpressionValue(editText, "search_content");
        final String content = editText.getText().toString();
        // isBlank also rejects whitespace-only text such as "   ", and then nothing is posted and
        // the keyboard stays open. Non-blank text is posted untrimmed, so " abc " goes out with
        // its spaces.
        if (content == null || StringsKt.isBlank(content)) {
            return;
        }
        EventBus.getDefault().post(new MusicSearchEvent(this.tabIndex, content));
        final EditText searchContent = (EditText) this.findViewCached(R.id.search_content);
        Intrinsics.checkNotNullExpressionValue(searchContent, "search_content");
        KeyboardUtils.hideKeyboard(searchContent);
    }

    @Override
    public void onClick(final View view) {
        // A null view gives a null id, which matches no branch, so the click is ignored.
        final Integer id = (view != null) ? view.getId() : null;
        if (id == null || id != R.id.top_back) {
            if (id == null || id != R.id.input_clear) {
                if (id == null || id != R.id.start_search) {
                    // main_drag has this listener only if onCreate saw PlayConfig.vipState as
                    // false.
                    if (id != null && id == R.id.main_drag) {
                        ActivityNavigator.launchActivity(this, VipActivity.class, false);
                        AnalyticsTracker.getInstance(this).logEvent("\u70b9\u51fb\u5168\u5c40\u6d6e\u52a8\u8ba2\u9605\u6309\u94ae", "\u70b9\u51fb\u5168\u5c40\u6d6e\u52a8\u8ba2\u9605\u6309\u94ae");
                    }
                } else {
                    this.performSearch();
                }
            } else {
                final EditText editText = (EditText) this.findViewCached(R.id.search_content);
                Intrinsics.checkNotNullExpressionValue(editText, "search_content");
                // Clearing fires the TextWatcher with empty text, which hides this button and, on
                // the local tab, posts an empty query.
                editText.getText().clear();
            }
        } else {
            // Routed through the back dispatcher, so enabled back callbacks get the press before
            // the default back handling.
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    @Override
    public BaseViewModel createViewModel() {
        // Scoped to this activity by ViewModelProvider, so the same SimpleViewModel is returned
        // across configuration changes.
        return (SimpleViewModel) new ViewModelProvider(this).get(SimpleViewModel.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        StatusBarHelper.INSTANCE.setDarkStatusBar(this);
        // Null when the intent carries no NORMAL_VALUE list; its presence decides both the local
        // fragment's result types and the starting tab.
        final ArrayList<Integer> normalValues = getIntent().getIntegerArrayListExtra("NORMAL_VALUE");
        ((ImageView) this.findViewCached(R.id.top_back)).setOnClickListener(this);
        ((Button) this.findViewCached(R.id.input_clear)).setOnClickListener(this);
        ((ImageView) this.findViewCached(R.id.start_search)).setOnClickListener(this);
        // Added first so the online page sits at DISCOVER_TAB_INDEX (0); the local page follows at
        // 1.
        this.fragments.add(new SearchOnlineFragment());
        final List<BaseTabFragment<?>> fragments = this.fragments;
        List integers;
        if (normalValues != null) {
            integers = normalValues;
        } else {
            // Default result-type order, used only when the intent supplied no list.
            integers = CollectionsKt.listOf(new Integer[]{0, 1, 2});
        }
        Intrinsics.checkNotNullParameter(integers, "typeOrder");
        final LocalSearchFragment localSearchFragment = new LocalSearchFragment();
        // An empty list from the intent is passed on as is; only null falls back to the default.
        localSearchFragment.resultTypes = integers;
        fragments.add(localSearchFragment);
        // Title order must match the fragment order above.
        this.tabTitles.add(R.string.str_lower_discover_new_songs);
        this.tabTitles.add(R.string.str_local_search);
        final ViewPager2 viewPager2 = (ViewPager2) this.findViewCached(R.id.main_views);
        Intrinsics.checkNotNullExpressionValue(viewPager2, "main_views");
        final FragmentPageAdapter adapter = new FragmentPageAdapter(this, this.fragments);
        viewPager2.setAdapter(adapter);
        final TabLayout tabLayout = (TabLayout) this.findViewCached(R.id.main_tab);
        final TabLayoutMediator.TabConfigurationStrategy tabConfigStrategy = new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public final void onConfigureTab(final TabLayout.Tab tab, final int n) {
                final View inflate = LayoutInflater.from(SearchActivity.this).inflate(R.layout.main_tab_text, null, false);
                Intrinsics.checkNotNullExpressionValue(inflate, "view");
                ((TextView) inflate.findViewById(R.id.title)).setText(SearchActivity.this.tabTitles.get(n));
                tab.setCustomView(inflate);
                // Only page 0 is configured as selected; because updateTabSelection also
                // overwrites tabIndex and the hint for each tab configured, onCreate resets both
                // afterwards.
                SearchActivity.updateTabSelection(SearchActivity.this, tab, n == 0);
            }
        };
        // attach creates one tab per page and calls onConfigureTab for each.
        new TabLayoutMediator(tabLayout, viewPager2, tabConfigStrategy).attach();
        final TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(final TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(final TabLayout.Tab tab) {
                // Besides updating state, logs one of two analytics events depending on whether
                // the new tab is the online page.
                SearchActivity.updateTabSelection(SearchActivity.this, tab, true);
                final AnalyticsTracker tracker = AnalyticsTracker.getInstance(SearchActivity.this);
                if (tab != null && tab.getPosition() == SearchActivity.DISCOVER_TAB_INDEX) {
                    tracker.logEvent("\u641c\u7d22\u9875\u5207\u6362\u81f3\u53d1\u73b0\u65b0\u6b4c", "\u641c\u7d22\u9875\u5207\u6362\u81f3\u53d1\u73b0\u65b0\u6b4c");
                }
                else {
                    tracker.logEvent("\u641c\u7d22\u9875\u5207\u6362\u81f3\u672c\u5730\u67e5\u627e", "\u641c\u7d22\u9875\u5207\u6362\u81f3\u672c\u5730\u67e5\u627e");
                }
            }

            @Override
            public void onTabUnselected(final TabLayout.Tab tab) {
                // Clears the old title's selected state; it also sets tabIndex to this old
                // position until onTabSelected for the new tab overwrites it.
                SearchActivity.updateTabSelection(SearchActivity.this, tab, false);
            }
        };
        // Added after attach, so it hears only selections made from here on, such as the select
        // call below and user taps.
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
        int tabIndex;
        if (normalValues == null) {
            tabIndex = SearchActivity.DISCOVER_TAB_INDEX;
        }
        else {
            // An intent that supplies result types opens on the local tab; without one, on the
            // online tab.
            tabIndex = 1;
        }
        // onConfigureTab has already moved tabIndex and the hint through each configured tab in
        // turn, so both are reset here from the chosen start tab.
        this.tabIndex = tabIndex;
        final TabLayout.Tab tab = ((TabLayout) this.findViewCached(R.id.main_tab)).getTabAt(this.tabIndex);
        if (tab != null) {
            // For tab 1 this goes through onTabSelected, which logs the switch and calls
            // performSearch; the field is still empty then, so nothing is posted.
            tab.select();
        }
        if (this.tabIndex == SearchActivity.DISCOVER_TAB_INDEX) {
            ((EditText) this.findViewCached(R.id.search_content)).setHint(R.string.str_lower_discover_new_songs);
        }
        else {
            ((EditText) this.findViewCached(R.id.search_content)).setHint(R.string.str_local_search);
        }
        ((EditText) this.findViewCached(R.id.search_content)).addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(final Editable editable) {
                if (editable != null && editable.length() > 0) {
                    final Button button = (Button) SearchActivity.this.findViewCached(R.id.input_clear);
                    Intrinsics.checkNotNullExpressionValue(button, "input_clear");
                    // The clear button is visible only while the field has text.
                    if (button.getVisibility() == View.GONE) {
                        final Button button2 = (Button) SearchActivity.this.findViewCached(R.id.input_clear);
                        Intrinsics.checkNotNullExpressionValue(button2, "input_clear");
                        button2.setVisibility(View.VISIBLE);
                    }
                }
                else if (((Button) SearchActivity.this.findViewCached(R.id.input_clear)).getVisibility() == View.VISIBLE) {
                    final Button button3 = (Button) SearchActivity.this.findViewCached(R.id.input_clear);
                    Intrinsics.checkNotNullExpressionValue(button3, "input_clear");
                    button3.setVisibility(View.GONE);
                }
                // Only the local tab (position 1) searches as you type, and the text is posted
                // with no blank check, so clearing the field posts an empty string.
                if (SearchActivity.this.tabIndex == 1) {
                    EventBus.getDefault().post(new MusicSearchEvent(SearchActivity.this.tabIndex, String.valueOf(editable)));
                }
            }

            @Override
            public void beforeTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
            }

            @Override
            public void onTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
            }
        });
        ((EditText) this.findViewCached(R.id.search_content)).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView textView, final int n, final KeyEvent keyEvent) {
                // Only editor action code 3 starts a search and consumes the event; any other
                // action returns false and keeps the default handling.
                if (n != 3) {
                    return false;
                }
                SearchActivity.this.performSearch();
                return true;
            }
        });
        ((ViewPager2) this.findViewCached(R.id.main_views)).setOffscreenPageLimit(1);
        // The floating button stays as laid out, and has no click listener, while
        // PlayConfig.vipState is true.
        if (!PlayConfig.INSTANCE.vipState) {
            final DragButton dragButton = (DragButton) this.findViewCached(R.id.main_drag);
            Intrinsics.checkNotNullExpressionValue(dragButton, "main_drag");
            // 0 is View.VISIBLE; the button is then wired to onClick, which opens VipActivity.
            dragButton.setVisibility(0);
            ((DragButton) this.findViewCached(R.id.main_drag)).setOnClickListener(this);
        }
        ((EditText) this.findViewCached(R.id.search_content)).post(new Runnable() {
            @Override
            public final void run() {
                // Posted to the field's queue, so the keyboard is requested after onCreate returns
                // rather than during it.
                final EditText editText = (EditText) SearchActivity.this.findViewCached(R.id.search_content);
                Intrinsics.checkNotNullExpressionValue(editText, "search_content");
                KeyboardUtils.showKeyboard(SearchActivity.this, editText);
            }
        });
        // Registered last, after every view the handlers touch is set up; onDestroy unregisters.
        EventBusUtils.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    /**
     * MAIN thread mode delivers on the UI thread, which the view updates here need.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMusicSearchRecordEvent(final NameHolder nameHolder) {
        Intrinsics.checkNotNullParameter(nameHolder, "event");
        ((EditText) this.findViewCached(R.id.search_content)).setText(nameHolder.name);
        final EditText editText = (EditText) this.findViewCached(R.id.search_content);
        Intrinsics.checkNotNullExpressionValue(editText, "search_content");
        KeyboardUtils.hideKeyboard(editText);
        // Posted for whichever tab is current, without the blank check that performSearch applies.
        EventBus.getDefault().post(new MusicSearchEvent(this.tabIndex, nameHolder.name));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onSubscribeVipEvent(final SubscribeVipEvent subscribeVipEvent) {
        Intrinsics.checkNotNullParameter(subscribeVipEvent, "event");
        // Only hides the button (8 is View.GONE); an event that is not VIP changes nothing and
        // leaves any click listener in place.
        if (subscribeVipEvent.isVip()) {
            final DragButton dragButton = (DragButton) this.findViewCached(R.id.main_drag);
            Intrinsics.checkNotNullExpressionValue(dragButton, "main_drag");
            dragButton.setVisibility(8);
        }
    }

    // Looks a view up once and reuses it afterwards.
    public View findViewCached(final int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view;
        // findViewById may return null; that null is stored, but get then returns null again, so a
        // missing id is looked up anew on every call.
        if ((view = (View) this.viewCache.get(i)) == null) {
            view = this.findViewById(i);
            this.viewCache.put(i, view);
        }
        return view;
    }

    static {
        // Matches the online page's position in fragments.
        DISCOVER_TAB_INDEX = 0;
    }
}
