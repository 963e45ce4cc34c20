/*
 * Holds one lesson package as plain fields, each with a getter and setter, and nothing is computed
 * or checked; a field that is never set keeps its Java default (0, 0.0, or null for the strings
 * and the list).
 */
package com.dalreno.bfenglish.bean;

import java.util.List;

/**
 * One lesson package in the shop list.
 */
public class CurriculumBean {
    /**
     * Stored as a long, so an id above 2147483647 (for example 7860002772) keeps its exact value.
     */
    private long shopLessonId;
    private double price;
    /**
     * The getter returns this same list object, so a caller that edits the returned list also
     * changes the bean.
     */
    private List<String> image;
    private String name;
    private String content;
    private String description;
    /**
     * Kept as text and never parsed here, so any format the sender uses passes through unchanged
     * and is not checked against price.
     */
    private String discount;
    private int hours;

    public long getShopLessonId() {
        return shopLessonId;
    }

    public void setShopLessonId(long shopLessonId) {
        this.shopLessonId = shopLessonId;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public List<String> getImage() {
        return image;
    }

    public void setImage(List<String> image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public int getHours() {
        return hours;
    }

    public void setHours(int hours) {
        this.hours = hours;
    }
}
