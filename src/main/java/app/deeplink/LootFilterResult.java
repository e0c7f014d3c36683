/*
 * Abstract DeepLinkResult subtype that declares no members of its own.
 */
package app.deeplink;

public abstract class LootFilterResult extends DeepLinkResult {
}
