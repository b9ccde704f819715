/*
 * Loads the collage templates once and answers lookups by photo count. get() builds the single
 * instance on its first call, using the application context. If reading the asset throws
 * IOException, the trace is printed and the list stays null. The query methods scan the list in
 * file order and compare each template's amount with the count asked for.
 */
package com.prisario.photoeditor.view.collage.template;

import android.content.Context;

import app.photoeditor.bridge.PhotoEditorLauncher;
import app.util.JsonUtil;
import app.util2.AppHolder;
import app.util2.IoUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TemplateHelper {
	private List<Template> templates;
	private static TemplateHelper instance;

	private TemplateHelper(Context context) {
		try {
			// template list is read as JSON from an asset file whose name comes from the editor configuration
			templates = JsonUtil.fromJsonList(IoUtils.readString(context.getResources().getAssets().open(PhotoEditorLauncher.getConfig().getResourcePaths().getCollageTemplateConfig().getAssetsPath())), Template.class);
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

	public List<Template> getAllTemplates() {
		return templates;
	}

	/**
	 * Returns the first template, in file order, whose amount equals photoSize exactly, or null
	 * when none does.
	 */
	public Template getDefaultTemplate(int photoSize) {
		for (Template template : templates) {
			if (template.getAmount() == photoSize) {
				return template;
			}
		}
		return null;
	}

	/**
	 * Keeps templates with room for at least photoSize photos. For 3 it returns those with amount
	 * 3, 4 or more, in file order, in a new list on each call.
	 */
	public List<Template> getTemplates(int photoSize) {
		List<Template> list = new ArrayList<>();
		for (Template template : templates) {
			if (template.getAmount() >= photoSize) {
				list.add(template);
			}
		}
		return list;
	}

	public List<Template> getTemplatesByPhotoSize(int photoSize) {
		List<Template> list = new ArrayList<>();
		for (Template template : templates) {
			if (template.getAmount() == photoSize) {
				list.add(template);
			}
		}
		return list;
	}
}
