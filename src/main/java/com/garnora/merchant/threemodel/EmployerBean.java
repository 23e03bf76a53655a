/*
 * Staff entry with name, id and a selfFlag, all kept as strings.
 */
package com.garnora.merchant.threemodel;

import com.garnora.merchant.newmodel.BaseMode;

public class EmployerBean extends BaseMode {
    public String staffName;
    public String staffId;
    public String selfFlag;
}
