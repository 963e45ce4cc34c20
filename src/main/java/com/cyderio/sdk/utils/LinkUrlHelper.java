/*
 * Builds a URL fluently: a base plus encoded key=value pairs, joined with '?' only when pairs
 * exist.
 */
package com.cyderio.sdk.utils;

import android.net.Uri;

/**
 * Builds a page URL: a base URL followed by its query parameters, in the order they were added.
 */
public class LinkUrlHelper {

    private String baseUrl;
    private final StringBuilder query = new StringBuilder();

    public static LinkUrlHelper create() {
        return new LinkUrlHelper();
    }

    public LinkUrlHelper baseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public LinkUrlHelper addParams(String key, Object value) {
        // Keys and values go through Uri.encode, and values also go through String.valueOf.
        // addParams("q", "a b") then addParams("n", 2) gives q=a%20b&n=2.
        query.append(query.length() == 0 ? "" : "&")
                .append(Uri.encode(key)).append('=').append(Uri.encode(String.valueOf(value)));
        return this;
    }

    public String build() {
        return query.length() == 0 ? baseUrl : baseUrl + "?" + query;
    }
}
