/*
 * Checks the sell window: priced diamonds and wheat are sold for 425,00$ by the button, unpriced
 * dirt stays, and closing gives it back.
 */
package de.dalbevex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class SellTest extends ConsoleTest {
    @Test
    void sellTakesPricedItemsAndClosingGivesTheRestBack() {
        // Raw 54 to 56 are Alice's first inventory slots below the 54-slot window; each pick-up
        // there is dropped into sell slots 0 to 2.
        String sold = run("join Alice", "give Alice DIAMOND 4", "give Alice WHEAT 10", "give Alice DIRT 3", "Alice /sell",
                "click Alice 54", "click Alice 0", "click Alice 55", "click Alice 1", "click Alice 56", "click Alice 2", "click Alice 49", "click Alice 45", "inv Alice");
        assertTrue(sold.contains("[Alice] Verkauft für 425,00$.") && sold.contains("[Alice] window Verkaufen [2=DIRT x3, 45="), sold);
        assertTrue(sold.contains("[Alice] cursor null"), sold);
        assertEquals("[Alice] Nichts davon kann verkauft werden.", run("click Alice 49").trim());
        String closed = run("close Alice", "inv Alice", "Alice /bal", "/sell");
        assertTrue(closed.contains("[Alice] inventory Inventar [0=DIRT x3]") && closed.contains("[Alice] Dein Kontostand: 1425,00$"), closed);
        assertTrue(closed.contains("[Console] Dieser Befehl ist nur für Spieler."), closed);
    }
}
