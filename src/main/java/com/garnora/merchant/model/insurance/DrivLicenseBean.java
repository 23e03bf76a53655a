/*
 * Four public strings hold a current image URL, an initial URL, a type code and base64 content.
 * The class implements ModelJsonDataRequest and adds no methods of its own.
 */
package com.garnora.merchant.model.insurance;

import com.garnora.merchant.newmodel.ModelJsonDataRequest;

//上传的驾照
public class DrivLicenseBean implements ModelJsonDataRequest{
    public String imageUrl;/*图像地址*/
    public String oldUrl;/*初始的url*/
    public String typeCode;
    public String base64;
}
