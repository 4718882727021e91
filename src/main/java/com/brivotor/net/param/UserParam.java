/*
 * Supplies the uid, login token and app version code to every subclass. Each instance reads them
 * once, while it is being constructed, before the subclass constructor body runs.
 */
package com.brivotor.net.param;

import com.talvalia.smile.utils.SPrefUtil;
import com.brivotor.base.Application;

public class UserParam {
    /**
     * A null from getData becomes the empty string. getData is called twice, once for the test and
     * once for the value.
     */
    private String uid = SPrefUtil.Function.getData("U_UID","")==null?"":SPrefUtil.Function.getData("U_UID","");
    private String login_token = SPrefUtil.Function.getData("TOKEN","")!=null?SPrefUtil.Function.getData("TOKEN",""):"";
    /**
     * Copies vCode as it stands at construction time.
     */
    private int version = Application.vCode;
}
