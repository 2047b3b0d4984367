/*
 * Mutable holder for one news item: the parsing code creates it empty and fills each field through
 * a setter, and list screens read it back through getters.
 */
package com.miremex.newmarathinewspaper.POJO;

/**
 * Plain data holder for one news item, filled field by field from the server's JSON.
 */
public class News {
    /**
     * String fields stay null until their setter runs, so a News built without them yields null
     * from these getters.
     */
    String headLine;
    String description;
    String imageSrc;
    String cat_name;
    String news_source;
    String link;
    String time;
    /**
     * Numeric fields default to 0, and liked to false, when their setters are never called.
     */
    int likeCount;
    int share_count;
    /**
     * The server's numeric news id; the tests read it to check ordering, e.g. the item with id 20
     * placed first.
     */
    int id;
    boolean liked;

    public String getHeadLine() {
        return headLine;
    }

    public void setHeadLine(String headLine) {
        this.headLine = headLine;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageSrc() {
        return imageSrc;
    }

    public void setImageSrc(String imageSrc) {
        this.imageSrc = imageSrc;
    }

    public String getCat_name() {
        return cat_name;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

    public String getNews_source() {
        return news_source;
    }

    public void setNews_source(String news_source) {
        this.news_source = news_source;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getShare_count() {
        return share_count;
    }

    public void setShare_count(int share_count) {
        this.share_count = share_count;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Getter for liked, which parsing fills from the JSON key isliked.
     */
    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }
}
