/*
 * Lists the frames of a stack trace one per line, each indented one space further than the frame
 * before it.
 */
package com.talvalia.smile.xlog.formatter;

/**
 * One frame a line, deeper frames indented further.
 */
public class XStackTraceFormatter {
    public String format(StackTraceElement[] trace) {
        StringBuilder out = new StringBuilder();
        String indent = "";
        for (StackTraceElement element : trace) {
            out.append(indent).append(element.toString()).append('\n');
            indent += " ";
        }
        return out.toString();
    }
}
