/*
 * Joins any Iterable's items into one string with a fixed separator.
 */
package com.cyderio.sdk.utils;

/**
 * Joins the items of an Iterable with a separator, optionally leaving out nulls.
 */
public class Joiner {

    private final String separator;
    /**
     * Set by skipNulls(), which changes this joiner itself and does not return a copy.
     */
    private boolean skipNulls;

    private Joiner(String separator) {
        this.separator = separator;
    }

    public static Joiner on(String separator) {
        return new Joiner(separator);
    }

    public Joiner skipNulls() {
        skipNulls = true;
        return this;
    }

    public String join(Iterable<?> parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            if (part == null && skipNulls) {
                continue;
            }
            // The separator goes in only once something has been written. With ", " and [a, null,
            // b], the result is "a, null, b", because StringBuilder writes null as "null"; after
            // skipNulls() it is "a, b".
            if (builder.length() > 0) {
                builder.append(separator);
            }
            builder.append(part);
        }
        return builder.toString();
    }
}
