package com.prisario.videoeditor.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmerix.common.view.recycler.EmptyRecyclerView;

import photo.to.video.music.slideshow.R;

public class TypeMusicFragment_ViewBinding implements Unbinder {
    private TypeMusicFragment target;

    @UiThread
    public TypeMusicFragment_ViewBinding(TypeMusicFragment typeMusicFragment, View view) {
        this.target = typeMusicFragment;
        // Uses the same recyclerview and empty_view ids and types as the recent-music binding.
        typeMusicFragment.recyclerview = Utils.findRequiredViewAsType(view, R.id.recyclerview, "field 'recyclerview'", EmptyRecyclerView.class);
        typeMusicFragment.emptyView = Utils.findRequiredViewAsType(view, R.id.empty_view, "field 'emptyView'", TextView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        TypeMusicFragment typeMusicFragment = this.target;
        if (typeMusicFragment != null) {
            // A null target is the only record that unbind has run, and the next call sees it and
            // throws.
            this.target = null;
            typeMusicFragment.recyclerview = null;
            typeMusicFragment.emptyView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
