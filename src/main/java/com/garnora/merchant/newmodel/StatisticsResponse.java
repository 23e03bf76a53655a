/*
 * Dashboard figures for today's income, today's order counts and the score, with per-commodity
 * summaries held untyped.
 */
package com.garnora.merchant.newmodel;

import com.garnora.merchant.utils.JsonUtil;
import com.fasterxml.jackson.core.type.TypeReference;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StatisticsResponse implements Serializable {
    public String todayIncome;
    public String todayOrderCount;
    public String todayOrderCountWithComplete;
    public String score;

    /**
     * Maps summaries through a JSON round trip into a new list on each call; a null or empty parse
     * result leaves the list empty.
     */
    public List<SimlpePaperBean> getSummaries() {
        List<SimlpePaperBean> list = new ArrayList<>();
        JsonUtil jsonUtil = JsonUtil.getInstance();
        List<SimlpePaperBean> inner = jsonUtil.fromJsonType(jsonUtil.toJson(summaries), new TypeReference<List<SimlpePaperBean>>() {
        });
        if (inner != null && inner.size() > 0)
            list.addAll(inner);
        return list;
    }

    public Object summaries;
}
