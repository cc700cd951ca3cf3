package com.jp.protection.priv.products;

/**
 * A product with its editions, found by their IDs.
 */
public interface Product {
	public String getName();

	public ProductEdition getProductEdition(String editionID);
}
