/*
 * Starts one server with no config file, so the plug-in writes and loads its bundled config, then
 * runs the tests in the fixed order set by @Order. The tests share that server and its log, and
 * the last one stops it, so the order cannot change.
 */
package com.talsalin.batteryManagement;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * First start on the default config, /battery, and shutdown.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class MainTest {
    /**
     * Shared by every test and created once in enable.
     */
    private static TestServer test;

    @BeforeAll
    static void enable() throws Exception {
        // Written before the server starts, so the enable-time check finds a battery and the
        // battery service starts.
        TestServer.battery(50, "discharging");
        test = new TestServer(null);
    }

    @Test
    @Order(1)
    void enableWritesAndLoadsTheDefaultConfigAndStartsBothServices() {
        assertTrue(Files.exists(test.folder.resolve("plugins/BatteryManagement/config.yml")));
        assertTrue(test.log.contains("Loaded Config [batteryServiceEnabled=true, batteryWarningHigh=80, batteryWarningLow=20, "
                + "batteryCheckInterval=PT1M, inactivityServiceEnabled=true, maxInactivityDuration=PT30M, "
                + "inactivityCheckInterval=PT1M, infoFile=shutdown/inactivity-shutdown]"), test.log.toString());
        assertTrue(TestServer.batteryThreadAlive());
        // The one pending task is the inactivity check: NoBatteryTest also shows one with
        // inactivity alone on, and ServicesDisabledTest shows none with both services off. The
        // battery check runs on its own pool thread instead.
        assertEquals(1, test.server.getScheduler().getPendingTasks().size());
    }

    @Test
    @Order(2)
    void batteryCommandAnswersTheCurrentReadingOrItsUsage() throws Exception {
        test.server.dispatch("battery");
        test.server.dispatch("battery percentage");
        TestServer.battery(100, "fully-charged");
        test.server.dispatch("battery status");
        test.server.dispatch("battery charge");
        test.server.dispatch("battery status percentage");
        // With the state file removed, the next read fails.
        TestServer.battery(null, null);
        test.server.dispatch("battery");

        // The last log line is the read failure's logged error.
        assertEquals(List.of("[BatteryManagement] Battery percentage is 50% and status is discharging",
                "[BatteryManagement] Battery percentage is 50%",
                "[BatteryManagement] Battery status is fully charged",
                "/battery [percentage|status]",
                "/battery [percentage|status]",
                "[BatteryManagement] Failed to obtain battery information"), test.log.subList(test.log.size() - 7, test.log.size() - 1));
    }

    @Test
    @Order(3)
    void batteryCommandCompletesTheFirstArgumentOnly() {
        Command battery = test.server.getCommandMap().getKnownCommands().get("battery");
        // A console that drops its messages, which is enough for completion.
        CommandSender console = message -> { };

        // Matching ignores case: P offers percentage.
        assertEquals(List.of("percentage"), battery.tabComplete(console, "battery", new String[]{"P"}));
        assertEquals(List.of("percentage", "status"), battery.tabComplete(console, "battery", new String[]{""}));
        // Once a second argument is being typed, nothing is offered.
        assertEquals(List.of(), battery.tabComplete(console, "battery", new String[]{"status", ""}));
    }

    @Test
    @Order(4)
    void stopDisablesThePluginAndStopsBothServices() throws Exception {
        // The server itself handles stop, marking itself stopping and disabling every plug-in.
        test.server.dispatch("stop");

        assertTrue(test.server.isStopping());
        assertTrue(test.server.getScheduler().getPendingTasks().isEmpty());
        // The battery thread ends some time after stop, so this polls for up to 5 s.
        assertTrue(TestServer.await(() -> !TestServer.batteryThreadAlive()));
    }
}
