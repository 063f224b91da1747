/*
 * Drives the inactivity shutdown through TestServer.run's tick loop with a 2 s limit checked every
 * second. The countdown must restart on a player quit and on a console command, hold off while a
 * player is online, and end in a shutdown that recreates the info file and leaves no plug-in and
 * no pending task.
 */
package com.talsalin.batteryManagement;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

/**
 * ActivityService on a 2 s maximum, checked every second on the stand-in server's main thread.
 */
class InactivityTest {
    @Test
    void anEmptyQuietServerShutsDownAfterTheLastQuitOrConsoleCommand() throws Exception {
        Path infoFile = Files.createTempDirectory("info").resolve("shutdown/inactive");
        Files.createDirectories(infoFile.getParent());
        Files.createFile(infoFile);
        TestServer test = new TestServer("battery:\n  enabled: false\ninactivity:\n  enabled: true\n  max_duration: 2s\n"
                + "  check_interval: 1s\n  shutdown_info:\n    file: " + infoFile + "\n");
        // Enabling deletes an info file already there; its folder is then removed as well, so the
        // final check shows that shutdown creates the missing folder again.
        assertFalse(Files.exists(infoFile));
        Files.delete(infoFile.getParent());

        Player steve = test.server.join("Steve");
        // With Steve online, 2.5 s pass with no shutdown, longer than the 2 s limit.
        test.run(2500);
        assertFalse(test.server.isStopping());
        // two seconds from the quit, not from the start
        test.server.quit(steve);
        test.run(1500);
        assertFalse(test.server.isStopping());
        // two seconds from the command, not from the quit
        test.server.dispatch("list");
        test.run(1500);
        assertFalse(test.server.isStopping());

        // Only now, 4.5 s after the command, must the server have stopped.
        test.run(3000);
        assertTrue(test.server.isStopping());
        assertTrue(Files.exists(infoFile));
        // The message gives the measured idle time, which must read 2 and a fraction of a second.
        assertTrue(test.log.stream().anyMatch(line -> line.matches("No player activity for 2\\.\\d+s\\. Shutting server down\\.")), test.log.toString());
        assertTrue(test.server.getPluginManager().getPlugins().isEmpty());
        assertTrue(test.server.getScheduler().getPendingTasks().isEmpty());
    }
}
