/*
 * Listener told by a products storage when it is loaded, is about to be saved, or was saved, and
 * when a product is added, deleted or updated.
 */
package com.jp.protection.priv.products;

import java.util.EventListener;

public interface ProductsStorageListener extends EventListener {
	public void productsStorageLoaded(ProductsStorage sourceStorage);

	public void beforeProductsStorageSave(ProductsStorage sourceStorage);

	public void productsStorageSaved(ProductsStorage sourceStorage);

	public void productAdded(ProductsStorage sourceStorage, Product product);

	public void productDeleted(ProductsStorage sourceStorage, Product product);

	public void productUpdated(ProductsStorage sourceStorage, Product product);
}
