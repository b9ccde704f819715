/*
 * Wraps one TemplateBean.Template, which is set in the constructor and returned unchanged by
 * getTemplate; no setter replaces it.
 */
package app.model;

import com.prisario.photoeditor.entity.TemplateBean;

public class TemplateHolder {

    private TemplateBean.Template template;

    public TemplateHolder(TemplateBean.Template template) {
        this.template = template;
    }

    public TemplateBean.Template getTemplate() {
        return template;
    }
}
