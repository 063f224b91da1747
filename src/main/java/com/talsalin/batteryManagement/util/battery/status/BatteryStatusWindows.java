/*
 * Maps numeric battery status codes to enum constants and gives each one readable text: three
 * constants use a fixed alias, and the rest use the default lower-cased name.
 */
package com.talsalin.batteryManagement.util.battery.status;

// Declaration order matches the numeric battery status codes 1-11
public enum BatteryStatusWindows implements BatteryStatus {

    OTHER("discharging"),
    UNKNOWN("direct connection to AC"),
    FULLY_CHARGED,
    LOW,
    CRITICAL,
    CHARGING,
    CHARGING_AND_HIGH,
    CHARGING_AND_LOW,
    CHARGING_AND_CRITICAL,
    UNDEFINED("no battery installed"),
    PARTIALLY_CHARGED;

    /**
     * Null for constants built with the no-argument constructor, which makes readableName use the
     * default text.
     */
    private final String alias;

    BatteryStatusWindows() {
        this(null);
    }

    BatteryStatusWindows(String alias) {
        this.alias = alias;
    }

    public static BatteryStatusWindows fromInt(int status) {
        if (!(status >= 1 && status <= 11)) {
            throw new IllegalArgumentException("Invalid battery status code: " + status + " Must be in range 1-11");
        }

        // Codes are one-based, so code 1 gives index 0 (OTHER) and code 11 gives index 10
        // (PARTIALLY_CHARGED); reordering constants changes every mapping.
        return BatteryStatusWindows.values()[status - 1];
    }

    public boolean isCharging() {
        return this == CHARGING || this == CHARGING_AND_HIGH || this == CHARGING_AND_LOW || this == CHARGING_AND_CRITICAL;
    }

    @Override
    public String readableName() {
        // FULLY_CHARGED reads "fully charged", while OTHER reads its alias "discharging".
        return alias != null ? alias : BatteryStatus.super.readableName();
    }
}
