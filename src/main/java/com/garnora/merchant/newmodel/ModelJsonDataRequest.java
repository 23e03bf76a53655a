/*
 * Marker interface with no members; implementing it only adds Serializable and a common type for
 * the model beans.
 */
package com.garnora.merchant.newmodel;

import java.io.Serializable;

public interface ModelJsonDataRequest extends Serializable {
}
