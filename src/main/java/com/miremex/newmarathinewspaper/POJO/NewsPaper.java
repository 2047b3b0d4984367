package com.miremex.newmarathinewspaper.POJO;

/**
 * Plain data holder for one newspaper: its website, its e-paper address and its logo path.
 */
public class NewsPaper {
    String website;
    String epaper;
    String image;

    public NewsPaper(String website, String epaper, String image) {
        this.website = website;
        this.epaper = epaper;
        this.image = image;
    }

    public String getWebsite() {
        return website;
    }

    public String getEpaper() {
        return epaper;
    }

    public String getImage() {
        return image;
    }
}
