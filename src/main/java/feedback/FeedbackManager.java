/*
 * Collects user feedback and hands it to an email app. pickImages starts a picker under request
 * code 12309, and onPickImageResult resolves the chosen file on a pool thread, then posts its Uri
 * back through ThreadUtils. send checks the mandatory setters and, on a pool thread, builds a
 * multi-attachment email intent. The email body carries device details, and the attachments are
 * the images plus a fresh logcat dump. The chooser is then posted back through ThreadUtils under
 * request code 12310. The setters must be called before send, or validation shows an error toast
 * and nothing is sent.
 */
package feedback;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.ext.SdkExtensions;
import android.provider.MediaStore;
import android.text.format.Formatter;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import threadpool.ProxyThreadPools;

import app.util2.ThreadUtils;
import app.util2.MediaPicker;
import app.util2.VersionUtils;
import app.util2.PackageUtils;
import app.util2.ClickThrottle;
import app.util2.ScreenUtils;
import app.util2.ToastUtils;
import app.util2.FileUtils;
import app.util2.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import photo.to.video.music.slideshow.R;

import fileintent.FileChooser;

public class FeedbackManager {
    /**
     * Used to start pickers and choosers, show toasts, read screen and memory details, and build
     * FileProvider Uris.
     */
    private final Activity activity;
    private String feedbackEmail;
    private String appName;
    private String feedbackContent;
    private String fileProviderAuthority;
    private String appVersion;

    private String otherInfo;

    /**
     * Returned live by getCategories, so callers add entries directly; each one ends up in the
     * Category line of the body.
     */
    private final List<String> categories;
    /**
     * Returned live by getImages for callers to fill. send refuses to go ahead when it holds more
     * than 6 entries.
     */
    private final List<Uri> images;

    /**
     * Set by send and cleared in startChooser, so repeated taps do nothing while an email is being
     * prepared.
     */
    private boolean sending;

    public FeedbackManager(Activity activity) {
        this.activity = activity;
        categories = new ArrayList<>();
        images = new ArrayList<>();
    }

    @NonNull
    public List<Uri> getImages() {
        return images;
    }

    @NonNull
    public List<String> getCategories() {
        return categories;
    }

    /**
     * Returns true for code 12309 even when the pick was cancelled, so the caller treats the
     * result as consumed. The callback only runs for RESULT_OK, and path resolution happens off
     * the calling thread.
     */
    public boolean onPickImageResult(int requestCode, int resultCode, Intent data, @NonNull MediaPicker.PickCallback<Uri> callback) {
        if (requestCode == 12309) {
            if (resultCode == Activity.RESULT_OK) {
                ProxyThreadPools.getProxyExecutor().execute(() -> handlePickResult(data, callback));
            }
            return true;
        }
        return false;
    }

    /**
     * Consumes code 12310 whatever the result code or data, because nothing is read back from the
     * email app.
     */
    public boolean isSendEmailResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 12310) {
            return true;
        }
        return false;
    }

    /**
     * Tries up to three pickers in order and stops at the first that starts without throwing. A
     * toast is shown only if all three fail.
     */
    public void pickImages() {
        boolean success = false;
        // The system photo picker action needs Android R with SDK extension level 2 or higher;
        // otherwise the GET_CONTENT picker is tried next.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && SdkExtensions.getExtensionVersion(Build.VERSION_CODES.R) >= 2) {
            try {
                Intent intent = new Intent(MediaStore.ACTION_PICK_IMAGES);
                intent.setType("image/*");
                activity.startActivityForResult(intent, 12309);
                success = true;
            } catch (Exception e) {
                Logger.error("FeedbackManager", e);
            }
        }
        if (!success) {
            try {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                activity.startActivityForResult(intent, 12309);
                success = true;
            } catch (Exception e) {
                Logger.error("FeedbackManager", e);
            }
        }
        if (!success) {
            try {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                activity.startActivityForResult(intent, 12309);
                success = true;
            } catch (Exception e) {
                Logger.error("FeedbackManager", e);
            }
        }
        if (!success) {
            ToastUtils.showToastRes(activity, R.string.failed);
        }
    }

    /**
     * Checks are ordered: an in-flight send, then the click throttle, then input validation.
     * sending is set only after all three pass.
     */
    public void send() {
        if (sending) {
            return;
        }
        if (!ClickThrottle.isAvailable()) {
            return;
        }
        if (!validateInput()) {
            return;
        }
        sending = true;
        ProxyThreadPools.getProxyExecutor().execute(() -> sendEmail());
    }

    /**
     * If the path cannot be resolved, no callback is made. The Uri is built by toUri, so
     * fileProviderAuthority must already be set on N and later.
     */
    private void handlePickResult(Intent data, MediaPicker.PickCallback callback) {
        FileChooser.FileResult result = FileChooser.resolveFilePath(activity, data, null);
        if (result.isSucceed()) {
            Uri pickUri = toUri(new File(result.getFilePath()));
            ThreadUtils.getInstance().post(() -> deliverPickedUri(callback, pickUri));
        }
    }

    private static void deliverPickedUri(MediaPicker.PickCallback callback, Uri uri) {
        callback.onPick(uri);
    }

    private boolean validateInput() {
        if (this.feedbackEmail == null) {
            ToastUtils.showToast(activity, "Error : Feedback email is null");
            return false;
        }
        if (this.appName == null) {
            ToastUtils.showToast(activity, "Error : App name is null");
            return false;
        }
        if (this.appVersion == null) {
            ToastUtils.showToast(activity, "Error : App version is null");
            return false;
        }
        if (this.feedbackContent == null) {
            ToastUtils.showToast(activity, "Error : Feedback content is null");
            return false;
        }
        if (this.fileProviderAuthority == null) {
            ToastUtils.showToast(activity, "Error : FileProviderAuthority content is null");
            return false;
        }
        // Caps user images at 6; the log file added later in collectAttachments is not counted.
        if (images.size() > 6) {
            ToastUtils.showToast(activity, "Error : Feedback images is too many");
            return false;
        }
        return true;
    }

    private void sendEmail() {
        // SEND_MULTIPLE is used so EXTRA_STREAM can carry a list of Uris.
        Intent emailIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{feedbackEmail});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, appName + " Feedback");
        emailIntent.putExtra(Intent.EXTRA_TEXT, buildEmailBody());
        if (PackageUtils.isInstalled(activity, "com.google.android.gm")) {
            // Use gmail app first if exists
            emailIntent.setPackage("com.google.android.gm");
        }

        ArrayList<Uri> uris = collectAttachments();
        if (!uris.isEmpty()) {
            emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        }
        // Lets the receiving app read the attached FileProvider Uris.
        emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        ThreadUtils.getInstance().post(() -> startChooser(emailIntent));
    }

    private void startChooser(Intent intent) {
        // Cleared before the chooser opens so a later send can run even if the user backs out of
        // the chooser.
        sending = false;
        Intent chooser = Intent.createChooser(intent, "Send Email");
        activity.startActivityForResult(chooser, 12310);
    }

    private String buildEmailBody() {
        StringBuilder builder = new StringBuilder();
        // The body is the feedback text, three blank lines, then one line such as "System
        // info(version 1.0, model X, android v13, screen 1080x2400_sw411dp, memory 2 GB/8 GB,
        // language eng)". Optional other and Category parts follow.
        int[] screenSize = ScreenUtils.getScreenSize(activity, true, false);
        int swdp = activity.getResources().getConfiguration().smallestScreenWidthDp;
        long avaMem = FileUtils.getAvailableMemory(activity);
        long totalMem = FileUtils.getTotalMemory(activity);
        builder.append(feedbackContent)
                .append("\n\n\n\n")
                .append("System info(")
                .append("version ").append(appVersion).append(", ")
                .append("model ").append(Build.MODEL).append(", ")
                .append("android v").append(Build.VERSION.RELEASE).append(", ")
                .append("screen ").append(screenSize[0]).append("x").append(screenSize[1]).append("_sw").append(swdp).append("dp").append(", ")
                .append("memory ").append(Formatter.formatFileSize(activity, avaMem)).append("/").append(Formatter.formatFileSize(activity, totalMem)).append(", ")
                .append("language ").append(Locale.getDefault().getISO3Language());
        if (otherInfo != null) {
            builder.append(", other ").append(otherInfo);
        }
        builder.append(")");
        if (!categories.isEmpty()) {
            builder.append("\n\n");
            builder.append("Category : ");
            for (String category : categories) {
                builder.append(category).append(",");
            }
            // Drops the trailing comma, so categories ["Bug", "UI"] give "Category : Bug,UI". It
            // runs only when the list is non-empty, so there is always a comma to remove.
            builder.deleteCharAt(builder.length() - 1);
        }

        return builder.toString();
    }

    private ArrayList<Uri> collectAttachments() {
        // Copies images so the log Uri is not added to the caller-visible list.
        ArrayList<Uri> uris = new ArrayList<>(this.images);
        Uri logUri = createLogUri();
        if (logUri != null) {
            uris.add(logUri);
        }
        return uris;
    }

    /**
     * logcat dumps the most recent lines and exits, and the call waits for it before the URI is
     * returned. A URI is returned even if the exec fails.
     */
    private Uri createLogUri() {
        String logPath = FileUtils.getRootDir() + "log/recent_app.log";
        FileUtils.prepareFile(logPath, true);
        try {
            int pid = android.os.Process.myPid();
            // -t 200 limits the dump to the last 200 lines, --pid keeps only this process's lines,
            // and -f writes them to logPath.
            java.lang.Process logcat = Runtime.getRuntime().exec("logcat -d -t 200 --pid=" + pid + " -f " + logPath);
            logcat.waitFor();
        } catch (Exception e) {
            Logger.error("FeedbackManager", e);
        }
        return toUri(new File(logPath));
    }

    private Uri toUri(File file) {
        // FileProvider needs an authority that matches a provider declared in the app manifest.
        // Before N, a plain file Uri is returned instead.
        if (VersionUtils.isAtLeastN()) {
            return FileProvider.getUriForFile(activity, fileProviderAuthority, file);
        }
        return Uri.fromFile(file);
    }

    /**
     * Mandatory!, Set feedback email
     *
     * @param email input
     */
    public FeedbackManager setEmail(String email) {
        this.feedbackEmail = email;
        return this;
    }

    /**
     * Mandatory!, Set feedback content
     *
     * @param content feedback content
     */
    public FeedbackManager setContent(String content) {
        this.feedbackContent = content;
        return this;
    }

    /**
     * Mandatory!, Set app name
     *
     * @param appName app name
     */
    public FeedbackManager setAppName(String appName) {
        this.appName = appName;
        return this;
    }

    /**
     * Mandatory! Set app version name
     * @param appVersion app version name
     */
    public FeedbackManager setAppVersion(String appVersion) {
        this.appVersion = appVersion;
        return this;
    }

    /**
     * Mandatory!, for attachments
     *
     * @param fileProviderAuthority input
     */
    public FeedbackManager setFileProviderAuthority(String fileProviderAuthority) {
        this.fileProviderAuthority = fileProviderAuthority;
        return this;
    }
}
