/*
 * One home page floor with its lines, columns and other settings, plus a raw cell list that
 * getCells converts to CommodityCellBean items.
 */
package com.garnora.merchant.threemodel;

import com.garnora.merchant.newmodel.BaseMode;
import com.garnora.merchant.utils.JsonUtil;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.ArrayList;
import java.util.List;

public class StoreHomePageResponse extends BaseMode {
    public String module;
    public String code;
    public String name;
    public int lines;
    public String source;
    public int columns;
    public String remark;
    public String id;
    public String sourceType;
    public int state;
    public int cellType;
    public String templateId;
    public int maxCells;
    private int floorNumber;

    /**
     * Kept as a plain Object so the parser's output can be re-read as typed cells later.
     */
    private Object cells;

    public List<CommodityCellBean> getCells() {
        // Returns an empty list, never null, when cells are absent or parse to nothing, using the
        // alternative JsonUtil; each call builds a new list.
        List<CommodityCellBean> comments = new ArrayList<>();
        if (cells != null) {
            JsonUtil jsonUtil = JsonUtil.getAlternative();
            String jsonStr = jsonUtil.toJson(cells);
            List<CommodityCellBean> rows = jsonUtil.fromJson(jsonStr, new TypeReference<List<CommodityCellBean>>() {
            });
            if (rows != null && rows.size() > 0) {
                comments.addAll(rows);
            }
        }
        return comments;
    }

}
