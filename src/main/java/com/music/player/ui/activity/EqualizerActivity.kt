/*
 * Shows a five-band equalizer screen with bass and virtualizer knobs, and pushes the user's
 * changes to the audio effects that AudioPlayerService exposes. onCreate wires the views, seeds
 * the view model from PlayConfig, and calls refreshFromService when the equalizer is enabled.
 * refreshFromService reads the band range, band count and preset names, sizes the sliders and
 * applies the stored preset. Slider drags and preset clicks turn the switch on, select the Custom
 * entry or a device preset, and route through applyPreset. applyPreset sets band levels, syncs the
 * sliders, saves levels to PlayConfig and posts a change event. bandLevelMin must be read before
 * any level is converted.
 */
package com.music.player.ui.activity

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.Switch
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.music.player.mvvm.ui.service.AudioPlayerService
import com.music.player.view.AnalogController
import java.text.DecimalFormat
import music.player.musicplayer.networkmusic.lyrics.lyr.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import analytics.AnalyticsTracker
import app.base.BaseActivity
import app.base.BassBoostObserver
import app.base.EqualizerBassListener
import app.base.EqualizerObserver
import app.base.EqualizerVirtualizerListener
import app.base.VirtualizerObserver
import app.adapter.EqualizerTypeAdapter
import app.adapter.OnItemClickListener
import app.decoration.SpacingItemDecoration
import app.mapper.ArtworkLoader
import app.event.EqualizerInitEvent
import event.MusicServiceEvent
import app.datastore.PlayConfig
import app.util.DimensionUtils
import app.util.EventBusUtils
import app.util.LogUtils
import app.media.StringResources
import app.viewmodel.BaseViewModel
import app.viewmodel.EqualizerViewModel

/**
 * The activity is its own click, seek bar and switch listener, so the handlers below share one set
 * of views and the bandLevelMin/bandLevelMax fields.
 */
class EqualizerActivity : BaseActivity<BaseViewModel>(), View.OnClickListener, SeekBar.OnSeekBarChangeListener, CompoundButton.OnCheckedChangeListener {

    override fun getLayoutId(): Int = R.layout.activity_equalizer

    /**
     * Each of these getters calls findViewById on every access and asserts non-null, so using one
     * before the content view is set throws.
     */
    private val equalizer_switch: Switch get() = findViewById(R.id.equalizer_switch)!!
    private val equalizer_types: RecyclerView get() = findViewById(R.id.equalizer_types)!!
    private val top_back: ImageView get() = findViewById(R.id.top_back)!!
    private val seekbar1: SeekBar get() = findViewById(R.id.seekbar1)!!
    private val seekbar2: SeekBar get() = findViewById(R.id.seekbar2)!!
    private val seekbar3: SeekBar get() = findViewById(R.id.seekbar3)!!
    private val seekbar4: SeekBar get() = findViewById(R.id.seekbar4)!!
    private val seekbar5: SeekBar get() = findViewById(R.id.seekbar5)!!
    private val band_tip1: TextView get() = findViewById(R.id.band_tip1)!!
    private val band_tip2: TextView get() = findViewById(R.id.band_tip2)!!
    private val band_tip3: TextView get() = findViewById(R.id.band_tip3)!!
    private val band_tip4: TextView get() = findViewById(R.id.band_tip4)!!
    private val band_tip5: TextView get() = findViewById(R.id.band_tip5)!!
    private val controllerBass: AnalogController get() = findViewById(R.id.controllerBass)!!
    private val controllerVitualizer: AnalogController get() = findViewById(R.id.controllerVitualizer)!!

    /**
     * Slider progress and band level differ by this offset. It stays 0 until refreshFromService
     * reads the effect's range, so conversions before that treat progress as the raw level.
     */
    var bandLevelMin: Short = 0
    var bandLevelMax: Short = 0
    val presetAdapter = EqualizerTypeAdapter()

    override fun onBackPressed() {
        finish()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.top_back -> finish()
        }
    }

    /**
     * Changing isChecked here fires onCheckedChanged, which calls back into this method with the
     * same value. The inequality check ends that round trip. Turning off only zeroes the visible
     * controls. Stored PlayConfig values and the service effects are not touched here.
     */
    fun setEnabledState(isEnable: Boolean) {
        if (isEnable != equalizer_switch.isChecked) {
            equalizer_switch.isChecked = isEnable
        }
        if (!isEnable) {
            seekbar1.progress = 0
            seekbar2.progress = 0
            seekbar3.progress = 0
            seekbar4.progress = 0
            seekbar5.progress = 0
            controllerBass.progress = 0
            controllerBass.invalidate()
            controllerVitualizer.progress = 0
            controllerVitualizer.invalidate()
        }
    }

    /**
     * The switch is the only CompoundButton wired to this listener. It updates the controls and
     * then reports the new state to the view model.
     */
    override fun onCheckedChanged(view: CompoundButton?, isChecked: Boolean) {
        when (view?.id) {
            R.id.equalizer_switch -> {
                setEnabledState(isChecked)
                (viewModel as EqualizerViewModel).setEqualizerEnable(this, isChecked)
            }
        }
    }

    /**
     * The fromUser guard matters because applyPreset sets progress in code. Without it, each
     * programmatic update would re-enter this handler and reapply the preset.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        if (!fromUser)
            return
        if (!equalizer_switch.isChecked) {
            // Moving a slider while the equalizer is off logs an analytics event and turns the
            // equalizer on before the edit is applied.
            AnalyticsTracker.getInstance(this).logEvent("\u5747\u8861\u5668\u5173\u95ed\u65f6\u4fee\u6539\u9884\u8bbe", "\u5747\u8861\u5668\u5173\u95ed\u65f6\u4fee\u6539\u9884\u8bbe")
            setEnabledState(true)
            (viewModel as EqualizerViewModel).setEqualizerEnable(this, true)
        }
        // Without stored custom levels there is nothing to edit, so the drag is dropped after the
        // equalizer has been enabled.
        val customFreqs = PlayConfig.equalizerCustomFreqs
        if (customFreqs == null || customFreqs.isEmpty())
            return

        // 自定义就用第1个
        if (presetAdapter.selectedPosition != 0) {
            // Any manual slider edit switches the selection to the Custom entry at adapter
            // position 0 and tells the view model.
            presetAdapter.selectedPosition = 0
            presetAdapter.notifyDataSetChanged()
            (viewModel as EqualizerViewModel).setPreset(0)
            equalizer_types.scrollToPosition(0)
        }

        when (seekBar?.id) {
            // Each slider owns one index of the custom array. The stored value is slider progress,
            // not the band level, so it stays non-negative.
            R.id.seekbar1 -> customFreqs[0] = progress
            R.id.seekbar2 -> customFreqs[1] = progress
            R.id.seekbar3 -> customFreqs[2] = progress
            R.id.seekbar4 -> customFreqs[3] = progress
            R.id.seekbar5 -> customFreqs[4] = progress
        }
        // 调整每个频段数值
        if (customFreqs.isNotEmpty())
            // The edited array is written back to PlayConfig before applyPreset(0), which reads
            // the levels from there.
            // Stored too: the plain field write kept the moved band in memory only, lost at the next start.
            PlayConfig.setEqualizerCustomFreq(customFreqs)
        // Failures from the effect are only logged, so a drag never crashes the screen.
        try {
            // 应用参数
            applyPreset(0)
        } catch (e: Exception) {
            LogUtils.logDebug(e.message)
        }

    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {

    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {

    }

    /**
     * id is an adapter position: 0 is Custom, read from PlayConfig; n ≥ 1 is device preset n−1.
     * Negative ids skip both branches but still post the change event.
     */
    fun applyPreset(id: Int) {
        if (AudioPlayerService.equalizer == null)
            return
        // If reading counts from the effect throws, numBands stays 0 and the band loops below do
        // nothing.
        var numBands: Short = 0
        var presetNum: Short = 0
        try {
            numBands = AudioPlayerService.equalizer!!.numberOfBands
            presetNum = AudioPlayerService.equalizer!!.numberOfPresets
        } catch (e: Exception) {
            LogUtils.logDebug(e.message)
        }

        if (id == 0) {
            // 是自定义的
            val customFreqs = PlayConfig.equalizerCustomFreqs
            if (customFreqs == null || customFreqs.isEmpty()) {
                return
            }
            // With 5 bands this runs i = 0..4. Only the first five bands have sliders, but every
            // band up to numBands gets its level set.
            for (i in 0..numBands - 1) {
                when (i) {
                    0 -> {
                        seekbar1.progress = customFreqs[0]
                        seekbar1.postInvalidate()
                    }
                    1 -> {
                        seekbar2.progress = customFreqs[1]
                        seekbar2.postInvalidate()
                    }
                    2 -> {
                        seekbar3.progress = customFreqs[2]
                        seekbar3.postInvalidate()
                    }
                    3 -> {
                        seekbar4.progress = customFreqs[3]
                        seekbar4.postInvalidate()
                    }
                    4 -> {
                        seekbar5.progress = customFreqs[4]
                        seekbar5.postInvalidate()
                    }
                }

                // Progress is shifted back to a band level. Example: bandLevelMin −1500 and
                // progress 1800 give 300. A level outside bandLevelRange is skipped rather than
                // clamped.
                val levelInRange = (customFreqs[i] + bandLevelMin).toShort()
                val bandLevelRange = AudioPlayerService.equalizer!!.bandLevelRange
                if (bandLevelRange[0] <= levelInRange && levelInRange <= bandLevelRange[1])
                    AudioPlayerService.equalizer!!.setBandLevel(i.toShort(), levelInRange)

            }
        } else if (id >= 1) {
            // 预设
            val selectedPreset = id - 1

            // The preset index is shifted down by one because position 0 is Custom. Indices at or
            // past the device preset count leave the effect unchanged, and its current levels are
            // read back anyway.
            if (selectedPreset < presetNum)
                AudioPlayerService.equalizer!!.usePreset(selectedPreset.toShort())

            val bandNewFreqs = ArrayList<Int>()

            for (i in 0..numBands - 1) {
                // Band level is converted to slider progress. Example: level −300 with
                // bandLevelMin −1500 gives progress 1200.
                val centerFreq = AudioPlayerService.equalizer!!.getBandLevel(i.toShort()) - bandLevelMin
                bandNewFreqs.add(centerFreq)
                when (i) {
                    0 -> {
                        seekbar1.progress = centerFreq
                        seekbar1.postInvalidate()
                    }
                    1 -> {
                        seekbar2.progress = centerFreq
                        seekbar2.postInvalidate()
                    }
                    2 -> {
                        seekbar3.progress = centerFreq
                        seekbar3.postInvalidate()
                    }
                    3 -> {
                        seekbar4.progress = centerFreq
                        seekbar4.postInvalidate()
                    }
                    4 -> {
                        seekbar5.progress = centerFreq
                        seekbar5.postInvalidate()
                    }
                }

            }
            // The preset's levels overwrite the stored custom levels. A later slider drag
            // therefore starts from the preset's curve instead of an older custom one.
            PlayConfig.equalizerCustomFreqs = bandNewFreqs.toTypedArray()
        }

        // The intent carries only the action and NORMAL_VALUE 0. The new levels travel through
        // PlayConfig and the effect itself.
        val re = Intent(this, AudioPlayerService::class.java)
        re.setAction("com.music.player.action.TO_CHANGE_EQUALIZER")
        re.putExtra("NORMAL_VALUE", 0)
        if ("com.music.player.action.TO_CHANGE_EQUALIZER" == "com.music.player.action.TO_INIT")
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                    startForegroundService(re)
                else
                    startService(re)
            } catch (e: Exception) {
            }
        else {
            // The change request goes to the service as a MusicServiceEvent on the default EventBus.
            val event = MusicServiceEvent(re)
            EventBus.getDefault().post(event)
        }
    }

    /**
     * A preset tap enables the equalizer if it is off, marks the tapped position in the adapter
     * and hands the position to the view model. applyPreset is not called here.
     */
    val presetClickListener = object : OnItemClickListener<String> {
        override fun onItemClick(position: Int, view: View?, type: String, tag: Int?) {
            if (!equalizer_switch.isChecked) {
                AnalyticsTracker.getInstance(this@EqualizerActivity).logEvent("\u5747\u8861\u5668\u5173\u95ed\u65f6\u4fee\u6539\u9884\u8bbe", "\u5747\u8861\u5668\u5173\u95ed\u65f6\u4fee\u6539\u9884\u8bbe")
                setEnabledState(true)
                (viewModel as EqualizerViewModel).setEqualizerEnable(this@EqualizerActivity, true)
            }
            presetAdapter.selectedPosition = position
            presetAdapter.notifyDataSetChanged()
            (viewModel as EqualizerViewModel).setPreset(position)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration must come before any EqualizerInitEvent can arrive. It is paired with the
        // unregister in onDestroy.
        EventBusUtils.register(this@EqualizerActivity)
        equalizer_types.addItemDecoration(SpacingItemDecoration(DimensionUtils.getDimenPx(R.dimen.dp_24)))
        // The preset list scrolls horizontally, with a dp_24 spacing decoration between items.
        equalizer_types.setLayoutManager(LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false))
        equalizer_types.setAdapter(presetAdapter)
        presetAdapter.listener = presetClickListener
        top_back.setOnClickListener(this)
        equalizer_switch.setOnCheckedChangeListener(this)
        seekbar1.setOnSeekBarChangeListener(this)
        seekbar2.setOnSeekBarChangeListener(this)
        seekbar3.setOnSeekBarChangeListener(this)
        seekbar4.setOnSeekBarChangeListener(this)
        seekbar5.setOnSeekBarChangeListener(this)

        controllerBass.setLabel("BASS")
        controllerBass.circlePaint2.setColor(Color.parseColor("#FFFF6259"))
        controllerBass.linePaint.setColor(Color.parseColor("#FFFF6259"))
        controllerBass.circlePaint.setColor(Color.parseColor("#FF000000"))

        controllerVitualizer.setLabel("VIRTUALIZER")
        controllerVitualizer.circlePaint2.setColor(Color.parseColor("#FFFF6259"))
        controllerVitualizer.linePaint.setColor(Color.parseColor("#FFFF6259"))
        controllerVitualizer.circlePaint.setColor(Color.parseColor("#FF000000"))

        (viewModel as EqualizerViewModel).preset.observe(this, EqualizerObserver<Int>(this@EqualizerActivity))
        (viewModel as EqualizerViewModel).bandLevelA.observe(this, BassBoostObserver.instance)
        (viewModel as EqualizerViewModel).bandLevelB.observe(this, VirtualizerObserver.instance)

        // The knobs report changes to these listener objects, which receive this activity.
        controllerBass.setOnProgressChangedListener(EqualizerBassListener(this))
        controllerVitualizer.setOnProgressChangedListener(EqualizerVirtualizerListener(this))

        (viewModel as EqualizerViewModel).run {
            // postValue delivers later on the main thread, so the observers attached just above
            // get the stored preset, bass and virtualizer values after onCreate returns.
            preset.postValue(PlayConfig.equalizerPreset)
            bandLevelA.postValue(PlayConfig.equalizerBass)
            bandLevelB.postValue(PlayConfig.equalizerVirtualizer)
        }

        // With PlayConfig.equalizerEnable set, the controls are filled from the service's effects;
        // otherwise they are shown off, with every bar at zero.
        if (PlayConfig.equalizerEnable)
            refreshFromService()
        else
            setEnabledState(false)
    }

    /**
     * The switch is turned on first. Everything else runs only for effects that exist, so a null
     * equalizer leaves the preset list and sliders as they were.
     */
    fun refreshFromService() {
        setEnabledState(true)
        if (AudioPlayerService.equalizer != null) {
            val equalizerNames = ArrayList<String>()
            // "Custom" is put at index 0, ahead of the device presets, which gives the id−1
            // mapping used by applyPreset.
            equalizerNames.add(StringResources.getString3(R.string.str_equalizer_type_custom))
            try {
                val numberOfPresets = AudioPlayerService.equalizer!!.numberOfPresets
                for (i in 0 until numberOfPresets) {
                    equalizerNames.add(AudioPlayerService.equalizer!!.getPresetName(i.toShort()))
                }
            } catch (e: Exception) {
                LogUtils.logDebug(e.message)
            }
            presetAdapter.setItems(equalizerNames)

            var numBands: Short = 0
            try {
                // These must be set before applyPreset runs below, because both slider sizing and
                // level conversion depend on bandLevelMin.
                bandLevelMin = AudioPlayerService.equalizer!!.bandLevelRange[0]
                bandLevelMax = AudioPlayerService.equalizer!!.bandLevelRange[1]
                numBands = AudioPlayerService.equalizer!!.numberOfBands
            } catch (e: Exception) {
                LogUtils.logDebug(e.message)
            }
            for (i in 0..numBands - 1) {
                // The effect's center frequency is divided by 1000 before formatting. A result of
                // 0 or less is shown as "0 Hz" because log10 is undefined there.
                val centerFreq = AudioPlayerService.equalizer!!.getCenterFreq(i.toShort()) / 1000
                val text: String
                if (centerFreq <= 0)
                    text = "0 Hz"
                else {
                    // Human-readable frequency with a unit suffix
                    val unit = 1000
                    // exp picks the unit by powers of 1000. Example: 14000 gives log10 ≈ 4.15, /3
                    // ≈ 1.38, exp 1, then 14000/1000 → "14 kHz". An input of 60 gives exp 0 → "60
                    // Hz".
                    var exp = (Math.log10(centerFreq.toDouble()) / Math.log10(unit.toDouble())).toInt()
                    val pre = arrayOf("Hz", "kHz", "gHz")
                    text = DecimalFormat("#,##0.#").format(
                            centerFreq / Math.pow(unit.toDouble(), exp.toDouble())) + " " + pre[exp]
                }
                when (i) {
                    0 -> {
                        band_tip1.text = text
                        // Slider range is the full band span. Example: −1500..1500 gives max 3000,
                        // so progress 1500 is level 0.
                        seekbar1.max = bandLevelMax - bandLevelMin
                    }
                    1 -> {
                        band_tip2.text = text
                        seekbar2.max = bandLevelMax - bandLevelMin
                    }
                    2 -> {
                        band_tip3.text = text
                        seekbar3.max = bandLevelMax - bandLevelMin
                    }
                    3 -> {
                        band_tip4.text = text
                        seekbar4.max = bandLevelMax - bandLevelMin
                    }
                    4 -> {
                        band_tip5.text = text
                        seekbar5.max = bandLevelMax - bandLevelMin
                    }
                }

            }

            // Preset 0 reapplies the custom levels and positive presets apply a device preset. A
            // negative stored value applies nothing.
            try {
                val preset = PlayConfig.equalizerPreset
                if (preset == 0)
                    applyPreset(0)
                else if (preset >= 1)
                    applyPreset(preset)
            } catch (e: Exception) {
                LogUtils.logDebug(e.message)
            }
            // PlayConfig.equalizerPreset holds the selected adapter position, with 0 meaning
            // Custom.
            presetAdapter.selectedPosition = PlayConfig.equalizerPreset
            presetAdapter.notifyDataSetChanged()
            equalizer_types.scrollToPosition(PlayConfig.equalizerPreset)
        }

        // Bass strength is pushed to the effect only for a positive stored value on an effect that
        // reports strength support. Otherwise the knob keeps its current position.
        if (AudioPlayerService.bassBoost != null)
            if (PlayConfig.equalizerBass > 0 && AudioPlayerService.bassBoost!!.strengthSupported) {
                try {
                    AudioPlayerService.bassBoost!!.setStrength(ArtworkLoader.INSTANCE.scaleUp(PlayConfig.equalizerBass))
                } catch (e: Exception) {
                    LogUtils.logDebug(e.message)
                }
                controllerBass.setProgress(PlayConfig.equalizerBass.toInt())
                controllerBass.invalidate()
            }
        // The virtualizer knob drives the service's presetReverb effect. The knob is updated only
        // when setPreset does not throw.
        if (AudioPlayerService.presetReverb != null)
            if (PlayConfig.equalizerVirtualizer > 0) {
                try {
                    AudioPlayerService.presetReverb!!.setPreset(ArtworkLoader.INSTANCE.scaleDown(PlayConfig.equalizerVirtualizer))
                    controllerVitualizer.setProgress(PlayConfig.equalizerVirtualizer.toInt())
                    controllerVitualizer.invalidate()
                } catch (e: Exception) {
                    LogUtils.logDebug(e.message)
                }
            }
    }

    /**
     * The activity's view model is always an EqualizerViewModel, which is what the casts
     * throughout this class rely on.
     */
    override fun createViewModel(): BaseViewModel {
        return ViewModelProvider(this).get(EqualizerViewModel::class.java)
    }

    /**
     * Unregistering stops EventBus from delivering events to a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBusUtils.unregister(this@EqualizerActivity)
    }

    /**
     * Delivery on the main thread is required because refreshFromService touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEqualizerStateEvent(event: EqualizerInitEvent) {
        refreshFromService()
    }

    companion object {
        /**
         * 0 is the Custom position in the preset list.
         */
        val defaultPresetIndex = 0
    }
}
