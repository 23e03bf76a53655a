/*
 * Holds image URLs in untyped form; getImageUrl maps them through a JSON round trip to a list of
 * strings, or returns null when the field was never set.
 */
package com.garnora.merchant.newmodel;

import com.garnora.merchant.utils.JsonUtil;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.List;

public class PicResponse extends BaseMode{

    private Object imageUrl;

    public List<String> getImageUrl() {
        if (imageUrl!=null){
            JsonUtil jsonUtil = JsonUtil.getInstance();
            return jsonUtil.fromJsonType(jsonUtil.toJson(imageUrl), new TypeReference<List<String>>() {
            });
        }
        return null;
    }

}
