/*
 * Static holder for app-wide values: the API base address with a path-joining helper, a table of
 * title/id pairs and a table of cover drawables, each with a picker that returns one entry at
 * random. The private constructor keeps it from being instantiated.
 */
package com.lansanix.gobangtutorial;

import com.lansanix.gobangtutorial.vv.R;

import java.util.Random;

/**
 * 功能       常量类
 */
public class Constant {

    private Constant() {
    }

    /*api地址*/
    public static final String HOST = "http://api.example:8888/wzqapi/";

    /**
     * Plain concatenation with no separator added; HOST already ends in a slash, so callers pass a
     * path without a leading one.
     */
    public static String getApiUrl(String host) {
        return HOST + host;
    }

    /**
     * Each row is {title, id}; getRandomPid returns the whole row, so index 0 is the title and
     * index 1 the id.
     */
    private static String[][] pidList = new String[][]{
            new String[]{"五子棋八步制胜方法分分钟完胜对手", "78e6883bccff40cda365dfe409703db0",},
            new String[]{"五子棋禁手基础教程", "7d36e51cd6fe4ad493070ece67c52710",},
            new String[]{"五子棋封着封着就赢了", "81a8edfc4c294c58b3a9c203582edae5"},
            new String[]{"五子棋课程", "986b98aaeb7d41609a80ea87bf703c81"},
            new String[]{"小叶姐姐奥维五子棋", "acee673250924e5a94f2e12a201468bf"},
            new String[]{"第二届世界五子棋", "b24b5eed5e5547c4879a11081f153f29"},
            new String[]{"五子棋基础入门教程", "b41375198d4a44df83d4d1abde3ddb24"},
            new String[]{"张明老师讲解", "d11056b57aec49d182452973439ec393"},
            new String[]{"五子棋花月局", "d3027242a3ec4ac0882093e4d2b6a74a"},
            new String[]{"益智五子棋", "e78cada4154a4cf4b18edf896845af90"},
            new String[]{"五子棋必胜26阵法详解", "f916f9f5989745bbaaf61f70beb5f8ea"},
    };

    public static String[] getRandomPid() {
        Random random = new Random();
        int i = random.nextInt(pidList.length);
        return pidList[i];
    }

    private static int [] coverList = new int[]{R.mipmap.cover_1,R.mipmap.cover_2,R.mipmap.cover_3,R.mipmap.cover_4,R.mipmap.cover_5,R.mipmap.cover_6,R.mipmap.cover_7,R.mipmap.cover_8};

    /**
     * The adapters use this as the fallback cover when a bean has no image URL; nextInt(8) picks
     * one of the eight drawables.
     */
    public static int getRandomCover() {
        Random random = new Random();
        int i = random.nextInt(coverList.length);
        return coverList[i];
    }
}
