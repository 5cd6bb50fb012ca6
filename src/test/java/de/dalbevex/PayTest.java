/*
 * Checks /pay: paying 150 leaves the payer 850 and the payee 1150 from 1000 each, paying more than
 * the balance is refused, and the console, missing arguments, unknown names, non-numbers and
 * negative amounts are rejected.
 */
package de.dalbevex;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

class PayTest extends ConsoleTest {
    @Test
    void payMovesMoneyAndRefusesMoreThanTheBalance() {
        assertEquals(List.of("[Alice] Du hast Bob 150,00$ gezahlt.", "[Bob] Alice hat dir 150,00$ gezahlt.", "[Alice] Dafür reicht das Geld nicht.",
                        "[Alice] Dein Kontostand: 850,00$", "[Bob] Dein Kontostand: 1150,00$"),
                run("join Alice", "join Bob", "Alice /pay Bob 150", "Alice /pay Bob 5000", "Alice /bal", "Bob /bal").lines().toList());
    }

    @Test
    void payRefusesWrongInput() {
        assertEquals(List.of("[Console] Dieser Befehl ist nur für Spieler.", "[Alice] Benutzung: /pay <spieler> <betrag>",
                        "[Alice] Spieler nicht gefunden.", "[Alice] Bitte gib einen gültigen Betrag über 0 an.", "[Alice] Bitte gib einen gültigen Betrag über 0 an."),
                run("join Alice", "join Bob", "/pay Bob 5", "Alice /pay Bob", "Alice /pay Nobody 5", "Alice /pay Bob viel", "Alice /pay Bob -5").lines().toList());
    }
}
