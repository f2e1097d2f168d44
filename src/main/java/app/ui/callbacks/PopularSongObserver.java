/*
 * Observes values for PopularSongActivity, with the type field choosing between two roles. Type 0
 * receives a title string, keeps the text before its first space, formats it into a string
 * resource and shows it on tabOne. Any other type receives the song list and copies it. It may
 * insert one ad placeholder for non-VIP users when a banner ad is loaded. It then switches between
 * the empty and filled views and hands the copy to songlistAdapter. Every branch throws if binding
 * or songlistAdapter has not been initialized.
 */
package app.ui.callbacks;

import android.view.View;
import androidx.lifecycle.Observer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.music.player.mvvm.model.db.entity.Music;
import com.music.player.mvvm.ui.activity.PopularSongActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.text.StringsKt;
import ads.PlayerBannerAdState;
import app.datastore.PlayConfig;
import app.media.StringResources;
import app.ui.binding.MainScreenBinding2;
import kotlin.jvm.internal.Intrinsics;
import music.player.musicplayer.networkmusic.lyrics.lyr.R;

public final class PopularSongObserver implements Observer {
    public final int type;
    public final PopularSongActivity activity;
    
    @Override
    public final void onChanged(Object obj) {
        // type 0 observes the title text, any other type observes the song list
        switch (this.type) {
            case 0: 
                PopularSongActivity popularSongActivity = this.activity;
                String str = (String)obj;
                Intrinsics.checkNotNullParameter(popularSongActivity, "this$0");
                Intrinsics.checkNotNullExpressionValue(str, "it");
                // substringBefore returns the whole string when no space is found: "Top 50" gives
                // "Top", and "Charts" stays "Charts".
                String string = StringResources.getString3(R.string.p567, new Object[] { StringsKt.substringBefore(str, ' ', str) });
                MainScreenBinding2 mainScreenBinding2 = popularSongActivity.binding;
                if (mainScreenBinding2 != null) {
                    mainScreenBinding2.tabOne.setText(string);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                return;
            
            default: 
                List list = (List)obj;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // The copy keeps the observed list unchanged when the placeholder is inserted.
                ArrayList arrayList = new ArrayList();
                list.size();
                // The placeholder is only considered for a non-empty list, so an empty list
                // reaches the adapter empty.
                if (list.size() > 0) {
                    arrayList.addAll(list);
                    PlayConfig playConfig = PlayConfig.INSTANCE;
                    if (!PlayConfig.vipState) {
                        if (PlayerBannerAdState.getInstance().loaded) {
                            // Placeholder item of type 1, placed third or appended to short lists
                            Music music = new Music();
                            music.setItemType(1);
                            // With 5 songs the placeholder goes to index 2, giving 6 items; with 1
                            // song it lands at index 1, and with 2 songs both branches would put
                            // it at index 2.
                            if (arrayList.size() >= 3) {
                                arrayList.add(2, music);
                            }
                            else {
                                arrayList.add(music);
                            }
                        }
                    }
                }
                // Empty list shows bottomBar, hides menuIcon and removes recyclerView; a non-empty
                // list reverses all three.
                if (list.size() == 0) {
                    MainScreenBinding2 mainScreenBinding3 = activity.binding;
                    if (mainScreenBinding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    mainScreenBinding3.bottomBar.setVisibility(View.VISIBLE);
                    MainScreenBinding2 mainScreenBinding4 = activity.binding;
                    if (mainScreenBinding4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // INVISIBLE keeps the menu icon's layout space, while the recycler view uses
                    // GONE and gives up its space.
                    mainScreenBinding4.menuIcon.setVisibility(View.INVISIBLE);
                    MainScreenBinding2 mainScreenBinding5 = activity.binding;
                    if (mainScreenBinding5 != null) {
                        mainScreenBinding5.recyclerView.setVisibility(View.GONE);
                    }
                    else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
                else {
                    MainScreenBinding2 mainScreenBinding6 = activity.binding;
                    if (mainScreenBinding6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    mainScreenBinding6.bottomBar.setVisibility(View.GONE);
                    MainScreenBinding2 mainScreenBinding7 = activity.binding;
                    if (mainScreenBinding7 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    mainScreenBinding7.recyclerView.setVisibility(View.VISIBLE);
                    MainScreenBinding2 mainScreenBinding8 = activity.binding;
                    if (mainScreenBinding8 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    mainScreenBinding8.menuIcon.setVisibility(View.VISIBLE);
                }
                // The adapter gets the copy, including any placeholder, not the observed list.
                BaseQuickAdapter baseQuickAdapter = activity.songlistAdapter;
                if (baseQuickAdapter != null) {
                    baseQuickAdapter.setList(arrayList);
                }
                else {
                    Intrinsics.throwUninitializedPropertyAccessException("songlistAdapter");
                    throw null;
                }
                return;
        }
    }
    
    /**
     * type 0 makes this the title observer; any other value makes it the song list observer.
     */
    public PopularSongObserver(final PopularSongActivity activity, final int type) {
        this.type = type;
        this.activity = activity;
    }
}
