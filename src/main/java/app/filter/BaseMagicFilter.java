package app.filter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.prisario.mediasdk.module.opengl.gpufilter.helper.MagicFilterType;

import java.io.IOException;
import java.io.InputStream;

import config.AppConfig;

/**
 * A named colour filter whose look-up table is an image in the app's assets.
 */
public class BaseMagicFilter extends LookupFilter {
    private final MagicFilterType type;
    private final String assetPath;

    public BaseMagicFilter(MagicFilterType type, String assetPath) {
        // The path reaches the file constructor, but loadResource below opens it from the assets
        // instead, so it is never read as a file path.
        super(assetPath, AppConfig.getContext());
        this.type = type;
        this.assetPath = assetPath;
    }

    @Override
    public MagicFilterType getFilterType() {
        return type;
    }

    @Override
    public String getFilterName() {
        return type.name();
    }

    /** The table image from the assets, or null when the asset is missing. */
    @Override
    public Object loadResource() {
        // With no context or no path there is nothing to open; null leaves the image unfiltered.
        if (context == null || assetPath == null || assetPath.isEmpty()) {
            return null;
        }
        // The stream is closed after decoding; an image that cannot be decoded also gives null.
        try (InputStream in = context.getAssets().open(assetPath)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            return bitmap;
        } catch (IOException e) {
            return null;
        }
    }
}
