/*
 * Result of a saved review, with ids, score and comment text all kept as strings.
 */
package com.garnora.merchant.threemodel;

import com.garnora.merchant.newmodel.BaseMode;

public class EvaluateResultResopn extends BaseMode {
    public String status;
    public String createTime;
    public String orderId;
    public String commodityShelfId;
    public String score;
    public String storeId;
    public String anonymous;
    public String filtratedComment;
    public String userId;
    public String commentId;
    public String comment;
    public String commodityDetailId;
    /**
     * Raw picture list with no accessor in this class; PictureResponse has the same two fields as
     * ShopEvaluateBean.commentPicture.
     */
    private Object pictureResponseDTOs; //[]

    protected static class PictureResponse extends BaseMode {
        public String pictureId;
        public String pictureUrl;
    }
}
