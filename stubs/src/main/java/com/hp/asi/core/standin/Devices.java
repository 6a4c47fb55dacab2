// Stand-in for the core: the simulated storage arrays it would reach. Not the core itself.
package com.hp.asi.core.standin;

import com.hp.asi.core.api.array.enums.ArrayType;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The simulated arrays and their managers, read from a file of lines
 * "kind|display name|identifier|model|firmware|pools|managers" (see standin-devices.txt).
 */
final class Devices {

    record Manager(String host, String login, String password) {
    }

    record Array(ArrayType type, String displayName, String identifier, String model, String firmware,
            Map<String, String> pools, List<Manager> managers) {

        Manager managerAt(String host) {
            for (Manager manager : managers) {
                if (manager.host().equalsIgnoreCase(host)) {
                    return manager;
                }
            }
            return null;
        }
    }

    private final List<Array> arrays = new ArrayList<Array>();

    /**
     * Reads the file at path, or the bundled standin-devices.txt when path is null.
     */
    static Devices load(String path) throws IOException {
        InputStream in = path == null ? Devices.class.getResourceAsStream("/standin-devices.txt")
                : Files.newInputStream(Paths.get(path));
        if (in == null) {
            throw new IOException("standin-devices.txt is not on the class path");
        }
        Devices devices = new Devices();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.isBlank() && !line.startsWith("#")) {
                    devices.arrays.add(parse(line));
                }
            }
        }
        return devices;
    }

    private static Array parse(String line) {
        String[] field = line.split("\\|", -1);
        Map<String, String> pools = new LinkedHashMap<String, String>();
        for (String pool : split(field[5])) {
            String[] idAndName = pool.split("=", 2);
            pools.put(idAndName[0], idAndName[1]);
        }
        List<Manager> managers = new ArrayList<Manager>();
        for (String manager : split(field[6])) {
            String[] part = manager.split(":", 3);
            managers.add(new Manager(part[0], part[1], part[2]));
        }
        return new Array(ArrayType.valueOf(field[0]), field[1], field[2], field[3], field[4], pools, managers);
    }

    private static List<String> split(String list) {
        List<String> items = new ArrayList<String>();
        for (String item : list.split(";")) {
            if (!item.isBlank()) {
                items.add(item.trim());
            }
        }
        return items;
    }

    List<Array> ofType(ArrayType type) {
        List<Array> result = new ArrayList<Array>();
        for (Array array : arrays) {
            if (array.type() == type) {
                result.add(array);
            }
        }
        return result;
    }

    Array byIdentifier(String identifier) {
        for (Array array : arrays) {
            if (array.identifier().equals(identifier)) {
                return array;
            }
        }
        return null;
    }

    /**
     * The manager entry at host for arrays of the given type, or null when no such array is
     * managed there.
     */
    Manager managerOf(ArrayType type, String host) {
        for (Array array : ofType(type)) {
            Manager manager = array.managerAt(host);
            if (manager != null) {
                return manager;
            }
        }
        return null;
    }
}
