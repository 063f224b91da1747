package com.talsalin.batteryManagement.util;

import java.io.File;
import java.time.Duration;

import org.bukkit.configuration.file.FileConfiguration;

/**
 * Static holder of parsed config values. Load must run before any getter is used, otherwise the
 * getters return defaults or null.
 */
public class Config {
    // =============================================================================================================== //
    // battery configs
    // =============================================================================================================== //

    /**
     * Enables/disables battery service
     * <br>
     * Gets config value "battery.enabled"
     */
    private static boolean batteryServiceEnabled;

    /**
     * The threshold battery percentage at which high warning is issued
     * <br>
     * Gets config value "battery.warning_thresholds.high"
     */
    private static int batteryWarningHigh;

    /**
     * The threshold battery percentage at which low warning is issued
     * <br>
     * Gets config value "battery.warning_thresholds.low"
     */
    private static int batteryWarningLow;

    /**
     * Battery check interval
     * <br>
     * Gets config value "battery.check_interval" and transforms it into a Duration
     */
    private static Duration batteryCheckInterval;

    // =============================================================================================================== //
    // inactivity configs
    // =============================================================================================================== //

    /**
     * Enables/disables inactivity service
     * <br>
     * Gets config value "inactivity.enabled"
     */
    private static boolean inactivityServiceEnabled;

    /**
     * Server inactivity duration after which shutdown will be triggered
     * <br>
     * Gets config value "inactivity.max_duration" and transforms it into a Duration
     */
    private static Duration maxInactivityDuration;

    /**
     * Inactivity check interval
     * <br>
     * Gets config value "inactivity.check_interval" and transforms it into a Duration
     */
    private static Duration inactivityCheckInterval;

    /**
     * Shutdown information file signalizing the shutdown of the server after inactivity
     * <br>
     * Gets config value "inactivity.shutdown_info.file" and transforms it into a File
     */
    private static File infoFile;

    // =============================================================================================================== //
    // config loading/parsing
    // =============================================================================================================== //

    private Config() {
    }

    /**
     * Loads/parses the config
     *
     * @param config The FileConfiguration to load from
     */
    public static void load(FileConfiguration config) {
        // Battery configs
        batteryServiceEnabled = config.getBoolean("battery.enabled");
        // A missing key yields 0. With a high threshold of 0, the high warning fires whenever the
        // battery is charging.
        batteryWarningHigh = config.getInt("battery.warning_thresholds.high");
        batteryWarningLow = config.getInt("battery.warning_thresholds.low");
        // Durations are parsed here, so a malformed value fails plugin enable at load time and not
        // later in a service.
        batteryCheckInterval = parseDuration(config.getString("battery.check_interval"));

        // Activity configs
        inactivityServiceEnabled = config.getBoolean("inactivity.enabled");
        maxInactivityDuration = parseDuration(config.getString("inactivity.max_duration"));
        inactivityCheckInterval = parseDuration(config.getString("inactivity.check_interval"));
        // A missing key passes null to the File constructor, which throws a NullPointerException.
        infoFile = new File(config.getString("inactivity.shutdown_info.file"));
    }

    /**
     * Parse a Duration from a String
     *
     * @param durationString The String to get a Duration from
     * @return The parsed Duration
     * @throws IllegalArgumentException If the format is invalid
     */
    private static Duration parseDuration(final String durationString) {
        // A missing key gives zero. For a check interval, that fails when the task is scheduled.
        if (durationString == null) { // no duration supplied
            return Duration.ZERO;
        }

        // durationString has format <number><format character> (eg. '10h' or '47s')
        char unit = durationString.charAt(durationString.length() - 1);
        // Only a single trailing unit character is accepted. For example, "90m" gives 90 minutes,
        // while "1h30m" or "" throws, and a bare number loses its last digit as the unit.
        long time = Long.parseLong(durationString.substring(0, durationString.length() - 1));
        // Units are case sensitive, so "10H" is rejected.
        return switch (unit) {
            case 'h' -> Duration.ofHours(time);
            case 'm' -> Duration.ofMinutes(time);
            case 's' -> Duration.ofSeconds(time);
            default -> throw new IllegalArgumentException("Invalid duration format: " + durationString);
        };
    }

    public static boolean batteryServiceEnabled() {
        return batteryServiceEnabled;
    }

    public static int batteryWarningHigh() {
        return batteryWarningHigh;
    }

    public static int batteryWarningLow() {
        return batteryWarningLow;
    }

    public static Duration batteryCheckInterval() {
        return batteryCheckInterval;
    }

    public static boolean inactivityServiceEnabled() {
        return inactivityServiceEnabled;
    }

    public static Duration maxInactivityDuration() {
        return maxInactivityDuration;
    }

    public static Duration inactivityCheckInterval() {
        return inactivityCheckInterval;
    }

    public static File infoFile() {
        return infoFile;
    }

    public static String format() {
        return "[batteryServiceEnabled=" + batteryServiceEnabled + ", batteryWarningHigh=" + batteryWarningHigh + ", batteryWarningLow=" + batteryWarningLow + ", batteryCheckInterval=" + batteryCheckInterval + ", inactivityServiceEnabled=" + inactivityServiceEnabled + ", maxInactivityDuration=" + maxInactivityDuration + ", inactivityCheckInterval=" + inactivityCheckInterval + ", infoFile=" + infoFile + "]";
    }
}
