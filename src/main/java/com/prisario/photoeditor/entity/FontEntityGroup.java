/*
 * Holds a language name, a local flag and a font list. Callers fill the list through getFonts; it
 * starts empty and is never null.
 */
package com.prisario.photoeditor.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * The fonts of one language, as the font shop lists them.
 */
public class FontEntityGroup {
    private String name;
    private boolean local;
    private List<FontEntity> fonts = new ArrayList<>();

    public FontEntityGroup() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }

    public List<FontEntity> getFonts() {
        return fonts;
    }
}
