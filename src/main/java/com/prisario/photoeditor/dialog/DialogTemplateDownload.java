package com.prisario.photoeditor.dialog;

import android.os.Bundle;

import com.prisario.photoeditor.entity.FrameBean;
import com.prisario.photoeditor.entity.TemplateBean;

/**
 * The frame download dialog for a poster template: the same preview and progress, keyed by the template's
 * preview and download path.
 */
public class DialogTemplateDownload extends DialogFrameDownload {

    public static DialogTemplateDownload newInstance(TemplateBean.Template template) {
        Bundle bundle = new Bundle();
        // Stored under "KEY_FRAME" as a Frame built from the preview and download path; no other
        // template field is passed.
        bundle.putParcelable("KEY_FRAME", new FrameBean.Frame(template.getPreview(), template.getDownloadPath()));
        DialogTemplateDownload dialogTemplateDownload = new DialogTemplateDownload();
        dialogTemplateDownload.setArguments(bundle);
        return dialogTemplateDownload;
    }
}
