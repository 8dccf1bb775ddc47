package load.file;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Reads the department list of the local database (127.0.0.1), the one the MGV department jobs
 * fill. Creating an instance opens the shared connection; {@link #closeConection()} closes it.
 */
public class FenmeriaDBConnector {

    private static Connection connection;

    public FenmeriaDBConnector() {
        synchronized (FenmeriaDBConnector.class) {
            if (connection == null) {
                connection = FileLoader.getCon("127.0.0.1", "FenmeriaDBConnector");
            }
        }
    }

    /**
     * @return the departments ordered by id; empty when there is no connection or the query fails.
     */
    public static synchronized List<FenmeriaDepto> getAllDeptos() {
        List<FenmeriaDepto> deptos = new ArrayList<>();
        if (connection == null) {
            return deptos;
        }
        try (Statement st = connection.createStatement();
             ResultSet rs = st.executeQuery("SELECT department_id, name FROM department ORDER BY department_id")) {
            while (rs.next()) {
                deptos.add(new FenmeriaDepto(rs.getInt("department_id"), rs.getString("name")));
            }
        } catch (SQLException ex) {
            Logger.getLogger(FenmeriaDBConnector.class.getName()).log(Level.SEVERE, null, ex);
        }
        return deptos;
    }

    public static synchronized void closeConection() {
        if (connection != null) {
            try {
                connection.close();
            } catch (SQLException ex) {
                Logger.getLogger(FenmeriaDBConnector.class.getName()).log(Level.SEVERE, null, ex);
            }
            connection = null;
        }
    }

    /**
     * Departamento: id y nombre.
     */
    public static class FenmeriaDepto {
        private final int id;
        private final String name;

        public FenmeriaDepto(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
