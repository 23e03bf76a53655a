/*
 * Paged withdrawal history whose rows stay untyped until getRows converts them.
 */
package com.garnora.merchant.newmodel;

import com.garnora.merchant.utils.JsonUtil;
import com.fasterxml.jackson.core.type.TypeReference;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WithDrawRecordResponse  implements Serializable {
   public String count;
   public String first;
   public String last;
   public String page;
   public String pages;
   private Object rows;

   /**
    * Rows are round-tripped through JsonUtil into WithDrawasRecordBean items and copied into a
    * fresh ArrayList. Callers therefore always get a non-null list, which is empty when the
    * conversion yields null, and they can change it without affecting rows.
    */
   public  List<WithDrawasRecordBean> getRows(){
      List<WithDrawasRecordBean> list = new ArrayList<>();
      JsonUtil jsonUtil = JsonUtil.getInstance();
      List<WithDrawasRecordBean> list1 = jsonUtil.fromJson(jsonUtil.toJson(rows), new TypeReference<List<WithDrawasRecordBean>>() {
      });
      if(list1!=null){
         list.addAll(list1);
      }
      return  list;
   }
}
