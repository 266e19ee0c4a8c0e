package com.synolin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads a text table packed with the app ("res/raw/function_en" for res/raw/function_en.txt):
 * one "key=value" per line, a value's parts split by "|"; "#" starts a comment line.
 */
public class GetResource {
    private final Map<String, String[]> table = new HashMap<>();

    public GetResource(String baseName) {
        InputStream in = GetResource.class.getClassLoader().getResourceAsStream(baseName + ".txt");
        if (in == null) {
            return;
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                int eq = line.indexOf('=');
                if (line.startsWith("#") || eq <= 0) {
                    continue;
                }
                table.put(line.substring(0, eq).trim(), line.substring(eq + 1).split("\\|"));
            }
        } catch (IOException e) {
            table.clear();
        }
    }

    /** The parts of the key's value, or null when the table doesn't have the key. */
    public String[] getStringOne(String key) {
        return table.get(key);
    }
}
