package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in of the Bukkit API (not served by any registry here): a YAML config whose dotted keys,
 * such as mysql.ip, are nested sections.
 */
public class FileConfiguration {
    private final Map<String, Object> root;
    private final Options options = new Options();

    private FileConfiguration(Map<String, Object> root) {
        this.root = root;
    }

    /** Reads the file, or starts empty when it does not exist. */
    public static FileConfiguration load(File file) {
        if (!file.exists()) {
            return new FileConfiguration(new LinkedHashMap<>());
        }
        try (Reader in = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            Map<String, Object> root = new Yaml().load(in);
            return new FileConfiguration(root == null ? new LinkedHashMap<>() : root);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public void save(File file) throws IOException {
        DumperOptions dump = new DumperOptions();
        dump.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        file.getParentFile().mkdirs();
        try (Writer out = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
            new Yaml(dump).dump(root, out);
        }
    }

    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        Map<String, Object> section = root;
        String[] keys = path.split("\\.");
        for (int i = 0; i < keys.length - 1; i++) {
            if (!(section.get(keys[i]) instanceof Map)) {
                section.put(keys[i], new LinkedHashMap<String, Object>());
            }
            section = (Map<String, Object>) section.get(keys[i]);
        }
        // A null value is stored here, while Bukkit removes the key.
        section.put(keys[keys.length - 1], value);
    }

    public String getString(String path) {
        Object value = root;
        for (String key : path.split("\\.")) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        }
        return value == null || value instanceof Map ? null : value.toString();
    }

    public Options options() {
        return options;
    }

    /** The plugin ships no config.yml of its own, so there are no defaults to copy. */
    public static class Options {
        public Options copyDefaults(boolean value) {
            return this;
        }
    }
}
