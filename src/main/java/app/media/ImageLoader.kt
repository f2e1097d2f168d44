/*
 * Turns a source (a URL or a drawable resource id) plus an optional ImageOptions into a Glide
 * request and delivers the result either into an ImageView or to an ImageCallback. The load entry
 * points resolve the source, then call applyConfig to turn the options into Glide RequestOptions
 * before starting the request. The shared preset configs are built once, when the object is first
 * touched, and are reused by every caller that passes them in.
 */
package app.media

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import app.image.ImageCallback
import app.image.ImageOptions
import app.image.ImageSource
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import music.player.musicplayer.networkmusic.lyrics.lyr.R

object ImageLoader {

    /**
     * Kotlin initializes all these presets on first access to ImageLoader, so
     * AppContextHolder.appContext and DimenUtils must already work by then. This preset and
     * listConfig give the same shape: a center-cropped image with 10dp rounded corners.
     */
    val songConfig: ImageOptions = ImageOptions().apply {
        errorResId = R.drawable.bg_song_unknow
        placeholderResId = R.drawable.bg_song_unknow
        shape = 3
        cornerRadius = AppContextHolder.appContext.resources.getDimensionPixelSize(R.dimen.dp_10)
        cropType = 1
    }

    /**
     * Shape 2 gives a circular crop with no separate crop type.
     */
    val playConfig: ImageOptions = ImageOptions().apply {
        errorResId = R.drawable.bg_play_unknow
        placeholderResId = R.drawable.bg_play_unknow
        shape = 2
    }

    /**
     * Unlike the other presets, this one sets no placeholder, so nothing is shown while it loads
     * and only the error drawable replaces a failed image.
     */
    val radioConfig: ImageOptions = ImageOptions().apply {
        errorResId = R.drawable.bg_playing_radio
        cornerRadius = DimenUtils.getDimenOffset(R.dimen.dp_20)
        shape = 3
    }

    val radioPlaceholderConfig: ImageOptions = ImageOptions().apply {
        errorResId = R.drawable.bg_radio_unknow
        placeholderResId = R.drawable.bg_radio_unknow
        shape = 2
    }

    val radioDefaultConfig: ImageOptions = ImageOptions().apply {
        errorResId = R.drawable.ic_radio_default
        placeholderResId = R.drawable.ic_radio_default
        cornerRadius = DimenUtils.getDimenOffset(R.dimen.dp_7)
        shape = 3
    }

    val listConfig: ImageOptions = ImageOptions().apply {
        errorResId = R.drawable.bg_list_unknow
        placeholderResId = R.drawable.bg_list_unknow
        shape = 3
        cornerRadius = AppContextHolder.appContext.resources.getDimensionPixelSize(R.dimen.dp_10)
        cropType = 1
    }

    /**
     * A null request gives null. A null options applies an empty RequestOptions, so Glide's
     * defaults stay in force. Each RequestOptions call returns a new value, which is why every
     * step reassigns option.
     */
    fun <T> applyConfig(request: RequestBuilder<T>?, options: ImageOptions?): RequestBuilder<T>? {
        request ?: return null
        var option = RequestOptions()
        options?.let {
            // diskCache true caches both source and decoded data (ALL); false turns disk caching
            // off entirely.
            option = if (it.diskCache){
                option.diskCacheStrategy(DiskCacheStrategy.ALL)
            } else {
                option.diskCacheStrategy(DiskCacheStrategy.NONE)
            }
            // The flag is inverted here: memoryCache true means the memory cache is not skipped.
            option = if (it.memoryCache){
                option.skipMemoryCache(false)
            } else {
                option.skipMemoryCache(true)
            }
            // cropType: 1 = center crop, 2 = fit center
            when (it.cropType) {
                1 -> {
                    option = option.centerCrop()
                }

                2 -> {
                    option = option.fitCenter()
                }

                else -> {}
            }
            // shape: 1 = no transformation, 2 = circle, 3 = rounded corners
            when (it.shape) {
                2 -> {
                    option = option.circleCrop()
                }
                3 -> {
                    // Rounding pairs with cropType: 0 gives rounding alone, and 1 or 2 put the
                    // crop inside a MultiTransformation ahead of RoundedCorners, so both run in
                    // that order. For example, songConfig (shape 3, cropType 1, 10dp) gives
                    // CenterCrop then RoundedCorners(10dp px). Any other cropType gets no
                    // rounding.
                    when (it.cropType) {
                        0 -> {
                            option = option.transform(RoundedCorners(it.cornerRadius))
                        }
                        1 -> {
                            option = option.transform(MultiTransformation(CenterCrop(), RoundedCorners(it.cornerRadius)))
                        }
                        2 -> {
                            option = option.transform(MultiTransformation(FitCenter(), RoundedCorners(it.cornerRadius)))
                        }
                    }
                }
                1 -> {
                    option = option.dontTransform()
                }
            }
            if (it.errorResId != -1) {
                option = option.error(it.errorResId)
            }
            // The drawable is applied after the resource id, so when both are set the drawable is
            // the one set last. The same order holds for the placeholder below.
            it.errorDrawable?.let { d ->
                option = option.error(d)
            }
            if (it.placeholderResId != -1) {
                option = option.placeholder(it.placeholderResId)
            }
            it.placeholderDrawable?.let { d ->
                option = option.placeholder(d)
            }
            // Both sides must be positive; width 200 with height 0 leaves the size to the target.
            if (it.width > 0 && it.height > 0) {
                option = option.override(it.width, it.height)
            }
        }
        var builder = request.apply(option)
        options?.let {
            // Applied to the builder only after the options, and only for a positive aspectRatio;
            // zero or negative skips it.
            if (it.aspectRatio > 0) {
                builder = builder.J(it.aspectRatio)
            }
        }
        return builder
    }

    fun loadResourceId(view: ImageView?, resId: Int?) {
        // A null resId throws here, before load runs, so load's catch does not cover it.
        load(view, ImageSource(resId = resId!!), null)
    }

    fun loadUrl(view: ImageView?, url: String) {
        load(view, ImageSource.fromUrl(url), null)
    }

    fun loadUrlWithConfig(view: ImageView?, url: String, options: ImageOptions?) {
        load(view, ImageSource.fromUrl(url), options)
    }

    /**
     * Returns quietly for a missing view or context, or a dying activity. Errors raised while
     * building the request, including an unsupported source, are caught and logged, not thrown.
     */
    fun load(view: ImageView?, source: ImageSource, options: ImageOptions?) {
        if (view == null || view.context == null) {
            return
        }
        val context = view.context
        var activity: Activity? = null
        if (context is Activity) {
            activity = context
        } else if (context is ContextWrapper) {
            if (context.baseContext is Activity) {
                activity = context.baseContext as Activity
            }
        }
        // Skip loading into a view whose activity is already gone
        activity?.let {
           if (it.isDestroyed || it.isFinishing) {
                return
           }
        }
        try {
            val requestManager = Glide.with(view.context)
            // A URL takes priority over a resource id; a resId of 0 with no URL is treated as no
            // source.
            val temp: RequestBuilder<Drawable>? = when {
                source.url != null -> {
                    requestManager.asDrawable().load(source.url)
                }
                source.resId != 0 -> {
                    requestManager.asDrawable().load(source.resId)
                }
                else -> {
                    throw IllegalArgumentException("UnSupport source")
                }
            }
            temp?.let {
                applyConfig(it, options)?.into(view)
            }
        } catch (e: Exception) {
            DebugLog.logInfo(e.message)
        }
    }

    /**
     * Checks the activity state only when the view's context is directly an Activity, and passes
     * no ImageOptions, so no placeholder or shape is applied.
     */
    fun loadResourceInto(view: ImageView?, resId: Int) {
        if (view == null || view.context == null) {
            return
        }
        if (view.context is Activity && (view.context as Activity).isDestroyed) {
            return
        }
        if (view.context is Activity && (view.context as Activity).isFinishing) {
            return
        }
        val transitionFactory = c1.j_2()
        Glide.with(view).asDrawable().load(resId).optionalTransform(transitionFactory)
            .optionalTransform(q0.h_2::class.java, q0.j_2(transitionFactory))
            .into(view)
    }

    /**
     * Forwards Glide's lifecycle events to the callback with the original source. Clearing is
     * ignored, so the callback gets no signal when the load is cleared.
     */
    class DrawableTarget(val options: ImageSource, val callback: ImageCallback<Drawable>) : CustomTarget<Drawable>() {
        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            callback.onResponse(options, resource)
        }
        override fun onLoadCleared(placeholder: Drawable?) {
        }
        override fun onLoadFailed(errorDrawable: Drawable?) {
            // Glide's error drawable is dropped; the callback only gets a generic exception.
            callback.onFailure(options, Exception("Load Failed"))
        }
        override fun onLoadStarted(placeholder: Drawable?) {
            callback.onStart(options)
        }
    }

    /**
     * Same forwarding as DrawableTarget, for requests decoded as Bitmap.
     */
    class BitmapTarget(val options: ImageSource, val callback: ImageCallback<Bitmap>) : CustomTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            callback.onResponse(options, resource)
        }

        override fun onLoadCleared(placeholder: Drawable?) {
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            callback.onFailure(options, Exception("Load Failed"))
        }

        override fun onLoadStarted(placeholder: Drawable?) {
            callback.onStart(options)
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun loadWithCallback(context: Context, source: ImageSource, options: ImageOptions?, callback: ImageCallback<Bitmap>) {
        if (callback.getTranscodeType() == null) {
            return
        }
        val requestManager = Glide.with(context)
        when (callback.getTranscodeType()) {
            Drawable::class.java -> {
                val temp: RequestBuilder<Drawable>? = applySource(requestManager.asDrawable(), source)
                applyConfig(temp, options)?.into(DrawableTarget(source, callback as ImageCallback<Drawable>))
            }
            Bitmap::class.java -> {
                val temp: RequestBuilder<Bitmap>? = applySource(requestManager.asBitmap(), source)
                applyConfig(temp, options)?.into(BitmapTarget(source, callback))
            }
            else -> {

            }
        }
    }

    /**
     * Uses the same priority as load: URL first, then a non-zero resId, else
     * IllegalArgumentException. A null request passes straight through as null.
     */
    fun <T> applySource(request: RequestBuilder<T>?, source: ImageSource): RequestBuilder<T>? {
        request ?: return null
        return when {
            source.url != null -> {
                request.load(source.url)
            }

            source.resId != 0 -> {
                request.load(source.resId)
            }

            else -> {
                throw IllegalArgumentException("UnSupport source")
            }
        }
    }
}
