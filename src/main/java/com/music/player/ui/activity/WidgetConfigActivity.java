/*
 * Lets the user pick one of four home-screen widget styles from a two-column grid and asks the
 * launcher to pin the chosen one. onCreate builds the four preview items and pushes them through
 * the view model's LiveData, whose observer hands them to the adapter. The adapter reports taps
 * back through onItemClick, which maps the position to a widget provider and item type and then
 * calls requestWidgetPin. When the launcher accepts a pin request, the type's ordinal is added
 * once to the persisted widget types in PlayConfig.
 */
package com.music.player.ui.activity;

import app.adapter.OnItemClickListener;
import app.adapter.WidgetConfigAdapter;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;

import com.music.player.data.ItemType;
import com.music.player.mvvm.ui.provider.PlayWidget1Provider;
import com.music.player.mvvm.ui.provider.PlayWidget2Provider;
import com.music.player.mvvm.ui.provider.PlayWidget3Provider;
import com.music.player.mvvm.ui.provider.PlayWidget4Provider;

import app.datastore.PlayConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

import model.ListItem;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.util.StatusBarHelper;
import app.media.StringResources;
import app.media.ToastUtils;

import app.viewmodel.BaseViewModel;
import app.viewmodel.FolderListViewModel;

public final class WidgetConfigActivity extends BaseActivity implements OnItemClickListener, View.OnClickListener {

	/**
	 * Coroutine scope on the main dispatcher, created when the activity object is constructed.
	 */
	public final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getMain());

	/**
	 * Assigned in onCreate and shared with the LiveData observer, which replaces its items on each
	 * update.
	 */
	public WidgetConfigAdapter adapter;

	/**
	 * Pinning needs API 26 or later, a system AppWidgetManager and launcher support; every failed
	 * condition and every refused request ends with the device-not-supported toast, except a null
	 * manager, which returns silently. The success callback is a broadcast to the provider class,
	 * using request code 0 and FLAG_UPDATE_CURRENT, and FLAG_IMMUTABLE as PendingIntents require
	 * on API 31 and later.
	 */
	public final void requestWidgetPin(@NotNull Class widgetClass, @NotNull ItemType itemType) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			final AppWidgetManager manager = getSystemService(AppWidgetManager.class);
			if (manager == null) {
				return;
			}
			if (!manager.isRequestPinAppWidgetSupported()) {
				ToastUtils.showToast(R.string.str_device_not_support);
				return;
			}
			//当用户点击创建微件时，系统将显示一个对话框，允许用户将微件固定到主屏幕。
			if (manager.requestPinAppWidget(new ComponentName(getApplicationContext(), widgetClass),
					null, PendingIntent.getBroadcast(this, 0,
							new Intent(this, widgetClass),
							PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))) {
				// A true result only means the launcher took the request, not that the user placed
				// the widget, so the type is recorded before confirmation; the contains check
				// keeps each ordinal listed once and saves only when the list changes.
				PlayConfig config = PlayConfig.INSTANCE;
				if (!PlayConfig.widgetTypes.contains(itemType.ordinal())) {
					PlayConfig.widgetTypes.add(itemType.ordinal());
					config.saveWidgetTypes();
				}
			} else {
				ToastUtils.showToast(R.string.str_device_not_support);
			}
		} else {
			ToastUtils.showToast(R.string.str_device_not_support);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onItemClick(int position, View itemView, Object data, @Nullable Integer type) {
		ListItem item = (ListItem) data;
		// Only taps reported with type 0 act; positions 0 to 3 follow the order the items are
		// added in onCreate, and any other position does nothing.
		if (type != null && type == 0) {
			switch (position) {
				case 0:
					requestWidgetPin(PlayWidget1Provider.class, ItemType.TYPE1);
					break;
				case 1:
					requestWidgetPin(PlayWidget2Provider.class, ItemType.TYPE2);
					break;
				case 2:
					requestWidgetPin(PlayWidget3Provider.class, ItemType.TYPE3);
					break;
				case 3:
					requestWidgetPin(PlayWidget4Provider.class, ItemType.TYPE4);
					break;
				default:
					break;
			}
		}
	}

	@Override
	public void onClick(@Nullable View it) {
		Integer id = null;
		if (it != null) {
			id = it.getId();
		}
		// Only the back arrow is handled, and it finishes the activity.
		if (id != null && id == R.id.top_back) {
			finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StatusBarHelper.INSTANCE.setDarkStatusBar(this);
		((ImageView) findCachedView(R.id.top_back)).setOnClickListener(this);
		RecyclerView previewList = (RecyclerView) findCachedView(R.id.preview_list);
		Intrinsics.checkNotNullExpressionValue(previewList, "preview_list");
		// Two columns laid out vertically, so the four previews form two rows.
		previewList.setLayoutManager(new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false));
		adapter = new WidgetConfigAdapter();
		previewList.setAdapter(adapter);
		adapter.listener = this;
		((FolderListViewModel) getViewModel()).foldersLiveData.observe(this, new Observer() {
			@Override
			public void onChanged(Object value) {
				List list = (List) value;
				adapter.setItems(list);
			}
		});
		// The observer is registered before the value is set, so the list reaches the adapter once
		// the activity is started.
		FolderListViewModel t = (FolderListViewModel) getViewModel();
		ArrayList<ListItem> list = new ArrayList<ListItem>();
		String str_widget_type_1 = StringResources.getString3(R.string.str_widget_type_1);
		Intrinsics.checkNotNullExpressionValue(str_widget_type_1, "StringUtils.getStrResour\u2026string.str_widget_type_1)");
		// Only the first preview is created with true as its third argument.
		list.add(new ListItem(str_widget_type_1, R.drawable.ic_form_1, true));
		String str_widget_type_2 = StringResources.getString3(R.string.str_widget_type_2);
		Intrinsics.checkNotNullExpressionValue(str_widget_type_2, "StringUtils.getStrResour\u2026string.str_widget_type_2)");
		list.add(new ListItem(str_widget_type_2, R.drawable.ic_form_2, false));
		String str_widget_type_3 = StringResources.getString3(R.string.str_widget_type_3);
		Intrinsics.checkNotNullExpressionValue(str_widget_type_3, "StringUtils.getStrResour\u2026string.str_widget_type_3)");
		list.add(new ListItem(str_widget_type_3, R.drawable.ic_form_3, false));
		String str_widget_type_4 = StringResources.getString3(R.string.str_widget_type_4);
		Intrinsics.checkNotNullExpressionValue(str_widget_type_4, "StringUtils.getStrResour\u2026string.str_widget_type_4)");
		list.add(new ListItem(str_widget_type_4, R.drawable.ic_form_4, false));
		t.foldersLiveData.setValue(list);
	}

	@NotNull
	@Override
	public BaseViewModel createViewModel() {
		// Scoped to this activity, so a configuration change reuses the same FolderListViewModel
		// and its LiveData.
		ViewModel viewModel = new ViewModelProvider(this).get(FolderListViewModel.class);
		Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(this)." +
				"\u2026figViewModel::class.java)");
		return (FolderListViewModel) viewModel;
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_widget_config;
	}

	@NotNull
	public View findCachedView(int i) {
		// The cache is created lazily; an id that findViewById cannot resolve is stored as null
		// and looked up again on the next call.
		if (this.viewCache == null) {
			this.viewCache = new HashMap();
		}

		View view = (View) this.viewCache.get(i);
		if (view == null) {
			view = this.findViewById(i);
			this.viewCache.put(i, view);
		}
		return view;
	}

	public HashMap viewCache;
}
