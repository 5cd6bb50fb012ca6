// Stand-in for PlaceholderAPI (not part of the plug-in): registered expansions fill %identifier% and %identifier_params%.
package me.clip.placeholderapi.expansion;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.entity.Player;

public abstract class PlaceholderExpansion {
    private static final Map<String, PlaceholderExpansion> REGISTERED = new HashMap<>();
    private static final Pattern PLACEHOLDER = Pattern.compile("%([^%_]+)(?:_([^%]*))?%");

    public abstract String getIdentifier();
    public abstract String getAuthor();
    public abstract String getVersion();
    public String onPlaceholderRequest(Player player, String params) { return null; }
    /**
     * Always reports success and replaces an expansion with the same identifier, while
     * PlaceholderAPI first checks canRegister and can return false.
     */
    public boolean register() { REGISTERED.put(getIdentifier().toLowerCase(), this); return true; }

    /** What PlaceholderAPI.setPlaceholders does for the console's papi line. */
    public static String setPlaceholders(Player player, String text) {
        return PLACEHOLDER.matcher(text).replaceAll(match -> {
            PlaceholderExpansion expansion = REGISTERED.get(match.group(1).toLowerCase());
            String value = expansion == null ? null : expansion.onPlaceholderRequest(player, match.group(2) == null ? "" : match.group(2));
            return Matcher.quoteReplacement(value == null ? match.group() : value);
        });
    }
}
