UPDATE invoiceline SET product_id = #unknownProductId# WHERE product_id <> ALL (ARRAY[#productIds#]::bigint[])
