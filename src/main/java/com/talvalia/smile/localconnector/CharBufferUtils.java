package com.talvalia.smile.localconnector;

import java.util.ArrayList;

public class CharBufferUtils {
    /**
     * Splits charBuffer[offset, offset + count) into lines at '\n', '\r' or '\0' and appends each
     * non-empty line to linesToStore. Runs of breaks such as "\r\n" add no empty lines. Returns
     * how many trailing chars were moved to the front.
     */
    public static int dealWithCharBuffer(char[] charBuffer, int offset, int count, boolean isFlush, ArrayList<String> linesToStore) {
        // Initial batch start.
        int batchStart = -1;
        for (int i = offset; i < offset + count; i++) {
            boolean isCurrentCharALineBreak = isLineBreakChar(charBuffer[i]);
            // A negative batchStart means no line is currently open.
            if (!isCurrentCharALineBreak && batchStart < 0) {
                batchStart = i;
            } else if (isCurrentCharALineBreak && batchStart >= 0) {
                // The char at i is a linebreak, the char at i-1 isn't a line break, so it starts with index batchStart to i, and the length is i - batchStart
                linesToStore.add(new String(charBuffer, batchStart, i - batchStart));
                // reset batchStart
                batchStart = -1;
            }
        }
        // At this point, we've gone through the whole buffer.
        if (isFlush) {
            // Forcefully output any accumulated partial line.
            if (batchStart >= 0) {
                linesToStore.add(new String(charBuffer, batchStart, offset + count - batchStart));
            }
            // Start over with carry as 0.
            return 0;
        }
        if (batchStart < 0) {
            // Start over with carry as 0.
            return 0;
        }

        // In this case, we have an accumulated partial line that we should
        // carry over to the next buffer.  Copy that much to the beginning of
        // charBuffer.
        int carry = offset + count - batchStart;

        if (carry > 0) {
            // For example, with "ab\ncd", offset 0 and count 5, "ab" is stored, "cd" moves to
            // indices 0 and 1, and 2 is returned.
            System.arraycopy(charBuffer, batchStart, charBuffer, 0, carry);
        }

        // Report to the caller how much charBuffer still carries into the next
        // round, which is also the index at which it should be filled in next
        // time.
        return carry;
    }

    private static boolean isLineBreakChar(char c) {
        return c == '\n' || c == '\r' || c == '\0';
    }
}
