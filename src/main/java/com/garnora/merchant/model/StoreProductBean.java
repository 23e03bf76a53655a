/*
 * Holds one store product: id, title, price, discount, source URL, image list, detail text,
 * favourite flag, service list, chosen spec and quantity, and comment rating and count.
 * InOrderBean extends it and overrides the price and buyAmount accessors with its own fields.
 */
package com.garnora.merchant.model;

import java.io.Serializable;
import java.util.List;

public class StoreProductBean implements Serializable {
    private int id;
    private String title;
    private double price;
    /**
     * Stored beside price, not applied to it; getPrice returns the same value whatever discount
     * holds.
     */
    private double discount;
    private String originalUrl;
    /**
     * The setters store the list reference they are given and the getters return it, so adding to
     * the list from outside changes this product; null is kept as null.
     */
    private List<String> images;
    private String detail;
    private boolean favored;
    private List<String> productServices;
    private int buyAmount;
    private String spec;
    /**
     * Float rather than double, so a rating such as 4.7 is held at float precision.
     */
    private float commentRating;
    private int commentTimes;
    public int getBuyAmount() {
        return buyAmount;
    }

    public float getCommentRating() {
        return commentRating;
    }

    public int getCommentTimes() {
        return commentTimes;
    }

    public String getDetail() {
        return detail;
    }

    public double getDiscount() {
        return discount;
    }
    public int getId() {
        return id;
    }

    public List<String> getImages() {
        return images;
    }

    public String getOriginalUrl() {
        return originalUrl;
    }

    public double getPrice() {
        return price;
    }

    public List<String> getProductServices() {
        return productServices;
    }

    public String getSpec() {
        return spec;
    }

    public String getTitle() {
        return title;
    }


    public boolean isFavored() {
        return favored;
    }

    public void setBuyAmount(int buyAmount) {
        this.buyAmount = buyAmount;
    }

    public void setCommentRating(float commentRating) {
        this.commentRating = commentRating;
    }

    public void setCommentTimes(int commentTimes) {
        this.commentTimes = commentTimes;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public void setFavored(boolean favored) {
        this.favored = favored;
    }
    public void setId(int id) {
        this.id = id;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setOriginalUrl(String originalUrl) {
        this.originalUrl = originalUrl;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setProductServices(List<String> productServices) {
        this.productServices = productServices;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // Reads fields directly rather than through getters, so InOrderBean's overrides do not
        // reach it. id and price are quoted even though numeric, for example id='5', price='12.5',
        // and spec is the one field not printed.
        return "StoreProductBean{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", price='" + price + '\'' +
                ", discount=" + discount +
                ", originalUrl='" + originalUrl + '\'' +
                ", images=" + images +
                ", detail='" + detail + '\'' +
                ", favored=" + favored +
                ", productServices=" + productServices +
                ", commentRating=" + commentRating +
                ", buyAmount=" + buyAmount +
                ", commentTimes=" + commentTimes +
                '}';
    }
}
