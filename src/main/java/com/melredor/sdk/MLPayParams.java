package com.melredor.sdk;

import org.json.JSONObject;

/**
 * An order from the page: orderID, productId, productName, price in cents, buyNum.
 */
public class MLPayParams {
    private final String orderID;
    private final String productId;
    private final String productName;
    private final int price;
    private final int buyNum;
    private final String notifyUrl;

    public MLPayParams(JSONObject json, String notifyUrl) {
        // A missing string key reads as "".
        orderID = json.optString("orderID");
        productId = json.optString("productId");
        productName = json.optString("productName");
        // Price in cents. A missing or non-numeric price reads as 0.
        price = json.optInt("price");
        // Unlike price, a missing buyNum reads as 1.
        buyNum = json.optInt("buyNum", 1);
        this.notifyUrl = notifyUrl;
    }

    public String getOrderID() { return orderID; }

    public String getProductId() { return productId; }

    public String getProductName() { return productName; }

    public int getPrice() { return price; }

    public int getBuyNum() { return buyNum; }

    public String getNotifyUrl() { return notifyUrl; }
}
