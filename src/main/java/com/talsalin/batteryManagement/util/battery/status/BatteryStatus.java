/*
 * Battery status contract whose readableName turns FULLY_CHARGED into "fully charged".
 */
package com.talsalin.batteryManagement.util.battery.status;

public interface BatteryStatus {

    boolean isCharging();

    String name();

    default String readableName() {
        return name().toLowerCase().replace("_", " ");
    }

}
