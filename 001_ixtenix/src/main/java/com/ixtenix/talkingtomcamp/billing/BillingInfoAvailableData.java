/*
 * Mutable bean of product details, every value kept as a string and filled through setters. The
 * fields are package-private, so code in this package may also set them directly. priceMicros has
 * a setter but no getter, so outside this package it can be written but not read.
 */
package com.ixtenix.talkingtomcamp.billing;

/**
 * Product details sent to the engine with event 37.
 */
public class BillingInfoAvailableData {
    String productID;
    String title;
    String description;
    String price;
    String currencyCode;
    String priceMicros;

    public String getProductID() {
        return productID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setPriceMicros(String priceMicros) {
        this.priceMicros = priceMicros;
    }
}
