/* Stand-in for the platform's query result: the rows found with their total count. */
package com.fr.stable.query.data;

import java.util.List;

public class DataList<T> {

    private final List<T> list;
    private final long totalCount;

    public DataList(List<T> list, long totalCount) {
        this.list = list;
        this.totalCount = totalCount;
    }

    public List<T> getList() {
        return list;
    }

    public long getTotalCount() {
        return totalCount;
    }
}
