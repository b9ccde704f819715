/*
 * Holds one freestyle layout template as read from JSON: how many photos it takes and the list of
 * its layout entries, with plain getters and setters.
 */
package com.prisario.photoeditor.view.freestyle.template;

import java.util.List;

public class Template {

    private int amount;
    private List<LayoutInfo> layoutInfo;

    public int getAmount() {
        return amount;
    }

    public List<LayoutInfo> getLayoutInfo() {
        return layoutInfo;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setLayoutInfo(List<LayoutInfo> layoutInfo) {
        this.layoutInfo = layoutInfo;
    }
}
