package app.imageloader;

import android.graphics.drawable.Drawable;

public final class RequestOptionsBuilder {

    public Drawable loadingDrawable;
    public int scaleMode;
    public Drawable errorDrawable;
    public int shapeMode;
    public int cornerRadius;
    public int height;
    public int width;
    public float thumbnailMultiplier;
    public boolean isDiskCacheEnabled;
    public boolean isMemoryCacheEnabled;
    public int compressionQuality = 80;

    public int loadingPlaceholder;
    public int errorPlaceholder;

    /**
     * Both arguments are ignored. Every instance starts with both caches on, placeholders of -1
     * and compression quality 80.
     */
    public RequestOptionsBuilder() {
        this(null, null);
    }

    public RequestOptionsBuilder(RequestOptionsBuilder options, Object imageOptions) {
        isDiskCacheEnabled = true;
        isMemoryCacheEnabled = true;
        loadingPlaceholder = -1;
        errorPlaceholder = -1;
    }

    /**
     * Sets the loading placeholder resource and clears the loading drawable.
     */
    public final RequestOptionsBuilder setLoadingPlaceholder(int resId) {
        this.loadingPlaceholder = resId;
        loadingDrawable = null;
        return this;
    }

    /**
     * Sets the error placeholder resource and clears the error drawable.
     */
    public final RequestOptionsBuilder setErrorPlaceholder(int resId) {
        this.errorPlaceholder = resId;
        errorDrawable = null;
        return this;
    }
}
