/*
 * Second-level group item whose view type defaults to 93 and can be changed, with its children
 * kept as raw parsed JSON and converted to typed Child items when asked.
 */
package com.garnora.merchant.threemodel;

import com.garnora.merchant.newmodel.BaseMode;
import com.garnora.merchant.utils.JsonUtil;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.List;

public class CommodityScondGroupBean extends BaseMode {
    public String code;
    public String name;
    public String id;
    /**
     * Kept as a plain Object so whatever the parser produced can be converted later in
     * getChildren.
     */
    private Object children;
    protected int mViewType = 93;

    public List<Child> getChildren() {
        // Returns null, not an empty list, when no children were parsed; each call re-serializes
        // and parses again, giving a new list.
        List<Child> children = null;
        if (this.children != null) {
            JsonUtil jsonUtil = JsonUtil.getAlternative();
            String jsonStr = jsonUtil.toJson(this.children);
            children = jsonUtil.fromJson(jsonStr, new TypeReference<List<Child>>() {
            });
        }
        return children;
    }

    @Override
    public int getViewType() {
        return mViewType;
    }

    @Override
    public void setmViewType(int viewType) {
        mViewType = viewType;
    }

    public static class Child extends BaseMode {
        public String pictureUrl;
        public String titlePictureUrl;
        public String code;
        public String groupName;
        public String name;
        public String id;
        protected int mViewType = 92;

        @Override
        public int getViewType() {
            return mViewType;
        }
    }
}
