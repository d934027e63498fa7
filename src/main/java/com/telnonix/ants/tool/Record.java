/*
 * Wraps a string-keyed map parsed from JSON and reads its values loosely typed. The number,
 * boolean and string getters each accept numbers, booleans or text. The nested getters go through
 * parsed, which first turns a string starting with { or [ into parsed JSON, so nested data sent as
 * a JSON string reads like a real nested object.
 */
package com.telnonix.ants.tool;

import org.nutz.castor.Castors;
import org.nutz.json.Json;
import org.nutz.json.JsonFormat;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A JSON object. Values are coerced on reading: a Map or List read as a String gives its JSON
 * text, and a String holding JSON can be read as a Record or a list.
 */
public class Record {
    /**
     * Held by reference: the constructor does not copy, so getMap and Records wrapping nested maps
     * share and change the same map.
     */
    private Map<String, Object> map;

    public Record() {
        this(new LinkedHashMap<String, Object>());
    }

    public Record(Map<String, Object> map) {
        this.map = map;
    }

    /**
     * Returns null when the text is not a JSON object.
     */
    @SuppressWarnings("unchecked")
    public static Record fromJson(String json) {
        Object o = Json.fromJson(json);
        // A top-level array or scalar is not a Map and so gives null.
        return o instanceof Map ? new Record((Map<String, Object>) o) : null;
    }

    public Map<String, Object> getMap() {
        return map;
    }

    public String getString(String k) {
        Object v = map.get(k);
        if (v == null)
            return null;
        if (v instanceof Map || v instanceof List)
            return Json.toJson(v, JsonFormat.compact());
        return v.toString();
    }

    public String getString(String k, String dft) {
        String v = getString(k);
        return v == null ? dft : v;
    }

    public int getInt(String k) {
        // The cast truncates toward zero: 2.9 gives 2 and -2.9 gives -2.
        return (int) getDouble(k);
    }

    public double getDouble(String k) {
        Object v = map.get(k);
        if (v instanceof Number)
            return ((Number) v).doubleValue();
        if (v instanceof Boolean)
            return (Boolean) v ? 1 : 0;
        // Absent or blank values read as 0; any other non-numeric text makes parseDouble throw
        // NumberFormatException.
        if (v == null || v.toString().trim().length() == 0)
            return 0;
        return Double.parseDouble(v.toString().trim());
    }

    public boolean getBoolean(String k) {
        Object v = map.get(k);
        if (v instanceof Boolean)
            return (Boolean) v;
        if (v instanceof Number)
            return ((Number) v).intValue() != 0;
        // Text counts as true only when it is exactly "1" or "true" in any case; "yes" or " 1"
        // give false.
        return v != null && ("true".equalsIgnoreCase(v.toString()) || "1".equals(v.toString()));
    }

    @SuppressWarnings("unchecked")
    public Record getRecord(String k) {
        Object v = parsed(k);
        return v instanceof Map ? new Record((Map<String, Object>) v) : null;
    }

    /**
     * Empty when the key is absent.
     */
    @SuppressWarnings("unchecked")
    public List<Record> getRecordList(String k) {
        List<Record> list = new ArrayList<Record>();
        Object v = parsed(k);
        if (v instanceof List) {
            for (Object o : (List<Object>) v) {
                // Elements that are not objects are skipped, so the result can be shorter than the
                // JSON array.
                if (o instanceof Map)
                    list.add(new Record((Map<String, Object>) o));
            }
        }
        return list;
    }

    /**
     * Empty when the key is absent.
     */
    public <T> List<T> getAsList(String k, Class<T> c) {
        List<T> list = new ArrayList<T>();
        Object v = parsed(k);
        if (v instanceof List) {
            for (Object o : (List<?>) v) {
                list.add(Castors.me().castTo(o, c));
            }
        }
        return list;
    }

    private Object parsed(String k) {
        Object v = map.get(k);
        if (v instanceof String) {
            String s = ((String) v).trim();
            // Only text whose trimmed form starts with { or [ is parsed; any other string is
            // returned unchanged.
            if (s.startsWith("{") || s.startsWith("["))
                return Json.fromJson(s);
        }
        return v;
    }
}
