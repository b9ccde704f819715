package core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

import app.util2.IoUtils;
import app.util2.Logger;

/**
 * Holds the application context for code that has no other way to reach it, and decodes bitmaps
 * from the app's assets with it.
 */
public class AppContext {
    /**
     * volatile makes the double-checked lock publish a fully built instance to other threads.
     */
    private static volatile AppContext instance;

    private Context context;

    private AppContext() {
    }

    public static AppContext getInstance() {
        if (instance == null) {
            synchronized (AppContext.class) {
                // The second check, under the lock, stops two racing threads from both creating an
                // instance.
                if (instance == null) {
                    instance = new AppContext();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        // Prefers the application context so the holder does not keep an Activity alive.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Context getContext() {
        if (context == null) {
            // Stays null if AppHolder has none; getResources then throws.
            Context appContext = app.util2.AppHolder.getInstance().getContext();
            if (appContext != null) {
                context = appContext;
            }
        }
        return context;
    }

    public android.content.res.Resources getResources() {
        return getContext().getResources();
    }

    /**
     * Decodes an asset (path relative to the assets folder); null when it cannot be read.
     */
    public Bitmap loadBitmap(String assetPath) {
        InputStream input = null;
        try {
            input = getContext().getAssets().open(assetPath);
            // decodeStream returns null for data it cannot decode.
            return BitmapFactory.decodeStream(input);
        } catch (Exception e) {
            Logger.error("AppContext", e);
            return null;
        } finally {
            // Runs on both paths. input is still null if open threw.
            IoUtils.closeQuietly(input);
        }
    }

    public Bitmap getBitmap(String assetPath) {
        return loadBitmap(assetPath);
    }
}
