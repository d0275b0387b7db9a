package uj;

import java.io.Serializable;

/** The premium purchase details the server gives (purchase_user). */
public class PurchaseItem implements Serializable {
}
