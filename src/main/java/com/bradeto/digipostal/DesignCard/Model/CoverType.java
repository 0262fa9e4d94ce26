/*
 * Enumerates cover styles by integer id, with lookups from an int or a string that fall back to
 * COVER_SIMPLE for unknown, null, empty or non-numeric input.
 */
package com.bradeto.digipostal.DesignCard.Model;

import java.util.HashMap;
import java.util.Map;

public enum CoverType {
    COVER_NO(0), COVER_SIMPLE(1), COVER_PATTERN(2), COVER_ALPHA(3), COVER_MESH(4);
    private static final Map<Integer, CoverType> map = new HashMap<>();

    static {
        for (CoverType type : values()) {
            map.put(type.id, type);
        }
    }

    private final int id;

    CoverType(int _id) {
        this.id = _id;
    }

    /**
     * Example: fromId(2) gives COVER_PATTERN, while fromId(9) gives COVER_SIMPLE.
     */
    public static CoverType fromId(int id) {
        CoverType type = map.get(id);
        return (type != null) ? type : COVER_SIMPLE;
    }

    public static CoverType fromId(String id) {
        if (id == null || id.isEmpty()) {
            return COVER_SIMPLE;
        }
        try {
            return fromId(Integer.parseInt(id));
        } catch (NumberFormatException e) {
            return COVER_SIMPLE;
        }
    }

    public int getValue() {
        return this.id;
    }

    /**
     * The decimal form of the id, which fromId(String) parses back.
     */
    public String getValueStr() {
        return String.valueOf(this.id);
    }

}
