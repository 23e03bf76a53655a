/*
 * Response model with a bind-card flag and an untyped list. getList turns the list into
 * List<BalanceModel> by writing it to JSON with JsonUtil and reading it back through a Jackson
 * TypeReference, building new objects on every call.
 */
package com.garnora.merchant.casies.wallet.activity;

import com.garnora.merchant.newmodel.BalanceModel;
import com.garnora.merchant.newmodel.BaseMode;
import com.garnora.merchant.utils.JsonUtil;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.List;

public class WalletInfoResponse extends BaseMode {
    public String isBindCard;

    private Object list;

    public List<BalanceModel> getList(){
        JsonUtil jsonUtil = JsonUtil.getInstance();
        String jsonStr =jsonUtil.toJson(list);
        return jsonUtil.fromJson(jsonStr,new TypeReference<List<BalanceModel>>(){});
    }
}
