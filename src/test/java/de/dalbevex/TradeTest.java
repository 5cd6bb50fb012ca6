/*
 * Checks the trade window that /trade and /trade accept open between two players. It checks that
 * stacks put in appear for both, that money offers show on paper items, and that both
 * confirmations swap items and money. Closing or quitting cancels the trade and returns items,
 * while lack of room keeps it open. It also checks that requests are refused from the console, for
 * missing or unknown players and oneself, and while a player already trades.
 */
package de.dalbevex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class TradeTest extends ConsoleTest {
    /** Alice offers 5 diamonds, Bob 3 emeralds, each from his first inventory slot (raw 54). */
    private String offer() {
        return run("join Alice", "join Bob", "give Alice DIAMOND 5", "give Bob EMERALD 3", "Alice /trade Bob", "Bob /trade accept",
                "click Alice 54", "click Alice 10", "click Bob 54", "click Bob 14", "inv Alice");
    }

    @Test
    void bothConfirmedSwapsItemsAndMoney() {
        String offers = offer();
        assertTrue(offers.contains("[Alice] window Trade") && offers.contains("10=DIAMOND x5") && offers.contains("14=EMERALD x3"), offers);
        // These clicks leave Alice offering 110,00$ and Bob 0,00$, as the paper items at 35 and 44
        // in Bob's window show.
        String money = run("click Alice 39", "click Alice 38", "click Bob 50", "inv Bob");
        assertTrue(money.contains("35=PAPER x1 'Der andere bietet: 110,00$'") && money.contains("44=PAPER x1 'Du bietest: 0,00$'"), money);
        // After Alice clicks 45 and Bob clicks 53, each gets the other's stack and 110 moves from
        // Alice to Bob: 1000 - 110 = 890 and 1000 + 110 = 1110.
        String done = run("click Alice 45", "click Bob 53", "inv Alice", "inv Bob", "Alice /bal", "Bob /bal");
        assertTrue(done.contains("[Alice] window Inventar [0=EMERALD x3]") && done.contains("[Bob] window Inventar [0=DIAMOND x5]"), done);
        assertTrue(done.contains("[Alice] Handel abgeschlossen, du erhältst 0,00$.") && done.contains("[Bob] Handel abgeschlossen, du erhältst 110,00$."), done);
        assertTrue(done.contains("[Alice] Dein Kontostand: 890,00$") && done.contains("[Bob] Dein Kontostand: 1110,00$"), done);
    }

    @Test
    void closingOrQuittingGivesTheItemsBack() {
        offer();
        String closed = run("close Alice", "inv Alice", "inv Bob");
        assertTrue(closed.contains("[Bob] Der Handel wurde abgebrochen: ein Fenster wurde geschlossen."), closed);
        assertTrue(closed.contains("[Alice] window Inventar [0=DIAMOND x5]") && closed.contains("[Bob] window Inventar [0=EMERALD x3]"), closed);
        // Bob drags his offered emeralds over 14 and 15 and then quits; after rejoining he has
        // them back, and Alice is told the trade ended.
        String left = run("Alice /trade Bob", "Bob /trade accept", "click Bob 54", "drag Bob 14 15", "quit Bob", "join Bob", "inv Bob");
        assertTrue(left.contains("[Alice] Der Handel wurde abgebrochen: ein Spieler hat das Spiel verlassen.") && left.contains("[Bob] window Inventar [0=EMERALD x3]"), left);
    }

    @Test
    void aFullInventoryKeepsTheTradeOpen() {
        // 2304 dirt is 36 stacks of 64, which fills all 36 of Alice's slots, so Bob's emeralds
        // cannot be given to her.
        String full = run("join Alice", "join Bob", "give Alice DIRT 2304", "give Bob EMERALD 3", "Alice /trade Bob", "Bob /trade accept",
                "click Bob 54", "click Bob 14", "click Alice 45", "click Bob 53", "inv Bob", "Bob /bal");
        assertTrue(full.contains("[Alice] Nicht genug Platz im Inventar für den Handel.") && full.contains("[Bob] window Trade"), full);
        // The window stays open with the emeralds still offered, and Bob's balance is unchanged.
        assertTrue(full.contains("14=EMERALD x3") && full.contains("45=RED_WOOL") && full.contains("[Bob] Dein Kontostand: 1000,00$"), full);
    }

    @Test
    void requestsAreRefusedOrDenied() {
        assertEquals(List.of("[Console] Dieser Befehl ist nur für Spieler.", "[Alice] Benutzung: /trade <spieler|accept|deny>",
                        "[Alice] Spieler nicht gefunden.", "[Alice] Du kannst nicht mit dir selbst handeln.", "[Bob] Du hast keine offene Handelsanfrage.",
                        "[Alice] Handelsanfrage an Bob gesendet.", "[Bob] Alice möchte mit dir handeln: /trade accept oder /trade deny",
                        "[Bob] Du hast die Handelsanfrage abgelehnt.", "[Alice] Bob hat deine Handelsanfrage abgelehnt."),
                run("join Alice", "join Bob", "/trade Bob", "Alice /trade", "Alice /trade Nobody", "Alice /trade Alice", "Bob /trade accept",
                        "Alice /trade Bob", "Bob /trade deny").lines().toList());
        // Alice's request to Carol stays open, so Carol's later accept is refused once Alice
        // trades with Bob.
        run("join Carol", "Alice /trade Carol");
        offer();
        assertEquals("[Bob] Einer von euch handelt schon.", run("Bob /trade Alice").trim());
        assertEquals("[Carol] Einer von euch handelt schon.", run("Carol /trade accept").trim());
    }
}
