/*
 * Static helpers that run named JPA queries through the entity manager Common supplies and produce
 * identifier strings. The product and price lookups bind their parameters and return the whole
 * result list. getUUID asks the database for an id and falls back to a timestamp.
 */
package org.fenmeria.db;

import com.evbebex.crud.Common;
import com.evbebex.util.Logger;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;

import javax.persistence.Query;

public class DBUtils implements Serializable {

    /**
     * These fields are shared by every getUUID call. Class-level synchronization keeps two threads
     * from overwriting them in the middle of a call.
     */
    private static Query uuidQuery = null;
    private static String uuid = "";
    private static java.text.SimpleDateFormat dateFormat;

    private static Logger logger;

    /**
     * @return the logger
     */
    public static Logger getLogger() {
        return logger;
    }

    /**
     * @param aLogger the logger to set
     */
    public static void setLogger(Logger aLogger) {
        logger = aLogger;
    }

    public static Collection<Product> getItemsBoth(long departmentId, long groupId){
        Query query=Common.getEntityManager().createNamedQuery("Product.getItemsBoth");
        query.setParameter("departmentId", departmentId);
        query.setParameter("groupId", groupId);
        return query.getResultList();
    }


    public static Collection<Product> getItemsDepto(long departmentId){
        Query query=Common.getEntityManager().createNamedQuery("Product.getItemsDepto");
        query.setParameter("departmentId", departmentId);
        return query.getResultList();
    }

    public static Collection<Product> getItemsGrupo(long groupId){
        Query query=Common.getEntityManager().createNamedQuery("Product.getItemsGrupo");
        query.setParameter("groupId", groupId);
        return query.getResultList();
    }

    /**
     * First evicts every cached Productprice entry from the shared cache, so the query reads
     * current rows. date_now is bound to the moment of the call.
     */
    public static Collection<Productprice> getActivePrices(Product product){
        Common.getEntityManager().getEntityManagerFactory().getCache().evict(Productprice.class);
        Query query=Common.getEntityManager().createNamedQuery("Product.findActivePrices");
        query.setParameter("plu_id", product);
        query.setParameter("date_now", new Date());
        return query.getResultList();
    }

    /**
     * product must be non-null, because its discountSchemaId is read to bind the query parameter.
     */
    public static Collection<DiscountSchemaLine> getDiscountSchemaLine(Product product){
        Common.getEntityManager().getEntityManagerFactory().getCache().evict(DiscountSchemaLine.class);
        Query query=Common.getEntityManager().createNamedQuery("DiscountSchemaLine.findByDiscountSchemaId");
        query.setParameter("discountSchemaId", product.getDiscountSchemaId());
        return query.getResultList();
    }

    /**
     * Returns the result of the database function GET_UUID. Any exception, including a non-String
     * result, switches to a 17-digit timestamp running from year to millisecond. The return in
     * finally yields whichever value the try or the catch set.
     */
    public static synchronized String getUUID() {
        try {
            // Made on the manager Common holds now: a reconnect closes the one of an older query.
            uuidQuery = Common.getEntityManager().createNativeQuery("SELECT GET_UUID()");
            uuid = (String) uuidQuery.getSingleResult();
        } catch (Exception e) {
            // fall back to a timestamp when the database function is unavailable
            dateFormat = new java.text.SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.ENGLISH);
            uuid = dateFormat.format(new java.util.Date());
            e.printStackTrace();
        } finally {
            return uuid;
        }
    }

}
