/*
 * Holds the key names used for manifest meta-data and for entries in the shared config object,
 * plus builders for a server address assembled from three Base64 strings. Each piece is
 * Base64-decoded, unmasked byte by byte with xorDecode and read as UTF-8, and the pieces are
 * joined in a fixed order.
 */
package com.lansanix.common.ap;

import android.util.Base64;

public class Const {
    //应用名称
    public static final String APP_NAME = "app_name";

    //穿山甲开屏代码位
    public static final String KP_CODE = "kp_code";

    //App id
    public static final String APP_ID = "app_id";

    //穿山甲淘进度代码位
    public static final String INS_CODE = "ins_code";

    //穿山甲淘首页代码位
    public static final String INS_MG_JG = "ins_mg_jg";

    //穿山甲淘首页 非金刚区
    public static final String INS_SJ = "ins_sj";

    //穿山甲首页弹框
    public static final String BANN_CODE = "bann_code";

    //是否填写广告
    public static final String IS_AD = "is_ad";

    //是否是调试过程
    public static final String IS_BUG = "is_debug";

    //穿山甲视频弹窗
    public static final String FVIDEO_CODE = "fvideo_code";

    //是否进入后开始广告
    public static final String is_enter_a_d = "is_enter_ad";

    //拼多多-首页金刚区
    public static final String PDD_INS_CODE_HP = "xxl_code";

    /**
     * These three keys are read from the application's manifest meta-data and then copied into the
     * config under the same names.
     */
    public static final String APP_KEY = "theMyKey";
    public static final String ChANNEL = "theChannel";
    public static final String UM_KEY = "umKey";

    /**
     * Encoded address pieces; getInit joins all three in order, getNetStr only the first two
     * followed by a caller-supplied suffix.
     */
    private static final String URL_STR_1 = "3sLCxoyZmdLXxt8=";
    private static final String URL_STR_2 = "mNvbwd/Y0tnBmNXZ24yOjo6O";
    private static final String URL_STR_3 = "mdfS39jfwpk=";
    private static final int legacyKey = 991;
    /**
     * Set at class load: xorDecode applies this and then legacyKey, and since XOR undoes itself
     * the pair comes to 991 ^ 991 ^ 950 = 950, of which each byte keeps only the low eight bits.
     */
    private static int xorKey = legacyKey ^ 950;

    /**
     * Any decoding or charset failure is swallowed and yields an empty string, so callers must
     * cope with "".
     */
    public static String getInit() {
        try {
            return new StringBuffer()
                    .append(new String(xorDecode(Base64.decode(URL_STR_1, Base64.DEFAULT)), "utf-8"))
                    .append(new String(xorDecode(Base64.decode(URL_STR_2, Base64.DEFAULT)), "utf-8"))
                    .append(new String(xorDecode(Base64.decode(URL_STR_3, Base64.DEFAULT)), "utf-8"))
                    .toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Same prefix as getInit with htValue appended as is; StringBuffer appends a null htValue as
     * the text "null".
     */
    public static String getNetStr(String htValue) {
        try {
            return new StringBuffer()
                    .append(new String(xorDecode(Base64.decode(URL_STR_1, Base64.DEFAULT)), "utf-8"))
                    .append(new String(xorDecode(Base64.decode(URL_STR_2, Base64.DEFAULT)), "utf-8"))
                    .append(htValue)
                    .toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getListApi() {
        return "http://api.example:8888/animChange/getList";
    }

    /**
     * Changes the given array in place and returns that same array; every caller here passes the
     * fresh array from Base64.decode.
     */
    private static byte[] xorDecode(byte[] data) {
        for (int i = 0; i < data.length; i++) {
            data[i] ^= xorKey;
            data[i] ^= legacyKey;
        }
        return data;
    }
}
