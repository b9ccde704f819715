package event;

/**
 * Posted on the EventBus when the downloaded sticker groups change; sticker panels clear their
 * selection.
 */
public class StickerUpdateEvent {
}
