/*
 * Builds one ViewPager page per template group type; each page is a TemplatePage listing only the
 * templates of that type. Pages are PageItem objects, not views. instantiateItem attaches the page
 * to the container and returns the object, isViewFromObject matches it by its content view, and
 * destroyItem calls its destroy().
 */
package com.prisario.photoeditor.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.prisario.photoeditor.base.BaseActivity;
import com.prisario.photoeditor.base.PageItem;
import com.prisario.photoeditor.entity.TemplateBean;
import com.prisario.photoeditor.ui.template.page.TemplatePage;

import java.util.ArrayList;
import java.util.List;

/**
 * 拼图模板ViewPage的适配器
 */
public class TemplatePagerAdapter extends PagerAdapter {
    private BaseActivity activity;
    private TemplateBean template;

    public TemplatePagerAdapter(BaseActivity activity, TemplateBean template) {
        this.activity = activity;
        this.template = template;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((PageItem) object).destroy();
    }

    @Override
    public int getCount() {
        // A null template gives an empty pager.
        return template == null ? 0 : template.getTypes().size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TemplatePage pageItem = new TemplatePage(activity, filterTemplates(template.getTypes().get(position).getType()));
        pageItem.attach(container);
        return pageItem;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == ((PageItem) object).getContentView();
    }

    /**
     * 根据模板分组类型过滤
     * @param type 模板分组类型
     * @return 具体模板列表
     */
    private List<TemplateBean.Template> filterTemplates(String type) {
        List<TemplateBean.Template> templates = new ArrayList<>();
        // The for-each expression is evaluated outside the loop variable's scope, so it reads the
        // field even though the loop variable shadows it. Matches keep source order, and each
        // template's type must be non-null.
        for (TemplateBean.Template template : template.getTemplates()) {
            if (template.getType().equals(type)) {
                templates.add(template);
            }
        }
        return templates;
    }
}
