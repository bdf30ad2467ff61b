/*
 * Stand-in for the framework (com.dranolor.*, not served by any registry), written from its
 * callers in this project: the base of the @Repository DAOs. It maps the entity T through its
 * javax.persistence annotations (@Table, @Column, @Id, @EmbeddedId, @Transient) and runs plain
 * SQL over the "dataSource" bean with Spring JDBC.
 *
 * Filter maps: only the keys that getFilterField() declares are used; a key is skipped when its
 * value is null, blank or an empty array/collection. Its declaration is EQUAL, LIKE (the value
 * is wrapped in % unless it holds one), IN, or an SQL condition whose :named parameters are taken
 * from the filter map (String[] and collections are bound as lists). The keys "sort" (a property
 * or column) and "order" (asc/desc) order the rows.
 */
package com.dranolor.framework.jdbc.dao;

import com.alibaba.fastjson.JSONArray;
import com.dranolor.framework.core.dao.DictionaryMapUtils;
import com.dranolor.support.database.orm.GeneratorType;
import com.dranolor.support.database.orm.ValueGenerator;
import com.dranolor.support.database.utils.PageDesc;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Resource;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.EmbeddedId;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.support.JdbcUtils;

public abstract class BaseDaoImpl<T, PK extends Serializable> {

    protected Map<String, String> filterField;

    private JdbcTemplate jdbcTemplate;
    private NamedParameterJdbcTemplate namedParameterJdbcTemplate;
    private volatile Mapping mapping;

    @Resource
    public void setDataSource(DataSource dataSource) {
        this.jdbcTemplate = new JdbcTemplate(dataSource);
        this.namedParameterJdbcTemplate = new NamedParameterJdbcTemplate(this.jdbcTemplate);
    }

    protected JdbcTemplate getJdbcTemplate() {
        return jdbcTemplate;
    }

    protected NamedParameterJdbcTemplate getNamedParameterJdbcTemplate() {
        return namedParameterJdbcTemplate;
    }

    /** Filter key to EQUAL, LIKE, IN or an SQL condition; the DAOs override it. */
    public Map<String, String> getFilterField() {
        return filterField;
    }

    public T getObjectById(PK id) {
        if (id == null) {
            return null;
        }
        MapSqlParameterSource ps = new MapSqlParameterSource();
        return first(query(mapping().select() + pkWhere(id, ps), ps));
    }

    public T getObjectByProperty(String propertyName, Object value) {
        return first(listObjectsByProperty(propertyName, value));
    }

    public T getObjectByProperties(Map<String, Object> properties) {
        return first(listObjectsByProperties(properties));
    }

    public List<T> listObjectsByProperty(String propertyName, Object value) {
        Map<String, Object> properties = new HashMap<String, Object>();
        properties.put(propertyName, value);
        return listObjectsByProperties(properties);
    }

    /** Rows whose properties equal the given values (a null value matches NULL, a list means IN). */
    public List<T> listObjectsByProperties(Map<String, Object> properties) {
        MapSqlParameterSource ps = new MapSqlParameterSource();
        StringBuilder where = new StringBuilder(" where 1=1");
        for (Map.Entry<String, Object> e : properties.entrySet()) {
            // a key that is only a filter of the DAO (e.g. Villagejbxx "year") is no property to match
            if (mapping().find(e.getKey()) == null && getFilterField() != null && getFilterField().containsKey(e.getKey())) {
                continue;
            }
            addEquals(where, ps, e.getKey(), e.getValue());
        }
        return query(mapping().select() + where, ps);
    }

    public List<T> listObjects() {
        return listObjects(Collections.<String, Object>emptyMap(), null);
    }

    public List<T> listObjects(Map<String, Object> filterMap) {
        return listObjects(filterMap, null);
    }

    /** Rows by the declared filters; with a pageDesc only its page, and its totalRows filled. */
    public List<T> listObjects(Map<String, Object> filterMap, PageDesc pageDesc) {
        MapSqlParameterSource ps = new MapSqlParameterSource();
        String sql = mapping().select() + filterWhere(filterMap, ps);
        String orderBy = orderBy(filterMap);
        if (pageDesc == null) {
            return query(sql + orderBy, ps);
        }
        sql = DatabaseOptUtils.pageSql(namedParameterJdbcTemplate, sql, orderBy, ps, pageDesc);
        return query(sql, ps);
    }

    public JSONArray listObjectsAsJson(Map<String, Object> filterMap, PageDesc pageDesc) {
        return DictionaryMapUtils.objectsToJSONArray(listObjects(filterMap, pageDesc));
    }

    /** Inserts the non-null columns, after filling empty @ValueGenerator(UUID) fields. */
    public void saveNewObject(T o) {
        Mapping m = mapping();
        for (Col c : m.cols) {
            Object v = c.get(o);
            if (c.uuid && (v == null || v.toString().trim().isEmpty())) {
                c.set(o, UUID.randomUUID().toString().replace("-", ""));
            }
        }
        StringBuilder names = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        List<Object> args = new ArrayList<Object>();
        for (Col c : m.cols) {
            Object v = c.get(o);
            if (v != null) {
                names.append(names.length() == 0 ? "" : ", ").append(c.name);
                marks.append(marks.length() == 0 ? "?" : ", ?");
                args.add(v);
            }
        }
        jdbcTemplate.update("insert into " + m.table + " (" + names + ") values (" + marks + ")", args.toArray());
    }

    /** Writes every column of the row with o's id. */
    public void updateObject(T o) {
        List<Col> cols = new ArrayList<Col>();
        for (Col c : mapping().cols) {
            if (!c.id) {
                cols.add(c);
            }
        }
        update(cols, o);
    }

    /** Writes only the columns of the named properties. */
    public void updateObject(String[] fields, T o) {
        List<Col> cols = new ArrayList<Col>();
        for (String f : fields) {
            Col c = mapping().find(f);
            if (c == null) {
                throw new IllegalArgumentException("no property " + f + " in " + entityClass().getName());
            }
            cols.add(c);
        }
        update(cols, o);
    }

    /** Inserts o when its id is empty or not in the table yet, else updates its row with o's non-null values. */
    public void mergeObject(T o) {
        MapSqlParameterSource ps = new MapSqlParameterSource();
        String where = idWhere(o, ps);
        if (where == null) {
            saveNewObject(o);
            return;
        }
        Long n = namedParameterJdbcTemplate.queryForObject("select count(*) from " + mapping().table + where,
                ps, Long.class);
        if (n != null && n > 0) {
            // a null leaves the column as it is: the callers clear one with updateObject(fields, o) or ""
            List<Col> cols = new ArrayList<Col>();
            for (Col c : mapping().cols) {
                if (!c.id && c.get(o) != null) {
                    cols.add(c);
                }
            }
            update(cols, o);
        } else {
            saveNewObject(o);
        }
    }

    public void deleteObject(T o) {
        MapSqlParameterSource ps = new MapSqlParameterSource();
        String where = idWhere(o, ps);
        if (where != null) {
            namedParameterJdbcTemplate.update("delete from " + mapping().table + where, ps);
        }
    }

    public void deleteObjectById(PK id) {
        MapSqlParameterSource ps = new MapSqlParameterSource();
        namedParameterJdbcTemplate.update("delete from " + mapping().table + pkWhere(id, ps), ps);
    }

    /** " where ..." for an id value: a single @Id, or an object of the @EmbeddedId type. */
    private String pkWhere(Object id, MapSqlParameterSource ps) {
        Mapping m = mapping();
        StringBuilder where = new StringBuilder(" where 1=1");
        boolean embedded = m.embeddedId != null && m.embeddedId.getType().isInstance(id);
        addEquals(where, ps, embedded ? m.embeddedId.getName() : m.singleId().field.getName(), id);
        return where.toString();
    }

    // ---- SQL building

    private void update(List<Col> cols, T o) {
        if (cols.isEmpty()) {
            return;
        }
        MapSqlParameterSource ps = new MapSqlParameterSource();
        String where = idWhere(o, ps);
        if (where == null) {
            throw new IllegalArgumentException("no id to update " + entityClass().getName());
        }
        StringBuilder set = new StringBuilder();
        for (Col c : cols) {
            String p = "sp" + ps.getValues().size();
            set.append(set.length() == 0 ? "" : ", ").append(c.name).append(" = :").append(p);
            ps.addValue(p, c.get(o));
        }
        namedParameterJdbcTemplate.update("update " + mapping().table + " set " + set + where, ps);
    }

    /** " where id = :x ..." for o's id columns; null when an id value is empty. */
    private String idWhere(T o, MapSqlParameterSource ps) {
        Mapping m = mapping();
        if (m.ids.isEmpty()) {
            throw new IllegalStateException("no @Id in " + entityClass().getName());
        }
        StringBuilder where = new StringBuilder(" where 1=1");
        for (Col c : m.ids) {
            Object v = c.get(o);
            if (v == null || v.toString().trim().isEmpty()) {
                return null;
            }
            String p = "ip" + ps.getValues().size();
            where.append(" and ").append(c.name).append(" = :").append(p);
            ps.addValue(p, v);
        }
        return where.toString();
    }

    /** Adds "and column = value" for a property; an embedded id property adds one per column. */
    private void addEquals(StringBuilder where, MapSqlParameterSource ps, String property, Object value) {
        Mapping m = mapping();
        if (m.embeddedId != null && m.embeddedId.getName().equalsIgnoreCase(property)) {
            for (Col c : m.ids) {
                addEquals(where, ps, c.name, value == null ? null : c.getFrom(value));
            }
            return;
        }
        String column = column(property);
        Object v = value instanceof String ? value : bindable(value);
        String p = "ep" + ps.getValues().size();
        if (value == null) {
            where.append(" and ").append(column).append(" is null");
        } else if (v == null) {
            where.append(" and 1=0");
        } else if (v instanceof List) {
            where.append(" and ").append(column).append(" in (:").append(p).append(")");
            ps.addValue(p, v);
        } else {
            where.append(" and ").append(column).append(" = :").append(p);
            ps.addValue(p, v);
        }
    }

    private String filterWhere(Map<String, Object> filterMap, MapSqlParameterSource ps) {
        StringBuilder where = new StringBuilder(" where 1=1");
        Map<String, String> fields = getFilterField();
        if (filterMap == null || fields == null) {
            return where.toString();
        }
        for (Map.Entry<String, Object> e : filterMap.entrySet()) {
            Object v = bindable(e.getValue());
            if (v != null) {
                ps.addValue(e.getKey(), v);
            }
        }
        for (Map.Entry<String, String> f : fields.entrySet()) {
            String key = f.getKey();
            Object v = bindable(filterMap.get(key));
            if (v == null) {
                continue;
            }
            String how = f.getValue().trim();
            String p = "fp" + ps.getValues().size();
            if ("EQUAL".equalsIgnoreCase(how)) {
                addEquals(where, ps, key, v);
            } else if ("LIKE".equalsIgnoreCase(how)) {
                String s = v.toString();
                where.append(" and ").append(column(key)).append(" like :").append(p);
                ps.addValue(p, s.contains("%") ? s : "%" + s + "%");
            } else if ("IN".equalsIgnoreCase(how)) {
                where.append(" and ").append(column(key)).append(" in (:").append(p).append(")");
                ps.addValue(p, v instanceof List ? v : Collections.singletonList(v));
            } else {
                where.append(" and (").append(how).append(")");
            }
        }
        return where.toString();
    }

    private String orderBy(Map<String, Object> filterMap) {
        Object sort = filterMap == null ? null : filterMap.get("sort");
        if (sort == null || sort.toString().trim().isEmpty()) {
            return "";
        }
        Col c = mapping().find(sort.toString().trim());
        String column = c != null ? c.name : sort.toString().trim();
        if (!column.matches("[A-Za-z_][A-Za-z0-9_]*")) {
            return "";
        }
        Object order = filterMap.get("order");
        return " order by " + column + ("desc".equalsIgnoreCase(String.valueOf(order)) ? " desc" : " asc");
    }

    /** The column of a property, or the name itself when it is a plain identifier. */
    private String column(String property) {
        Col c = mapping().find(property);
        if (c != null) {
            return c.name;
        }
        if (!property.matches("[A-Za-z_][A-Za-z0-9_]*")) {
            throw new IllegalArgumentException("no property " + property + " in " + entityClass().getName());
        }
        return property;
    }

    /** null for null, blank strings and empty arrays/collections; arrays and collections as lists. */
    static Object bindable(Object v) {
        if (v == null) {
            return null;
        }
        if (v instanceof String) {
            return ((String) v).trim().isEmpty() ? null : v;
        }
        List<Object> list = null;
        if (v instanceof Object[]) {
            list = new ArrayList<Object>();
            Collections.addAll(list, (Object[]) v);
        } else if (v instanceof Iterable) {
            list = new ArrayList<Object>();
            for (Object o : (Iterable<?>) v) {
                list.add(o);
            }
        }
        if (list != null) {
            return list.isEmpty() ? null : list;
        }
        return v;
    }

    private List<T> query(String sql, MapSqlParameterSource ps) {
        final Mapping m = mapping();
        return namedParameterJdbcTemplate.query(sql, ps, new RowMapper<T>() {
            private Col[] cols;

            @Override
            public T mapRow(java.sql.ResultSet rs, int rowNum) throws SQLException {
                ResultSetMetaData md = rs.getMetaData();
                if (cols == null) {
                    cols = new Col[md.getColumnCount()];
                    for (int i = 0; i < cols.length; i++) {
                        cols[i] = m.forLabel(JdbcUtils.lookupColumnName(md, i + 1));
                    }
                }
                T o = m.newInstance();
                for (int i = 0; i < cols.length; i++) {
                    if (cols[i] != null) {
                        cols[i].set(o, rs.getObject(i + 1));
                    }
                }
                return o;
            }
        });
    }

    private T first(List<T> list) {
        return list.isEmpty() ? null : list.get(0);
    }

    // ---- entity mapping

    @SuppressWarnings("unchecked")
    private Class<T> entityClass() {
        for (Class<?> c = getClass(); c != null; c = c.getSuperclass()) {
            Type t = c.getGenericSuperclass();
            if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == BaseDaoImpl.class) {
                return (Class<T>) ((ParameterizedType) t).getActualTypeArguments()[0];
            }
        }
        throw new IllegalStateException(getClass().getName() + " does not name its entity class");
    }

    private Mapping mapping() {
        if (mapping == null) {
            mapping = new Mapping(entityClass());
        }
        return mapping;
    }

    private final class Mapping {
        final Class<T> type;
        final String table;
        final List<Col> cols = new ArrayList<Col>();
        final List<Col> ids = new ArrayList<Col>();
        Field embeddedId;

        Mapping(Class<T> type) {
            this.type = type;
            Table t = type.getAnnotation(Table.class);
            this.table = t != null && !t.name().isEmpty() ? t.name() : type.getSimpleName();
            List<Class<?>> classes = new ArrayList<Class<?>>();
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                classes.add(0, c);
            }
            for (Class<?> c : classes) {
                for (Field f : c.getDeclaredFields()) {
                    if (!mapped(f)) {
                        continue;
                    }
                    f.setAccessible(true);
                    if (f.isAnnotationPresent(EmbeddedId.class) || f.getType().isAnnotationPresent(Embeddable.class)) {
                        boolean id = f.isAnnotationPresent(EmbeddedId.class);
                        if (id) {
                            embeddedId = f;
                        }
                        for (Field inner : f.getType().getDeclaredFields()) {
                            if (mapped(inner)) {
                                inner.setAccessible(true);
                                add(new Col(inner, f, id));
                            }
                        }
                    } else {
                        add(new Col(f, null, f.isAnnotationPresent(Id.class)));
                    }
                }
            }
        }

        private boolean mapped(Field f) {
            int mod = f.getModifiers();
            return !Modifier.isStatic(mod) && !Modifier.isTransient(mod) && !f.isAnnotationPresent(Transient.class);
        }

        private void add(Col c) {
            cols.add(c);
            if (c.id) {
                ids.add(c);
            }
        }

        Col singleId() {
            if (ids.size() != 1) {
                throw new IllegalStateException(type.getName() + " has no single @Id");
            }
            return ids.get(0);
        }

        String select() {
            StringBuilder b = new StringBuilder("select ");
            for (int i = 0; i < cols.size(); i++) {
                b.append(i == 0 ? "" : ", ").append(cols.get(i).name);
            }
            return b.append(" from ").append(table).toString();
        }

        /** The column of a property name or column name, case-insensitive. */
        Col find(String name) {
            for (Col c : cols) {
                if (c.field.getName().equalsIgnoreCase(name)) {
                    return c;
                }
            }
            for (Col c : cols) {
                if (c.name.equalsIgnoreCase(name)) {
                    return c;
                }
            }
            return null;
        }

        Col forLabel(String label) {
            for (Col c : cols) {
                if (c.name.equalsIgnoreCase(label)) {
                    return c;
                }
            }
            Col c = find(label);
            return c != null ? c : find(DatabaseOptUtils.propertyName(label));
        }

        T newInstance() {
            try {
                Constructor<T> ctor = type.getDeclaredConstructor();
                ctor.setAccessible(true);
                return ctor.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create " + type.getName(), e);
            }
        }
    }

    /** One column: a field of the entity, or of its embedded id object (holder). */
    private static final class Col {
        final String name;
        final Field field;
        final Field holder;
        final boolean id;
        final boolean uuid;

        Col(Field field, Field holder, boolean id) {
            Column column = field.getAnnotation(Column.class);
            this.name = column != null && !column.name().isEmpty() ? column.name() : field.getName();
            this.field = field;
            this.holder = holder;
            this.id = id;
            ValueGenerator g = field.getAnnotation(ValueGenerator.class);
            this.uuid = g != null && g.strategy() == GeneratorType.UUID && field.getType() == String.class;
        }

        /** The value in the entity. */
        Object get(Object entity) {
            try {
                Object target = holder == null ? entity : holder.get(entity);
                return target == null ? null : field.get(target);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        /** The value in an object of the embedded id's own type. */
        Object getFrom(Object idObject) {
            try {
                return field.get(idObject);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        void set(Object entity, Object value) {
            try {
                Object target = entity;
                if (holder != null) {
                    target = holder.get(entity);
                    if (target == null) {
                        Constructor<?> ctor = holder.getType().getDeclaredConstructor();
                        ctor.setAccessible(true);
                        target = ctor.newInstance();
                        holder.set(entity, target);
                    }
                }
                Object v = convert(value, field.getType());
                if (v != null || !field.getType().isPrimitive()) {
                    field.set(target, v);
                }
            } catch (ReflectiveOperationException | SQLException e) {
                throw new IllegalStateException("cannot set " + field.getName(), e);
            }
        }
    }

    /** A JDBC value as the field type needs it. */
    static Object convert(Object v, Class<?> type) throws SQLException {
        if (v == null) {
            return null;
        }
        if (v instanceof Clob) {
            Clob c = (Clob) v;
            v = c.getSubString(1, (int) c.length());
        } else if (v instanceof Blob) {
            Blob b = (Blob) v;
            v = b.getBytes(1, (int) b.length());
        } else if (v instanceof LocalDateTime) {
            v = Timestamp.valueOf((LocalDateTime) v);
        } else if (v instanceof LocalDate) {
            v = java.sql.Date.valueOf((LocalDate) v);
        }
        if (type == String.class) {
            return v instanceof byte[] ? new String((byte[]) v, java.nio.charset.StandardCharsets.UTF_8)
                    : v instanceof Date ? DatabaseOptUtils.formatDate((Date) v) : v.toString();
        }
        if (type == Date.class && v instanceof Date) {
            // a DATETIME stays the java.sql.Timestamp JDBC gives (its toString is yyyy-MM-dd HH:mm:ss.f)
            return v instanceof Timestamp ? v : new Date(((Date) v).getTime());
        }
        if (type.isInstance(v)) {
            return v;
        }
        if (v instanceof Boolean) {
            v = (Boolean) v ? 1 : 0;
        }
        String s = v.toString().trim();
        if (type == Long.class || type == long.class) {
            return v instanceof Number ? ((Number) v).longValue() : Long.valueOf(s);
        }
        if (type == Integer.class || type == int.class) {
            return v instanceof Number ? ((Number) v).intValue() : Integer.valueOf(s);
        }
        if (type == Double.class || type == double.class) {
            return v instanceof Number ? ((Number) v).doubleValue() : Double.valueOf(s);
        }
        if (type == Float.class || type == float.class) {
            return v instanceof Number ? ((Number) v).floatValue() : Float.valueOf(s);
        }
        if (type == Short.class || type == short.class) {
            return v instanceof Number ? ((Number) v).shortValue() : Short.valueOf(s);
        }
        if (type == BigDecimal.class) {
            return new BigDecimal(s);
        }
        if (type == BigInteger.class) {
            return new BigDecimal(s).toBigInteger();
        }
        if (type == Boolean.class || type == boolean.class) {
            return "1".equals(s) || "true".equalsIgnoreCase(s) || "T".equalsIgnoreCase(s);
        }
        if (type == byte[].class) {
            return s.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        }
        if (Date.class.isAssignableFrom(type) && v instanceof Date) {
            return type == Timestamp.class ? new Timestamp(((Date) v).getTime())
                    : new java.sql.Date(((Date) v).getTime());
        }
        throw new IllegalArgumentException("cannot put a " + v.getClass().getName() + " into " + type.getName());
    }
}
