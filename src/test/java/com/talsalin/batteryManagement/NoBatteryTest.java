/*
 * With no battery state at enable, the plug-in logs that it is disabling the battery service,
 * leaves /battery unregistered and starts no battery thread, while the inactivity check is still
 * scheduled as the one pending task.
 */
package com.talsalin.batteryManagement;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class NoBatteryTest {
    @Test
    void withNoBatteryTheBatteryServiceAndCommandAreOffAndInactivityRuns() throws Exception {
        TestServer.battery(null, null);
        TestServer test = new TestServer(null);

        assertTrue(test.log.contains("No battery installed on system, disabling battery service. (You can also just disable it in the config.)"));
        assertFalse(test.server.getCommandMap().getKnownCommands().containsKey("battery"));
        assertFalse(TestServer.batteryThreadAlive());
        assertEquals(1, test.server.getScheduler().getPendingTasks().size());
    }
}
