package de.dalbevex;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.bukkit.Server;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** Loads the plug-in on the stand-in server in a fresh folder and drives it with console lines. */
abstract class ConsoleTest {
    /**
     * JUnit makes a new folder for each test, so saved balances never carry over from one test to
     * the next.
     */
    @TempDir
    File folder;
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private Server server;

    @BeforeEach
    void start() throws Exception {
        server = new Server(folder, new PrintStream(output, true, StandardCharsets.UTF_8));
        server.start();
    }

    @AfterEach
    void stop() {
        server.stop();
    }

    /** Runs the lines and answers what they printed. */
    String run(String... lines) {
        // Clearing first makes run answer only what these lines printed.
        output.reset();
        // Each line is handed to the server as one console or player input, in order.
        for (String line : lines) server.line(line);
        return output.toString(StandardCharsets.UTF_8);
    }
}
