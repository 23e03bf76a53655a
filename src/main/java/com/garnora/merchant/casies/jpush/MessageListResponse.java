/*
 * Holds one page of the message-list reply, with its paging fields as strings. The rows stay an
 * untyped object until asked for. getRows serialises them back to JSON with JsonUtil and parses
 * that JSON as a list of MessageBean.
 */
package com.garnora.merchant.casies.jpush;

import com.garnora.merchant.newmodel.BaseMode;
import com.garnora.merchant.utils.JsonUtil;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.ArrayList;
import java.util.List;

public class MessageListResponse extends BaseMode
{
    public String count;
    public String page;
    public String pages;
    public String first;
    public String last;

    private Object rows;


    public List<MessageBean> getRows()
    {
        List<MessageBean> result = new ArrayList<>();
        // Missing rows, or a conversion that returns null or nothing, give an empty list, so
        // callers never receive null.
        if (rows == null)
        {
            return result;
        }
        JsonUtil jsonUtil = JsonUtil.getInstance();
        String rowsStr = jsonUtil.toJson(rows);
        List<MessageBean> rowsData = jsonUtil.fromJson(rowsStr, new TypeReference<List<MessageBean>>()
        {
        });
        if (rowsData != null && rowsData.size() > 0)
        {
            result.addAll(rowsData);
        }
        return result;
    }
}
