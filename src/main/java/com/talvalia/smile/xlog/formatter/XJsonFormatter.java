package com.talvalia.smile.xlog.formatter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;

/**
 * Indents a message that is a JSON object or array; any other message passes unchanged.
 */
public class XJsonFormatter {
    public String format(String message) {
        String trimmed = message == null ? "" : message.trim();
        if (!trimmed.startsWith("{") && !trimmed.startsWith("[")) {
            return message;
        }
        try {
            return JSON.toJSONString(JSON.parse(trimmed), SerializerFeature.PrettyFormat);
        } catch (RuntimeException e) {
            return message;
        }
    }
}
