/*
 * Callback interface told which TemplateView was selected or deselected.
 */
package editor.template.listener;

import com.prisario.photoeditor.view.template.TemplateView;

public interface TemplateViewListener {
    void onTemplateSelected(TemplateView templateView);

    void onTemplateDeselected(TemplateView templateView);
}
