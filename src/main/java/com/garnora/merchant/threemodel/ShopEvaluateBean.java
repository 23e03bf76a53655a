/*
 * One shop review with reviewer, score and times, whose picture list is kept raw and converted to
 * commentPicture items when asked.
 */
package com.garnora.merchant.threemodel;

import com.garnora.merchant.newmodel.BaseMode;
import com.garnora.merchant.utils.JsonUtil;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.ArrayList;
import java.util.List;

public class ShopEvaluateBean extends BaseMode {
    public String commodityDetail;
    public long buyTime;
    public long commentTime;
    private Object commentPictures;
    public String score;
    public String filtratedComment;
    public String userName;
    public String userPicture;
    public String commentId;

    public List<commentPicture> getCommentPictures() {
        // Returns an empty list when there are no pictures or nothing parses, using the default
        // JsonUtil; every call builds a new list.
        List<commentPicture> comments = new ArrayList<>();
        if (commentPictures != null) {
            JsonUtil jsonUtil = JsonUtil.getDefault();
            String jsonStr = jsonUtil.toJson(commentPictures);
            List<commentPicture> rows = jsonUtil.fromJson(jsonStr, new TypeReference<List<commentPicture>>() {
            });

            if (rows != null && rows.size() > 0) {
                comments.addAll(rows);
            }
        }
        return comments;
    }

    /**
     * Holds one picture's id and URL.
     */
    public static class commentPicture extends BaseMode {
        public String pictureId;
        public String pictureUrl;
    }
}
