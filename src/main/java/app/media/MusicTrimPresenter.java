/*
 * Builds and drives a music-trim screen: the user picks a start and end time (in milliseconds)
 * within a track, previews that range, and confirms it. The step buttons, the play button, the
 * confirm button and the two time labels are all routed through onClick. Each step button calls
 * adjustTrimTime, which moves trimStartTime or trimEndTime, redraws the marker through
 * refreshStartMarker or refreshEndMarker, and may seek through seekToTrimBound. Playback is shared
 * through the static ProgressHolder: startPlayback installs a listener there that keeps the
 * waveform scroll and the current-time label in line with the reported position. Confirming copies
 * the range into a MusicTrimInfo for OnItemsSelectedListener, or opens VipActivity when
 * PlayConfig.vipState is false.
 */
package app.media;

import app.util.ActivityNavigator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBindings;

import com.music.player.mvvm.model.bean.MusicInf;
import com.music.player.ui.activity.VipActivity;
import com.music.player.mvvm.ui.view.customwaveview.EnAudioLineScrollView;

import hl.productor.aveditor.avplayer.AVPlayer;
import hl.productor.aveditor.ffmpeg.AudioWaveForm;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

import app.billing.log.PlayerUtils;
import app.dormenex.DormeNexView;
import app.datastore.PlayConfig;
import analytics.AdRevenueTracker;
import app.ui.click.ClickHandler;
import app.dialog.StyledDialog;
import app.dialog.TimeFieldsResetListener;
import app.dialog.TimeRangeClickListener;
import app.dialog.ResourceImageGetter;
import app.dialog.StringResourceKt;
import app.model.MusicTrimInfo;
import kotlin.text.StringsKt;

public final class MusicTrimPresenter implements View.OnClickListener {
    /**
     * Receives the confirmed MusicTrimInfo and beat list; refreshTrimBeats is also skipped while
     * it is null.
     */
    public OnItemsSelectedListener listener;
    public final FragmentActivity activity;
    public LayoutInflater inflater;
    public RelativeLayout trimLayout;
    /**
     * Upper bound for trimEndTime and the fallback end on confirm; starts at 1 rather than 0.
     */
    public int maxDuration = 1;
    /**
     * Trim bounds in milliseconds; the step buttons move them in steps of 100 and the labels show
     * them through PlayerUtils.formatTime.
     */
    public int trimStartTime;
    public int trimEndTime;
    /**
     * Reference position that startPlayback and the progress listener compare against the player
     * position; it also seeds the time-entry dialog.
     */
    public int lastPosition;
    /**
     * Time of the last accepted click, used by isRapidClick; rejected clicks leave it unchanged.
     */
    public long lastClickTime;


    /**
     * Set just before each programmatic seek and cleared by the progress listener once a report
     * arrives, so the listener does not seek back to trimStartTime again while a seek is still
     * settling.
     */
    public boolean isSeeking;
    /**
     * Guards the one-time player setup in startPlayback; after it is set, later play presses only
     * resume the player.
     */
    public boolean playerStarted;
    public boolean firstRun = true;
    /**
     * Lets progress updates through even before the scroll view exists.
     */
    public boolean waveLoaded;

    public final Handler handler;
    public AudioWaveForm waveForm;
    public EnAudioLineScrollView audioLineScrollView;
    public LinearLayout timelineLayout;

    /**
     * When set, confirming requires at least one beat inside the range, and refreshTrimBeats
     * recomputes beatTimes.
     */
    public boolean showBeats;

    /**
     * Beat times in milliseconds that fall inside the trim range, as filtered by refreshTrimBeats;
     * it is passed on at confirm.
     */
    public ArrayList<Integer> beatTimes;
    public LinearLayout doubleFingerHint;
    public TextView durationTv;
    public TextView startTimeText;
    public TextView endTimeText;
    public TextView currentTimeText;

    /**
     * Track being trimmed; its path feeds the player, and confirm writes the trim bounds back into
     * it.
     */
    public MusicInf music;

    public ImageButton trimEndDownButton;
    public ImageButton trimEndUpButton;
    public ImageButton trimStartDownButton;
    public ImageButton trimStartUpButton;
    public RelativeLayout bottomLayout;
    public ImageView playBt;
    public TextView playTv;
    public View rootView;
    public TextView titleText;
    public TextView hintText;
    public TextView sizeText;
    public TextView timeText;


    /**
     * Debounces clicks: returns true when the last accepted click was between 1 and 999 ms ago. A
     * rejected click does not move lastClickTime, so the window always counts from the last
     * accepted click. For example, accepted clicks at 5000 and 5600 make the second one rapid,
     * while a click at 6100 is accepted. A gap of 0 ms is not treated as rapid, and the first
     * click always passes because lastClickTime starts at 0.
     */
    public final boolean isRapidClick() {
        long currentClickTime = System.currentTimeMillis();
        long elapsedTime = currentClickTime - lastClickTime;
        boolean rapidClick = 1 <= elapsedTime && elapsedTime < 1000;
        if (rapidClick) {
            return true;
        }
        lastClickTime = currentClickTime;
        return false;
    }

    public MusicTrimPresenter(FragmentActivity fragmentActivity, OnItemsSelectedListener listener) {
        this.listener = listener;
        this.activity = fragmentActivity;

        new WindowManager.LayoutParams();

        // The handler runs on the main looper, so the messages that WaveformHandler processes are
        // handled on the UI thread.
        this.handler = new Handler(Looper.getMainLooper(), new WaveformHandler(this, fragmentActivity));
    }

    /**
     * Pauses the shared player only if it is playing, then resets the play button icon and label;
     * the view updates are skipped when the views are not bound.
     */
    public final void showPaused() {
        AVPlayer player = ProgressHolder.player;
        if (player != null && player.isPlaying()) {
            player.pause();
        }
        if (this.activity != null) {
            ImageView imageView = this.playBt;
            if (imageView != null) {
                imageView.setImageResource(R.drawable.ic_mulitermusic_play);
            }
            TextView textView = this.playTv;
            if (textView != null) {
                textView.setText(this.activity.getString(R.string.str_play));
            }
        }
    }

    /**
     * Starts or resumes preview playback. The first call sets up the shared player; later calls
     * only resume it.
     */
    public final void startPlayback() {
        try {
            if (this.playTv != null) {
                this.playTv.setText(R.string.str_pause);
            }
            this.isSeeking = true;
            // Chooses the seek target. If lastPosition is inside the range and within 200 ms of
            // trimEndTime, playback restarts at trimStartTime. If it is inside the range and the
            // player has drifted more than 400 ms from it, playback goes to lastPosition + 400. If
            // it is outside the range, playback goes to trimStartTime + 400. For example, with a
            // range of 1000–9000 and lastPosition 8850, the seek goes to 1000.
            if (this.lastPosition >= this.trimStartTime && this.lastPosition <= this.trimEndTime) {
                if (Math.abs(this.lastPosition - this.trimEndTime) <= 200) {
                    ProgressHolder.seekTo(this.trimStartTime);
                } else if (Math.abs(ProgressHolder.getPosition() - this.lastPosition) > 400) {
                    ProgressHolder.seekTo(this.lastPosition + 400);
                }
            } else {
                ProgressHolder.seekTo(this.trimStartTime + 400);
            }

            String path;
            if (!this.playerStarted) {
                // Set before the path check, so this setup branch runs once per presenter even
                // when no path is available.
                this.playerStarted = true;
                FragmentActivity cxt = this.activity;
                if (this.music != null) {
                    path = this.music.path;
                } else {
                    path = null;
                }
                ProgressHolder.PlaybackListener playbackListener = new ProgressHolder.PlaybackListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onProgress(int position, int duration) {
                        // Each report updates the current-time label and moves the waveform. It
                        // runs once the waveform has loaded or the scroll view exists.
                        if (waveLoaded || audioLineScrollView != null) {
                            if (currentTimeText != null) {
                                currentTimeText.setText(PlayerUtils.formatTime(position));
                            }
                            // A position before the trim start sends playback back to start + 400.
                            // The isSeeking guard keeps this from repeating on every 100 ms report
                            // while that seek takes effect.
                            if (position < trimStartTime && !isSeeking) {
                                isSeeking = true;
                                ProgressHolder.seekTo(trimStartTime + 400);
                                EnAudioLineScrollView scrollView = audioLineScrollView;
                                if (scrollView != null) {
                                    scrollView.scrollToTime(trimStartTime);
                                }
                            } else if (position - lastPosition != 100) {
                                EnAudioLineScrollView scrollView = audioLineScrollView;
                                if (scrollView != null) {
                                    scrollView.scrollToTime(position);
                                }
                                isSeeking = false;
                            } else if (!isSeeking && position - trimStartTime >= 100) {
                                EnAudioLineScrollView scrollView = audioLineScrollView;
                                if (scrollView != null) {
                                    scrollView.scrollToTime(position);
                                }
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        showPaused();
                        int pp = ProgressHolder.getPosition();
                        if (pp < trimStartTime || pp >= trimEndTime || !ProgressHolder.isPlaying()) {
                            int currentPosition = trimEndTime;
                            if (currentTimeText != null) {
                                currentTimeText.setText(PlayerUtils.formatTime(currentPosition));
                            }
                            EnAudioLineScrollView scrollView = audioLineScrollView;
                            if (scrollView != null) {
                                scrollView.scrollToTime(currentPosition);
                            }
                        }

                        isSeeking = true;
                        ProgressHolder.seekTo(trimStartTime);
                        EnAudioLineScrollView scrollView = audioLineScrollView;
                        if (scrollView != null) {
                            scrollView.scrollToTime(trimStartTime);
                        }
                    }

                    @Override
                    public void onStop() {
                    }
                };
                // Removes every pending message on the shared handler before the listener is
                // replaced, so nothing queued for the previous listener reaches this one.
                ProgressHolder.handler.removeCallbacksAndMessages(null);
                ProgressHolder.listener = playbackListener;
                if (cxt != null && path != null && !StringsKt.isBlank(path)) {
                    if (ProgressHolder.player == null) {
                        // Reuses an existing shared player, but stop and release run before the
                        // new data source is set, so the player is reset for this track.
                        ProgressHolder.player = new AVPlayer(cxt, false);
                    }
                    Message message = Message.obtain();
                    message.what = 10000;
                    ProgressHolder.handler.sendMessage(message);
                    AVPlayer player = ProgressHolder.player;
                    if (player != null) {
                        player.stop();
                        player.release();
                        player.setDataSource(path);
                        player.setOnPreparedListener(new PlayerPreparedListener(player));
                        player.setOnErrorListener(ErrorListener.INSTANCE);
                        player.setOnCompletionListener(CompletionListener.INSTANCE);
                        player.prepareAsync();
                        player.setVolume(1.0F, 1.0F);
                        player.setLooping(false);
                        // Duration is read only while the stored value is still 0, so a duration
                        // already stored is not overwritten.
                        if (ProgressHolder.duration == 0) {
                            ProgressHolder.duration = player.getDuration();
                        }
                        if (ProgressHolder.timer == null) {
                            ProgressHolder.timer = new Timer(true);
                        }
                        // Cancels and drops any previous polling task so that only one progress
                        // task runs at a time; purge then removes cancelled tasks from the timer
                        // queue.
                        TimerTask task = ProgressHolder.timerTask;
                        if (task != null) {
                            task.cancel();
                            ProgressHolder.timerTask = null;
                        }
                        // polls the playback position every 100 ms
                        ProgressHolder.timerTask = new ProgressHolder.ProgressTask();
                        Timer timer = ProgressHolder.timer;
                        if (timer != null) {
                            timer.purge();
                        }
                        Timer scheduleTimer = ProgressHolder.timer;
                        if (scheduleTimer != null) {
                            scheduleTimer.schedule(ProgressHolder.timerTask, 0L, 100L);
                        }
                    }
                } else {
                    // Without a context or a non-blank path, no player is created and only this
                    // message is posted.
                    Message message = Message.obtain();
                    message.what = 10003;
                    ProgressHolder.handler.sendMessage(message);
                }
            } else {
                AVPlayer player = ProgressHolder.player;
                if (player != null && !player.isPlaying()) {
                    player.start();
                }
            }
        } catch (Throwable throwable) {
            // Any failure is rethrown as is, checked exceptions included, so callers see the
            // original throwable.
            throw sneakyThrow(throwable);
        }

    }

    /**
     * Seeks to the chosen trim bound and refreshes that bound's label. It acts only when the
     * player is stopped or its position lies outside [trimStartTime, trimEndTime), so a range that
     * is playing is not interrupted. For example, at position 4000 inside 1000–9000 while playing,
     * nothing happens.
     */
    public final void seekToTrimBound(boolean isStart) {
        int pp = ProgressHolder.getPosition();
        if (pp < trimStartTime || pp >= trimEndTime || !ProgressHolder.isPlaying()) {
            isSeeking = true;
            int currentPosition;
            if (isStart) {
                currentPosition = trimStartTime;
            } else {
                currentPosition = trimEndTime;
            }

            if (currentTimeText != null) {
                currentTimeText.setText(PlayerUtils.formatTime(currentPosition));
            }

            if (isStart) {
                if (startTimeText != null) {
                    startTimeText.setText(PlayerUtils.formatTime(trimStartTime));
                }
            } else {
                if (endTimeText != null) {
                    endTimeText.setText(PlayerUtils.formatTime(trimEndTime));
                }
            }

            ProgressHolder.seekTo(currentPosition);
            EnAudioLineScrollView scrollView = audioLineScrollView;
            if (scrollView != null) {
                scrollView.scrollToTime(currentPosition);
            }
        }
    }

    /**
     * Moves the right drag marker of the waveform to trimEndTime and redraws it. isScrolling is
     * cleared first so the marker update is not treated as part of a user scroll.
     */
    public final void refreshEndMarker() {
        EnAudioLineScrollView scrollView = this.audioLineScrollView;
        if (scrollView != null) {
            long endTime = this.trimEndTime;
            scrollView.isScrolling = false;
            DormeNexView audioLineView = scrollView.getAudioLineView();
            audioLineView.rightDragTime = endTime;
            audioLineView.updateDragRects();
            audioLineView.invalidate();
        }
        if (this.endTimeText != null) {
            this.endTimeText.setText(PlayerUtils.formatTime(this.trimEndTime));
        }
    }

    /**
     * Mirrors refreshEndMarker for the left marker and the start label.
     */
    public final void refreshStartMarker() {
        if (this.startTimeText != null) {
            this.startTimeText.setText(PlayerUtils.formatTime(this.trimStartTime));
        }

        EnAudioLineScrollView scrollView = this.audioLineScrollView;
        if (scrollView != null) {
            long startTime = this.trimStartTime;
            scrollView.isScrolling = false;
            DormeNexView audioLineView = scrollView.getAudioLineView();
            audioLineView.leftDragTime = startTime;
            audioLineView.updateDragRects();
            audioLineView.invalidate();
        }
    }


    /**
     * Shows the two-finger hint overlay only while the stored preference is still false, pausing
     * playback first so the track does not play under the overlay. Otherwise the overlay is
     * hidden. Nothing in this method sets the preference.
     */
    public final void showDoubleFingerHint() {

        if (!PlayConfig.getBoolean("shared_pref_beats_dialog_trim_double_finger_prompt", false)) {
            if (ProgressHolder.isPlaying()) {
                this.showPaused();
            }

            LinearLayout hintLayout = this.doubleFingerHint;
            if (hintLayout != null) {
                // The overlay consumes touches and dismisses itself on touch.
                hintLayout.setVisibility(View.VISIBLE);
                hintLayout.setClickable(true);
                hintLayout.setOnTouchListener(new DismissOnTouchListener(hintLayout));
            }
        } else {
            LinearLayout hintLayout = this.doubleFingerHint;
            if (hintLayout != null) {
                hintLayout.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Keeps the beats that are strictly after trimStartTime and at or before trimEndTime. For
     * example, with a range of 1000–5000 and beats [1000, 2500, 5000, 6000], beatTimes becomes
     * [2500, 5000]. If the scroll view is missing, beatTimes becomes an empty list.
     */
    public final void refreshTrimBeats() {
        if (this.showBeats) {
            ArrayList<Integer> trimBeats = new ArrayList<>();
            EnAudioLineScrollView scrollView = this.audioLineScrollView;
            int[] beats = null;
            if (scrollView != null) {
                beats = scrollView.getShowBeatsTime();
            }

            if (beats != null) {
                for (int index = 0, length = beats.length; index < length; ++index) {
                    int beat = beats[index];
                    int startTime = this.trimStartTime;
                    if (beat <= this.trimEndTime && startTime <= beat && beat > startTime) {
                        trimBeats.add(beat);
                    }
                }
            }

            this.beatTimes = trimBeats;
        }

    }

    /**
     * Moves one trim bound by 100 ms, after pausing playback. The start decreases only while above
     * 0 and is then clamped at 0 (for example, 50 becomes −50 and then 0). The start increases
     * only while it is below the end. The end decreases only while it is above the start. The end
     * increases only while it is above the start and below maxDuration, and is then clamped to
     * maxDuration (for example, 30000 with a maximum of 30050 becomes 30050).
     */
    public final void adjustTrimTime(boolean isEdStart, boolean isMinus) {
        this.showPaused();
        if (isEdStart) {
            if (isMinus) {
                if (this.trimStartTime > 0) {
                    this.trimStartTime -= 100;
                }

                if (this.trimStartTime < 0) {
                    this.trimStartTime = 0;
                }
            } else {
                if (this.trimStartTime < this.trimEndTime) {
                    this.trimStartTime += 100;
                }
            }

            this.refreshStartMarker();
            this.seekToTrimBound(true);
        } else {
            if (isMinus) {
                if (this.trimEndTime > this.trimStartTime) {
                    this.trimEndTime -= 100;
                }

                if (this.trimEndTime > this.maxDuration) {
                    this.trimEndTime = this.maxDuration;
                }
            } else {

                if (this.trimEndTime > this.trimStartTime && this.trimEndTime < this.maxDuration) {
                    this.trimEndTime += 100;
                }

                if (this.trimEndTime > this.maxDuration) {
                    this.trimEndTime = this.maxDuration;
                }
            }

            this.refreshEndMarker();
            this.seekToTrimBound(false);
        }

        // Beats are recomputed only when a listener is set, since beatTimes is only passed on
        // through it.
        if (this.listener != null) {
            this.refreshTrimBeats();
        }

        // The label always shows the length of the range after the change.
        this.showTrimDuration(activity, this.trimEndTime - this.trimStartTime);
    }

    /**
     * Formats the duration in seconds with two decimals (2500 gives "2.50"; 500 gives ".50", since
     * the pattern has no required integer digit) and highlights that text inside the description.
     * The label is updated only when the number is found in the formatted description.
     */
    public final void showTrimDuration(Context context, int duration) {
        if (context != null) {
            String durationText = new DecimalFormat("#.00").format((float) duration / 1000.0F);
            String format = StringResourceKt.getString2(context, R.string.str_music_trim_des,
                    "context.resources.getStr\u2026tring.str_music_trim_des)");
            String description = String.format(format, Arrays.copyOf(new Object[]{durationText}, 1));
            SpannableStringBuilder builder = new SpannableStringBuilder(description);
            int startIndex = StringsKt.indexOf(description, durationText, 0, false);
            if (startIndex >= 0) {
                // highlight the duration inside the description
                builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_FF4D42)),
                        startIndex, durationText.length() + startIndex, 18);
                TextView textView = this.durationTv;
                if (textView != null) {
                    textView.setText(builder);
                }
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Step buttons change the trim bounds, the play button toggles playback, confirm hands the
        // range on, and the time labels open the time-entry dialog; every branch returns.
        switch (v.getId()) {

            case R.id.ibTrimStartTimeDown:
                adjustTrimTime(true, true);
                AdRevenueTracker.getInstance(activity).logEvent("电台_录制_修改开始时间", "电台_录制_修改开始时间");
                return;
            case R.id.ibTrimStartTimeUp:
                adjustTrimTime(true, false);
                AdRevenueTracker.getInstance(activity).logEvent("电台_录制_修改开始时间", "电台_录制_修改开始时间");
                return;
            case R.id.ibTrimEndTimeDown:
                adjustTrimTime(false, true);
                AdRevenueTracker.getInstance(activity).logEvent("电台_录制_修改结束时间", "电台_录制_修改结束时间");
                return;
            case R.id.ibTrimEndTimeUp:
                adjustTrimTime(false, false);
                AdRevenueTracker.getInstance(activity).logEvent("电台_录制_修改结束时间", "电台_录制_修改结束时间");
                return;

            // Toggles playback. Double taps are dropped so startPlayback and showPaused do not run
            // twice in a row.
            case R.id.bt_musicsetting_item_play:
                if (isRapidClick()) {
                    return;
                }

                if (ProgressHolder.isPlaying()) {
                    showPaused();
                    AdRevenueTracker.getInstance(activity).logEvent("电台_录制_暂停", "电台_录制_暂停");
                } else {
                    startPlayback();
                    if (this.activity != null) {
                        if (this.playBt != null) {
                            this.playBt.setImageResource(R.drawable.ic_mulitermusic_pause);
                        }

                        TextView textView = this.playTv;
                        if (textView != null) {
                            textView.setText(this.activity.getString(R.string.str_pause));
                        }
                    }
                    AdRevenueTracker.getInstance(activity).logEvent("电台_录制_点击播放", "电台_录制_点击播放");
                }
                return;
            // Confirm is debounced. Users without VIP are sent to VipActivity; VIP users get the
            // range checked and handed to the listener.
            case R.id.rlMusicTrimConfirm: {
                if (isRapidClick()) {
                    return;
                }

                if (PlayConfig.vipState) {
                    AdRevenueTracker.getInstance(activity).logEvent("电台_录制_确认录制范围", "电台_录制_确认录制范围");
                    // With beat mode on, an empty beat list within the range blocks confirmation
                    // and shows a toast instead.
                    if (this.showBeats) {
                        Collection<Integer> beats = this.beatTimes;
                        if (beats == null || beats.isEmpty()) {
                            ToastUtils.show(R.string.str_select_music_no_beats_tips, 0);
                            return;
                        }
                    }

                    // The bounds are written back into the track before the null check, so the
                    // track itself carries the chosen range.
                    MusicInf music = this.music;
                    if (music != null) {
                        music.trimStatrTime = this.trimStartTime;
                    }
                    if (music != null) {
                        music.trimEndTime = this.trimEndTime;
                    }

                    if (music == null) {
                        return;
                    }
                    MusicTrimInfo param = new MusicTrimInfo();
                    param.soundId = music.soundId;
                    param.name = music.name;
                    param.filePath = music.path;
                    param.path = param.filePath;
                    param.trimStartTime = music.trimStatrTime;
                    // An end that is not after the start falls back to the full track length.
                    param.trimEndTime = this.trimEndTime > this.trimStartTime ? music.trimEndTime : this.maxDuration;
                    param.duration = this.maxDuration;
                    param.trimmed = true;
                    param.volume = 100;
                    param.musicTimeStamp = music.musicTimeStamp;
                    param.loop = false;
                    if (music.music_type == 2) {
                        param.musicType = 2;
                    }

                    music.last_time = System.currentTimeMillis();
                    // For a track with songId 0, duration and the display time are taken from
                    // maxDuration.
                    if (music.songId == 0L) {
                        music.duration = (int) param.duration;
                        music.time = PlayerUtils.formatTime(music.duration);
                    }

                    OnItemsSelectedListener itemsListener = this.listener;
                    if (itemsListener != null) {
                        itemsListener.onItemsSelected(param, this.beatTimes);
                    }
                } else {
                    FragmentActivity fragmentActivity = this.activity;
                    if (fragmentActivity != null) {
                        AdRevenueTracker.getInstance(fragmentActivity).logEvent("电台_录制_确认录制范围", "电台_录制_确认录制范围");
                        ActivityNavigator.launchActivity(activity, VipActivity.class, false, "from_type", 4);
                    }
                }
                return;
            }

            // Opens a bottom dialog for typing exact start and end times. It is pre-filled from
            // the waveform's drag markers (or 0 when there is no scroll view) and from
            // lastPosition for the reset buttons.
            case R.id.tvTrimStartTime:
            case R.id.tvTrimEndTime: {
                ClickHandler clickHandler = new ClickHandler(this);
                FragmentActivity activity = this.activity;
                int cur = this.lastPosition;
                int max = this.maxDuration;
                int startTime = 0;
                int endTime = 0;
                EnAudioLineScrollView scrollView = this.audioLineScrollView;
                DormeNexView audioLineView;
                if (scrollView != null) {
                    audioLineView = scrollView.getAudioLineView();
                    if (audioLineView != null) {
                        startTime = (int) audioLineView.getLeftDragTime();
                    }
                }

                scrollView = this.audioLineScrollView;
                if (scrollView != null) {
                    audioLineView = scrollView.getAudioLineView();
                    if (audioLineView != null) {
                        endTime = (int) audioLineView.getRightDragTime();
                    }
                }
                if (activity == null) {
                    return;
                }
                View layoutView = LayoutInflater.from(activity).inflate(R.layout.dialog_duration_input, null, false);

                // every child the dialog layout has to contain
                int missingId = 0;
                if (ViewBindings.findChildViewById(layoutView, R.id.bt_adjust_end_time) == null) {
                    missingId = R.id.bt_adjust_end_time;
                } else if (ViewBindings.findChildViewById(layoutView, R.id.bt_adjust_start_time) == null) {
                    missingId = R.id.bt_adjust_start_time;
                } else if (ViewBindings.findChildViewById(layoutView, R.id.bt_dialog_ok) == null) {
                    missingId = R.id.bt_dialog_ok;
                } else if (ViewBindings.findChildViewById(layoutView, R.id.end_label) == null) {
                    missingId = R.id.end_label;
                } else if (ViewBindings.findChildViewById(layoutView, R.id.et_duration_input_begin_min) == null) {
                    missingId = R.id.et_duration_input_begin_min;
                } else if (ViewBindings.findChildViewById(layoutView, R.id.et_duration_input_begin_ms) == null) {
                    missingId = R.id.et_duration_input_begin_ms;
                } else if (ViewBindings.findChildViewById(layoutView, R.id.et_duration_input_begin_sec) == null) {
                    missingId = R.id.et_duration_input_begin_sec;
                } else if (ViewBindings.findChildViewById(layoutView, R.id.et_duration_input_end_min) == null) {
                    missingId = R.id.et_duration_input_end_min;
                } else if (ViewBindings.findChildViewById(layoutView, R.id.et_duration_input_end_ms) == null) {
                    missingId = R.id.et_duration_input_end_ms;
                } else if (ViewBindings.findChildViewById(layoutView, R.id.et_duration_input_end_sec) == null) {
                    missingId = R.id.et_duration_input_end_sec;
                } else if (ViewBindings.findChildViewById(layoutView, R.id.ll_end_timeline) == null) {
                    missingId = R.id.ll_end_timeline;
                } else if (ViewBindings.findChildViewById(layoutView, R.id.ll_start_timeline) == null) {
                    missingId = R.id.ll_start_timeline;
                } else if (ViewBindings.findChildViewById(layoutView, R.id.start_label) == null) {
                    missingId = R.id.start_label;
                } else if (ViewBindings.findChildViewById(layoutView, R.id.tv_adjust_hint) == null) {
                    missingId = R.id.tv_adjust_hint;
                }
                if (missingId != 0) {
                    throw new NullPointerException(
                            "Missing required view with ID: ".concat(layoutView.getResources().getResourceName(missingId)));
                }

                // The dialog layout's root is cast to LinearLayout and used as the dialog's
                // content.
                LinearLayout layout = (LinearLayout) layoutView;
                StyledDialog dialog = new StyledDialog(activity, layout, R.style.BottomDialog);
                dialog.setContentView(layout);
                Window window = dialog.getWindow();
                window.setGravity(87);
                window.setWindowAnimations(R.style.dialogWindowAnim);
                EditText beginMin = (EditText) dialog.findViewById(R.id.et_duration_input_begin_min);
                EditText beginSec = (EditText) dialog.findViewById(R.id.et_duration_input_begin_sec);
                EditText beginMs = (EditText) dialog.findViewById(R.id.et_duration_input_begin_ms);
                EditText endMin = (EditText) dialog.findViewById(R.id.et_duration_input_end_min);
                EditText endSec = (EditText) dialog.findViewById(R.id.et_duration_input_end_sec);
                EditText endMs = (EditText) dialog.findViewById(R.id.et_duration_input_end_ms);
                TextView hintView = (TextView) dialog.findViewById(R.id.tv_adjust_hint);
                ResourceImageGetter imageGetter = new ResourceImageGetter(activity);
                String tips = activity.getString(R.string.dialog_duration_adjust_tips, "<img src='2131231100'/>");
                hintView.setText(Html.fromHtml(tips, imageGetter, null));
                ImageView adjustStartButton = (ImageView) dialog.findViewById(R.id.bt_adjust_start_time);
                ImageView adjustEndButton = (ImageView) dialog.findViewById(R.id.bt_adjust_end_time);

                // Each time is formatted with a three-part pattern and split on ":"; the parts
                // fill the min, sec and ms fields in that order. The split must yield three parts,
                // or get(2) fails.
                String curTime = PlayerUtils.formatTimeWithPattern(cur, "%02d:%02d:%01d");
                List<String> curTimeList = StringsKt.split(curTime, new String[]{":"}, false, 0);
                String stringStartTime = PlayerUtils.formatTimeWithPattern(startTime, "%02d:%02d:%01d");
                List<String> startTimeList = StringsKt.split(stringStartTime, new String[]{":"}, false, 0);
                String stringEndTime = PlayerUtils.formatTimeWithPattern(endTime, "%02d:%02d:%01d");
                List<String> endTimeList = StringsKt.split(stringEndTime, new String[]{":"}, false, 0);

                beginMin.setText(startTimeList.get(0));
                beginSec.setText(startTimeList.get(1));
                beginMs.setText(startTimeList.get(2));
                endMin.setText(endTimeList.get(0));
                endSec.setText(endTimeList.get(1));
                endMs.setText(endTimeList.get(2));
                beginMin.requestFocus();
                beginMin.setSelection(beginMin.getText().length());

                // The reset buttons receive the current-position parts; the final argument is 0
                // for the start fields and 1 for the end fields.
                adjustStartButton.setOnClickListener(new TimeFieldsResetListener(beginMin, curTimeList, beginSec, beginMs, 0));
                adjustEndButton.setOnClickListener(new TimeFieldsResetListener(endMin, curTimeList, endSec, endMs, 1));
                ((Button) dialog.findViewById(R.id.bt_dialog_ok)).setOnClickListener(new TimeRangeClickListener(activity,
                        beginMin, beginSec, beginMs, endMin, endSec, endMs, startTimeList, endTimeList, dialog, null,
                        startTime, endTime, 0, max, clickHandler));
                dialog.show();
                return;
            }

            default:
                return;
        }
    }

    // rethrows any throwable, checked ones included, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because of type erasure the cast to T does nothing at run time, and T is inferred as
        // unchecked, so any throwable passes without a throws clause. The RuntimeException return
        // type only lets callers write throw sneakyThrow(...); the method itself never returns.
        throw (T) thrown;
    }
}
