/*
 * Checks that BatteryReader takes its readings from the battery state written through
 * TestServer.battery, that it picks the Linux or Windows status enum by the os.name system
 * property, and how each enum's lookup maps its input. Each reading follows the last state
 * written, so the order of writes and reads in a test matters.
 */
package com.talsalin.batteryManagement;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.talsalin.batteryManagement.util.battery.reader.BatteryReader;
import com.talsalin.batteryManagement.util.battery.status.BatteryStatusLinux;
import com.talsalin.batteryManagement.util.battery.status.BatteryStatusWindows;

import org.junit.jupiter.api.Test;

class BatteryReaderTest {
    @Test
    void readersAskUpowerOnLinuxAndPowershellOnWindows() throws Exception {
        TestServer.battery(87.5, "discharging");
        // The 87.5 written here reads back as 87, so the fraction is dropped rather than rounded
        // up.
        assertEquals(87, BatteryReader.getInstance().readPercentage());
        TestServer.battery(42, "pending-charge");
        assertEquals(BatteryStatusLinux.PENDING_CHARGE, BatteryReader.getInstance().readStatus());

        String osName = System.getProperty("os.name");
        // getInstance is called again after os.name changes, so the test expects the reader to be
        // chosen per call from the property; the finally block restores the old value so later
        // tests in the same JVM see the real system again.
        System.setProperty("os.name", "Windows 11");
        try {
            BatteryReader reader = BatteryReader.getInstance();
            assertEquals(42, reader.readPercentage());
            // The same pending-charge state at 42% comes back as PARTIALLY_CHARGED, the Windows
            // code 11 checked below.
            assertEquals(BatteryStatusWindows.PARTIALLY_CHARGED, reader.readStatus());
        } finally {
            System.setProperty("os.name", osName);
        }
    }

    @Test
    void windowsStatusCodesOneToElevenMapInOrder() {
        assertEquals("discharging", BatteryStatusWindows.fromInt(1).readableName());
        assertEquals("direct connection to AC", BatteryStatusWindows.fromInt(2).readableName());
        assertEquals("fully charged", BatteryStatusWindows.fromInt(3).readableName());
        assertTrue(BatteryStatusWindows.fromInt(9).isCharging());
        assertEquals(BatteryStatusWindows.PARTIALLY_CHARGED, BatteryStatusWindows.fromInt(11));
        // Codes outside 1 to 11, here 0 and 12, must throw rather than fall back to a default.
        assertThrows(IllegalArgumentException.class, () -> BatteryStatusWindows.fromInt(0));
        assertThrows(IllegalArgumentException.class, () -> BatteryStatusWindows.fromInt(12));
    }

    @Test
    void linuxStatusesAreUpowersHyphenatedStates() {
        assertEquals("fully charged", BatteryStatusLinux.fromString("fully-charged").readableName());
        assertTrue(BatteryStatusLinux.fromString("pending-charge").isCharging());
        assertEquals(BatteryStatusLinux.PENDING_DISCHARGE, BatteryStatusLinux.fromString("pending-discharge"));
        assertFalse(BatteryStatusLinux.fromString("pending-discharge").isCharging());
        // Unlike the Windows lookup, an unmatched or null string gives UNKNOWN instead of
        // throwing; "charged" is not a recognised state, only "fully-charged".
        assertEquals(BatteryStatusLinux.UNKNOWN, BatteryStatusLinux.fromString("charged"));
        assertEquals(BatteryStatusLinux.UNKNOWN, BatteryStatusLinux.fromString(null));
    }
}
