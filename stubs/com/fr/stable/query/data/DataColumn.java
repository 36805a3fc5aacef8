/* Stand-in for the platform's query column: the name of a bean property to read. */
package com.fr.stable.query.data;

public class DataColumn {

    private final String name;

    public DataColumn(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
