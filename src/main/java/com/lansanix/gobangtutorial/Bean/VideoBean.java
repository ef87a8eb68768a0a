/*
 * Plain data holder for one video: name, vCount, resUrl and imgUrl, each with a getter and a
 * setter.
 */
package com.lansanix.gobangtutorial.Bean;

/**
 * One video of the API's "datas" lists, as fastjson fills it.
 */
public class VideoBean {
    private String name;
    /**
     * An int, so it reads 0 when nothing has set it.
     */
    private int vCount;
    private String resUrl;
    private String imgUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getVCount() {
        return vCount;
    }

    public void setVCount(int vCount) {
        this.vCount = vCount;
    }

    public String getResUrl() {
        return resUrl;
    }

    public void setResUrl(String resUrl) {
        this.resUrl = resUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
