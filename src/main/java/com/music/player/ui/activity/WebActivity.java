/*
 * Shows a full-screen WebView that loads the page named by the intent's "url" extra, with a back
 * button wired to BackClickListener. The WebView has JavaScript and DOM storage on, pinch zoom
 * without on-screen buttons, and cached content preferred over the network.
 */
package com.music.player.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.base.BackClickListener;
import app.base.BaseActivity;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

import org.jetbrains.annotations.NotNull;

import app.util.StatusBarHelper;

import app.viewmodel.BaseViewModel;
import app.viewmodel.SimpleViewModel;

public final class WebActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StatusBarHelper.INSTANCE.setDarkStatusBar(this);
		((ImageView) findCachedView(R.id.top_back)).setOnClickListener(new BackClickListener(this));

		final WebView webView = (WebView) findCachedView(R.id.webview);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		// LOAD_CACHE_ELSE_NETWORK uses a cached copy even if it has expired, so a page can show
		// stale content until the cache is cleared.
		settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		// Built-in zoom stays on for pinch gestures while the on-screen zoom buttons are hidden.
		settings.setDisplayZoomControls(false);
		settings.setSupportMultipleWindows(true);
		settings.setLoadsImagesAutomatically(true);
		settings.setDomStorageEnabled(true);
		//禁止混合
		settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

		final String url = getIntent().getStringExtra("url");

		// Without a "url" extra the WebView stays blank.
		if (url != null) {
			webView.loadUrl(url);
		}
	}

	@NotNull
	@Override
	public BaseViewModel createViewModel() {
		// The provider scopes the view model to this activity, so the same instance is returned
		// across configuration changes.
		ViewModel viewModel = new ViewModelProvider(this).get(SimpleViewModel.class);
		Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(this)." +
				"\u2026ptyViewModel::class.java)");
		return (SimpleViewModel) viewModel;
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_web;
	}

	@NotNull
	public View findCachedView(int i) {
		// The map is created on the first lookup; an id that findViewById cannot resolve is stored
		// as null and looked up again on every call.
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
