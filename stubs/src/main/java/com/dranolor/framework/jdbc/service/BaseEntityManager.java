/*
 * Stand-in for the framework (com.dranolor.*, not served by any registry), written from its
 * callers in this project: the entity operations every project manager offers; see BaseDaoImpl
 * for what each does.
 */
package com.dranolor.framework.jdbc.service;

import com.alibaba.fastjson.JSONArray;
import com.dranolor.support.database.utils.PageDesc;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public interface BaseEntityManager<T, PK extends Serializable> {

    T getObjectById(PK id);

    T getObjectByProperty(String propertyName, Object value);

    T getObjectByProperties(Map<String, Object> properties);

    List<T> listObjects();

    List<T> listObjects(Map<String, Object> filterMap);

    List<T> listObjects(Map<String, Object> filterMap, PageDesc pageDesc);

    JSONArray listObjectsAsJson(Map<String, Object> filterMap, PageDesc pageDesc);

    List<T> listObjectsByProperty(String propertyName, Object value);

    List<T> listObjectsByProperties(Map<String, Object> properties);

    void saveNewObject(T o);

    void updateObject(T o);

    void updateObject(String[] fields, T o);

    void mergeObject(T o);

    void deleteObject(T o);

    void deleteObjectById(PK id);
}
