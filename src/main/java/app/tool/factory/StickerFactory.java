/*
 * Creates an editable item from a builder that supplies a default spec and wraps specs into items.
 */
package app.tool.factory;

public interface StickerFactory {
    EditableItem create(StickerFactory.Builder builder);

    public interface Builder {
        ItemSpec createDefault();

        EditableItem wrap(ItemSpec item);

    }
}
