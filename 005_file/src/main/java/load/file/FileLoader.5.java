package load.file;

import com.jcraft.jsch.Channel;
import com.jcraft.jsch.ChannelExec;
import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.Session;
import com.evbebex.lang.LocaleUtil;
import java.io.File;
import java.sql.Connection;
import java.sql.Statement;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

public class FileLoader {
    private static final int[] whitespaceCodes = { 9, 13 };

    public boolean syncNutInfoViaFile(String grupo, int progressSegment, int uploadSegment, List<String> departmentIds) {
        Connection cu = null;
        Session session = null;
        ChannelExec channel = null;
        
        try {
            cu = getCon("127.0.0.1", grupo);
            Statement st = cu.createStatement();
            
            CustomLogger.getInstance().writeLog(MainApp.INFO, grupo, LocaleUtil.getMessage("Iniciando exportación de tabla nutricional a CSV"));
            MainApp.updateProgressTimestamp(grupo);
            
            // Definir la ruta del archivo CSV
            String filePath;
            if (MainApp.isWindows()) {
                filePath = "C:" + File.separator + "FENMERIA" + File.separator + "Importador" + File.separator + "archivo.csv";
            } else {
                filePath = File.separator + "tmp" + File.separator + "archivo.csv";
                Runtime.getRuntime().exec("chmod 777 " + filePath).waitFor();
            }

            String copyCommand;
            
            if (departmentIds != null && !departmentIds.isEmpty()) {
                copyCommand = "COPY (SELECT ni.* FROM public.nut_info_el_instance ni " +
                             "JOIN product p ON p.product_id = ni.product_id " +
                             "WHERE p.department_id IN (" + String.join(",", departmentIds) + ")) " +
                             "TO '" + filePath + "' WITH (FORMAT CSV, HEADER, DELIMITER ',')";
            } else {
                copyCommand = "COPY (SELECT * FROM public.nut_info_el_instance) " +
                             "TO '" + filePath + "' WITH (FORMAT CSV, HEADER, DELIMITER ',')";
            }
            
            MainApp.updateProgressTimestamp(grupo);
            st.execute(copyCommand);
            MainApp.updateProgressTimestamp(grupo);
            
            CustomLogger.getInstance().writeLog(MainApp.INFO, grupo, LocaleUtil.getMessage("Transfiriendo archivo a balanza"));
            
            // Conectar por SFTP y subir el archivo
            JSch jsch = new JSch();
            session = jsch.getSession("root", grupo, 22);

            Properties sshConfig = new Properties();
            sshConfig.put("StrictHostKeyChecking", "no"); // Deshabilitar verificación de host SSH
            session.setConfig(sshConfig);

            jsch.setKnownHosts("/dev/null");

            MainApp.updateProgressTimestamp(grupo);
            session.setPassword(MainApp.pwd);
            session.connect();
            MainApp.updateProgressTimestamp(grupo);

            Channel channel2 = session.openChannel("sftp");
            ChannelSftp channelSftp = (ChannelSftp) channel2;
            channelSftp.connect();
            MainApp.updateProgressTimestamp(grupo);

            String remoteFilePath = "/tmp/archivo.csv";
            channelSftp.put(filePath, remoteFilePath);
            MainApp.updateProgressTimestamp(grupo);

            channelSftp.disconnect();
            channel2.disconnect();
            MainApp.updateProgressTimestamp(grupo);

            // Cambiar los permisos del archivo en la balanza
            channel = (ChannelExec) session.openChannel("exec");
            
            channel.setCommand("chown postgres:postgres /tmp/archivo.csv");
            channel.setCommand("chmod 777 /tmp/archivo.csv");

            channel.connect();
            MainApp.updateProgressTimestamp(grupo);

            channel.getInputStream();
            while (!channel.isClosed()) {
                Thread.sleep(100);
            }

            if (channel.getExitStatus() == 0) {
                CustomLogger.getInstance().writeLog(MainApp.INFO, grupo, LocaleUtil.getMessage("Permisos cambiados exitosamente"));
            } else {
                CustomLogger.getInstance().writeLog(MainApp.ERROR, grupo, LocaleUtil.getMessage("Error cambiando permisos. Exit code") + channel.getExitStatus());
            }
            MainApp.updateProgressTimestamp(grupo);
            channel.disconnect();
            MainApp.updateProgressTimestamp(grupo);
            
            // TRUNCATE de la tabla nut_info_el_instance
            try {
                ProcessBuilder pb;
                if (MainApp.isWindows()) {
                    String psqlPath = ConfigProperties.ConfigFile.getPsqlPath();
                    pb = new ProcessBuilder( psqlPath, "-U", "postgres", "-c", "\"TRUNCATE TABLE nut_info_el_instance\"");
                } else {
                    pb = new ProcessBuilder("psql", "-U", "postgres", "-c", "TRUNCATE TABLE nut_info_el_instance");
                }
                
                pb.environment().put("PGPASSWORD", MainApp.pwd);
                pb.environment().put("PGDATABASE", "cuora");
                pb.environment().put("PGHOST", grupo);
                pb.environment().put("PGPORT", "5432");
                pb.environment().put("PGUSER", "postgres");
                pb.redirectErrorStream(true);
                
                Process process = pb.start();
                MainApp.updateProgressTimestamp(grupo);
                process.waitFor(5, TimeUnit.SECONDS);
                MainApp.updateProgressTimestamp(grupo);
            } catch (Exception e) {
                e.printStackTrace();
            }
          
            CustomLogger.getInstance().writeLog(MainApp.INFO, grupo, LocaleUtil.getMessage("Importando datos en balanza"));
            
            // COPY a la tabla nut_info_el_instance
            try {
                ProcessBuilder pb;
                if (MainApp.isWindows()) {
                    String psqlPath = ConfigProperties.ConfigFile.getPsqlPath();
                    pb = new ProcessBuilder(psqlPath, "-U", "postgres", "-c COPY nut_info_el_instance FROM '/tmp/archivo.csv' WITH (FORMAT CSV, HEADER, DELIMITER ',', NULL '')");
                } else {
                    pb = new ProcessBuilder("psql", "-U", "postgres", "-c COPY nut_info_el_instance FROM '/tmp/archivo.csv' WITH (FORMAT CSV, HEADER, DELIMITER ',', NULL '')");
                }
                
                pb.environment().put("PGPASSWORD", MainApp.pwd);
                pb.environment().put("PGDATABASE", "cuora");
                pb.environment().put("PGHOST", grupo);
                pb.environment().put("PGPORT", "5432");
                pb.environment().put("PGUSER", "postgres");
                pb.redirectErrorStream(true);
                
                Process process = pb.start();
                MainApp.updateProgressTimestamp(grupo);
                process.waitFor(25, TimeUnit.SECONDS);
                MainApp.updateProgressTimestamp(grupo);
            } catch (Exception e) {
                e.printStackTrace();
            }
            
            return true;
            
        } catch (Exception e) {
            CustomLogger.getInstance().writeLog(MainApp.ERROR, grupo, LocaleUtil.getMessage("Error en sincronización via archivo") + " COPY: " + e.getMessage());
            return false;
        } finally {
            try {
                if (channel != null) channel.disconnect();
                if (session != null) session.disconnect();
                if (cu != null) cu.close();
            } catch (Exception e) {
                CustomLogger.getInstance().writeLog(MainApp.ERROR, grupo, LocaleUtil.getMessage("Error cerrando conexiones") + e.getMessage());
            }
        }
    }

    // Método para sincronizar la tabla price_point_product completa
    public boolean syncPricePointViaFile(String grupo, int progressSegment, int uploadSegment, List<String> departmentIds) {
        Connection cu = null;
        Session session = null;
        ChannelExec channel = null;
        
        try {
            cu = getCon("127.0.0.1", grupo);
            Statement st = cu.createStatement();
            
            CustomLogger.getInstance().writeLog(MainApp.INFO, grupo, LocaleUtil.getMessage("Iniciando exportación de tabla price_point_product a CSV"));
            MainApp.updateProgressTimestamp(grupo);
            
            // Definir la ruta del archivo CSV
            String filePath;
            if (MainApp.isWindows()) {
                filePath = "C:" + File.separator + "FENMERIA" + File.separator + "Importador" + File.separator + "price_point.csv";
            } else {
                filePath = File.separator + "tmp" + File.separator + "price_point.csv";
                Runtime.getRuntime().exec("chmod 777 " + filePath).waitFor();
            }

            // Query simple para toda la tabla
            String copyCommand = "COPY (SELECT * FROM public.price_point_product) " +
                                "TO '" + filePath + "' WITH (FORMAT CSV, HEADER, DELIMITER ',')";
            
            MainApp.updateProgressTimestamp(grupo);
            st.execute(copyCommand);
            MainApp.updateProgressTimestamp(grupo);
            
            CustomLogger.getInstance().writeLog(MainApp.INFO, grupo, LocaleUtil.getMessage("Transfiriendo archivo PricePoint a balanza"));
            
            // Conectar por SFTP y subir el archivo
            JSch jsch = new JSch();
            session = jsch.getSession("root", grupo, 22);

            Properties sshConfig = new Properties();

            sshConfig.put("kex", "diffie-hellman-group1-sha1,diffie-hellman-group14-sha1,diffie-hellman-group-exchange-sha1,curve25519-sha256,curve25519-sha256@libssh.org,ecdh-sha2-nistp256,ecdh-sha2-nistp384,ecdh-sha2-nistp521,diffie-hellman-group16-sha512,diffie-hellman-group18-sha512,diffie-hellman-group14-sha256");
            sshConfig.put("server_host_key", "ssh-rsa,ssh-dss,rsa-sha2-512,rsa-sha2-256,ecdsa-sha2-nistp256,ecdsa-sha2-nistp384,ecdsa-sha2-nistp521,ssh-ed25519");
            sshConfig.put("cipher.s2c", "aes128-cbc,aes192-cbc,aes256-cbc,3des-cbc,chacha20-poly1305@openssh.com,aes256-gcm@openssh.com,aes128-gcm@openssh.com,aes256-ctr,aes192-ctr,aes128-ctr");
            sshConfig.put("cipher.c2s", "aes128-cbc,aes192-cbc,aes256-cbc,3des-cbc,chacha20-poly1305@openssh.com,aes256-gcm@openssh.com,aes128-gcm@openssh.com,aes256-ctr,aes192-ctr,aes128-ctr");
            sshConfig.put("mac.s2c", "hmac-md5,hmac-sha1,hmac-sha1-96,hmac-md5-96,umac-128-etm@openssh.com,hmac-sha2-256-etm@openssh.com,hmac-sha2-512-etm@openssh.com,umac-128@openssh.com,hmac-sha2-256,hmac-sha2-512");
            sshConfig.put("mac.c2s", "hmac-md5,hmac-sha1,hmac-sha1-96,hmac-md5-96,umac-128-etm@openssh.com,hmac-sha2-256-etm@openssh.com,hmac-sha2-512-etm@openssh.com,umac-128@openssh.com,hmac-sha2-256,hmac-sha2-512");

            sshConfig.put("StrictHostKeyChecking", "no"); // Deshabilitar verificación de host SSH
            session.setConfig(sshConfig);

            jsch.setKnownHosts("/dev/null");

            session.setTimeout(10000);

            MainApp.updateProgressTimestamp(grupo);
            session.setPassword(MainApp.pwd);
            session.connect();
            MainApp.updateProgressTimestamp(grupo);

            Channel channel2 = session.openChannel("sftp");
            ChannelSftp channelSftp = (ChannelSftp) channel2;
            channelSftp.connect();
            MainApp.updateProgressTimestamp(grupo);

            String remoteFilePath = "/tmp/price_point.csv";
            channelSftp.put(filePath, remoteFilePath);
            MainApp.updateProgressTimestamp(grupo);

            channelSftp.disconnect();
            channel2.disconnect();
            MainApp.updateProgressTimestamp(grupo);

            // Cambiar los permisos del archivo en la balanza
            channel = (ChannelExec) session.openChannel("exec");
            
            channel.setCommand("chown postgres:postgres /tmp/price_point.csv");
            channel.setCommand("chmod 777 /tmp/price_point.csv");

            channel.connect();
            MainApp.updateProgressTimestamp(grupo);

            channel.getInputStream();
            while (!channel.isClosed()) {
                Thread.sleep(100);
            }

            if (channel.getExitStatus() == 0) {
                CustomLogger.getInstance().writeLog(MainApp.INFO, grupo, LocaleUtil.getMessage("Permisos cambiados exitosamente"));
            } else {
                CustomLogger.getInstance().writeLog(MainApp.ERROR, grupo, LocaleUtil.getMessage("Error cambiando permisos. Exit code") + channel.getExitStatus());
            }
            MainApp.updateProgressTimestamp(grupo);
            channel.disconnect();
            
            // TRUNCATE de la tabla price_point_product
            try {
                ProcessBuilder pb;
                if (MainApp.isWindows()) {
                    String psqlPath = ConfigProperties.ConfigFile.getPsqlPath();
                    pb = new ProcessBuilder(psqlPath, "-U", "postgres", "-c", "\"TRUNCATE TABLE price_point_product\"");
                } else {
                    pb = new ProcessBuilder("psql", "-U", "postgres", "-c", "TRUNCATE TABLE price_point_product");
                }
                
                pb.environment().put("PGPASSWORD", MainApp.pwd);
                pb.environment().put("PGDATABASE", "cuora");
                pb.environment().put("PGHOST", grupo);
                pb.environment().put("PGPORT", "5432");
                pb.environment().put("PGUSER", "postgres");
                pb.redirectErrorStream(true);
                
                Process process = pb.start();
                MainApp.updateProgressTimestamp(grupo);
                process.waitFor(5, TimeUnit.SECONDS);
                MainApp.updateProgressTimestamp(grupo);
            } catch (Exception e) {
                e.printStackTrace();
            }
          
            CustomLogger.getInstance().writeLog(MainApp.INFO, grupo, LocaleUtil.getMessage("Importando datos PricePoint en balanza"));
            
            // COPY a la tabla price_point_product
            try {
                ProcessBuilder pb;
                if (MainApp.isWindows()) {
                    String psqlPath = ConfigProperties.ConfigFile.getPsqlPath();
                    pb = new ProcessBuilder(psqlPath, "-U", "postgres", "-c COPY price_point_product FROM '/tmp/price_point.csv' WITH (FORMAT CSV, HEADER, DELIMITER ',', NULL '')");
                } else {
                    pb = new ProcessBuilder("psql", "-U", "postgres", "-c COPY price_point_product FROM '/tmp/price_point.csv' WITH (FORMAT CSV, HEADER, DELIMITER ',', NULL '')");
                }
                
                pb.environment().put("PGPASSWORD", MainApp.pwd);
                pb.environment().put("PGDATABASE", "cuora");
                pb.environment().put("PGHOST", grupo);
                pb.environment().put("PGPORT", "5432");
                pb.environment().put("PGUSER", "postgres");
                pb.redirectErrorStream(true);
                
                Process process = pb.start();
                MainApp.updateProgressTimestamp(grupo);
                process.waitFor(25, TimeUnit.SECONDS);
                MainApp.updateProgressTimestamp(grupo);
            } catch (Exception e) {
                e.printStackTrace();
            }
            
            return true;
            
        } catch (Exception e) {
            CustomLogger.getInstance().writeLog(MainApp.ERROR, grupo, LocaleUtil.getMessage("Error en sincronización PricePoint via archivo") + " COPY: " + e.getMessage());
            return false;
        } finally {
            try {
                if (channel != null) channel.disconnect();
                if (session != null) session.disconnect();
                if (cu != null) cu.close();
            } catch (Exception e) {
                CustomLogger.getInstance().writeLog(MainApp.ERROR, grupo, LocaleUtil.getMessage("Error cerrando conexiones PricePoint") + e.getMessage());
            }
        }
    }
}
