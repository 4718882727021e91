/*
 * Callback used to delete a certificate entry or to save an image given its url.
 */
package com.brivotor.listener;

import com.brivotor.net.bean.PreviewCertificateBean;

/**
 * 删除项监听
 */
public interface DelItemListener {
    /**
     * 删除项
     */
    void delItem(PreviewCertificateBean.DataBean certificate);

    void saveImage(String url);

}
