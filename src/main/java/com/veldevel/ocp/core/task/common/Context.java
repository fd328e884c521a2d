package com.veldevel.ocp.core.task.common;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Data;

/**
 * The values a task hands from one subtask to the next. A subtask run in parallel branches reads
 * its own value of a list: the one at its parallel index.
 */
@Data
public class Context {
    /**
     * stringMap is keyed by ContextKey values and listMap by raw strings. Both go into the JSON
     * form of the context.
     */
    private Map<String, String> stringMap = new HashMap<>();
    private Map<String, List<String>> listMap = new HashMap<>();
    /**
     * Null outside parallel branches.
     */
    private Integer parallelIdx;

    public String get(ContextKey key) {
        return stringMap.get(key.getValue());
    }

    public void put(ContextKey key, String value) {
        stringMap.put(key.getValue(), value);
    }

    public Long getLong(ContextKey key) {
        String value = get(key);
        // Returns null both for an absent key and for one put with null. Otherwise the value must
        // parse: "1000" gives 1000L, while "abc" throws NumberFormatException.
        return value == null ? null : Long.valueOf(value);
    }

    public String getParallelValue(String key) {
        List<String> values = listMap.get(key);
        // When the key has a list, parallelIdx must be set and within that list's range, or this
        // throws.
        return values == null ? null : values.get(parallelIdx);
    }

    /**
     * Takes every value of the other context; where both hold a key, the other's value wins.
     */
    public void mergeWithOverrideLocalStrategy(Context other) {
        // Whole lists are replaced, not merged element by element: the other's ["a"] replaces a
        // local ["b","c"]. parallelIdx is left unchanged.
        stringMap.putAll(other.stringMap);
        listMap.putAll(other.listMap);
    }
}
