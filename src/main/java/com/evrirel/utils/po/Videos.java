package com.evrirel.utils.po;

import java.io.Serializable;

/**
 * The record type of VideosManager. It has no fields: nothing in the program reads or writes one.
 */
public class Videos implements Serializable {

    private static final long serialVersionUID = 1L;
}
