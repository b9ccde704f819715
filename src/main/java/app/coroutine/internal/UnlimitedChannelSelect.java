/*
 * A package-private subclass of BaseUnlimitedChannelSelect that adds no members.
 */
package app.coroutine.internal;

class UnlimitedChannelSelect extends BaseUnlimitedChannelSelect {
}
