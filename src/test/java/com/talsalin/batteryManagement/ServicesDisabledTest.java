/*
 * With both services off in the config, enabling starts no battery thread and schedules no task
 * even though a battery reads 10%; /battery stays registered but only answers its usage.
 */
package com.talsalin.batteryManagement;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ServicesDisabledTest {
    @Test
    void disabledServicesAreNotStarted() throws Exception {
        TestServer.battery(10, "discharging");
        TestServer test = new TestServer("battery:\n  enabled: false\ninactivity:\n  enabled: false\n  shutdown_info:\n    file: info\n");

        test.server.dispatch("battery");

        assertFalse(TestServer.batteryThreadAlive());
        assertTrue(test.server.getScheduler().getPendingTasks().isEmpty());
        assertEquals("/battery [percentage|status]", test.log.get(test.log.size() - 1));
    }
}
