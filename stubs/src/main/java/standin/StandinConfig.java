// Stand-in for a Minecraft server, not a real one: a plugin's config.yml, read with SnakeYAML
// over the defaults in the plugin's jar. A section is a view of the same data under its path.
package standin;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.FileConfigurationOptions;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

@SuppressWarnings("unchecked")
public class StandinConfig extends FileConfiguration {
    private final StandinConfig top;
    private final String path;
    private final File file;
    private final Map<String, Object> root;
    private final Map<String, Object> defaults;
    private boolean copyDefaults;
    private final FileConfigurationOptions options = new FileConfigurationOptions() {
        @Override
        public FileConfigurationOptions copyDefaults(boolean value) {
            top.copyDefaults = value;
            return this;
        }
    };

    public StandinConfig(File file, InputStream defaults) {
        this.top = this;
        this.path = "";
        this.file = file;
        try {
            this.root = read(file.exists() ? new FileInputStream(file) : null);
            this.defaults = read(defaults);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private StandinConfig(StandinConfig top, String path) {
        this.top = top;
        this.path = path;
        this.file = top.file;
        this.root = top.root;
        this.defaults = top.defaults;
    }

    private static Map<String, Object> read(InputStream in) throws IOException {
        if (in == null) {
            return new LinkedHashMap<>();
        }
        try (InputStream yaml = in) {
            Object data = new Yaml().load(yaml);
            return data instanceof Map ? (Map<String, Object>) sections(data) : new LinkedHashMap<>();
        }
    }

    // Copies nested maps, with every key as a string.
    private static Object sections(Object value) {
        if (!(value instanceof Map)) {
            return value;
        }
        Map<String, Object> section = new LinkedHashMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
            section.put(String.valueOf(entry.getKey()), sections(entry.getValue()));
        }
        return section;
    }

    // As on the real server, a null path is refused.
    private String full(String path) {
        if (path == null) {
            throw new IllegalArgumentException("Path cannot be null");
        }
        return this.path.isEmpty() ? path : this.path + "." + path;
    }

    // The map that holds the path's last part, made on the way when create is set; else null where one is missing.
    private static Map<String, Object> parent(Map<String, Object> map, String[] parts, boolean create) {
        for (int i = 0; i < parts.length - 1 && map != null; i++) {
            Object next = map.get(parts[i]);
            if (!(next instanceof Map) && create) {
                map.put(parts[i], next = new LinkedHashMap<String, Object>());
            }
            map = next instanceof Map ? (Map<String, Object>) next : null;
        }
        return map;
    }

    private static Object get(Map<String, Object> map, String path) {
        if (path.isEmpty()) {
            return map;
        }
        String[] parts = path.split("\\.");
        Map<String, Object> parent = parent(map, parts, false);
        return parent == null ? null : parent.get(parts[parts.length - 1]);
    }

    /**
     * This lists only the loaded keys, unlike Bukkit, which also adds the keys of the defaults
     * when copyDefaults is set.
     */
    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<>();
        Object own = get(root, path);
        if (own instanceof Map) {
            for (Map.Entry<String, Object> entry : ((Map<String, Object>) own).entrySet()) {
                keys.add(entry.getKey());
                if (deep && entry.getValue() instanceof Map) {
                    for (String key : getConfigurationSection(entry.getKey()).getKeys(true)) {
                        keys.add(entry.getKey() + "." + key);
                    }
                }
            }
        }
        return keys;
    }

    /**
     * This ignores the jar's defaults, unlike Bukkit, where a path held only by the defaults also
     * counts as present.
     */
    public boolean contains(String path) {
        return get(root, full(path)) != null;
    }

    public void set(String path, Object value) {
        String[] parts = full(path).split("\\.");
        Map<String, Object> parent = parent(root, parts, value != null);
        if (parent != null && value == null) {
            parent.remove(parts[parts.length - 1]);
        } else if (parent != null) {
            parent.put(parts[parts.length - 1], value);
        }
    }

    public String getString(String path) {
        Object value = get(root, full(path));
        return value == null ? null : value.toString();
    }

    /**
     * A path missing from the loaded data gives 0 even where the defaults hold a number, whereas
     * Bukkit returns that default. getString and getDouble likewise skip the defaults.
     */
    public int getInt(String path) {
        Object value = get(root, full(path));
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public double getDouble(String path) {
        Object value = get(root, full(path));
        return value instanceof Number ? ((Number) value).doubleValue() : 0;
    }

    public ConfigurationSection getConfigurationSection(String path) {
        if (get(root, full(path)) instanceof Map) {
            return new StandinConfig(top, full(path));
        }
        return get(defaults, full(path)) instanceof Map ? createSection(path) : null;
    }

    public ConfigurationSection createSection(String path) {
        set(path, new LinkedHashMap<String, Object>());
        return new StandinConfig(top, full(path));
    }

    public FileConfigurationOptions options() {
        return top.options;
    }

    public void save() {
        if (top.copyDefaults) {
            merge(root, defaults);
        }
        file.getParentFile().mkdirs();
        DumperOptions style = new DumperOptions();
        style.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            new Yaml(style).dump(root, out);
        } catch (IOException e) {
            // This throws, unlike Bukkit's JavaPlugin.saveConfig, which catches the IOException
            // and only logs it.
            throw new UncheckedIOException(e);
        }
    }

    private static void merge(Map<String, Object> into, Map<String, Object> from) {
        for (Map.Entry<String, Object> entry : from.entrySet()) {
            Object have = into.get(entry.getKey());
            if (have == null) {
                into.put(entry.getKey(), sections(entry.getValue()));
            } else if (have instanceof Map && entry.getValue() instanceof Map) {
                merge((Map<String, Object>) have, (Map<String, Object>) entry.getValue());
            }
        }
    }
}
