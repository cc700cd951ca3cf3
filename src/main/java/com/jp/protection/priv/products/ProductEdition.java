package com.jp.protection.priv.products;

/**
 * An edition of a product.
 */
public interface ProductEdition {
	public String getName();
}
