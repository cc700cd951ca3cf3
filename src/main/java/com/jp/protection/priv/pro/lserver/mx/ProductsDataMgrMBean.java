/*
 * Management interface giving the console the products known to the server.
 */
package com.jp.protection.priv.pro.lserver.mx;

public interface ProductsDataMgrMBean {
  public ProductsData getProductsData();
}
