package com.evrirel.utils.po;

import java.io.Serializable;

/**
 * The record type of VideosManager; nothing reads or writes its fields yet.
 */
public class Videos implements Serializable {

    private static final long serialVersionUID = 1L;
}
