package com.talvalia.smile.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 helpers.
 */
public final class MD5 {

    private MD5() {
    }

    private static final char[] hexDigits = {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
    };

    /**
     * Converts bytes to a lowercase hex string.
     *
     * @param bytes the bytes
     * @return the hex string, or an empty string for null
     */
    public static String toHexString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }

        // Each byte becomes exactly two characters, so this capacity is exact.
        StringBuilder ret = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking with 0x0f drops the sign bits Java adds when shifting a negative byte, so
            // both indexes stay in 0..15; byte -1 (0xff) gives "ff".
            ret.append(hexDigits[(b >> 4) & 0x0f]);
            ret.append(hexDigits[b & 0x0f]);
        }

        return ret.toString();
    }

    /**
     * MD5 of a file's contents as a hex string.
     *
     * @param file the file
     * @return the hex digest
     * @throws IOException if the file cannot be read
     */
    public static String md5(File file) throws IOException {
        MessageDigest messageDigest;
        FileChannel fileChannel = null;

        FileInputStream in = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            fileChannel = in.getChannel();
            // The whole file is mapped in one read-only region using its length at call time.
            // FileChannel.map rejects sizes above Integer.MAX_VALUE.
            MappedByteBuffer byteBuffer = fileChannel.map(FileChannel.MapMode.READ_ONLY, 0, file.length());
            messageDigest.update(byteBuffer);

            return toHexString(messageDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            // This is wrapped unchecked so callers only need to handle IOException.
            throw new RuntimeException(e);
        } finally {
            IOUtil.closeQuietly(in);
            IOUtil.closeQuietly(fileChannel);
        }
    }

    /**
     * MD5 of a string's UTF-8 bytes as a hex string.
     *
     * @param str the str
     * @return the hex digest
     */
    public static String md5(String str) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            // A null str throws NullPointerException here. A string and its UTF-8 bytes hash the
            // same.
            byte[] digest = messageDigest.digest(str.getBytes("UTF-8"));

            return toHexString(digest);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }
}
