/*
 * Loads artwork bitmaps from content URIs or file paths, downsamples them to a requested size and
 * stores them in a shared 10-entry cache. When the path is empty, an http address or fails to
 * decode, a placeholder built from a resource id is used instead, and decoded images can get
 * rounded corners. The cache is static, so every caller of loadBitmap shares it, while the methods
 * are reached through INSTANCE. The rest maps RepeatMode values to the next mode in the cycle and
 * to drawable ids for three screens, and scales short values by fixed ratios.
 */
package app.mapper;

import app.prefs.AndroidVersion;
import app.media.AppContextHolder;
import app.media.DebugLog;
import app.media.ToastUtils;

import kotlin.NoWhenBranchMatchedException;
import bitmaps.BitmapUtils;
import bitmaps.PlaceholderBitmaps;
import kotlin.jvm.internal.Intrinsics;

import com.music.player.data.RepeatMode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

public final class ArtworkLoader {
   /**
    * Single shared instance that callers reach the methods through; the cache below does not
    * depend on it.
    */
   public static final ArtworkLoader INSTANCE = new ArtworkLoader();
   // Access-ordered cache that keeps only the 10 most recently used bitmaps
   public static HashMap<String, Bitmap> cache = new LinkedHashMap<String, Bitmap>(10, 0.5F, true) {
      @Override
      public boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest) {
         // Checked after each put, so adding an 11th entry at once drops the size back to 10.
         return super.size() > 10;
      }
   };

   /**
    * The multiply runs in int before the divide, so 19 becomes 1000 and 38 becomes 2000; for
    * inputs above 622 the result leaves the short range and wraps when cast back.
    */
   public final short scaleUp(short value) {
      return (short)(value * 1000 / 19);
   }

   // Cache keys are the path (or the placeholder resource id) joined with the target width
   public final Bitmap loadBitmap(String path, int defaultResId, int width, int height, int corners, int radius) {
      // Starts as the bare resource id and is replaced in each branch below that loads or creates
      // a bitmap.
      String key = String.valueOf(defaultResId);
      boolean noPath = path == null || path.length() == 0;
      if (!noPath) {
         // For example, path "/sdcard/a.jpg" with width 200 gives "/sdcard/a.jpg_200". Height,
         // corners and radius are not in the key, so requests that differ only in those share one
         // entry.
         key = path + "_" + width;
         if (cache.containsKey(key)) {
            return cache.get(key);
         }
      } else if (cache.containsKey(key)) {
         return cache.get(key);
      }

      Bitmap bitmap;
      if (noPath) {
         // A placeholder made for an empty path is stored under "<resId>_<width>" and is never
         // corner-rounded.
         key = String.valueOf(defaultResId) + "_" + width;
         bitmap = PlaceholderBitmaps.create(defaultResId, width, height);
      } else {
         // Paths beginning with "http" are not fetched here; they fall through to the placeholder
         // fallback below.
         if (!path.startsWith("http")) {
            key = path + "_" + width;
            if (path.startsWith("content")) {
               Uri uri = Uri.parse(path);
               try {
                  InputStream stream = AppContextHolder.getAppContext().getContentResolver().openInputStream(uri);
                  BitmapFactory.Options options = new BitmapFactory.Options();
                  // The first pass only reads the image dimensions into options without allocating
                  // pixels, so the sample size can be chosen before the real decode.
                  options.inJustDecodeBounds = true;
                  options.inSampleSize = 1;
                  BitmapFactory.decodeStream(stream, null, options);
                  // BitmapUtils.sampleSize picks the downsampling factor from the bounds just read
                  // and the target width and height.
                  options.inSampleSize = BitmapUtils.sampleSize(options, width, height);
                  options.inJustDecodeBounds = false;
                  // The bounds pass consumed the stream, so it is opened again before decoding
                  stream.close();
                  stream = AppContextHolder.getAppContext().getContentResolver().openInputStream(uri);

                  bitmap = BitmapFactory.decodeStream(stream, null, options);
                  stream.close();
               } catch (Exception e) {
                  e.printStackTrace();
                  bitmap = null;
               }
            } else if (path != null) {
               try {
                  BitmapFactory.Options options = new BitmapFactory.Options();
                  options.inJustDecodeBounds = true;
                  // The same two-pass decode as above, but decodeFile opens the file itself each
                  // time, so there is no stream to reopen.
                  BitmapFactory.decodeFile(path, options);
                  options.inSampleSize = BitmapUtils.sampleSize(options, width, height);
                  options.inJustDecodeBounds = false;
                  bitmap = BitmapFactory.decodeFile(path, options);
               } catch (Exception e) {
                  // Failures are logged under "getBitmap" and leave bitmap null for the fallback.
                  DebugLog.logInfo(e, "getBitmap");
                  bitmap = null;
               }
            } else {
               bitmap = null;
            }
         } else {
            bitmap = null;
         }

         if (bitmap == null) {
            // The fallback uses the same key as the empty-path case, so a placeholder already
            // cached for this resource and width is returned as it is, without the corner step
            // below.
            key = String.valueOf(defaultResId) + "_" + width;
            if (cache.containsKey(key)) {
               return cache.get(key);
            }

            bitmap = PlaceholderBitmaps.create(defaultResId, width, height);
         }

         if (bitmap == null) {
            // A null placeholder is returned without caching, so the next call tries again.
            return null;
         }

         // A corners value of 0 skips rounding. Any other value goes with the radius to
         // BitmapUtils.roundCorners, both for decoded images and for freshly built fallback
         // placeholders.
         if (corners != 0) {
            bitmap = BitmapUtils.roundCorners(bitmap, radius, corners);
         }
      }

      // This put may evict the least recently used entry through removeEldestEntry.
      cache.put(key, bitmap);
      return bitmap;
   }

   /**
    * Maps by ordinal to the mode that follows: 0 gives SINGLE_LOOP, 1 gives RANDOM and 2 gives
    * LIST_LOOP. The toast, shown only when showToast is true, names the returned mode, and any
    * other ordinal throws NoWhenBranchMatchedException.
    */
   public final RepeatMode cyclePlayType(RepeatMode newType, boolean showToast) {
      Intrinsics.checkNotNullParameter(newType, "newType");
      RepeatMode nextType;
      switch (newType.ordinal()) {
         case 0:
            if (showToast) {
               ToastUtils.show(R.string.str_play_cycle_single);
            }

            nextType = RepeatMode.SINGLE_LOOP;
            break;
         case 1:
            if (showToast) {
               ToastUtils.show(R.string.str_play_cycle_random);
            }

            nextType = RepeatMode.RANDOM;
            break;
         case 2:
            if (showToast) {
               ToastUtils.show(R.string.str_play_cycle_loop);
            }

            nextType = RepeatMode.LIST_LOOP;
            break;
         default:
            throw new NoWhenBranchMatchedException();
      }

      return nextType;
   }

   /**
    * Ordinals 0, 1 and 2 select the ic_drive_cycle_overall, _single and _random drawables. Any
    * other ordinal throws.
    */
   public final int driveCycleIcon(RepeatMode newType) {
      Intrinsics.checkNotNullParameter(newType, "newType");
      switch (newType.ordinal()) {
         case 0:
            return R.drawable.ic_drive_cycle_overall;
         case 1:
            return R.drawable.ic_drive_cycle_single;
         case 2:
            return R.drawable.ic_drive_cycle_random;
         default:
            throw new NoWhenBranchMatchedException();
      }
   }

   /**
    * Same ordinal mapping as driveCycleIcon, using the ic_form_cycle drawables.
    */
   public final int formCycleIcon(RepeatMode newType) {
      Intrinsics.checkNotNullParameter(newType, "newType");
      switch (newType.ordinal()) {
         case 0:
            return R.drawable.ic_form_cycle_overall;
         case 1:
            return R.drawable.ic_form_cycle_single;
         case 2:
            return R.drawable.ic_form_cycle_random;
         default:
            throw new NoWhenBranchMatchedException();
      }
   }

   /**
    * Same ordinal mapping again, using the ic_playing_cycle drawables.
    */
   public final int playingCycleIcon(RepeatMode newType) {
      Intrinsics.checkNotNullParameter(newType, "newType");
      switch (newType.ordinal()) {
         case 0:
            return R.drawable.ic_playing_cycle_overall;
         case 1:
            return R.drawable.ic_playing_cycle_single;
         case 2:
            return R.drawable.ic_playing_cycle_random;
         default:
            throw new NoWhenBranchMatchedException();
      }
   }

   /**
    * Integer division truncates, so 19 becomes 6 and 100 becomes 31, since 600/19 is 31.57.
    */
   public final short scaleDown(short value) {
      return (short)(value * 6 / 19);
   }
}
