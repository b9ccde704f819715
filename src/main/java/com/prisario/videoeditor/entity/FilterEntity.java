package com.prisario.videoeditor.entity;

/**
 * One filter category of the filter panel: its name (string res), a one-letter badge, its icon
 * (drawable res), its badge colour and the category number the filters are grouped by.
 */
public class FilterEntity {
    /**
     * nameId and drawableId are resource ids. The fields are public and can also be changed
     * directly, not only read through the getters below.
     */
    public int nameId;
    public String letter;
    public int drawableId;
    public int color;
    /**
     * The category number the panel groups filters by. Nothing here checks that it matches a known
     * category.
     */
    public int type;

    public FilterEntity(int nameId, String letter, int drawableId, int color, int type) {
        this.nameId = nameId;
        this.letter = letter;
        this.drawableId = drawableId;
        this.color = color;
        this.type = type;
    }

    public int getNameId() {
        return nameId;
    }

    public String getLetter() {
        return letter;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public int getColor() {
        return color;
    }

    public int getType() {
        return type;
    }
}
