/*
 * Loads the freestyle templates once from a JSON asset whose path comes from the launcher config,
 * then answers lookups by photo count. The single instance is built lazily on the first get()
 * call, using the application context held by AppHolder. If the asset cannot be read, the
 * exception is printed and no templates are assigned.
 */
package com.prisario.photoeditor.view.freestyle.template;

import android.content.Context;

import app.photoeditor.bridge.PhotoEditorLauncher;
import app.util.JsonUtil;
import app.util2.AppHolder;
import app.util2.IoUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TemplateHelper {

    private static TemplateHelper instance;
    private List<Template> templates;

    private TemplateHelper(Context context) {
        try {
            templates = JsonUtil.fromJsonList(IoUtils.readToString(context.getResources().getAssets().open(PhotoEditorLauncher.getConfig().getResourcePaths().getFreestyleTemplateConfig().getAssetsPath())), Template.class);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public static TemplateHelper get() {
        if (instance == null) {
            instance = new TemplateHelper(AppHolder.getInstance().getContext());
        }
        return instance;
    }

    /**
     * Scans in file order and returns the first template whose amount matches, or null when none
     * does.
     */
    public Template getDefaultTemplate(int amount) {
        for (Template template : templates) {
            if (template.getAmount() == amount) return template;
        }
        return null;
    }


    /**
     * Collects every matching template in file order; when none match, the result is an empty
     * list, not null.
     */
    public List<Template> getTemplates(int amount) {
        List<Template> list = new ArrayList<>();
        for (Template template : templates) {
            if (template.getAmount() == amount) list.add(template);
        }
        return list;
    }
}
