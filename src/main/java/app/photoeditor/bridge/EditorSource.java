package app.photoeditor.bridge;

/**
 * A source of the photo the editor starts with. PhotoEditorConfig has no default one.
 */
public interface EditorSource {
}
