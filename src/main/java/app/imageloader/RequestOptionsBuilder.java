package app.imageloader;

import android.graphics.drawable.Drawable;

import options.ImageOptions;

public final class RequestOptionsBuilder {

    public Drawable placeholderDrawable;
    public int placeholderId;
    public Drawable errorDrawable;
    public int errorId;
    public int fallbackId;
    public int fallbackHeight;
    public int fallbackWidth;
    public float thumbnailMultiplier;
    public boolean isDiskCacheEnabled;
    public boolean isMemoryCacheEnabled;
    public int compressionQuality = 80;

    public int overrideWidth;
    public int overrideHeight;

    /**
     * Both arguments are ignored. Every instance starts with both caches on, override sizes of -1
     * and compression quality 80.
     */
    public RequestOptionsBuilder(RequestOptionsBuilder options, ImageOptions imageOptions) {
        isDiskCacheEnabled = true;
        isMemoryCacheEnabled = true;
        overrideWidth = -1;
        overrideHeight = -1;
    }

    /**
     * Setting the width also clears the placeholder drawable.
     */
    public final RequestOptionsBuilder setOverrideWidth(int overrideWidth) {
        this.overrideWidth = overrideWidth;
        placeholderDrawable = null;
        return this;
    }

    /**
     * Setting the height also clears the error drawable.
     */
    public final RequestOptionsBuilder setOverrideHeight(int overrideHeight) {
        this.overrideHeight = overrideHeight;
        errorDrawable = null;
        return this;
    }
}
