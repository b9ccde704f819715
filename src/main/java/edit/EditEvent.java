package edit;

/**
 * An edit made to a sticker from outside its panel, as OnEditChangeListener hands it on.
 */
public class EditEvent {
}
