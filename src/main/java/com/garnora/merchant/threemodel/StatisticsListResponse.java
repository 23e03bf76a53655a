/*
 * Statistics summary with totals as strings and a raw report list converted to StatisticsBean
 * items when asked.
 */
package com.garnora.merchant.threemodel;

import com.garnora.merchant.newmodel.BaseMode;
import com.garnora.merchant.utils.JsonUtil;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.List;

public class StatisticsListResponse  extends BaseMode{
    public String totalCount;
    public String totalMoney;
    public String totalStaff;
    private Object reportList;


    public List<StatisticsBean> getReportList() {
        // Returns null, not an empty list, when reportList is absent, so callers must check before
        // iterating.
        List<StatisticsBean> comments = null;
        if (reportList != null) {
            JsonUtil jsonUtil = JsonUtil.getAlternative();
            String jsonStr = jsonUtil.toJson(reportList);
            comments = jsonUtil.fromJson(jsonStr, new TypeReference<List<StatisticsBean>>() {
            });
        }
        return comments;
    }
}
