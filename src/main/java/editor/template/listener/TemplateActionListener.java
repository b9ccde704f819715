/*
 * Callback interface with three no-argument actions: apply, cancel and reset.
 */
package editor.template.listener;

public interface TemplateActionListener {
    void onApply();

    void onCancel();

    void onReset();
}
