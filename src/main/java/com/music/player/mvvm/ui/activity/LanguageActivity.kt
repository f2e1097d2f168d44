/*
 * Language picker screen. The view model's language list is observed through ObserverDispatcher,
 * and the shared languages list is what the adapter shows. Item taps, the confirm button and back
 * each go to a separate callback object given this activity. Loading starts only after all of
 * these are attached.
 */
package com.music.player.mvvm.ui.activity

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseActivity
import app.ui.callbacks.LanguageBackCallback
import app.ui.callbacks.LanguageItemClickListener
import app.ui.callbacks.ObserverDispatcher
import app.ui.click.ClickHandler
import app.viewmodel.LanguageViewModel
import app.viewmodel.LoadLanguagesTask
import com.music.player.mvvm.model.bean.LanguageBean
import com.music.player.mvvm.ui.adapter.SplashLanguageAdapter
import kotlinx.coroutines.launch
import music.player.musicplayer.networkmusic.lyrics.lyr.R

/**
 * Language picker: lists the languages, a tap selects one, confirm stores and applies it
 * (ClickHandler), back closes with RESULT_OK.
 */
class LanguageActivity : BaseActivity<LanguageViewModel>() {

    /**
     * The same list object is given to the adapter, so filling it here changes what the adapter
     * shows.
     */
    @JvmField val languages: MutableList<LanguageBean> = ArrayList()
    @JvmField var languageAdapter: SplashLanguageAdapter? = null
    // position of the language selected when the list came in, and of the one tapped since
    @JvmField var originalPosition = -1
    /**
     * Both positions start at -1, the value of NO_ID, before any selection.
     */
    @JvmField var selectedPosition = -1

    val adapter: SplashLanguageAdapter?
        get() = languageAdapter

    override fun getLayoutId(): Int = R.layout.activity_language
    override fun createViewModel(): LanguageViewModel = ViewModelProvider(this).get(LanguageViewModel::class.java)

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val list = findViewById<RecyclerView>(R.id.rv_language)
        list.layoutManager = LinearLayoutManager(this)
        languageAdapter = SplashLanguageAdapter(languages)
        languageAdapter!!.setOnItemClickListener(LanguageItemClickListener(this))
        list.adapter = languageAdapter
        findViewById<android.view.View>(R.id.language_confirm).setOnClickListener(ClickHandler(this))
        // The callback is tied to this activity's lifecycle, so it is removed when the activity is
        // destroyed.
        onBackPressedDispatcher.addCallback(this, LanguageBackCallback(this))
        viewModel.languages.observe(this, ObserverDispatcher(this))
        // Runs in lifecycleScope, so loading is cancelled if the screen is destroyed first.
        lifecycleScope.launch { LoadLanguagesTask(this@LanguageActivity, viewModel).getData() }
    }

    companion object {
        const val NO_ID = -1
    }
}
