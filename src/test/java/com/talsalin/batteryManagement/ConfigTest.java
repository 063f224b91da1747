/*
 * Checks how Config parses duration settings by writing YAML to a temp file, loading it into a
 * FileConfiguration and passing that to Config.load, then reading the parsed Durations back from
 * Config's static getters.
 */
package com.talsalin.batteryManagement;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.talsalin.batteryManagement.util.Config;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import org.bukkit.configuration.file.FileConfiguration;
import org.junit.jupiter.api.Test;

class ConfigTest {
    private static void load(String yaml) throws Exception {
        Path file = Files.createTempFile("config", ".yml");
        // Every case gets the same inactivity.shutdown_info.file appended, so the cases differ
        // only in their battery section.
        Files.writeString(file, yaml + "inactivity:\n  shutdown_info:\n    file: info\n");
        FileConfiguration config = new FileConfiguration();
        config.load(file.toFile());
        Config.load(config);
    }

    @Test
    void durationsTakeHoursMinutesAndSecondsAndAMissingOneIsZero() throws Exception {
        load("battery:\n  check_interval: 2h\n");
        assertEquals(Duration.ofHours(2), Config.batteryCheckInterval());
        // max_duration is absent here and comes back as Duration.ZERO, not as an error.
        assertEquals(Duration.ZERO, Config.maxInactivityDuration());

        load("battery:\n  check_interval: 90m\n");
        assertEquals(Duration.ofMinutes(90), Config.batteryCheckInterval());
        load("battery:\n  check_interval: 45s\n");
        assertEquals(Duration.ofSeconds(45), Config.batteryCheckInterval());
    }

    @Test
    void anUnknownUnitOrAMalformedDurationThrows() {
        // Units are case-sensitive, so 10H fails; a bare number has no unit; and only one
        // number-and-unit pair is accepted, so 1h30m fails.
        for (String duration : new String[]{"10H", "10", "1h30m"}) {
            assertThrows(IllegalArgumentException.class, () -> load("battery:\n  check_interval: " + duration + "\n"), duration);
        }
    }
}
