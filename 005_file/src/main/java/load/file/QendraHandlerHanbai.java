package load.file;

import java.sql.SQLException;

/**
 * The Qendra copy for the products read from Hanbai (see {@link QendraHandler} for the database
 * and the table).
 */
public class QendraHandlerHanbai extends QendraHandler {

    /** Writes the product loaded from Hanbai under the given id; its units hold the shelf-life days. */
    public void InsertProduct(ProductRecord product, long id) throws SQLException {
        write(id, product.description, product.price, product.saleType, product.sectionCode, product.units);
    }
}
