/* Stand-in for the platform's anonymizing result: the rows of a result set, key columns' values as SHA-256 hex. */
package com.fr.analysis.cloud.impl;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HashResultSet {

    private final List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();

    public HashResultSet(ResultSet resultSet, List<String> keyColumns) throws SQLException {
        ResultSetMetaData meta = resultSet.getMetaData();
        while (resultSet.next()) {
            Map<String, Object> row = new LinkedHashMap<String, Object>();
            for (int i = 1; i <= meta.getColumnCount(); i++) {
                String name = meta.getColumnLabel(i);
                Object value = resultSet.getObject(i);
                row.put(name, keyColumns.contains(name) && value != null ? hash(value.toString()) : value);
            }
            rows.add(row);
        }
        resultSet.close();
    }

    /** The rows in order, each a map from column name to value. */
    public List<Map<String, Object>> getRows() {
        return rows;
    }

    public static String hash(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
