// Stand-in for Guava's Splitter (espresso's copy): splits text on a separator, and into a key-value map.
package android.support.test.espresso.core.deps.guava.base;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * {@code Splitter.on("&").withKeyValueSeparator("=").split("a=1&b=2")} gives {a=1, b=2} in order.
 * As in Guava, an entry without exactly one key-value separator, or a repeated key, throws
 * IllegalArgumentException; the map cannot be changed.
 */
public final class Splitter {
    private final String separator;

    private Splitter(String separator) {
        // A null separator gives IllegalArgumentException here, while Guava's Splitter.on(String)
        // fails on null with a NullPointerException.
        if (separator == null || separator.isEmpty()) {
            throw new IllegalArgumentException("The separator may not be the empty string.");
        }
        this.separator = separator;
    }

    public static Splitter on(String separator) {
        return new Splitter(separator);
    }

    public static Splitter on(char separator) {
        return new Splitter(String.valueOf(separator));
    }

    /** The pieces between separators, empty pieces included. */
    public Iterable<String> split(CharSequence sequence) {
        return splitToList(sequence);
    }

    public List<String> splitToList(CharSequence sequence) {
        String s = sequence.toString();
        List<String> parts = new ArrayList<String>();
        int start = 0;
        int at;
        while ((at = s.indexOf(separator, start)) >= 0) {
            parts.add(s.substring(start, at));
            start = at + separator.length();
        }
        parts.add(s.substring(start));
        return Collections.unmodifiableList(parts);
    }

    public MapSplitter withKeyValueSeparator(String keyValueSeparator) {
        return new MapSplitter(this, on(keyValueSeparator));
    }

    public MapSplitter withKeyValueSeparator(char keyValueSeparator) {
        return withKeyValueSeparator(String.valueOf(keyValueSeparator));
    }

    public static final class MapSplitter {
        private final Splitter entrySplitter;
        private final Splitter keyValueSplitter;

        private MapSplitter(Splitter entrySplitter, Splitter keyValueSplitter) {
            this.entrySplitter = entrySplitter;
            this.keyValueSplitter = keyValueSplitter;
        }

        public Map<String, String> split(CharSequence sequence) {
            Map<String, String> map = new LinkedHashMap<String, String>();
            for (String entry : entrySplitter.splitToList(sequence)) {
                List<String> kv = keyValueSplitter.splitToList(entry);
                if (kv.size() != 2) {
                    throw new IllegalArgumentException("Chunk [" + entry + "] is not a valid entry");
                }
                if (map.containsKey(kv.get(0))) {
                    throw new IllegalArgumentException("Duplicate key [" + kv.get(0) + "] found.");
                }
                map.put(kv.get(0), kv.get(1));
            }
            return Collections.unmodifiableMap(map);
        }
    }
}
