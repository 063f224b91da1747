package com.talsalin.batteryManagement;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * Warnings from BatteryService's own thread, checking every second. Each state is told apart by its
 * percentage, since a check can read the percentage before a change and the status after it.
 */
class BatteryServiceTest {
    private static final String LOW = "[BatteryManagement] Battery is low, please charge. (20%)";
    private static final String HIGH = "[BatteryManagement] Battery is (almost) full, please disconnect charger. (80%)";

    @Test
    void warnsAtTheThresholdsOnlyWhileDischargingOrChargingToConsoleAndPlayers() throws Exception {
        TestServer.battery(50, "discharging");
        TestServer test = new TestServer("battery:\n  enabled: true\n  warning_thresholds:\n    high: 80\n    low: 20\n"
                + "  check_interval: 1s\ninactivity:\n  enabled: false\n  shutdown_info:\n    file: info\n");
        test.server.join("Steve");

        TestServer.battery(20, "discharging");
        // logged waits up to 5 s, which leaves room for the 1 s check interval.
        assertTrue(test.logged(LOW) && test.logged("[to Steve] " + LOW), test.log.toString());
        TestServer.battery(80, "charging");
        assertTrue(test.logged(HIGH) && test.logged("[to Steve] " + HIGH), test.log.toString());

        // Past each threshold but in the other direction: 90% while discharging and 15% while
        // charging must not warn.
        TestServer.battery(90, "discharging");
        // 1.5 s leaves room for at least one check on each of these states.
        Thread.sleep(1500);
        TestServer.battery(15, "charging");
        Thread.sleep(1500);
        assertTrue(test.log.stream().noneMatch(line -> line.contains("(90%)") || line.contains("(15%)")), test.log.toString());
    }
}
