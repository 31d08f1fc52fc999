/*
 * Caches compiled regular expressions keyed by their source text, keeping at most capacity entries
 * and evicting the least recently used one.
 */
package app.regex;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class PatternCache {

    private LruMap cache;

    public PatternCache(int capacity) {
        cache = new LruMap(capacity);
    }

    public Pattern getOrCompile(String regex) {
        // Lookup and store lock separately, so two threads that miss at once may both compile, and
        // the later store replaces the earlier.
        Pattern pattern = (Pattern) cache.lookup(regex);
        if (pattern == null) {
            pattern = Pattern.compile(regex);
            cache.store(regex, pattern);
        }
        return pattern;
    }

    private static class LruMap {
        private LinkedHashMap map;
        private int maxSize;

        public LruMap(int maxSize) {
            this.maxSize = maxSize;
            // Sized so maxSize entries fit under the 0.75 load factor; for example, 100 gives 134.
            int opt = maxSize * 4 / 3 + 1;
            // The true access-order flag moves each entry to the end on get, so the eldest entry
            // is the least recently used.
            this.map = new LinkedHashMap(opt, 0.75f, true) {
                @Override
                protected boolean removeEldestEntry(Map.Entry eldest) {
                    // Runs after each put and evicts once size exceeds maxSize.
                    return size() > LruMap.this.maxSize;
                }
            };
        }

        public synchronized Object lookup(Object key) {
            return map.get(key);
        }

        public synchronized void store(Object key, Object value) {
            map.put(key, value);
        }
    }
}
