/*
 * Turns the module's DataQuery into a HiHealthDataQuery for the given HiHealth data type, copying
 * the time range and, when present, the paging and sort options.
 */
package com.huawei.hiresearch.sensor.service.query;

import com.huawei.hihealth.HiHealthDataQuery;
import com.huawei.hihealth.HiHealthDataQueryOption;
import com.huawei.hiresearch.sensor.model.bean.query.DataQuery;

public class HiHealthQueryConverter {

    /**
     * Convert to HiHealthDataQuery object.
     *
     * @param dataType  data type.
     * @param dataQuery data query.
     * @return HiHealthDataQuery instance.
     */
    public static HiHealthDataQuery toHiHealthQuery(int dataType, DataQuery dataQuery) {
        // A null query yields null instead of a query object, so callers must check the result
        // before using it.
        if (null == dataQuery) {
            return null;
        }

        // copy the value
        HiHealthDataQueryOption healthQueryOption = new HiHealthDataQueryOption();
        // When the query has no option, a fresh HiHealthDataQueryOption is still passed, left
        // exactly as constructed.
        QueryOption queryOption = dataQuery.getOption();
        if (null != queryOption) {
            healthQueryOption.setLimit(queryOption.getLimit());
            healthQueryOption.setOffset(queryOption.getOffset());
            healthQueryOption.setOrder(queryOption.getOrder());
        }

        // build
        return new HiHealthDataQuery(dataType, dataQuery.getStartTime(), dataQuery.getEndTime(), healthQueryOption);
    }
}
