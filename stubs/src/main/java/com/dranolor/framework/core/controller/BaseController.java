/*
 * Stand-in for the framework (com.dranolor.*, not served by any registry):
 * the base class of the project's controllers.
 */
package com.dranolor.framework.core.controller;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import javax.servlet.http.HttpServletRequest;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseController {

    protected final Log logger = LogFactory.getLog(getClass());

    /**
     * The request's parameters as search filters: a parameter with one value gives a String,
     * with several a String[]; blank values are left out.
     */
    protected Map<String, Object> collectRequestParameters(HttpServletRequest request) {
        Map<String, Object> filters = new HashMap<>();
        for (Map.Entry<String, String[]> param : request.getParameterMap().entrySet()) {
            String[] values = param.getValue();
            if (values == null || values.length == 0) {
                continue;
            }
            if (values.length == 1) {
                if (StringUtils.isNotBlank(values[0])) {
                    filters.put(param.getKey(), values[0]);
                }
            } else {
                filters.put(param.getKey(), values);
            }
        }
        return filters;
    }
}
