package com.talsalin.batteryManagement.util.battery.status;

public enum BatteryStatusLinux implements BatteryStatus {

    UNKNOWN,
    CHARGING,
    DISCHARGING,
    EMPTY,
    FULLY_CHARGED,
    PENDING_CHARGE,
    PENDING_DISCHARGE;

    public static BatteryStatusLinux fromString(String status) {
        try {
            // Accepts hyphenated or lower-case input such as "fully-charged"; unmatched or null input
            // falls back to UNKNOWN instead of throwing.
            return BatteryStatusLinux.valueOf(status.toUpperCase().replace('-', '_'));
        } catch (IllegalArgumentException | NullPointerException e) {
            return UNKNOWN;
        }
    }

    public boolean isCharging() {
        return this == CHARGING || this == PENDING_CHARGE;
    }

}
