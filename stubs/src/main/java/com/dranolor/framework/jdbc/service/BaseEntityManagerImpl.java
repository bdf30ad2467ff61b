/*
 * Stand-in for the framework (com.dranolor.*, not served by any registry), written from its
 * callers in this project: a project manager hands each entity operation on to the DAO that
 * its own setter passes to setBaseDao.
 */
package com.dranolor.framework.jdbc.service;

import com.alibaba.fastjson.JSONArray;
import com.dranolor.framework.jdbc.dao.BaseDaoImpl;
import com.dranolor.support.database.utils.PageDesc;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class BaseEntityManagerImpl<T, PK extends Serializable, D extends BaseDaoImpl<T, PK>>
        implements BaseEntityManager<T, PK> {

    protected D baseDao;

    public void setBaseDao(D baseDao) {
        this.baseDao = baseDao;
    }

    @Override
    public T getObjectById(PK id) {
        return baseDao.getObjectById(id);
    }

    @Override
    public T getObjectByProperty(String propertyName, Object value) {
        return baseDao.getObjectByProperty(propertyName, value);
    }

    @Override
    public T getObjectByProperties(Map<String, Object> properties) {
        return baseDao.getObjectByProperties(properties);
    }

    @Override
    public List<T> listObjects() {
        return baseDao.listObjects();
    }

    @Override
    public List<T> listObjects(Map<String, Object> filterMap) {
        return baseDao.listObjects(filterMap);
    }

    @Override
    public List<T> listObjects(Map<String, Object> filterMap, PageDesc pageDesc) {
        return baseDao.listObjects(filterMap, pageDesc);
    }

    @Override
    public JSONArray listObjectsAsJson(Map<String, Object> filterMap, PageDesc pageDesc) {
        return baseDao.listObjectsAsJson(filterMap, pageDesc);
    }

    @Override
    public List<T> listObjectsByProperty(String propertyName, Object value) {
        return baseDao.listObjectsByProperty(propertyName, value);
    }

    @Override
    public List<T> listObjectsByProperties(Map<String, Object> properties) {
        return baseDao.listObjectsByProperties(properties);
    }

    @Override
    public void saveNewObject(T o) {
        baseDao.saveNewObject(o);
    }

    @Override
    public void updateObject(T o) {
        baseDao.updateObject(o);
    }

    @Override
    public void updateObject(String[] fields, T o) {
        baseDao.updateObject(fields, o);
    }

    @Override
    public void mergeObject(T o) {
        baseDao.mergeObject(o);
    }

    @Override
    public void deleteObject(T o) {
        baseDao.deleteObject(o);
    }

    @Override
    public void deleteObjectById(PK id) {
        baseDao.deleteObjectById(id);
    }
}
