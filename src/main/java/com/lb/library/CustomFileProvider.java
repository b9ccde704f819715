/*
 * Wraps FileProvider so that exceptions from the base class are caught instead of reaching the
 * caller. Each wrapped call prints the stack trace only when Logger.enabled is set, then returns a
 * fallback: 0 for delete, a generic binary MIME type for getType, and null for openFile and query.
 * insert and update never reach the base class and always return null and 0.
 */
package com.lb.library;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import app.util2.Logger;

public class CustomFileProvider extends FileProvider {

    @Override
    public void attachInfo(@NonNull Context context, @NonNull ProviderInfo info) {
        try {
            // Any exception during the base class setup is caught here, so attachInfo itself never
            // throws.
            super.attachInfo(context, info);
        } catch (Exception e) {
            if (Logger.enabled) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        try {
            // If the base delete throws, execution falls through to return 0, so callers see zero
            // deleted rows.
            return super.delete(uri, selection, selectionArgs);
        } catch (Exception e) {
            if (Logger.enabled) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    @Override
    public String getType(@NonNull Uri uri) {
        try {
            return super.getType(uri);
        } catch (Exception e) {
            if (Logger.enabled) {
                e.printStackTrace();
            }
        }
        // This is the fallback type when the base lookup throws, so callers still get a MIME type
        // rather than an exception.
        return "application/octet-stream";
    }

    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values) {
        // This always returns null without calling super, so no URI is ever created through this
        // provider.
        return null;
    }

    @Override
    public ParcelFileDescriptor openFile(@NonNull Uri uri, @NonNull String mode) {
        try {
            return super.openFile(uri, mode);
        } catch (Exception e) {
            if (Logger.enabled) {
                e.printStackTrace();
            }
        }
        // A null descriptor is returned when the base openFile throws, for example for a URI it
        // cannot resolve.
        return null;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable Bundle queryArgs, @Nullable CancellationSignal cancellationSignal) {
        try {
            // This overrides the Bundle-based query overload, and a null cursor replaces any
            // exception from super.
            return super.query(uri, projection, queryArgs, cancellationSignal);
        } catch (Exception e) {
            if (Logger.enabled) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        // This always reports zero updated rows and does not call super.
        return 0;
    }
}
