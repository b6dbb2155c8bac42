/*
 * Holds one entry of the feedback picture list: a local path read and written through
 * getImageUrl/setImageUrl, plus a name, a title and a remote URL. Setting the remote URL also
 * marks the entry as uploaded.
 */
package com.daltedex.smartdialer.feedback;

public class MediaItem {
    private String imagePath;
    private String imageName;
    private String aliImageUrl;
    public int type = 1;  //1 是图片 2 是 加号

    public int status = 1;//1 本地状态 2 已经上传服务器成功
    private String itemTilte = "";

    public String getAliImageUrl() {
        return aliImageUrl;
    }

    public String getImageUrl() {
        return imagePath;
    }

    public void setImageUrl(String url) {
        this.imagePath = url;
    }

    public String getItemTilte() {
        return itemTilte;
    }

    public void setItemTilte(String itemTilte) {
        this.itemTilte = itemTilte;
    }

    public String getimageName() {
        return imageName;
    }

    public void setimageName(String name) {
        this.imageName = name;
    }
    public void setAliImageUrl(String url){
        this.aliImageUrl=url;
        // Storing the remote URL moves status to 2 in the same step, so the two always change
        // together through this setter.
        this.status=2;
    }
}
