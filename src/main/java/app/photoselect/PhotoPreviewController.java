/*
 * Drives a full-screen photo preview panel inside PhotoSelectActivity. setPhotos installs a pager
 * adapter over the list, jumps to the given position and shows the panel, while a page callback
 * keeps the "current/total" counter in step. The close button hides the panel; the select button
 * passes the photo under the pager to the activity's onPreviewSelect. setPhotos must run before
 * currentPhoto or any page change, since both read the photos list.
 */
package app.photoselect;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.prisario.photoeditor.activity.PhotoSelectActivity;
import com.prisario.photoeditor.entity.Photo;
import com.prisario.photoeditor.fragment.pager.ImagePreviewFragment;

import java.util.List;

import app.resources2.ResourceIdTable;
import app.resources2.ResourceIds;

public class PhotoPreviewController implements View.OnClickListener {
    private PhotoSelectActivity activity;
    private TextView counter;
    private ImageView closeButton;
    private ImageView confirmButton;
    private List<Photo> photos;
    private ViewPager2 pager;
    private View panel;

    public PhotoPreviewController(PhotoSelectActivity activity) {
        this.activity = activity;
        panel = activity.findViewById(ResourceIds.previewLayout);
        // Consuming every touch stops taps on the shown panel from reaching views beneath it.
        panel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        counter = activity.findViewById(ResourceIds.previewCount);
        closeButton = activity.findViewById(ResourceIds.previewClose);
        confirmButton = activity.findViewById(ResourceIds.previewSelect);
        closeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        pager = activity.findViewById(ResourceIds.previewPager);
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Positions are zero-based, so position 2 in a list of five shows "3/5".
                counter.setText((position + 1) + "/" + photos.size());
            }
        });
    }

    public Photo currentPhoto() {
        return photos.get(pager.getCurrentItem());
    }

    public void hidePanel() {
        panel.setVisibility(View.GONE);
    }

    public boolean isPanelShown() {
        return panel.isShown();
    }

    public void updateConfirmIcon(int count) {
        // Only a count of exactly one shows the checked icon; zero or more than one shows
        // unchecked.
        if (count == 1) {
            confirmButton.setImageResource(ResourceIdTable.iconPreviewChecked);
        } else {
            confirmButton.setImageResource(ResourceIdTable.iconPreviewUnchecked);
        }
    }

    public void setPhotos(List<Photo> photos, int position) {
        this.photos = photos;
        pager.setAdapter(new FragmentStateAdapter(activity) {
            @Override
            public int getItemCount() {
                // This reads the list passed to setPhotos and captured by the adapter, not the
                // field.
                return photos == null ? 0 : photos.size();
            }

            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return ImagePreviewFragment.newInstance(photos.get(position).getData());
            }
        });
        // When the pager already sits at this position, the counter is written directly instead of
        // waiting for the page callback.
        if (pager.getCurrentItem() == position) {
            counter.setText((position + 1) + "/" + photos.size());
        }
        // false jumps to the page without a scroll animation.
        pager.setCurrentItem(position, false);
        panel.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId ==ResourceIds.previewClose) {
            hidePanel();
        } else if (viewId ==ResourceIds.previewSelect) {
            activity.onPreviewSelect(currentPhoto());
        }
    }
}
