/*
 * One news item with title, content, addTime, typeName, newsLink, pv and a list of image paths,
 * all read-only. imagePath may be null or empty, so check it before taking its first entry.
 */
package cn.velnetor.volunteer.entity;

import java.util.List;

public class News {
    private String title;
    private String content;
    private String addTime;
    private String typeName;
    private String newsLink;
    private String pv;
    private List<String> imagePath;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getNewsLink() {
        return newsLink;
    }

    public String getPv() {
        return pv;
    }

    public List<String> getImagePath() {
        return imagePath;
    }
}
