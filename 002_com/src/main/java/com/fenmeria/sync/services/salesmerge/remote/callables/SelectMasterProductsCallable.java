/*
 * Loads every product ID returned by the product ID query on the given connection and wraps them
 * in a result with code 0. Each ID becomes its own product data object that holds only that ID.
 */
package com.fenmeria.sync.services.salesmerge.remote.callables;

import com.fenmeria.sync.common.sql.SQLQueries;
import com.fenmeria.sync.common.sql.SQLQuery;
import com.fenmeria.sync.services.common.ServicesLog;
import com.fenmeria.sync.services.common.entities.ServiceProductData;
import com.fenmeria.sync.services.salesmerge.remote.results.SelectMasterProductsResult;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.jetbrains.annotations.NotNull;

public final class SelectMasterProductsCallable implements Callable<SelectMasterProductsResult>
{
    private static final String LOG_TAG = SelectMasterProductsCallable.class.getSimpleName();

    private Connection connection;

    public SelectMasterProductsCallable(@NotNull Connection connection)
    {
        this.connection = connection;
    }

    @Override
    public SelectMasterProductsResult call() throws Exception
    {
        try
        (
            Statement statement = this.connection.createStatement();
            ResultSet resultSet = statement.executeQuery(SQLQueries.getInstance().get(SQLQuery.selectProductIds));
        )
        {
            ArrayList<ServiceProductData> products = new ArrayList<>();

            // An empty result set still yields code 0 with an empty list.
            while (resultSet.next())
            {
                ServiceProductData serviceProductData = new ServiceProductData();

                serviceProductData.setProductId( resultSet.getLong("product_id") );

                products.add(serviceProductData);
            }

            return new SelectMasterProductsResult( 0, products );
        }
        catch (NullPointerException ex)
        {
            // Only a NullPointerException is turned into a -1 result here. A SQLException from the
            // query is not caught and leaves call through its throws clause.
            ServicesLog.logError(LOG_TAG, ex.getMessage());
        }

        return new SelectMasterProductsResult( -1 );
    }

}
