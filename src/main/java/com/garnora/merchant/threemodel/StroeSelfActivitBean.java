/*
 * Empty BaseMode subclass; it has only the members it inherits.
 */
package com.garnora.merchant.threemodel;

import com.garnora.merchant.newmodel.BaseMode;

public class StroeSelfActivitBean extends BaseMode {
}
