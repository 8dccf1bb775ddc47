SELECT product_id FROM product
