package com.miremex.newmarathinewspaper.POJO;

/**
 * Plain data holder for one rashi (zodiac sign) and the page that it opens.
 */
public class Rashi {
    String name;
    String image;
    String url;

    public Rashi(String name, String image, String url) {
        this.name = name;
        this.image = image;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }
}
