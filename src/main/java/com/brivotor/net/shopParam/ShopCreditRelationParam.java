/*
 * Holds two parallel sets of relation, name and phone strings. The second set lives in the fields
 * ending in 1.
 */
package com.brivotor.net.shopParam;

import com.brivotor.net.param.UserParam;

public class ShopCreditRelationParam extends UserParam {
    private String relation;
    private String relation1;
    private String name;
    private String name1;
    private String phone;
    private String phone1;

    /**
     * Arguments are grouped by field rather than by set, so the two sets interleave: relation,
     * relation1, name, name1, phone, phone1.
     */
    public ShopCreditRelationParam(String relation, String relation1, String name, String name1, String phone, String phone1) {
        this.relation = relation;
        this.relation1 = relation1;
        this.name = name;
        this.name1 = name1;
        this.phone = phone;
        this.phone1 = phone1;
    }
}
