package com.jp.protection.priv.pro.lserver.mx;

import com.jp.protection.priv.products.Product;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The products known to the server, by their IDs, as sent to the console.
 */
public class ProductsData implements Serializable {
  public Product getProduct(String productID) {
    // Null for an unknown product ID; serializing this object needs every stored product to be
    // serializable.
    return (Product)fProducts.get(productID);
  }

  public static final long serialVersionUID = 1L;

  protected Map fProducts = new HashMap();
}
