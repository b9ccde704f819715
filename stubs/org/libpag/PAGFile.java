/*
 * Stand-in for libpag (Tencent PAG animation renderer, not served by Maven Central): a plain
 * replacement with only the members this app calls. It renders nothing; files load as
 * compositions of a fixed size and length, so the code that times and places them runs.
 */
package org.libpag;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PAGFile extends PAGComposition {

    private final String path;
    private final List<PAGText> texts = new ArrayList<>();
    private final java.util.Map<Integer, PAGImage> images = new java.util.HashMap<>();

    private PAGFile(String path) {
        this.path = path;
    }

    /** The file as a composition, or null when there is no file at path. */
    public static PAGFile Load(String path) {
        // Existence only; libpag also gives null for a file it cannot decode.
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        return new PAGFile(path);
    }

    /** The composition of an asset file, or null when the asset is missing. */
    public static PAGFile Load(android.content.res.AssetManager assets, String name) {
        if (assets == null || name == null) {
            return null;
        }
        try (java.io.InputStream in = assets.open(name)) {
            return new PAGFile("assets/" + name);
        } catch (java.io.IOException e) {
            return null;
        }
    }

    public String path() {
        return path;
    }

    public int numTexts() {
        return texts.size();
    }

    /** The editable text at index (an empty one is made on first use). */
    public PAGText getTextData(int index) {
        // libpag gives null past the last text layer instead of padding.
        while (texts.size() <= index) {
            texts.add(new PAGText());
        }
        return texts.get(index);
    }

    public void replaceText(int index, PAGText text) {
        getTextData(index);
        texts.set(index, text);
    }

    /** Fills the image layer at index with image (null puts the file's own picture back). */
    public void replaceImage(int index, PAGImage image) {
        if (image == null) {
            images.remove(index);
        } else {
            images.put(index, image);
        }
    }

    /** The image put in the layer at index, or null when it shows its own picture. */
    public PAGImage getImage(int index) {
        return images.get(index);
    }
}
