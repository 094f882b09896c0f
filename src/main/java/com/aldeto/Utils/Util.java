/*
 * Builds the pieces of a request signature: encodeSignUrl joins parameters into one string, and
 * md5Appkey hashes a string to hex.
 */
package com.aldeto.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 接口签名用的工具
 */
public class Util {

    /**
     * 签名串：参数按给定顺序，名称和值依次相连，中间不加分隔符，如 (a=1, b=2) 得到 "a1b2"
     *
     * @param encode true为UTF-8编码 false为普通模式
     */
    public static String encodeSignUrl(List<NameValuePair> parameters, boolean encode) {
        StringBuilder sb = new StringBuilder();
        if (!CollectionUtil.isEmpty(parameters)) {
            for (NameValuePair pair : parameters) {
                // Null pairs and pairs with an empty name or value are dropped, so (a=1, b="")
                // gives "a1".
                if (pair == null || StringUtil.isEmpty(pair.getName()) || StringUtil.isEmpty(pair.getValue())) {
                    continue;
                }
                if (encode) {
                    try {
                        // URLEncoder turns a space into "+", so a value "a b" appears as "a+b" in
                        // the joined string.
                        sb.append(URLEncoder.encode(pair.getName(), "UTF-8")).append(URLEncoder.encode(pair.getValue(), "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                } else {
                    sb.append(pair.getName()).append(pair.getValue());
                }
            }
        }
        return sb.toString();
    }

    /**
     * 文本 UTF-8 字节的 MD5，小写十六进制
     */
    public static String md5Appkey(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // The mask maps a negative byte into 0..255, and %02x pads to two digits. So -1
                // gives "ff", 10 gives "0a", and the result is always 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
