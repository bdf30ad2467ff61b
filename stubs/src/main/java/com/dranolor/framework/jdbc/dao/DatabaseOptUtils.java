/*
 * Stand-in for the framework (com.dranolor.*, not served by any registry), written from its
 * callers in this project: runs a DAO's own SQL over its DataSource and returns the rows as
 * fastjson objects. A row's keys are the given field names, column by column, or else the
 * column labels in lower camel case (UNIT_CODE and unit_code give unitCode, FYEAR gives fyear);
 * NULL values are left out, dates come as yyyy-MM-dd HH:mm:ss text. With a PageDesc only that
 * page is read (LIMIT/OFFSET) and its totalRows is filled from select count(*) over the SQL.
 */
package com.dranolor.framework.jdbc.dao;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dranolor.support.database.utils.PageDesc;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.support.JdbcUtils;

public final class DatabaseOptUtils {
    private DatabaseOptUtils() {
    }

    public static JSONArray listObjectsBySqlAsJson(BaseDaoImpl<?, ?> dao, String sql) {
        return listObjectsBySqlAsJson(dao, sql, null, null, null);
    }

    public static JSONArray listObjectsBySqlAsJson(BaseDaoImpl<?, ?> dao, String sql, Object[] params) {
        return listObjectsBySqlAsJson(dao, sql, null, params, null);
    }

    public static JSONArray listObjectsBySqlAsJson(BaseDaoImpl<?, ?> dao, String sql, String[] fieldNames,
                                                  Object[] params) {
        return listObjectsBySqlAsJson(dao, sql, fieldNames, params, null);
    }

    /** SQL with ? placeholders. */
    public static JSONArray listObjectsBySqlAsJson(BaseDaoImpl<?, ?> dao, String sql, String[] fieldNames,
                                                  Object[] params, PageDesc pageDesc) {
        List<Object> args = new ArrayList<Object>();
        if (params != null) {
            args.addAll(Arrays.asList(params));
        }
        sql = trim(sql);
        if (pageDesc != null) {
            Long total = dao.getJdbcTemplate().queryForObject("select count(*) from (" + sql + ") t",
                    Long.class, args.toArray());
            pageDesc.setTotalRows(total == null ? 0 : total.intValue());
            if (pageDesc.getPageSize() > 0) {
                sql += " limit ? offset ?";
                args.add(pageDesc.getPageSize());
                args.add((Math.max(pageDesc.getPageNo(), 1) - 1) * pageDesc.getPageSize());
            }
        }
        return new JSONArray(new ArrayList<Object>(
                dao.getJdbcTemplate().query(sql, new JsonRowMapper(fieldNames), args.toArray())));
    }

    /** SQL with :named parameters. */
    public static JSONArray listObjectsBySqlAsJson(BaseDaoImpl<?, ?> dao, String sql, Map<String, ?> params,
                                                  PageDesc pageDesc) {
        return listObjectsByNamedSqlAsJson(dao, sql, null, params, pageDesc);
    }

    public static JSONArray listObjectsByNamedSqlAsJson(BaseDaoImpl<?, ?> dao, String sql, Map<String, ?> params) {
        return listObjectsByNamedSqlAsJson(dao, sql, null, params, null);
    }

    public static JSONArray listObjectsByNamedSqlAsJson(BaseDaoImpl<?, ?> dao, String sql, String[] fieldNames,
                                                       Map<String, ?> params, PageDesc pageDesc) {
        MapSqlParameterSource ps = new MapSqlParameterSource();
        if (params != null) {
            for (Map.Entry<String, ?> e : params.entrySet()) {
                Object v = e.getValue() instanceof Object[] || e.getValue() instanceof Iterable
                        ? BaseDaoImpl.bindable(e.getValue()) : e.getValue();
                ps.addValue(e.getKey(), v);
            }
        }
        sql = trim(sql);
        if (pageDesc != null) {
            sql = pageSql(dao.getNamedParameterJdbcTemplate(), sql, "", ps, pageDesc);
        }
        return new JSONArray(new ArrayList<Object>(
                dao.getNamedParameterJdbcTemplate().query(sql, ps, new JsonRowMapper(fieldNames))));
    }

    /** The first row, or null when there is none. */
    public static JSONObject getObjectBySqlAsJson(BaseDaoImpl<?, ?> dao, String sql) {
        return getObjectBySqlAsJson(dao, sql, null);
    }

    public static JSONObject getObjectBySqlAsJson(BaseDaoImpl<?, ?> dao, String sql, Object[] params) {
        JSONArray rows = listObjectsBySqlAsJson(dao, sql, null, params, null);
        return rows.isEmpty() ? null : rows.getJSONObject(0);
    }

    /** Runs an insert, update or delete; an SQL error is thrown. */
    public static boolean doExecuteSql(BaseDaoImpl<?, ?> dao, String sql, Object[] params) {
        dao.getJdbcTemplate().update(trim(sql), params == null ? new Object[0] : params);
        return true;
    }

    /** Fills pageDesc.totalRows and returns sql + orderBy limited to the page. */
    static String pageSql(NamedParameterJdbcTemplate jdbc, String sql, String orderBy, MapSqlParameterSource ps,
                          PageDesc pageDesc) {
        Long total = jdbc.queryForObject("select count(*) from (" + sql + ") t", ps, Long.class);
        pageDesc.setTotalRows(total == null ? 0 : total.intValue());
        if (pageDesc.getPageSize() <= 0) {
            return sql + orderBy;
        }
        ps.addValue("pageLimit", pageDesc.getPageSize());
        ps.addValue("pageOffset", (Math.max(pageDesc.getPageNo(), 1) - 1) * pageDesc.getPageSize());
        return sql + orderBy + " limit :pageLimit offset :pageOffset";
    }

    /** Without the trailing ';' that some of the given statements end with. */
    private static String trim(String sql) {
        String s = sql.trim();
        while (s.endsWith(";")) {
            s = s.substring(0, s.length() - 1).trim();
        }
        return s;
    }

    /** UNIT_CODE, unit_code -> unitCode; FYEAR, fYear -> fyear. */
    static String propertyName(String label) {
        StringBuilder b = new StringBuilder();
        boolean upper = false;
        for (char ch : label.toLowerCase(Locale.ROOT).toCharArray()) {
            if (ch == '_' && b.length() > 0) {
                upper = true;
            } else {
                b.append(upper ? Character.toUpperCase(ch) : ch);
                upper = false;
            }
        }
        return b.toString();
    }

    static String formatDate(Date d) {
        return new SimpleDateFormat(d instanceof java.sql.Date ? "yyyy-MM-dd" : "yyyy-MM-dd HH:mm:ss").format(d);
    }

    private static final class JsonRowMapper implements RowMapper<JSONObject> {
        private final String[] fieldNames;
        private String[] keys;

        JsonRowMapper(String[] fieldNames) {
            this.fieldNames = fieldNames;
        }

        @Override
        public JSONObject mapRow(ResultSet rs, int rowNum) throws SQLException {
            ResultSetMetaData md = rs.getMetaData();
            if (keys == null) {
                keys = new String[md.getColumnCount()];
                for (int i = 0; i < keys.length; i++) {
                    keys[i] = fieldNames != null && i < fieldNames.length && fieldNames[i] != null
                            && !fieldNames[i].trim().isEmpty()
                            ? fieldNames[i].trim() : propertyName(JdbcUtils.lookupColumnName(md, i + 1));
                }
            }
            JSONObject row = new JSONObject(true);
            for (int i = 0; i < keys.length; i++) {
                Object v = JdbcUtils.getResultSetValue(rs, i + 1);
                if (v instanceof LocalDateTime) {
                    v = java.sql.Timestamp.valueOf((LocalDateTime) v);
                } else if (v instanceof LocalDate) {
                    v = java.sql.Date.valueOf((LocalDate) v);
                }
                if (v instanceof Date) {
                    v = formatDate((Date) v);
                }
                if (v != null) {
                    row.put(keys[i], v);
                }
            }
            return row;
        }
    }
}
