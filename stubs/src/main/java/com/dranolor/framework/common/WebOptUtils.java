/*
 * Stand-in for the framework (com.dranolor.*, not served by any registry):
 * the signed-in user that SignInFilter keeps on the request.
 */
package com.dranolor.framework.common;

import com.dranolor.framework.security.model.DranolorUserDetails;

import javax.servlet.http.HttpServletRequest;

public final class WebOptUtils {

    public static final String CURRENT_USER_ATTRIBUTE = "com.dranolor.framework.currentUserDetails";

    private WebOptUtils() {
    }

    public static DranolorUserDetails getCurrentUserDetails(HttpServletRequest request) {
        return (DranolorUserDetails) request.getAttribute(CURRENT_USER_ATTRIBUTE);
    }
}
