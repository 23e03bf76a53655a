/*
 * Carries a list of PicsBean pictures in a public field that can also be reached through a getter
 * and a setter; both paths read and write the same reference.
 */
package com.garnora.merchant.model.insurance;

import com.garnora.merchant.newmodel.PicsBean;

import java.io.Serializable;
import java.util.List;

public class PicsRespons implements Serializable {

    /**
     * id : 973f5180-eacf-4c89-84a0-728e8c6a2a28
     * name : 行驶证
     */

    public List<PicsBean> pictures;

    public List<PicsBean> getPictures() {
        return pictures;
    }

    public void setPictures(List<PicsBean> pictures) {
        this.pictures = pictures;
    }
}
