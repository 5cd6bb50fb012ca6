/*
 * Checks completions filtered by prefix for /trade, the /money subcommand and names, /pay names,
 * and none after the amount.
 */
package de.dalbevex;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

class TabCompletionTest extends ConsoleTest {
    @Test
    void completesPayTradeAndMoney() {
        assertEquals(List.of("[accept, deny, Alice, Bob]", "[accept, Alice]", "[remove]", "[Alice, Bob]", "[Bob]", "[]"),
                run("join Alice", "join Bob", "tab Alice /trade ", "tab Alice /trade a", "tab Alice /money r", "tab Alice /money add ",
                        "tab Alice /pay B", "tab Alice /pay Bob 1").lines().toList());
    }
}
