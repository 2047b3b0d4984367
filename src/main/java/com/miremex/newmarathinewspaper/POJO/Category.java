/*
 * Plain data holder for one category: a name, a display name, a source, an image reference and an
 * integer id, read and written through matching getters and setters that do no checks.
 */
package com.miremex.newmarathinewspaper.POJO;

public class Category {
    String cat_name;
    String cat_display_name;
    String cat_source;
    String cat_image;
    int id;

    /**
     * Arguments follow the field order, with the image before the id; the strings are stored as
     * given, null included.
     */
    public Category(String cat_name, String cat_display_name, String cat_source,String cat_image,int id) {
        this.cat_name = cat_name;
        this.cat_display_name = cat_display_name;
        this.cat_source = cat_source;
        this.cat_image=cat_image;
        this.id=id;
    }

    /**
     * Leaves every string null and id at 0 until the setters are called.
     */
    public Category() {
    }

    public String getCat_name() {
        return cat_name;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

    public String getCat_display_name() {
        return cat_display_name;
    }

    public void setCat_display_name(String cat_display_name) {
        this.cat_display_name = cat_display_name;
    }

    public String getCat_source() {
        return cat_source;
    }

    public void setCat_source(String cat_source) {
        this.cat_source = cat_source;
    }

    public String getCat_image() {
        return cat_image;
    }

    public void setCat_image(String cat_image) {
        this.cat_image = cat_image;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
