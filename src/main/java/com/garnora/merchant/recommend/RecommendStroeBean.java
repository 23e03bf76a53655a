/*
 * A model type extending BaseMode that adds no fields of its own.
 */
package com.garnora.merchant.recommend;

import com.garnora.merchant.newmodel.BaseMode;

public class RecommendStroeBean extends BaseMode{
}
