/*
 * Amount is not checked against price times count; Payment reads only goodsID, amount and cpDate.
 */
package com.tancheng.tsdk.entity;

/**
 * Stand-in for the channel SDK's order entity (not served). Amounts are in fen.
 */
public class OrderInfo {
    private String goodsID, goodsName, goodsDesc, cpDate;
    private int price, count, amount;

    public String getGoodsID() {
        return goodsID;
    }

    public void setGoodsID(String goodsID) {
        this.goodsID = goodsID;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getCpDate() {
        return cpDate;
    }

    public void setCpDate(String cpDate) {
        this.cpDate = cpDate;
    }
}
