/*
 * Serves a fixed list of editor panels as pager pages, with optional titles. createItem returns
 * the panel instance already in the list rather than creating a new one. The two-argument
 * constructor leaves titles null, so getPageTitle then returns null for every page.
 */
package com.prisario.photoeditor.adapter;

import androidx.appcompat.app.AppCompatActivity;

import com.prisario.photoeditor.base.BasePagerItemAdapter;
import com.prisario.photoeditor.base.BaseEditorPanel;

import java.util.List;

public class PagerItemAdapter extends BasePagerItemAdapter {

    private AppCompatActivity activity;
    private List<BaseEditorPanel> panels;
    private List<String> titles;

    public PagerItemAdapter(AppCompatActivity activity, List<BaseEditorPanel> items) {
        this(activity, items, null);
    }

    public PagerItemAdapter(AppCompatActivity activity, List<BaseEditorPanel> items, List<String> titles) {
        this.activity = activity;
        this.panels = items;
        this.titles = titles;
    }

    @Override
    public BaseEditorPanel createItem(int position) {
        return panels.get(position);
    }

    @Override
    public int getCount() {
        return panels == null ? 0 : panels.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // When titles is given, it must have an entry for every panel index.
        return titles == null ? null : titles.get(position);
    }
}
