// Stand-in for LitePal's org.litepal.crud.ClusterQuery: the result of DataSupport.where(...).
package org.litepal.crud;

import java.util.List;

/**
 * 条件查询：where(...)保存条件，find(...)执行
 */
public class ClusterQuery {

    private final String[] conditions;

    ClusterQuery(String[] conditions) {
        this.conditions = conditions;
    }

    /**
     * Rows of the model's table that match the conditions, in insertion order.
     */
    public <T> List<T> find(Class<T> modelClass) {
        // Only find exists here; LitePal's ClusterQuery also has order, limit and select.
        return DataSupport.query(modelClass, conditions);
    }
}
