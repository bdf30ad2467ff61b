/*
 * Stand-in for the framework (com.dranolor.*, not served by any registry), written from its
 * callers in this project: one page of rows (objList) with its PageDesc, as a handler returns it.
 */
package com.dranolor.framework.core.dao;

import com.alibaba.fastjson.JSONArray;
import com.dranolor.support.database.utils.PageDesc;

import java.util.List;

public class PageQueryResult<T> {
    private final List<T> objList;
    private final PageDesc pageDesc;

    private PageQueryResult(List<T> objList, PageDesc pageDesc) {
        this.objList = objList;
        this.pageDesc = pageDesc;
    }

    public static PageQueryResult<Object> createJSONArrayResult(JSONArray objList, PageDesc pageDesc) {
        return new PageQueryResult<Object>(objList, pageDesc);
    }

    /** The rows also get the dictionary values that the @DictionaryMap fields of each class name. */
    public static PageQueryResult<Object> createJSONArrayResult(JSONArray objList, PageDesc pageDesc,
                                                                Class<?>... mapClasses) {
        if (objList != null) {
            for (Class<?> c : mapClasses) {
                DictionaryMapUtils.mapJsonArray(objList, c);
            }
        }
        return new PageQueryResult<Object>(objList, pageDesc);
    }

    public List<T> getObjList() {
        return objList;
    }

    public PageDesc getPageDesc() {
        return pageDesc;
    }
}
