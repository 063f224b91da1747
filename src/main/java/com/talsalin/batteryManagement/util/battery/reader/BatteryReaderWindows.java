/*
 * Reads the charge level and status code on Windows by running PowerShell queries on Win32_Battery
 * and parsing the first output line as an integer.
 */
package com.talsalin.batteryManagement.util.battery.reader;

import com.talsalin.batteryManagement.util.battery.status.BatteryStatus;
import com.talsalin.batteryManagement.util.battery.status.BatteryStatusWindows;

import java.io.IOException;

final class BatteryReaderWindows extends BatteryReader {

    private static final String[] WINDOWS_BATTERY_PERCENTAGE = {"powershell.exe", "-c", "(Get-CimInstance Win32_Battery).EstimatedChargeRemaining"};

    private static final String[] WINDOWS_BATTERY_STATUS = {"powershell.exe", "-c", "(Get-CimInstance Win32_Battery).BatteryStatus"};

    @Override
    public int readPercentage() throws IOException {
        // Output such as "87" becomes 87.
        return Integer.parseInt(execute(WINDOWS_BATTERY_PERCENTAGE));
    }

    @Override
    public BatteryStatus readStatus() throws IOException {
        // The numeric status code goes through BatteryStatusWindows.fromInt. Non-numeric output
        // throws NumberFormatException.
        return BatteryStatusWindows.fromInt(Integer.parseInt(execute(WINDOWS_BATTERY_STATUS)));
    }
}
