package com.melredor.sdk;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Properties;

/**
 * The SDK settings, key to string value; a missing key reads as "", 0 or false.
 */
public class MLSDKParams extends HashMap<String, String> {

    void load(InputStream in) throws IOException {
        Properties properties = new Properties();
        // Read as UTF-8 instead of Properties' default ISO-8859-1, so values outside Latin-1 come
        // through intact.
        properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        for (String key : properties.stringPropertyNames()) {
            // Trimmed, so stray spaces in the file don't end up in URLs or number parsing.
            put(key, properties.getProperty(key).trim());
        }
    }

    public String getString(String key) {
        String value = get(key);
        return value == null ? "" : value;
    }

    public int getInt(String key) {
        String value = getString(key);
        // A value that isn't a whole number throws NumberFormatException.
        return value.isEmpty() ? 0 : Integer.parseInt(value);
    }

    public boolean getBoolean(String key) {
        // Only "true", in any letter case, reads as true.
        return Boolean.parseBoolean(getString(key));
    }
}
