package com.talsalin.batteryManagement.util.battery.reader;

import com.talsalin.batteryManagement.util.battery.status.BatteryStatus;
import com.talsalin.batteryManagement.util.battery.status.BatteryStatusLinux;

import java.io.IOException;

final class BatteryReaderLinux extends BatteryReader {

    /**
     * Picks the first upower device containing "BAT" and prints only the whole digits of the
     * percentage, for example "87" for "87%" or "87.5%".
     */
    private static final String[] LINUX_BATTERY_PERCENTAGE = {"/bin/sh", "-c", "upower -i $(upower -e | grep 'BAT') | grep -Eo 'percentage:\\s*[0-9]+' | grep -Eo '[0-9]+'"};

    /**
     * Prints the state word, for example "charging", which BatteryStatusLinux parses.
     */
    private static final String[] LINUX_BATTERY_STATUS = {"/bin/sh", "-c", "upower -i $(upower -e | grep 'BAT') | grep -Eo 'state:\\s*\\S+' | awk '{print $2}'"};

    @Override
    public int readPercentage() throws IOException {
        // Non-numeric output throws NumberFormatException, which is a RuntimeException.
        return Integer.parseInt(execute(LINUX_BATTERY_PERCENTAGE));
    }

    @Override
    public BatteryStatus readStatus() throws IOException {
        return BatteryStatusLinux.fromString(execute(LINUX_BATTERY_STATUS));
    }
}
