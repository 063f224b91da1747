package com.talsalin.batteryManagement.util.battery.reader;

import com.talsalin.batteryManagement.util.battery.status.BatteryStatus;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Reads battery state by running a platform shell command and parsing its first line of output.
 */
public abstract class BatteryReader {

    public static BatteryReader getInstance() {
        // Any OS name other than Windows falls back to the Linux reader, including macOS.
        return System.getProperty("os.name")
                .toLowerCase()
                .contains("win")
                ? new BatteryReaderWindows() : new BatteryReaderLinux();
    }

    /**
     * Execute command and read line
     *
     * @param command The command to execute
     * @return The result of the command (BufferedReader.readLine().strip())
     * @throws IOException When the command fails to execute.
     */
    protected static String execute(String[] command) throws IOException {
        // Only the first line of stdout is read. Stderr and the exit code are ignored.
        Process process = Runtime.getRuntime().exec(command);
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
            // With no output, readLine returns null and this throws a NullPointerException.
            // Callers catch RuntimeException for that reason.
            return reader.readLine().strip();
        } finally {
            // Closes the process's other streams and ends it if still running.
            process.getOutputStream().close();
            process.getErrorStream().close();
            process.destroy();
        }
    }


    /**
     * Read the battery percentage
     *
     * @return The current battery percentage
     * @throws IOException When the command can't be executed
     */
    public abstract int readPercentage() throws IOException;

    /**
     * Read the battery status
     *
     * @return The current battery status
     * @throws IOException When the command can't be executed
     */
    public abstract BatteryStatus readStatus() throws IOException;
}
