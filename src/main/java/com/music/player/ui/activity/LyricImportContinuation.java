/*
 * Runs as a coroutine body that copies a lyric file chosen by content URI into the app's external
 * "lyric" folder and logs analytics events for the outcome. On success it also posts the saved
 * path, paired with the activity's current music id, on the default EventBus. invoke calls create
 * to bind a fresh instance to the completion, then runs invokeSuspend once with Unit. The copy is
 * blocking I/O done directly inside invokeSuspend.
 */
package com.music.player.ui.activity;

import analytics.AnalyticsTracker;

import android.net.Uri;

import app.prefs.MediaPathRef;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.media.FileUtils;

@DebugMetadata(
		c = "com.music.player.ui.activity.PlayingActivity$onCreate$6$1",
		f = "PlayingActivity.kt",
		l = {},
		m = "invokeSuspend"
)
public final class LyricImportContinuation extends SuspendLambda implements Function2<Object, Object, Object> {

	// Activity supplying the content resolver, the external files directory and the music id that
	// the imported lyric is attached to.
	public final PlayingActivity listener;
	public final Uri uri;

	@Override
	public final Object invoke(Object value, Object completion) {
		return ((LyricImportContinuation) this.create(value, (Continuation) completion))
				.invokeSuspend(Unit.INSTANCE);
	}

	@Override
	@Nullable
	public final Object invokeSuspend(@NotNull Object $result) {
		// Rethrows if the coroutine was resumed with a failure, so no copy starts after an error.
		ResultKt.throwOnFailure($result);
		PlayingActivity activity = listener;
		InputStream input;
		try {
			// A missing document surfaces as FileNotFoundException, which is rethrown unchecked so
			// invokeSuspend needs no throws clause.
			input = activity.getContentResolver().openInputStream(this.uri);
		} catch (FileNotFoundException e) {
			throw sneakyThrow(e);
		}
		String dir = String.valueOf(activity.getExternalFilesDir("lyric"));
		char separatorChar = File.separatorChar;
		String it = this.uri.getPath();
		Intrinsics.checkNotNull(it);
		// Keeps the text after the last slash, or the whole path when there is none; a path
		// "/document/Music/song.lrc" yields "song.lrc", so the destination becomes the lyric
		// folder plus separator plus "song.lrc".
		it = StringsKt.substringAfterLast(it, "/", it);
		StringBuilder sb = new StringBuilder();
		sb.append(dir);
		sb.append(separatorChar);
		sb.append(it);
		String path = sb.toString();
		if (FileUtils.writeStreamToFile(input, path, true)) {
			AnalyticsTracker.getInstance(activity).
					logEvent("歌词文件本地导入成功", "歌词文件本地导入成功");
			String uriPath = uri.getPath();
			Intrinsics.checkNotNull(uriPath);
			// The extension checks are case-sensitive and include no dot, so "a.TXT" logs only the
			// general success event, while any path ending in the letters txt counts as txt.
			if (StringsKt.endsWith(uriPath, "txt", false)) {
				AnalyticsTracker.getInstance(activity).
						logEvent("歌词文件本地导入成功_txt", "歌词文件本地导入成功_txt");
			} else {
				boolean lrc = StringsKt.endsWith(uriPath, "lrc", false);
				if (lrc) {
					AnalyticsTracker.getInstance(activity).
							logEvent("歌词文件本地导入成功_lrc", "歌词文件本地导入成功_lrc");
				}
			}
			Long el = activity.musicId;
			// Subscribers receive the music id the activity holds when the copy finishes, together
			// with the destination path.
			EventBus.getDefault().post(new MediaPathRef(el, path));
		} else {
			AnalyticsTracker.getInstance(activity).
					logEvent("歌词文件本地导入失败", "歌词文件本地导入失败");
		}
		return Unit.INSTANCE;
	}

	@NotNull
	@Override
	public final Continuation create(@Nullable Object value,
	                                 @NotNull Continuation completion) {
		Intrinsics.checkNotNullParameter(completion, "completion");
		// The new instance keeps the same activity and URI but reports to the given completion, so
		// each invocation has its own continuation.
		LyricImportContinuation continuation = new LyricImportContinuation
				(this.listener, this.uri, completion);
		return (Continuation) continuation;
	}

	public LyricImportContinuation(PlayingActivity listener, Uri uri, Continuation completion) {
		// Arity 2 matches the two-argument invoke.
		super(2, completion);
		this.listener = listener;
		this.uri = uri;
	}

	// Rethrows a checked exception without declaring it.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
