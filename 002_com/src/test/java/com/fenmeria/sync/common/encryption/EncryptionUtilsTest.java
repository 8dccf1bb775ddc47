package com.fenmeria.sync.common.encryption;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.jupiter.api.Test;

class EncryptionUtilsTest {

    /**
     * Sign in compares this digest with the one the master stores, made by PostgreSQL's md5().
     */
    @Test
    void md5IsPostgresMd5() throws Exception {
        try (Connection connection = DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/postgres", "postgres", "");
             PreparedStatement statement = connection.prepareStatement("SELECT md5(?)")) {
            // The second string holds a non-ASCII letter, so the digests match only if both sides
            // hash the same bytes for it.
            for (String text : new String[] {"admin", "Contraseña 1"}) {
                statement.setString(1, text);
                try (ResultSet resultSet = statement.executeQuery()) {
                    resultSet.next();
                    assertEquals(resultSet.getString(1), EncryptionUtils.md5(text));
                }
            }
        }
    }
}
