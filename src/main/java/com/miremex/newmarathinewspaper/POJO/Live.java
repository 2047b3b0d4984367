/*
 * Holds a live channel's name, image and video id, set once in the constructor and read through
 * getters; there are no setters.
 */
package com.miremex.newmarathinewspaper.POJO;

/**
 * Plain data holder for one live channel.
 */
public class Live {
    String name;
    String image;
    String videoId;

    public Live(String name, String image, String videoId) {
        this.name = name;
        this.image = image;
        this.videoId = videoId;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getVideoId() {
        return videoId;
    }
}
