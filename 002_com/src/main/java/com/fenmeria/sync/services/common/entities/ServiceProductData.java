package com.fenmeria.sync.services.common.entities;

/**
 * The type Service product data.
 */
public class ServiceProductData{
    /**
     * The Product id.
     */
    protected long productId;

    /**
     * Gets product id.
     *
     * @return the product id
     */
    public long getProductId() {
        // Stays 0 until setProductId is called, as no constructor takes a product id.
        return productId;
    }

    /**
     * Sets product id.
     *
     * @param productId the product id
     */
    public void setProductId(long productId) {
        this.productId = productId;
    }
}
