/*
 * Stand-in for the framework (com.dranolor.*, not served by any registry), written from its
 * callers in this project: the paging request (pageNo from 1, pageSize) and the total row count
 * that a paged query fills in. Spring binds pageNo and pageSize from the request parameters.
 */
package com.dranolor.support.database.utils;

import java.io.Serializable;

public class PageDesc implements Serializable {
    private static final long serialVersionUID = 1L;

    private int pageNo = 1;
    private int pageSize = 20;
    private int totalRows;

    public PageDesc() {
    }

    public PageDesc(int pageNo, int pageSize, int totalRows) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.totalRows = totalRows;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotalRows() {
        return totalRows;
    }

    public void setTotalRows(int totalRows) {
        this.totalRows = totalRows;
    }
}
