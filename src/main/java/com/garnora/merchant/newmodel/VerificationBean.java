/*
 * Request body carrying a mobile number, a force flag and a type code, all as text.
 */
package com.garnora.merchant.newmodel;

public class VerificationBean implements ModelJsonDataRequest {
    public String mobile;
    public String force;
    public String typeCode;
}
