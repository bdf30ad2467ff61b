package com.evrirel.utils.po;

import java.io.Serializable;

/**
 * The record type of Images2Manager. It has no fields: nothing in the program reads or writes one.
 */
public class Images2 implements Serializable {

    private static final long serialVersionUID = 1L;
}
