// Stand-in for Vault's economy, not part of the plug-in: the plug-in only declares a field of this type.
package net.milkbowl.vault.economy;

public interface Economy {
}
