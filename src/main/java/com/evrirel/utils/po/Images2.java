package com.evrirel.utils.po;

import java.io.Serializable;

/**
 * The record type of Images2Manager; nothing reads or writes its fields yet.
 */
public class Images2 implements Serializable {

    private static final long serialVersionUID = 1L;
}
