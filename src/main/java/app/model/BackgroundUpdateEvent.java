package app.model;

/**
 * Posted on the EventBus when a newer background config has been loaded; background panels and
 * the shop background page reload their groups.
 */
public class BackgroundUpdateEvent {

}
