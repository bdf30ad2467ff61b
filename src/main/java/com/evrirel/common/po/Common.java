/*
 * Field-less serializable class that serves as CommonDao's entity type argument.
 */
package com.evrirel.common.po;

import java.io.Serializable;

public class Common implements Serializable {
    private static final long serialVersionUID = 1L;
}
