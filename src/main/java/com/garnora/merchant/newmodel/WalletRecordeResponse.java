/*
 * Paged wallet history whose rows stay untyped until they are read.
 */
package com.garnora.merchant.newmodel;

import com.garnora.merchant.utils.JsonUtil;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.List;

public class WalletRecordeResponse extends BaseMode {
   public String count;
   public String first;
   public String last;
   public String page;
   public String pages;
   private Object rows;

   /**
    * Each call round-trips rows through JsonUtil, serialising them and then parsing the JSON as a
    * WalletRecordBean list. The result is returned as JsonUtil gives it, with no null check.
    */
   public  List<WalletRecordBean> getRows(){
      JsonUtil jsonUtil = JsonUtil.getInstance();
      return jsonUtil.fromJson(jsonUtil.toJson(rows), new TypeReference<List<WalletRecordBean>>() {
      });
   }
}
