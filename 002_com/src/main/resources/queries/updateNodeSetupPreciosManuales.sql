UPDATE setup SET value_int = ? WHERE id = 'preciosmanuales'
