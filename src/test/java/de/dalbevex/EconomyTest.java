/*
 * Drives the economy through console lines. It checks that start saves the resource files, that
 * balances begin at 1000,00$ and survive a restart, and that /money add and remove change and save
 * the balance. It also checks that /money refuses players without permission and bad input, and
 * that %money% prints the balance.
 */
package de.dalbevex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

class EconomyTest extends ConsoleTest {
    @Test
    void startSavesResourcesAndBalancesSurviveARestart() throws Exception {
        File data = new File(folder, "plugins/Economy");
        assertTrue(new File(data, "config.yml").isFile() && new File(data, "messages.yml").isFile() && new File(data, "players").isDirectory());
        run("join Alice", "/money add Alice 250");
        // Restarting on the same folder makes the balance come back from the saved player file:
        // 1000 + 250 = 1250.
        stop();
        start();
        assertEquals("[Alice] Dein Kontostand: 1250,00$", run("join Alice", "Alice /bal").trim());
    }

    @Test
    void balanceStartsWithTheStartMoney() {
        // The console has no balance, so its /bal is refused, while /money from a player answers
        // the balance like /bal.
        assertEquals(List.of("[Alice] Dein Kontostand: 1000,00$", "[Console] Dieser Befehl ist nur für Spieler.", "[Alice] Dein Kontostand: 1000,00$"),
                run("join Alice", "Alice /bal", "/bal", "Alice /money").lines().toList());
    }

    @Test
    void moneyAddAndRemoveChangeTheSavedBalance() throws Exception {
        assertEquals(List.of("[Console] Alice: add 250,00$ ausgeführt.", "[Console] Alice: remove 100,00$ ausgeführt.", "[Alice] Dein Kontostand: 1150,00$"),
                run("join Alice", "/money add Alice 250", "/money remove Alice 100", "Alice /bal").lines().toList());
        File[] saved = new File(folder, "plugins/Economy/players").listFiles();
        // Only one player file is written, and after 1000 + 250 - 100 it holds 1150.0.
        assertEquals("balance: 1150.0", Files.readString(saved[0].toPath()).trim());
    }

    @Test
    void moneyRefusesPlayersAndWrongInput() {
        // Each bad line is refused and Alice keeps 1000: zehn and 0 are no amount over 0, remove
        // 5000 exceeds her balance, and give is no subcommand.
        assertEquals(List.of(
                "[Alice] Dazu hast du keine Berechtigung.",
                "[Console] Benutzung: /money <add|remove> <spieler> <betrag>",
                "[Console] Spieler nicht gefunden.",
                "[Console] Bitte gib einen gültigen Betrag über 0 an.",
                "[Console] Bitte gib einen gültigen Betrag über 0 an.",
                "[Console] Dafür reicht das Geld nicht.",
                "[Console] Benutzung: /money <add|remove> <spieler> <betrag>",
                "[Alice] Dein Kontostand: 1000,00$"),
                run("join Alice", "Alice /money add Alice 5", "/money add Alice", "/money add Nobody 5", "/money add Alice zehn",
                        "/money add Alice 0", "/money remove Alice 5000", "/money give Alice 5", "Alice /bal").lines().toList());
    }

    @Test
    void placeholderShowsTheBalance() {
        assertEquals("Geld: 1000,00", run("join Alice", "papi Alice Geld: %money%").trim());
    }
}
