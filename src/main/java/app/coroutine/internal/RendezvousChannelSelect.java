/*
 * A final subclass of BaseRendezvousChannelSelect that adds no members.
 */
package app.coroutine.internal;

public final class RendezvousChannelSelect extends BaseRendezvousChannelSelect {
}
