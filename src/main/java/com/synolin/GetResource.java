package com.synolin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads a text table packed with the app ("res/raw/function_en" for res/raw/function_en.txt):
 * lines "key=value", a key repeated for each further value; "#" starts a comment line and "\n"
 * in a value is a line break.
 */
public class GetResource {
    private final Map<String, List<String>> table = new HashMap<>();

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
                String key = line.substring(0, eq).trim();
                String value = line.substring(eq + 1).replace("\\n", "\n");
                table.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
            }
        } catch (IOException e) {
            table.clear();
        }
    }

    /** The values of the key in file order, or null when the table doesn't have it. */
    public String[] getStringOne(String key) {
        List<String> values = table.get(key);
        return values == null ? null : values.toArray(new String[0]);
    }
}
