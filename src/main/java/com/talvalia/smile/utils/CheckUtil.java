package com.talvalia.smile.utils;

import android.widget.EditText;

public class CheckUtil {
    /**
     * A mainland mobile number: 11 digits starting with 1. Otherwise shows why and answers false.
     */
    public static boolean isPhone(EditText phoneEt) {
        String phone = phoneEt.getText().toString().trim();
        if (phone.isEmpty()) {
            ToastUtil.ToastInfo("手机号不能为空");
            return false;
        }
        if (!phone.matches("1\\d{10}")) {
            ToastUtil.ToastInfo("请输入正确的手机号");
            return false;
        }
        return true;
    }
}
