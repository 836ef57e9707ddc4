package com.zalmevel.common.security.util;

import java.util.regex.Pattern;

/**
 * Stand-in for the common security library's SecurityUtil: only the name check that goes before a
 * table, field or key name is written into SQL.
 */
public class SecurityUtil {

    private static final Pattern NAME = Pattern.compile("[A-Za-z_][A-Za-z0-9_]*(\\.[A-Za-z_][A-Za-z0-9_]*)?");

    /**
     * Returns when the name is a plain SQL identifier, optionally schema.name; otherwise throws
     * IllegalArgumentException naming the value.
     */
    public static void checkTableOrFieldName(String name) {
        if (name == null || !NAME.matcher(name).matches()) {
            throw new IllegalArgumentException("illegal table or field name: " + name);
        }
    }
}
