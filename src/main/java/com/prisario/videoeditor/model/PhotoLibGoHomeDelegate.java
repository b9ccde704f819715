/*
 * Carries out the photo library's "go home" request. On the IO dispatcher it frees the media
 * repository's bitmaps and per-thread state, then on the UI thread it returns to MainActivity. The
 * class holds no fields, so it implements Parcelable without writing or reading any data.
 */
package com.prisario.videoeditor.model;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;

import androidx.lifecycle.LifecycleOwner;

import com.prisario.photoeditor.manager.IGoHomeDelegate;
import com.prisario.videoeditor.activity.MainActivity;
import com.prisario.videoeditor.entity.MediaDataRepository;
import com.prisario.videoeditor.utils.VideoEditorUtils;

import kotlinx.coroutines.Dispatchers;

public class PhotoLibGoHomeDelegate implements IGoHomeDelegate {
    public PhotoLibGoHomeDelegate() {
    }

    @Override
    public void goHome(Activity activity, Runnable runnable) {
        // The activity is cast to LifecycleOwner, which throws ClassCastException if it is not
        // one. The work is tied to that activity's lifecycle.
        VideoEditorUtils.INSTANCE.launchWithLifecycle((LifecycleOwner) activity, Dispatchers.getIO(), new Runnable() {
            @Override
            public void run() {
                MediaDataRepository.getInstance().recyleBitmaps();
                MediaDataRepository.getInstance().onDestroyCurrentThread();
                activity.runOnUiThread(() -> launchMainActivity(activity));
            }

            private void launchMainActivity(Activity activity) {
                Intent intent = new Intent(activity, MainActivity.class);
                // With CLEAR_TOP and SINGLE_TOP, an existing MainActivity in the task is brought
                // forward and the activities above it are finished. The existing instance gets the
                // intent instead of a new one being created.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    protected PhotoLibGoHomeDelegate(Parcel in) {
    }

    /**
     * Each unparcel call yields a fresh, stateless delegate.
     */
    public static final Creator<PhotoLibGoHomeDelegate> CREATOR = new Creator<PhotoLibGoHomeDelegate>() {
        @Override
        public PhotoLibGoHomeDelegate createFromParcel(Parcel source) {
            return new PhotoLibGoHomeDelegate(source);
        }

        @Override
        public PhotoLibGoHomeDelegate[] newArray(int size) {
            return new PhotoLibGoHomeDelegate[size];
        }
    };
}
