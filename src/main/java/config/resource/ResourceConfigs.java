/*
 * Keeps the latest raw JSON for the sticker, background, frame, decorate and template configs in
 * static fields. It decodes them into beans on each getter call. Each load method builds a named
 * ConfigRequest from a loader, a local-source version parser and a ConfigLimitChecker keyed to the
 * app's version code, then hands it to ConfigManager. The callback stores the text and posts an
 * EventBus event, so subscribers re-read through the getters. A getter called before its load has
 * delivered a result decodes a null field. Fonts differ: their result goes to a caller-supplied
 * callback, and nothing is stored here.
 */
package config.resource;

import android.util.Log;

import androidx.annotation.NonNull;

import app.download.AppPaths;
import app.photoeditor.bridge.PhotoEditorLauncher;
import com.prisario.photoeditor.entity.FontEntityGroup;
import com.prisario.photoeditor.entity.FrameBean;
import com.prisario.photoeditor.entity.ResourceBean;
import com.prisario.photoeditor.entity.TemplateBean;
import app.config2.ConfigCallback;
import app.config2.ConfigManager;
import app.config2.ConfigRequest;
import app.config2.ConfigResult;
import config.online.ConfigLimitChecker;
import config.online.VersionConfig;
import org.greenrobot.eventbus.EventBus;
import app.model.BackgroundUpdateEvent;
import app.model.Placeholder;
import app.model.Stub;
import event.StickerUpdateEvent;
import app.model.Blank;
import resources.ResourceUtils;
import app.util.FileUtil;
import app.util.JsonUtil;
import app.util2.AppHolder;
import app.util2.Logger;
import app.util2.PackageUtils;
import app.util2.StackTraceUtils;

import java.util.List;

public class ResourceConfigs {

    /**
     * Each of these fields holds raw config text written only by its load callback. Each stays
     * null until a result with state 1 arrives.
     */
    private static String stickerConfig;

    private static String backgroundConfig;

    private static String frameConfig;

    private static String decorateConfig;

    private static String templateConfig;

    /**
     * The sticker field is reached through this package-private getter and setter, which the
     * sticker callback uses in place of direct field access.
     */
    static String getStickerConfig() {
        return stickerConfig;
    }

    /**
     * Returns the value just assigned, so a call can set and read in one expression.
     */
    static String setStickerConfig(String sticker) {
        return stickerConfig = sticker;
    }

    public static void clearFontCache() {
        // Cancels by request name, so the string must stay equal to the name given in
        // loadFontConfig.
        ConfigManager.getInstance().cancel("font");
    }

    public static ResourceBean getBackgroundResource() {
        // Decodes the stored text on every call rather than caching a bean.
        return JsonUtil.fromJson2(backgroundConfig, ResourceBean.class);
    }

    public static ResourceBean getDecorateResource() {
        return JsonUtil.fromJson2(decorateConfig, ResourceBean.class);
    }

    public static FrameBean getFrameBean() {
        // The method returns null when decoding yields no bean. Otherwise, for each non-local
        // frame, it derives three paths from the frame's relative path. For example, a frame path
        // "f/x.zip" gives downloadPath downloadBase + "f/x.zip". The save and unzip paths both sit
        // in frameDir and differ only by the flag passed to getFileName.
        FrameBean frameBean = JsonUtil.fromJson2(frameConfig, FrameBean.class);
        if (null == frameBean) return null;
        for (FrameBean.Frame frame : frameBean.getFrames()) {
            // Local frames are left with whatever paths the JSON gave them.
            if (!ResourceUtils.isLocalFrame(frame)) {
                // The download path must be set first, because the two lines below read it back
                // through getDownloadPath.
                frame.setDownloadPath(AppPaths.downloadBase + frame.getFrame());
                frame.setSavePath(AppPaths.frameDir + FileUtil.getFileName(frame.getDownloadPath(), true));
                frame.setUnzipPath(AppPaths.frameDir + FileUtil.getFileName(frame.getDownloadPath(), false));
            }
        }
        return frameBean;
    }

    public static ResourceBean getStickerResource() {
        return JsonUtil.fromJson2(ResourceConfigs.stickerConfig, ResourceBean.class);
    }

    public static TemplateBean getTemplateBean() {
        // This mirrors getFrameBean, but with no local check: every template gets download, save
        // and unzip paths under downloadBase and templateDir.
        TemplateBean templateBean = JsonUtil.fromJson2(templateConfig, TemplateBean.class);
        if (null == templateBean) return null;
        for (TemplateBean.Template template : templateBean.getTemplates()) {
            // This must come first; the save and unzip paths are derived from the download path it
            // sets.
            template.setDownloadPath(AppPaths.downloadBase + template.getTemplate());
            template.setSavePath(AppPaths.templateDir + FileUtil.getFileName(template.getDownloadPath(), true));
            template.setUnzipPath(AppPaths.templateDir + FileUtil.getFileName(template.getDownloadPath(), false));
        }
        return templateBean;
    }


    /**
     * Requests the background config under the name "background". The request pairs
     * BackgroundConfigLoader for the data with BackgroundLocalSource for the version config, and
     * gates it by the app's current version code.
     */
    public static void loadBackgroundConfig() {

        ConfigRequest.Builder<VersionConfig, ConfigText> builder = new ConfigRequest.Builder<>();

        builder.name("background")
                .config(new BackgroundConfigLoader())
                .versionConfig(new BackgroundLocalSource())
                .policy(new ConfigLimitChecker(PackageUtils.getVersionCode(AppHolder.getInstance().getContext())))
                .onResult(new ConfigCallback<ConfigText>() {
                    @Override
                    public void onResult(@NonNull ConfigResult<ConfigText> result) {
                        // The diagnostic dump is written only when Logger.debug is set, using the
                        // error log level.
                        if (Logger.debug) {
                            Log.e("arlo", "onConfigLoaded getFrom:" + result.getSource());
                            Log.e("arlo", "onConfigLoaded getResult:" + result.getState());
                            Log.e("arlo", "onConfigLoaded getData:" + result.getData());
                            Log.e("arlo", "onConfigLoaded getConfigException:" + StackTraceUtils.getStackTraceString(result.getError()));
                        }
                        // Only results with state 1 are applied. A source-2 result always
                        // overwrites and re-posts. A result from any other source is taken only
                        // while nothing is stored, so it never replaces earlier text. If a
                        // non-source-2 result comes first and a source-2 result follows, both are
                        // applied and two BackgroundUpdateEvents are posted. In the reverse order,
                        // only the first is applied.
                        if (result.getState() == 1) {
                            if (result.getSource() == 2) {
                                backgroundConfig = result.getData().getContent();
                                EventBus.getDefault().post(new BackgroundUpdateEvent());
                            } else if (backgroundConfig == null) {
                                backgroundConfig = result.getData().getContent();
                                EventBus.getDefault().post(new BackgroundUpdateEvent());
                            }
                        }
                    }
                });

        // Loading is handed off here; the callback above fires later, once for each result
        // delivered.
        ConfigManager.getInstance().load(builder.build());

    }

    /**
     * This follows loadBackgroundConfig for the decorate entry. It keeps the same apply rules and
     * posts Placeholder when decorateConfig changes.
     */
    public static void loadDecorateConfig() {
        ConfigRequest.Builder<VersionConfig, ConfigText> builder = new ConfigRequest.Builder<>();
        builder.name("decorate")
                .config(new DecorateConfigLoader())
                .versionConfig(new DecorateLocalSource())
                .policy(new ConfigLimitChecker(PackageUtils.getVersionCode(AppHolder.getInstance().getContext())))
                .onResult(new ConfigCallback<ConfigText>() {
                    @Override
                    public void onResult(@NonNull ConfigResult<ConfigText> result) {
                        if (Logger.debug) {
                            Log.e("arlo", "onConfigLoaded getFrom:" + result.getSource());
                            Log.e("arlo", "onConfigLoaded getResult:" + result.getState());
                            Log.e("arlo", "onConfigLoaded getData:" + result.getData());
                            Log.e("arlo", "onConfigLoaded getConfigException:" + StackTraceUtils.getStackTraceString(result.getError()));
                        }
                        if (result.getState() == 1) {
                            if (result.getSource() == 2) {
                                decorateConfig = result.getData().getContent();
                                EventBus.getDefault().post(new Placeholder());
                            } else if (decorateConfig == null) {
                                decorateConfig = result.getData().getContent();
                                EventBus.getDefault().post(new Placeholder());
                            }
                        }
                    }
                });
        ConfigManager.getInstance().load(builder.build());
    }

    /**
     * Unlike the other loads, this request sets limited(isOs) and passes the caller's callback
     * through unchanged, so nothing is stored in this class. The name "font" is what
     * clearFontCache cancels.
     */
    public static void loadFontConfig(boolean isOs, ConfigCallback<List<FontEntityGroup>> callback) {
        ConfigRequest.Builder<VersionConfig, List<FontEntityGroup>> builder = new ConfigRequest.Builder<>();
        builder.name("font")
                .config(new FontConfigLoader())
                .versionConfig(new FontLocalSource())
                .policy(new ConfigLimitChecker(PackageUtils.getVersionCode(AppHolder.getInstance().getContext())))
                .limited(isOs)
                .onResult(callback);
        ConfigManager.getInstance().load(builder.build());
    }

    /**
     * Same pattern for frames: it stores frameConfig under the same source and null rules, and
     * posts Stub so listeners call getFrameBean again.
     */
    public static void loadFrameConfig() {
        ConfigRequest.Builder<VersionConfig, ConfigText> builder = new ConfigRequest.Builder<>();
        builder.name("frame")
                .config(new FrameConfigLoader())
                .versionConfig(new FrameLocalSource())
                .policy(new ConfigLimitChecker(PackageUtils.getVersionCode(AppHolder.getInstance().getContext())))
                .onResult(new ConfigCallback<ConfigText>() {
                    @Override
                    public void onResult(@NonNull ConfigResult<ConfigText> result) {
                        if (Logger.debug) {
                            Log.e("arlo", "onConfigLoaded getFrom:" + result.getSource());
                            Log.e("arlo", "onConfigLoaded getResult:" + result.getState());
                            Log.e("arlo", "onConfigLoaded getData:" + result.getData());
                            Log.e("arlo", "onConfigLoaded getConfigException:" + StackTraceUtils.getStackTraceString(result.getError()));
                        }
                        if (result.getState() == 1) {
                            if (result.getSource() == 2) {
                                frameConfig = result.getData().getContent();
                                EventBus.getDefault().post(new Stub());
                            } else if (frameConfig == null) {
                                frameConfig = result.getData().getContent();
                                EventBus.getDefault().post(new Stub());
                            }
                        }
                    }
                });
        ConfigManager.getInstance().load(builder.build());
    }

    /**
     * Loads the sticker config by the shared pattern. The callback goes through getStickerConfig
     * and setStickerConfig instead of touching the field.
     */
    public static void loadStickerConfig() {

        ConfigRequest.Builder<VersionConfig, ConfigText> builder = new ConfigRequest.Builder<>();

        builder.name("sticker")
                .config(new StickerConfigLoader())
                .versionConfig(new StickerLocalSource())
                .policy(new ConfigLimitChecker(PackageUtils.getVersionCode(AppHolder.getInstance().getContext())))
                .onResult(new ConfigCallback<ConfigText>() {
                    @Override
                    public void onResult(@NonNull ConfigResult<ConfigText> result) {
                        if (Logger.debug) {
                            Log.e("arlo", "onConfigLoaded getFrom:" + result.getSource());
                            Log.e("arlo", "onConfigLoaded getResult:" + result.getState());
                            Log.e("arlo", "onConfigLoaded getData:" + result.getData());
                            Log.e("arlo", "onConfigLoaded getConfigException:" + StackTraceUtils.getStackTraceString(result.getError()));
                        }
                        // A source-2 result always replaces the sticker text. Other sources fill
                        // it only while it is still null, and each applied result posts
                        // StickerUpdateEvent.
                        if (result.getState() == 1) {
                            if (result.getSource() == 2) {
                                setStickerConfig(result.getData().getContent());
                                EventBus.getDefault().post(new StickerUpdateEvent());
                            } else if (getStickerConfig() == null) {
                                setStickerConfig(result.getData().getContent());
                                EventBus.getDefault().post(new StickerUpdateEvent());
                            }
                        }
                    }
                });

        ConfigManager.getInstance().load(builder.build());
    }

    /**
     * Same pattern for templates: it stores templateConfig by the shared rules and posts Blank
     * when it changes.
     */
    public static void loadTemplateConfig() {
        ConfigRequest.Builder<VersionConfig, ConfigText> builder = new ConfigRequest.Builder<>();
        builder.name("template")
                .config(new TemplateConfigLoader())
                .versionConfig(new TemplateLocalSource())
                .policy(new ConfigLimitChecker(PackageUtils.getVersionCode(AppHolder.getInstance().getContext())))
                .onResult(new ConfigCallback<ConfigText>() {
                    @Override
                    public void onResult(@NonNull ConfigResult<ConfigText> result) {
                        if (Logger.debug) {
                            Log.e("arlo", "onConfigLoaded getFrom:" + result.getSource());
                            Log.e("arlo", "onConfigLoaded getResult:" + result.getState());
                            Log.e("arlo", "onConfigLoaded getData:" + result.getData());
                            Log.e("arlo", "onConfigLoaded getConfigException:" + StackTraceUtils.getStackTraceString(result.getError()));
                        }
                        if (result.getState() == 1) {
                            if (result.getSource() == 2) {
                                templateConfig = result.getData().getContent();
                                EventBus.getDefault().post(new Blank());
                            } else if (templateConfig == null) {
                                templateConfig = result.getData().getContent();
                                EventBus.getDefault().post(new Blank());
                            }
                        }
                    }
                });
        ConfigManager.getInstance().load(builder.build());
    }

}
