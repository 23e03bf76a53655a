/*
 * Paged report response whose rows are kept raw and converted to ReportBean items when asked.
 */
package com.garnora.merchant.threemodel;

import com.garnora.merchant.newmodel.BaseMode;
import com.garnora.merchant.utils.CommonUtils;
import com.garnora.merchant.utils.JsonUtil;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.ArrayList;
import java.util.List;

public class ReportResponse extends BaseMode {

    public String count;
    public String pages;
    public String page;
    public String first;
    public String last;


    private Object rows;

    public List<ReportBean> getRows() {
        // Returns an empty list, never null, when rows are absent; it parses with the alternative
        // JsonUtil and copies the result only when CommonUtils.hasElement accepts it.
        List<ReportBean> comments = new ArrayList<>();
        if (rows != null) {
            JsonUtil jsonUtil = JsonUtil.getAlternative();
            String jsonStr = jsonUtil.toJson(rows);
            List<ReportBean> rows = jsonUtil.fromJson(jsonStr, new TypeReference<List<ReportBean>>() {
            });

            if (CommonUtils.Instance.hasElement(rows)) {
                comments.addAll(rows);
            }
        }
        return comments;
    }
}
