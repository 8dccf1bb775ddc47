package load.file;
import com.jcraft.jsch.ChannelExec;
import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.Session;
import com.evbebex.lang.LocaleUtil;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;
import org.postgresql.PGConnection;
import org.postgresql.copy.CopyManager;
import org.postgresql.core.BaseConnection;

public class FileLoader {

    private CustomLogger logger = CustomLogger.getInstance();

    private static final int[] whitespaceCodes = {9, 13};
    private static final int[] colRange7 = {58, 61};

    private char separator;

    public boolean syncNutInfoViaFile2(String host, int attempt, int maxAttempts, List<String> idDeptosASincronizar) {
        Connection conOriginal = null;
        Session session = null;

        try {
            // Connection original
            conOriginal = getCon("127.0.0.1", host);
            Statement st = conOriginal.createStatement();
            CustomLogger.getInstance().writeLog(MainApp.INFO, host, LocaleUtil.getMessage("Iniciando exportación de tabla nutricional a CSV"));
            String archivo;
            if (MainApp.isWindows()) {
                archivo = "C:" + File.separator + "FENMERIA" + File.separator + "Importador" + File.separator + "archivo.csv";

            } else {
                archivo = File.separator + "tmp" + File.separator + "archivo.csv";
                Process chmod = Runtime.getRuntime().exec("chmod 777 " + archivo);
                chmod.waitFor();

            }

            // Exportar solo registros relacionados a los productos de los departamentos a sincronizar
            String exportQuery;
            if (idDeptosASincronizar != null && !idDeptosASincronizar.isEmpty()) {
                // Exportar solo nutrición de productos de los departamentos seleccionados
                exportQuery = "COPY (SELECT ni.* "
                        + "FROM public.nut_info_el_instance ni "
                        + "JOIN product p ON p.product_id = ni.product_id "
                        + "WHERE p.department_id IN (" + String.join(",", idDeptosASincronizar) + ")) "
                        + "TO '" + archivo + "' WITH (FORMAT CSV, HEADER, DELIMITER ',')";
            } else {
                // Exportar toda la tabla (modo completo) - si idDeptosASincronizar es null o vacía
                exportQuery = "COPY (SELECT * FROM public.nut_info_el_instance) "
                        + "TO '" + archivo + "' WITH (FORMAT CSV, HEADER, DELIMITER ',')";
            }

            MainApp.updateProgressTimestamp(host);
            st.execute(exportQuery);
            MainApp.updateProgressTimestamp(host);

            // Abrir sesión SSH para enviar el archivo por sftp
            JSch jsch = new JSch();
            session = jsch.getSession("root", host, 22);
            session.setPassword(MainApp.pwd);

            Properties config = new Properties();
            config.put("StrictHostKeyChecking", "no");
            session.setConfig(config);
            jsch.setKnownHosts("/dev/null");  // Evita archivos known_hosts

            session.connect();
            MainApp.updateProgressTimestamp(host);

            ChannelSftp sftp = (ChannelSftp) session.openChannel("sftp");
            sftp.connect();
            sftp.put(archivo, "/tmp/archivo.csv");
            MainApp.updateProgressTimestamp(host);

            ChannelExec channel = (ChannelExec) session.openChannel("exec");
            channel.setCommand("chmod 777 /tmp/archivo.csv && chown postgres:postgres /tmp/archivo.csv");
            channel.connect();
            MainApp.updateProgressTimestamp(host);

            channel.getInputStream();
            while (!channel.isClosed()) {
                Thread.sleep(100);
            }

            int exitCode = channel.getExitStatus();
            if (exitCode == 0) {
                CustomLogger.getInstance().writeLog(MainApp.INFO, host, LocaleUtil.getMessage("Permisos cambiados exitosamente"));
                session.disconnect();
            } else {
                CustomLogger.getInstance().writeLog(MainApp.ERROR, host, LocaleUtil.getMessage("Error cambiando permisos. Exit code") + exitCode);
                MainApp.logBuffererror.append("[ERROR] ").append(LocaleUtil.getMessage("Error cambiando permisos. Exit code")).append(exitCode).append(host).append("\n");
                session.disconnect();
                return false;
            }
            // Ahora con los permisos otorgados, procedemos a realizar el copy
            CustomLogger.getInstance().writeLog(MainApp.INFO, host, LocaleUtil.getMessage("Importando datos en balanza"));
            //Borrando todos los datos en la tabla
            try {
                String pgPath = "psql";

                if (MainApp.isWindows()) {
                    pgPath = ConfigProperties.ConfigFile.getPsqlPath();
                    // Truncar tabla
                    ProcessBuilder truncateBuilder = new ProcessBuilder(
                            pgPath, "-U", "postgres", "-c",
                            "\"TRUNCATE TABLE nut_info_el_instance\""
                    );
                    truncateBuilder.environment().put("PGPASSWORD", MainApp.pwd);
                    truncateBuilder.environment().put("PGDATABASE", "cuora");
                    truncateBuilder.environment().put("PGHOST", host);
                    truncateBuilder.environment().put("PGPORT", "5432");
                    truncateBuilder.environment().put("PGUSER", "postgres");
                    truncateBuilder.redirectErrorStream(true);

                    MainApp.updateProgressTimestamp(host);
                    Process truncateProcess = truncateBuilder.start();
                    MainApp.updateProgressTimestamp(host);

                    // Esperar con timeout
                    truncateProcess.waitFor(5, TimeUnit.SECONDS);
                    MainApp.updateProgressTimestamp(host);

                } else {
                    ProcessBuilder truncateBuilder = new ProcessBuilder(
                            pgPath, "-U", "postgres", "-c",
                            "TRUNCATE TABLE nut_info_el_instance"
                    );
                    truncateBuilder.environment().put("PGPASSWORD", MainApp.pwd);
                    truncateBuilder.environment().put("PGDATABASE", "cuora");
                    truncateBuilder.environment().put("PGHOST", host);
                    truncateBuilder.environment().put("PGPORT", "5432");
                    truncateBuilder.environment().put("PGUSER", "postgres");
                    truncateBuilder.redirectErrorStream(true);

                    MainApp.updateProgressTimestamp(host);
                    Process truncateProcess = truncateBuilder.start();
                    MainApp.updateProgressTimestamp(host);

                    // Esperar con timeout
                    truncateProcess.waitFor(5, TimeUnit.SECONDS);
                    MainApp.updateProgressTimestamp(host);

                }

            } catch (Exception truncateEx) {
                truncateEx.printStackTrace();
            }
            MainApp.updateProgressTimestamp(host);
            Connection localCon = getCon(host, host);

            // Comienza el proceso del copy
            // Para COPY con CSV
            PGConnection pgConn = localCon.unwrap(PGConnection.class);
            CopyManager copyManager = new CopyManager((BaseConnection) pgConn);
            MainApp.updateProgressTimestamp(host);

            // Leer el archivo y ejecutar COPY
            try (FileInputStream fis = new FileInputStream(archivo); InputStreamReader isr = new InputStreamReader(fis, StandardCharsets.UTF_8); BufferedReader br = new BufferedReader(isr)) {

                // Importante: Configurar COPY para CSV con HEADER
                long rowsImported = copyManager.copyIn(
                        "COPY nut_info_el_instance FROM STDIN WITH (FORMAT CSV, HEADER, DELIMITER ',', NULL '')",
                        br
                );

                CustomLogger.getInstance().writeLog(MainApp.INFO, host, "Filas importadas: " + rowsImported);
            }

            MainApp.updateProgressTimestamp(host);

            return true;

        } catch (Exception e) {
            if (session != null) {
                session.disconnect();
            }
            CustomLogger.getInstance().writeLog(MainApp.ERROR, host, LocaleUtil.getMessage("Error en sincronización via archivo") + " COPY: " + e.getMessage());
            MainApp.logBuffererror.append("[ERROR] ").append(LocaleUtil.getMessage("Error en sincronización via archivo")).append(" COPY: ").append(e.getMessage()).append(host).append("\n");
            return false;
        }
    }

    // Método auxiliar para cerrar recursos de forma segura
    private static void closeQuietly(AutoCloseable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                // Loggear pero no fallar
                Logger.getLogger(FileLoader.class.getName()).log(Level.WARNING, LocaleUtil.getMessage("Error cerrando recurso") + e.getMessage());
            }
        }
    }

    private Set<Long> loadProductIds(Connection conDestino) {
        Set<Long> productIds = new HashSet<>();
        String query = "SELECT product_id FROM product";

        try (PreparedStatement ps = conDestino.prepareStatement(query); ResultSet rs = ps.executeQuery()) {

            while (rs.next()) {
                productIds.add(rs.getLong("product_id"));
            }

        } catch (SQLException e) {
            CustomLogger.getInstance().writeLog(MainApp.ERROR, "database", "Error obteniendo productos de base de datos: " + e.getMessage());
        }

        return productIds;
    }

    private void deleteProducts(Connection conDestino, Set<Long> productIds, String ip) {
        String deleteQuery = "SELECT delete_plu(?)";
        int deleted = 0;
        int errors = 0;

        try {
            // Desactivar autocommit para confirmar cada eliminación manualmente
            conDestino.setAutoCommit(false);

            try (PreparedStatement deletePs = conDestino.prepareStatement(deleteQuery)) {

                for (Long productId : productIds) {
                    try {

                        deletePs.setLong(1, productId);
                        deletePs.executeQuery();

                        deleted++;

                        // Mostrar progreso cada 100 eliminaciones
                        if (deleted % 100 == 0) {
                            CustomLogger.getInstance().writeLog(MainApp.INFO, ip, String.format("Eliminados %d de %d productos", deleted, productIds.size()));
                        }

                    } catch (SQLException e) {
                        errors++;

                        // Manejar específicamente el error "close sales"
                        if (e.getMessage().contains("close sales")) {
                            CustomLogger.getInstance().writeLog(MainApp.WARNING, ip, String.format("No se puede eliminar producto %d - tiene ventas asociadas", productId));
                        } else {
                            CustomLogger.getInstance().writeLog(MainApp.WARNING, ip, String.format("Error eliminando producto %d: %s", productId, e.getMessage()));
                        }

                    }
                    conDestino.commit();
                }

            }

            CustomLogger.getInstance().writeLog(MainApp.INFO, ip,
                    String.format("Proceso completado - Eliminados: %d, Errores: %d de %d productos totales",
                            deleted, errors, productIds.size()));

        } catch (SQLException e) {
            // Rollback en caso de error grave
            try {
                conDestino.rollback();
            } catch (SQLException rollbackEx) {
                CustomLogger.getInstance().writeLog(MainApp.ERROR, ip, "Error en rollback: " + rollbackEx.getMessage());
            }
            CustomLogger.getInstance().writeLog(MainApp.ERROR, ip, "Error en transacción de eliminación: " + e.getMessage());
            throw new RuntimeException(e);

        }
    }

    /**
     * Carga los departamentos desde el archivo de novedades y desde la base de datos.
     *
     * @return Lista de departamentos encontrados (por archivo y consulta a BD).
     */
    public static List<FenmeriaDBConnector.FenmeriaDepto> loadDeptosFromFileAndDB() {
        List<FenmeriaDBConnector.FenmeriaDepto> deptos = new ArrayList<>();
        Set<String> depIds = new TreeSet<>();

        // Lista para almacenar los archivos encontrados
        List<String> dptFiles = new ArrayList<>();

        File file;

        // Verifica si el archivo configurado existe
        if (!ConfigProperties.ConfigFile.getFilePathNovedades().trim().isEmpty()) {
            file = new File(ConfigProperties.ConfigFile.getFilePathNovedades());
            if (file.exists()) {
                dptFiles.add(ConfigProperties.ConfigFile.getFilePathNovedades());
            }
        }

        // Leer los archivos encontrados
        for (String filePath : dptFiles) {
            try {
                String detectedCharset = CharsetDetector.detectCharset(filePath);
                if (detectedCharset == null) {
                    detectedCharset = "ISO_8859_1";
                }

                try (BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(filePath), Charset.forName(detectedCharset)))) {
                    String line;
                    while ((line = br.readLine()) != null) {
                        if (!line.trim().isEmpty()) {
                            String departmentIdStr = line.substring(0, Math.min(2, line.length())).trim();
                            if (departmentIdStr.matches("\\d+")) {
                                depIds.add(departmentIdStr);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Logger.getLogger(FileLoader.class.getName()).log(Level.WARNING, "Error procesando archivo " + filePath, e);
            }
        }

        // Consulta a la base de datos local
        Map<Long, String> nombresDepartamentos = new HashMap<>();
        Connection conDestino = getCon("127.0.0.1", "127.0.0.1");
        if (conDestino != null) {
            try {
                PreparedStatement ps = conDestino.prepareStatement("SELECT department_id, name FROM department ORDER BY department_id");
                ResultSet rs = ps.executeQuery();

                while (rs.next()) {

                    nombresDepartamentos.put(rs.getLong("department_id"), rs.getString("name"));
                }
                rs.close();
                ps.close();

            } catch (Exception e) {

                Logger.getLogger(ChooseDevices.class
                        .getName()).log(Level.SEVERE, null, e);
                e.printStackTrace();
            } finally {
                try {
                    conDestino.close();
                } catch (SQLException ex) {
                    Logger.getLogger(FileLoader.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
        for (String id : depIds) {
            try {
                long longId = Long.parseLong(id);
                String name = nombresDepartamentos.containsKey(longId)
                        ? nombresDepartamentos.get(longId)
                        : "Seccion " + longId;
                deptos.add(new FenmeriaDBConnector.FenmeriaDepto(Math.toIntExact(longId), name));
            } catch (NumberFormatException | ArithmeticException e) {
                Logger.getLogger(FileLoader.class.getName()).log(Level.WARNING, "Error al procesar ID de departamento: " + id, e);
            }
        }

        // Ordenar por ID
        deptos.sort(Comparator.comparing(FenmeriaDBConnector.FenmeriaDepto::getId));
        return deptos;
    }

}
