package app.catalog;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.prisario.photoeditor.entity.Photo;
import com.prisario.photoeditor.entity.ResourceBean;
import com.prisario.videoeditor.model.AppSettings;
import com.welmerix.common.view.navigation.NavigationItem;
import com.welmerix.common.view.navigation.NavigationLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.download.AppPaths;
import app.photo.config.FilterItemInfo;
import app.util2.AppHolder;
import app.util2.ToastUtils;
import photo.to.video.music.slideshow.R;

/**
 * Fills the editors' bottom bars and menu items, checks picked photos, opens other apps' store
 * pages and gives the local paths of downloaded material groups.
 */
public class NavigationBinder {

    /**
     * Replaces the bar's items with one NavigationItem per entry. Each child carries its item type
     * as tag, so click handlers read the action from the tag rather than from the position.
     */
    public static void bind(Context context, NavigationLayout layout, List<FilterItemInfo> items) {
        // Runs backwards so a removal doesn't shift the children still to be checked; children
        // that are not NavigationItems stay.
        for (int i = layout.getChildCount() - 1; i >= 0; i--) {
            if (layout.getChildAt(i) instanceof NavigationItem) {
                layout.removeViewAt(i);
            }
        }
        // Null items leaves the bar without items; initItems still runs.
        if (items != null) {
            for (FilterItemInfo info : items) {
                NavigationItem item = new NavigationItem(context);
                item.setContent(info.getIconId(), info.getTitleRes());
                item.setTag(info.getType());
                // Width 0 with weight 1 gives every item an equal share of the bar.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
                layout.addView(item, params);
            }
        }
        layout.initItems();
    }

    public static void bindItems(Context context, NavigationLayout layout, List<FilterItemInfo> items) {
        bind(context, layout, items);
    }

    public static void setupNavigation(Context context, NavigationLayout layout, List<FilterItemInfo> items) {
        bind(context, layout, items);
    }

    /**
     * Sets icon and label of a single menu item: a NavigationItem, or any layout holding an
     * ImageView and a TextView.
     */
    public static void bindItem(View view, int iconId, int textId) {
        if (view == null) {
            return;
        }
        if (view instanceof NavigationItem) {
            ((NavigationItem) view).setContent(iconId, textId);
            return;
        }
        // Takes the first ImageView and the first TextView found depth-first; further ones in the
        // layout are left alone.
        ImageView icon = findChild(view, ImageView.class);
        if (icon != null) {
            icon.setImageResource(iconId);
        }
        TextView label = findChild(view, TextView.class);
        if (label != null) {
            label.setText(textId);
        }
    }

    public static void bindItem(View view, int iconId, int textId, View.OnClickListener listener) {
        bindItem(view, iconId, textId);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public static void setMenuSelected(Context context, View view, boolean selected) {
        setItemSelected(context, view, selected);
    }

    public static void setItemSelected(Context context, View view, boolean selected) {
        if (view == null) {
            return;
        }
        // Selection reaches direct children only, not deeper descendants.
        view.setSelected(selected);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                group.getChildAt(i).setSelected(selected);
            }
        }
    }

    public static void setItemEnabled(View view, boolean enabled) {
        if (view == null) {
            return;
        }
        view.setEnabled(enabled);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                group.getChildAt(i).setEnabled(enabled);
            }
        }
        // Disabled items are drawn at half opacity, on top of the enabled state.
        view.setAlpha(enabled ? 1f : 0.5f);
    }

    /**
     * A photo can be used when its file exists and decodes to an image; otherwise a toast says so.
     */
    public static boolean checkPhoto(Context context, Photo photo) {
        String path = photo == null ? null : photo.getData();
        boolean usable = false;
        // A null photo, a null path and a missing file all count as unusable.
        if (path != null && new File(path).exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Reads only the image header, so no bitmap memory is allocated; a file that can't be
            // decoded leaves outWidth and outHeight not positive.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            usable = options.outWidth > 0 && options.outHeight > 0;
        }
        // Every failure shows the same toast, so callers get only the boolean back.
        if (!usable) {
            ToastUtils.showToast(context, R.string.photo1_photo_unusable);
        }
        return usable;
    }

    public static boolean canUsePhoto(Context context, Photo photo) {
        return checkPhoto(context, photo);
    }

    public static void showStickerLimit(Context context) {
        ToastUtils.showToast(context, R.string.photo1_sticker_limit);
    }

    public static void showStickerLimitTip(Context context) {
        showStickerLimit(context);
    }

    public static void showLimitTip(Context context) {
        showStickerLimit(context);
    }

    /**
     * Opens the store page of the given package, in the store app when there is one.
     */
    public static void openApp(Activity activity, String packageName) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            } catch (ActivityNotFoundException ignored) {
            }
        }
    }

    public static void open(Activity activity, String packageName) {
        openApp(activity, packageName);
    }

    public static boolean hasNoAds() {
        return AppSettings.isAdFree();
    }

    /**
     * Drops Glide's disk cache of editor thumbnails; call it off the main thread.
     */
    public static void clearCache() {
        // Glide's clearDiskCache must run on a background thread; release() carries the same rule.
        Glide.get(AppHolder.getInstance().getContext()).clearDiskCache();
    }

    public static void release() {
        clearCache();
    }

    /**
     * Local files of a downloaded material group: type 0 backgrounds, 1 stickers, each group in
     * its own folder under AppPaths' Background/Sticker folders (where the shop downloads them),
     * one file per item named after its url.
     */
    public static List<String> getPaths(List<ResourceBean.GroupBean.DataListBean> items, String groupName, int type) {
        List<String> paths = new ArrayList<>();
        if (items == null) {
            return paths;
        }
        // Type 0 picks groupDir, and any other value, not just 1, picks stickerDir. groupName is
        // appended directly, so the AppPaths folders must end with a separator.
        String dir = (type == 0 ? AppPaths.groupDir : AppPaths.stickerDir) + groupName + File.separator;
        for (ResourceBean.GroupBean.DataListBean item : items) {
            String url = item.getUrl();
            // The file name is the text after the last '/', e.g. ".../pack/a1.png" gives "a1.png".
            // A url with no '/' is used whole, and a null url yields just the folder path.
            String name = url == null ? "" : url.substring(url.lastIndexOf('/') + 1);
            paths.add(dir + name);
        }
        return paths;
    }

    public static List<String> getImagePaths(List<ResourceBean.GroupBean.DataListBean> items, String groupName, int type) {
        return getPaths(items, groupName, type);
    }

    public static List<String> buildLocalPaths(List<ResourceBean.GroupBean.DataListBean> items, String groupName, int type) {
        return getPaths(items, groupName, type);
    }

    public static List<String> getStickerPaths(List<ResourceBean.GroupBean.DataListBean> items, String groupName, int type) {
        return getPaths(items, groupName, type);
    }

    private static <T extends View> T findChild(View view, Class<T> type) {
        // The view itself is checked before its children, so a matching root is returned at once.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = findChild(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
