/*
 * One summary row: the total and count for a commodity code and name.
 */
package com.garnora.merchant.newmodel;

import java.io.Serializable;

public class SimlpePaperBean implements Serializable {
    public String total;
    public String count;

    public String commodityCode;
    public String commodityName;
}
