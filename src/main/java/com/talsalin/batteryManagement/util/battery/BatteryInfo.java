/*
 * Takes one snapshot of the battery's percentage and charge state when it is built, using the
 * OS-specific reader. If either read fails, the constructor throws, so no object exists when the
 * battery can't be read.
 */
package com.talsalin.batteryManagement.util.battery;

import com.talsalin.batteryManagement.util.battery.reader.BatteryReader;
import com.talsalin.batteryManagement.util.battery.status.BatteryStatus;

import java.io.IOException;

public class BatteryInfo {
    /**
     * Chosen once, from the OS name, when the class loads, and shared by every snapshot.
     */
    private static final BatteryReader READER = BatteryReader.getInstance();

    private final int percentage;
    private final BatteryStatus status;

    public BatteryInfo() throws IOException {
        this.percentage = READER.readPercentage();
        this.status = READER.readStatus();
    }

    public int percentage() {
        return percentage;
    }

    public String status() {
       return status.readableName();
    }

    public boolean isCharging() {
        return status.isCharging();
    }
}
