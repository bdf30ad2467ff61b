/*
 * Stand-in for the framework (com.dranolor.*, not served by any registry), written from its
 * callers in this project, which pass form text and whole SQL statements through it: it turns
 * HTML character references (&lt; &#39; ...) back into the characters they stand for.
 */
package com.dranolor.support.network;

import org.apache.commons.lang.StringEscapeUtils;

public final class HtmlFormUtils {
    private HtmlFormUtils() {
    }

    public static String htmlString(String text) {
        return StringEscapeUtils.unescapeHtml(text);
    }
}
