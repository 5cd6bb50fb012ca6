/*
 * Registers a PlaceholderAPI expansion under the identifier "money" that resolves to a player's
 * formatted balance, read from the EconomyManager passed in at construction.
 */
package de.dalbevex.placeholder;

import de.dalbevex.economy.EconomyManager;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MoneyPlaceholder extends PlaceholderExpansion {
    private final EconomyManager economy;

    public MoneyPlaceholder(EconomyManager economy) {
        this.economy = economy;
    }

    @Override
    public @NotNull String getIdentifier() {
        return "money";
    }

    @Override
    public @NotNull String getAuthor() {
        return "ExampleAuthor";
    }

    @Override
    public @NotNull String getVersion() {
        return "1.0.0";
    }

    @Override
    public @Nullable String onPlaceholderRequest(Player player, @NotNull String params) {
        // Only the bare placeholder with empty params resolves; a null player or any parameter
        // text yields an empty string.
        return player == null || !params.isEmpty() ? "" : economy.format(economy.getBalance(player));
    }
}
