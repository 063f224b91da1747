package com.talsalin.batteryManagement;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;

/**
 * The plug-in, loaded from the test classpath and enabled by the stand-in server, with all that is
 * logged (plug-in lines and what the console is sent) kept in {@link #log}.
 */
final class TestServer {
    /**
     * BATTERY_STATE must be set in the environment; Path.of(null) throws, so this class cannot
     * initialise without it.
     */
    static final Path BATTERY_STATE = Path.of(System.getenv("BATTERY_STATE"));

    /**
     * Log lines can arrive from the battery executor thread while the test thread reads them,
     * hence a concurrent list.
     */
    final List<String> log = new CopyOnWriteArrayList<>();
    final Path folder;
    final Server server;

    /**
     * @param config the plug-in's config.yml, or null for none
     */
    TestServer(String config) throws Exception {
        folder = Files.createTempDirectory("server");
        if (config != null) {
            Path file = Files.createDirectories(folder.resolve("plugins/BatteryManagement")).resolve("config.yml");
            Files.writeString(file, config);
        }
        Logger.getLogger("").addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                log.add(record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        server = new Server(folder.toFile());
        // The test classpath carries the plug-in's plugin.yml and the config.yml it ships.
        server.load(TestServer.class.getClassLoader());
    }

    /**
     * Writes the battery state that the stand-in upower and powershell.exe answer from; null: no battery.
     */
    static void battery(Number percentage, String state) throws Exception {
        if (percentage == null) {
            Files.deleteIfExists(BATTERY_STATE);
        } else {
            Files.createDirectories(BATTERY_STATE.getParent());
            // A Number keeps its own text, so 87.5 is written as "percentage=87.5" and 42 as
            // "percentage=42".
            Files.writeString(BATTERY_STATE, "percentage=" + percentage + "\nstate=" + state + "\n");
        }
    }

    /**
     * Runs the server's main thread, 20 ticks a second, for this long or until it stops.
     */
    void run(long millis) throws InterruptedException {
        // Time spent in tick counts against the duration, so slow ticks mean fewer than 20 a
        // second.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end && !server.isStopping(); ) {
            server.tick();
            Thread.sleep(50);
        }
    }

    /**
     * Waits up to 5 s for the condition to hold.
     */
    static boolean await(BooleanSupplier condition) throws InterruptedException {
        // 100 waits of 50 ms make up the 5 s.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        // Checked once more, so a condition that becomes true during the last wait still counts.
        return condition.getAsBoolean();
    }

    boolean logged(String line) throws InterruptedException {
        return await(() -> log.contains(line));
    }

    /**
     * Whether BatteryService's own thread (an executor thread) is alive.
     */
    static boolean batteryThreadAlive() {
        // "pool-" is the name prefix given by the Executors default thread factory; any such
        // thread in the JVM counts.
        return Thread.getAllStackTraces().keySet().stream().anyMatch(thread -> thread.getName().startsWith("pool-"));
    }
}
