package callback;

/**
 * The editor hosting a text panel; told after each change to the text sticker.
 */
public interface StickerCallback {
    /**
     * Called after each change to the text sticker, not once per edit session.
     */
    void onTextChanged();
}
