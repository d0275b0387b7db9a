/*
 * Holds the premium purchase strings as passed: a phone, the price, its display text and a
 * description.
 */
package uj;

import java.io.Serializable;

/** The premium purchase details the server gives (purchase_user). */
public class PurchaseItem implements Serializable {

    public String phone, price, priceText, description;

    public PurchaseItem(String phone, String price, String priceText, String description) {
        this.phone = phone;
        this.price = price;
        this.priceText = priceText;
        this.description = description;
    }
}
