package com.zalmevel.framework.configcenter.sdk.client;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Stand-in for the config-center client SDK, which no registry serves: it reads a folder in place
 * of a config-center server. The folder is the one the system property configcenter.dir names; each
 * config-center file is a properties file of that folder.
 */
public class ConfigCenterClient {

    /**
     * Returns the keys and values of the named file as written, placeholders unresolved, or null
     * when no name is given or the folder holds no such file.
     */
    public static Map<String, String> getConfig(String propertiesName) {
        if (propertiesName == null) {
            return null;
        }
        Path file = Paths.get(System.getProperty("configcenter.dir", ""), propertiesName);
        if (!Files.isRegularFile(file)) {
            return null;
        }
        Properties properties = new Properties();
        try (Reader reader = new InputStreamReader(Files.newInputStream(file), StandardCharsets.UTF_8)) {
            properties.load(reader);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        Map<String, String> config = new HashMap<>();
        for (String key : properties.stringPropertyNames()) {
            config.put(key, properties.getProperty(key));
        }
        return config;
    }
}
