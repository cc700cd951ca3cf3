package com.jp.protection.priv.products;

/**
 * Keeps the products by their IDs and tells its listeners of changes.
 */
public interface ProductsStorage {
	public Product getProduct(String productID);

	public void addProductsStorageListener(ProductsStorageListener l);

	public void removeProductsStorageListener(ProductsStorageListener l);
}
