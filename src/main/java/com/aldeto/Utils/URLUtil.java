/*
 * Static helpers that turn request parameters into query strings and pull file names and flags out
 * of URLs and HTTP responses. convertMapToList turns a map into a NameValuePair list,
 * getFilterConditions reuses it after merging a raw query string, and encodeUrl joins such a list
 * into "name=value" text. Both getFileName variants take the text between the first "?" and the
 * last "/" before it; the connection variant first tries a Content-Disposition filename. The class
 * keeps no mutable state, so its methods can be called in any order.
 */
package com.aldeto.Utils;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * URL 的一些处理
 */
public class URLUtil {
    private static final String TAG = "URLUtil";


    /**
     * 判断图片地址是否合法,没有结合URL的合法性
     */
    public static boolean isValidateImgUrl(String mpath) {
        boolean isValidate = false;
        String suffixs[] = new String[]{".jpg", ".jpeg", ".png", ".bmp", ".gif"};
        if (TextUtils.isEmpty(mpath) || !mpath.contains(".")) {
            return isValidate;
        }
        // The suffix runs from the last dot and is matched ignoring case, so "photo.JPG" passes.
        // Query text is not stripped, so "img.jpg?x=1" gives ".jpg?x=1" and fails.
        String suffix = mpath.substring(mpath.lastIndexOf("."));
        for (int i = 0; i < suffixs.length; i++) {
            if (suffixs[i].equalsIgnoreCase(suffix)) {
                isValidate = true;
                break;
            }
        }
        return isValidate;
    }

    /**
     * 将HashMap转换成List 中的NameValuePair
     */
    public static List<NameValuePair> convertMapToList(Map<String, String> params) {
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        // A null map, or one with no keys, yields an empty mutable list rather than null.
        if (params == null || CollectionUtil.isEmpty(params.keySet()))
            return list;
        Iterator<String> keyiterator = params.keySet().iterator();
        if (keyiterator != null) {
            while (keyiterator.hasNext()) {
                String key = keyiterator.next();
                String value = params.get(key);
                // Keys or values that StringUtil.isEmpty reports as empty are skipped. Entries
                // come out in the map's key-set order, which a HashMap does not fix.
                if (StringUtil.isEmpty(key) || StringUtil.isEmpty(value)) {
                    continue;
                }
                list.add(new BasicNameValuePair(key, value));
            }
        }
        return list;
    }

    /**
     * 拼装自定义的URL 注意：因为很多服务器是否对编码过的URL支持不是很好
     *
     * @param encode true为UTF-8编码 false为普通模式
     */
    public static String encodeUrl(List<NameValuePair> parameters, boolean encode) {
        StringBuilder sb = new StringBuilder();
        // A list that CollectionUtil reports as empty yields "" with no separators.
        if (!CollectionUtil.isEmpty(parameters)) {
            boolean first = true;
            for (int loc = 0, length = parameters.size(); loc < length; loc++) {
                NameValuePair pair = parameters.get(loc);
                if (pair == null) {
                    continue;
                }
                // Names and values are trimmed before they are tested and written, so " a " and "
                // 1 " give "a=1".
                String name = StringUtil.isEmpty(pair.getName()) ? "" : pair.getName().trim();
                String value = StringUtil.isEmpty(pair.getValue()) ? "" : pair.getValue().trim();
                if (StringUtil.isEmpty(name) || StringUtil.isEmpty(value)) {
                    continue;
                }
                // The "&" goes only between pairs that are kept, so (a=1, null, b=2) gives "a=1&b=2".
                if (first)
                    first = false;
                else
                    sb.append("&");
                // With encode true, both sides pass through URLEncoder with UTF-8, so name "q" and
                // value "a b&c" give "q=a+b%26c". With encode false they are appended as they are.
                if (encode) {
                    try {
                        sb.append(URLEncoder.encode(name, "UTF-8") + "=" + URLEncoder.encode(value, "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        // UTF-8 is a charset every Java platform must support, so this branch is
                        // not expected to run.
                        e.printStackTrace();
                    }
                } else {
                    sb.append(name + "=" + value);
                }
            }
        }
        return sb.toString();
    }


    /**
     * 获取文件名
     */
    public static String getFileName(String url) {
        String fileName = null;
        if (!StringUtil.isEmpty(url) && url.contains("/")
                && url.contains("?")) {
            // The name ends at the first "?" and starts after the last "/" before it.
            fileName = url.substring(url.lastIndexOf("/", url.indexOf("?")) + 1, url.indexOf("?"));
        }

        return fileName;
    }

    /**
     * 获取到文件名称，优先取 content-disposition 头中的 filename，否则从 URL 截取
     */
    public static String getFileName(HttpURLConnection connection, String url) {
        String fileName = null;
        if (connection != null) {
            int i = 0;
            String field = null;
            String fieldKey = null;
            // Header indices start at 0. The loop walks them until getHeaderField returns an empty
            // value, which marks the end of the list.
            while (true) {
                field = connection.getHeaderField(i);
                fieldKey = connection.getHeaderFieldKey(i);
                // A header whose value is empty also ends the scan, so headers after it are not
                // examined.
                if (StringUtil.isEmpty(field)) {
                    break;
                }
                // the status line has a value but no key
                if (StringUtil.isEmpty(fieldKey)) {
                    i++;
                    continue;
                }
                if ("content-disposition".equals(connection.getHeaderFieldKey(i).toLowerCase())) {
                    // The name keeps its case and drops its quotes and any later parameters, so
                    // 'attachment; filename="A.pdf"; size=3' yields "A.pdf". If several
                    // content-disposition headers match, the last one wins.
                    Matcher m = Pattern.compile(".*filename=\"?([^\";]*)", Pattern.CASE_INSENSITIVE).matcher(field);
                    if (m.find()) {
                        fileName = m.group(1);
                        // If the header matches but names nothing, as with 'filename=""', the URL
                        // supplies the name straight away.
                        if (StringUtil.isEmpty(fileName) && !StringUtil.isEmpty(url)
                                && url.contains("/")) {
                            if (url.contains("?")) {
                                fileName = url.substring(url.lastIndexOf("/", url.indexOf("?")) + 1,
                                        url.indexOf("?"));
                            } else {
                                fileName = url.substring(url.lastIndexOf("/") + 1);
                            }
                        }
                    }
                }
                i++;
            }
            // Fallback once all headers are read: the text before the first "?", after the last "/"
            // that precedes it.
            if (StringUtil.isEmpty(fileName) && !StringUtil.isEmpty(url)
                    && url.contains("/")) {
                if (url.contains("?")) {
                    fileName = url.substring(url.lastIndexOf("/", url.indexOf("?")) + 1,
                            url.indexOf("?"));
                } else {
                    fileName = url.substring(url.lastIndexOf("/") + 1);
                }
            }
        }
        // Null comes back when the connection is null, or when no header supplies a name and the
        // URL has no "/".
        return fileName;


    }

    /**
     * 对于一些显示全部查询条件的搜索将不适用
     * 根据查询条件的查询格式过滤不合理的查询条件
     *
     * @param filtercontent 经过urlencoded的查询条件
     * @param character     将相同值的key进行拼接的字符
     * @param specialkey    进行拼接的key
     * @return 返回过滤后的同类查询条件
     */
    public static List<NameValuePair> getFilterConditions(String filtercontent, String character, String[] specialkey) {
        // Keys repeated in the input collapse into one entry. Values of keys listed in specialkey
        // are joined with character, while other repeats keep their first value. For example,
        // "t=1&t=2&s=a&s=b" with "," and {"t"} gives t="1,2" and s="a".
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        HashMap<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(filtercontent)) {
            String[] paramPairs = filtercontent.split("&");
            String[] keyValue;
            if (paramPairs != null && paramPairs.length > 0) {
                String paramPair = null;
                for (int i = 0; i < paramPairs.length; i++) {
                    paramPair = paramPairs[i];
                    // The "=" test looks at the whole input, not at this pair. A pair without "="
                    // is therefore stored with an empty value, and convertMapToList later drops it.
                    if (TextUtils.isEmpty(paramPair) || !filtercontent.contains("=")) {
                        continue;
                    }
                    // split drops trailing empty pieces, so "k=" gives only ["k"] and the value
                    // becomes "", while "k=a=b" keeps only "a".
                    keyValue = paramPair.split("=");
                    if (!TextUtils.isEmpty(keyValue[0])) {
                        if (params.containsKey(keyValue[0])) {
                            // specialkey is dereferenced only when a key repeats, so it must be
                            // non-null whenever the input can contain repeated keys.
                            for (int j = 0; j < specialkey.length; j++) {
                                if (keyValue[0].equalsIgnoreCase(specialkey[j])) {
                                    params.put(keyValue[0], params.get(keyValue[0]) + character + (keyValue.length > 1 ? keyValue[1] : ""));
                                }
                            }
                        } else {
                            params.put(keyValue[0], keyValue.length < 2 || TextUtils.isEmpty(keyValue[1]) ? "" : keyValue[1]);
                        }
                    }
                }
            }
            // The merged map goes through convertMapToList, which drops keys whose value stayed
            // empty. The resulting order follows the HashMap's key set.
            list.addAll(URLUtil.convertMapToList(params));
        }
        return list;
    }

    /**
     * 下载权限（可用逗号分隔多个值）中包含 "1" 时返回 true
     *
     * @param downloadLimit 下载权限
     */
    public static boolean isDownloadLimit(String downloadLimit) {
        // Only an exact "1" counts. "0,1" and "1," are true, while "0, 1", " 1" and "01" are
        // false. Without a comma, the whole string must equal "1".
        boolean isDownloadLimit = false;
        if (!TextUtils.isEmpty(downloadLimit)) {
            if (downloadLimit.contains(",")) {
                String[] array = downloadLimit.split(",");
                if (array.length > 0) {
                    for (int i = 0; i < array.length; i++) {
                        if (!TextUtils.isEmpty(array[i]) && array[i].equals("1")) {
                            isDownloadLimit = true;
                        }
                    }
                }
            } else if (downloadLimit.equals("1")) {
                isDownloadLimit = true;
            }
        }
        return isDownloadLimit;
    }
}
