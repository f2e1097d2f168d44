/*
 * Turns an image source and a small set of options into a Glide request, then loads it into an
 * ImageView or a callback target. Callers pass one of the shared RequestOptionsBuilder presets or
 * their own. loadSource and loadWithCallback pick a model from the ImageSource, with path taking
 * priority over size. applyOptions then maps the builder's cache flags, numeric scale and shape
 * modes, placeholders and size onto RequestOptions. Loads into a view are skipped while its
 * Activity is destroyed or finishing, and clearView and clearCache release requests and cached
 * images.
 */
package app.imageloader

import app.media.AppContextHolder
import app.media.DimenUtils
import app.util.LogUtils
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.load.resource.gif.GifDrawableTransformation
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import music.player.musicplayer.networkmusic.lyrics.lyr.R

/**
 * The first use of this object builds every preset below, and some presets read dimensions from
 * AppContextHolder.appContext, so that context must be set before ImageLoader is touched.
 */
object ImageLoader {

    /**
     * Rounded corners on a center crop with a 10dp radius: shapeMode 3 selects rounded corners and
     * scaleMode 1 selects center crop.
     */
    val songOptions =
        RequestOptionsBuilder().apply {
            setLoadingPlaceholder(R.drawable.bg_song_unknow)
            setErrorPlaceholder(R.drawable.bg_song_unknow)
            // rounded corners
            shapeMode = 3
            cornerRadius = AppContextHolder.appContext.resources.getDimensionPixelSize(R.dimen.dp_10)
            // center crop
            scaleMode = 1
        }

    /**
     * In applyOptions a circle crop replaces any scale transformation, so no scaleMode is set
     * here.
     */
    val playOptions =
        RequestOptionsBuilder().apply {
            setLoadingPlaceholder(R.drawable.bg_play_unknow)
            setErrorPlaceholder(R.drawable.bg_play_unknow)
            // circle crop
            shapeMode = 2
        }

    /**
     * Only an error image is set, so nothing is shown while loading. Shape 3 takes whichever
     * scaleMode branch of applyOptions matches the builder's default, and adds no rounding unless
     * that value is 0, 1 or 2.
     */
    @JvmField
    val radioConfig =
        RequestOptionsBuilder().apply {
            setErrorPlaceholder(R.drawable.bg_playing_radio)
            cornerRadius = DimenUtils.getDimenOffset(R.dimen.dp_20)
            shapeMode = 3
        }

    @JvmField
    val radioPlaceholderConfig =
        RequestOptionsBuilder().apply {
            setLoadingPlaceholder(R.drawable.bg_radio_unknow)
            setErrorPlaceholder(R.drawable.bg_radio_unknow)
            shapeMode = 2
        }

    /**
     * This preset rounds corners with a dp_7 radius and shows the same default icon while loading
     * and on error.
     */
    @JvmField
    val radioDefaultConfig =
        RequestOptionsBuilder().apply {
            setLoadingPlaceholder(R.drawable.ic_radio_default)
            setErrorPlaceholder(R.drawable.ic_radio_default)
            cornerRadius = DimenUtils.getDimenOffset(R.dimen.dp_7)
            shapeMode = 3
        }

    /**
     * This preset uses the same crop and radius as songOptions but with the list placeholder.
     */
    @JvmField
    val listConfig =
        RequestOptionsBuilder().apply {
            setLoadingPlaceholder(R.drawable.bg_list_unknow)
            setErrorPlaceholder(R.drawable.bg_list_unknow)
            shapeMode = 3
            cornerRadius = AppContextHolder.appContext.resources.getDimensionPixelSize(R.dimen.dp_10)
            scaleMode = 1
        }

    // The names this object's other half (app/media/ImageLoader.kt, out of the build) is called by.
    @JvmField
    val songConfig = songOptions

    /**
     * songConfig and playConfig are the same instances as songOptions and playOptions, so a change
     * made through either name is seen through both.
     */
    @JvmField
    val playConfig = playOptions

    /**
     * These four functions pass their arguments unchanged to loadResId, loadUrlWithOptions,
     * loadSource and loadResWithFade.
     */
    fun loadResourceId(view: ImageView?, resId: Int?) = loadResId(view, resId)

    fun loadUrlWithConfig(view: ImageView?, url: String?, options: RequestOptionsBuilder?) = loadUrlWithOptions(view, url, options)

    fun load(view: ImageView?, source: ImageSource?, options: RequestOptionsBuilder?) = loadSource(view, source, options)

    fun loadResourceInto(view: ImageView?, resId: Int) = loadResWithFade(view, resId)

    /**
     * Maps a RequestOptionsBuilder onto Glide RequestOptions and applies them to the builder. The
     * steps run in order: caches, scale, shape, placeholders and size, then thumbnail.
     */
    fun <T> applyOptions(
        requestBuilder: RequestBuilder<T>?,
        options: RequestOptionsBuilder?
    ): RequestBuilder<*>? {
        // A null builder yields null, and the options are not read.
        if (requestBuilder == null) return null

        // With null options, this empty RequestOptions leaves Glide's default caching and no
        // transformation.
        var request = RequestOptions()
        if (options != null) {
            request = request.let {
                if (options.isDiskCacheEnabled) {
                    // ALL caches both the source data and the transformed result, while NONE
                    // writes neither to disk.
                    it.diskCacheStrategy(DiskCacheStrategy.ALL)
                } else {
                    it.diskCacheStrategy(DiskCacheStrategy.NONE)
                }
            }.let {
                // The memory cache flag is inverted because Glide's setting means "skip" rather
                // than "use".
                if (options.isMemoryCacheEnabled) {
                    it.skipMemoryCache(false)
                } else {
                    it.skipMemoryCache(true)
                }
            }.apply {
                // scale mode: 1 = center crop, 2 = fit center
                when (options.scaleMode) {
                    1 -> {
                        centerCrop()
                    }
                    2 -> {
                        fitCenter()
                    }
                }
            }.apply {
                // shape mode: 1 = no transformation, 2 = circle crop, 3 = rounded corners
                when (options.shapeMode) {
                    // dontTransform removes every transformation, including the crop just set from
                    // scaleMode, so shape 1 cancels scaleMode.
                    1 -> {
                        dontTransform()
                    }
                    2 -> {
                        circleCrop()
                    }
                    // Glide's transform replaces earlier transformations, so the crop is repeated
                    // inside MultiTransformation. For example, listConfig (scale 1, radius dp_10)
                    // gets CenterCrop and then RoundedCorners.
                    3 -> {
                        when (options.scaleMode) {
                            0 -> {
                                transform(RoundedCorners(options.cornerRadius))
                            }
                            1 -> {
                                transform(
                                    MultiTransformation(
                                        CenterCrop(),
                                        RoundedCorners(options.cornerRadius)
                                    )
                                )
                            }
                            2 -> {
                                transform(
                                    MultiTransformation(
                                        FitCenter(),
                                        RoundedCorners(options.cornerRadius)
                                    )
                                )
                            }
                        }

                    }
                }
            }.apply {
                // A value of -1 means the placeholder was not set. If both a resource and a
                // Drawable are given, Glide keeps the later call, so the Drawable wins.
                if (options.errorPlaceholder != -1) {
                    error(options.errorPlaceholder)
                }
                if (options.errorDrawable != null) {
                    error(options.errorDrawable)
                }
                if (options.loadingPlaceholder != -1) {
                    placeholder(options.loadingPlaceholder)
                }
                if (options.loadingDrawable != null) {
                    placeholder(options.loadingDrawable)
                }
                // The size is overridden only when both sides are positive. For example, width 200
                // with height 0 keeps the target's own size.
                if (options.width > 0 && options.height > 0) {
                    override(options.width, options.height)
                }
            }
        }

        val builder = requestBuilder.apply(request)
        // Glide accepts only multipliers from 0 to 1 and throws otherwise. A value of 0.25 first
        // shows a load at a quarter of the target size.
        if (options != null && options.thumbnailMultiplier > 0.0f) {
            builder.thumbnail(options.thumbnailMultiplier)
        }
        return builder
    }

    /**
     * Clearing goes through the application context, so it does not depend on the view's Activity
     * still being alive.
     */
    fun clearView(view: View?) {
        if (view != null && view.context != null) {
            Glide.with(AppContextHolder.appContext).clear(view)
        }
    }

    /**
     * Each call starts a new thread for DiskCacheClearer, so the caller is not blocked by whatever
     * that clearer does.
     */
    fun clearCache(context: Context?) {
        if (context != null) {
            Thread(DiskCacheClearer(context)).start()
        }

        context?.let {
            try {
                // clearMemory runs on the calling thread, which Glide requires to be the main
                // thread. Any exception is logged and not rethrown.
                val glide = Glide.get(context)
                glide.clearMemory()
            } catch (exception: Exception) {
                LogUtils.logDebug(exception, "clearMemoryCache")
            }
        }
    }

    /**
     * Starts a load into the view. Nothing happens for a null view, or while the view's Activity
     * is destroyed or finishing, because Glide.with rejects a destroyed Activity.
     */
    fun loadSource(
        view: ImageView?,
        source: ImageSource?,
        options: RequestOptionsBuilder?
    ) {
        if (view != null && view.context != null) {
            if (view.context is Activity) {
                if ((view.context as Activity).isDestroyed || (view.context as Activity).isFinishing) {
                    return
                }
            }

            val requestManager = Glide.with(view.context)
            val requestBuilder = when {
                // A null source throws NullPointerException. A non-null path wins over size, and a
                // non-zero size is passed to Glide as an Int model, which Glide loads as a
                // resource id. With neither set, the load throws IllegalArgumentException.
                source!!.path != null -> {
                    requestManager.asDrawable().load(source.path)
                }
                source.size != 0 -> {
                    requestManager.asDrawable().load(source.size)
                }
                else -> throw IllegalArgumentException("UnSupport source")
            }
            applyOptions(requestBuilder, options)?.into(view)
        }
    }

    fun loadResId(view: ImageView?, resId: Int?) {
        // A null resId throws NullPointerException. Null options mean no placeholder,
        // transformation or cache setting beyond Glide's defaults.
        loadSource(view, ImageSource(null, null, null, resId!!, null, null, null, null), null)
    }

    /**
     * Whether a null url loads or throws depends on what ImageSource.fromPath builds from it.
     */
    fun loadUrl(view: ImageView?,url: String?) {
        loadSource(view, ImageSource.fromPath(url), null)
    }

    fun loadUrlWithOptions(view: ImageView?,url: String?,options: RequestOptionsBuilder?) {
        loadSource(view, ImageSource.fromPath(url), options)
    }

    /**
     * Forwards Glide's lifecycle calls to the callback together with the source that started the
     * load. Without an override in the options, CustomTarget's default size makes Glide load the
     * image at its original size.
     */
    class DrawableTarget(val source: ImageSource, val callback: ResourceCallback<Drawable>) :
        CustomTarget<Drawable>() {
        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            callback.onResourceReady(source, resource)
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            // Glide's failure cause and the error drawable are not forwarded; the callback gets a
            // generic exception instead.
            callback.onLoadFailed(source, Exception("Load Failed"))
        }

        /**
         * The target keeps no reference to the resource, so there is nothing to drop when Glide
         * clears it.
         */
        override fun onLoadCleared(placeholder: Drawable?) {
        }

        override fun onLoadStarted(placeholder: Drawable?) {
            callback.onLoadStarted(source)
        }
    }

    /**
     * Works the same way as DrawableTarget, for loads decoded as Bitmap.
     */
    class BitmapTarget(val source: ImageSource, val callback: ResourceCallback<Bitmap>) :
        CustomTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            callback.onResourceReady(source, resource)
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            callback.onLoadFailed(source, Exception("Load Failed"))
        }

        override fun onLoadCleared(placeholder: Drawable?) {
        }

        override fun onLoadStarted(placeholder: Drawable?) {
            callback.onLoadStarted(source)
        }
    }

    /**
     * Shows a resource with FitCenter scaling and applies the same destroyed or finishing Activity
     * guard as loadSource.
     */
    fun loadResWithFade(imageView: ImageView?, resId: Int) {
        if (imageView != null && imageView.context != null) {
            if (imageView.context is Activity) {
                if ((imageView.context as Activity).isDestroyed || (imageView.context as Activity).isFinishing) {
                    return
                }
            }

            // the same bitmap transformation is also applied to the animated drawable type
            val transformation = FitCenter()
            // optionalTransform is used because it skips resource types it cannot transform
            // instead of failing. The second call scales the frames of an animated GIF.
            Glide.with(imageView).asDrawable().load(resId)
                .optionalTransform(transformation)
                .optionalTransform(GifDrawable::class.java, GifDrawableTransformation(transformation))
                .into(imageView)
        }
    }

    /**
     * Loads into a callback target instead of a view. The request is tied to the given context's
     * lifecycle, and the options apply as in applyOptions.
     */
    @Suppress("UNCHECKED_CAST")
    fun loadWithCallback(context: Context, source: ImageSource, options: RequestOptionsBuilder?, callback: ResourceCallback<Bitmap>) {
        // The callback is typed for Bitmap, but getTranscodeClass() decides what is really
        // delivered. A Drawable type is cast unchecked below, and any other type loads nothing.
        if (callback.getTranscodeClass() == null) {
            // When getTranscodeClass returns null, the method returns here and the callback is
            // never invoked.
            return
        }
        val requestManager = Glide.with(context)
        when (callback.getTranscodeClass()) {
            Drawable::class.java -> {
                // applyOptions returns a star-projected builder, so the cast restores the Drawable
                // type that into needs.
                val temp: RequestBuilder<Drawable>? = applySource(requestManager.asDrawable(), source)
                (applyOptions(temp, options) as RequestBuilder<Drawable>?)?.into(DrawableTarget(source, callback as ResourceCallback<Drawable>))
            }
            Bitmap::class.java -> {
                val temp: RequestBuilder<Bitmap>? = applySource(requestManager.asBitmap(), source)
                (applyOptions(temp, options) as RequestBuilder<Bitmap>?)?.into(BitmapTarget(source, callback))
            }
            else -> {

            }
        }
    }

    /**
     * Sets the model on the builder and returns it. A null builder comes back as null, and the
     * source is not read.
     */
    fun <T> applySource(
        requestBuilder: RequestBuilder<T>?,
        source: ImageSource?
    ): RequestBuilder<T>? {
        var builder = requestBuilder
        if (builder != null) {
            when {
                // Path wins over size, and a null source throws NullPointerException. With neither
                // field set, IllegalArgumentException is thrown.
                source!!.path != null -> {
                    builder.load(source.path)
                }
                source.size != 0 -> {
                    builder = builder.load(source.size)
                }
                else -> throw IllegalArgumentException("UnSupport source")
            }
        }
        return builder
    }
}
