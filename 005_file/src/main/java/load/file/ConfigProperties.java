package load.file;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;

/**
 * Settings of the importer, kept in Importador.properties in the importer's folder, next to
 * MGVDepto.properties: C:\FENMERIA\Importador on Windows, /tmp elsewhere. The keys are the names
 * of the {@link ConfigFile} getters (see README); a missing key takes the default shown there.
 */
public class ConfigProperties {

    private static final Properties props = new Properties();
    /** Settings set by this process and not yet stored. */
    private static final Properties changed = new Properties();
    /** The settings file named on the command line, if any. */
    private static Path file;

    static {
        load();
    }

    static boolean onWindows() {
        return System.getProperty("os.name", "").toLowerCase().startsWith("windows");
    }

    /** Folder of the settings, the department map and the log. */
    static Path getFolder() {
        return onWindows() ? Paths.get("C:\\FENMERIA\\Importador") : Paths.get("/tmp");
    }

    static Path getFile() {
        return file != null ? file : getFolder().resolve("Importador.properties");
    }

    /** Reads the settings from another file from now on. */
    static synchronized void useFile(Path path) {
        file = path;
        load();
    }

    /** (Re)reads the settings file; without one every setting keeps its default. */
    static synchronized void load() {
        props.clear();
        props.putAll(read());
        changed.clear();
    }

    private static Properties read() {
        Properties read = new Properties();
        if (Files.exists(getFile())) {
            try (InputStream in = Files.newInputStream(getFile())) {
                read.load(in);
            } catch (IOException ex) {
                System.err.println("No se pudo leer " + getFile() + ": " + ex);
            }
        }
        return read;
    }

    static synchronized void store() throws IOException {
        Files.createDirectories(getFolder());
        Properties merged = read();
        merged.putAll(changed);
        try (OutputStream out = Files.newOutputStream(getFile())) {
            merged.store(out, "Importador");
        }
        changed.clear();
        props.clear();
        props.putAll(merged);
    }

    static synchronized String get(String key, String defaultValue) {
        return props.getProperty(key, defaultValue).trim();
    }

    static synchronized void set(String key, String value) {
        props.setProperty(key, value);
        changed.setProperty(key, value);
    }

    /**
     * @return true while an import process has marked itself running (processRunning=1) in the
     * settings file, which is read again, since the import may run in another process.
     */
    public static boolean isProcessRunning() {
        return read().getProperty("processRunning", "0").trim().equals("1");
    }

    /** Saves the state of the window (uiIsRunning). */
    public static void setPropUI() throws IOException {
        store();
    }

    /** Saves the result of the scale search (scalesFoundCount). */
    public static void setPropValuesIpv4() throws IOException {
        store();
    }

    /**
     * The settings, one static getter per key.
     */
    public static class ConfigFile {

        /** Formatos de archivo que sabe importar el importador. */
        public enum FileType {
            FENMERIA, FENMERIA_DB, COTO, DIGI, SDR, SYSTELRDC429, BIZERBA, SICAR, DIBAL, MT8450, ANONIMA,
            INTELLIBUILD, ITENS_MGV, ITENS_MGV_DEPTO, ITENS_ERPtoMGV, ELEVENTAS, MY_BUSINESS_POS,
            POSTQENDRA, ALMACOR, FIRES, PVMEX, HANBAI
        }

        /** Motores de las bases de datos de origen. */
        public enum DBType {
            FIREBIRD, POSTGRESQL, SQLSERVER, MySQL, SQLITE
        }

        public static FileType getFiletype() {
            return FileType.valueOf(get("fileType", "FENMERIA"));
        }

        public static String getSeparator() {
            return get("separator", ";");
        }

        public static void setSeparator(String separator) {
            set("separator", separator);
        }

        public static String getFilePath() {
            return get("filePath", "");
        }

        public static String getFilePathNovedades() {
            return get("filePathNovedades", "");
        }

        public static String getFilePathRangos() {
            return get("filePathRangos", "");
        }

        /** Label formats (code;NAME;detail;quantity), read before a COTO file. */
        public static String getFilePathEtiquetas() {
            return get("filePathEtiquetas", "");
        }

        public static String getFilePathImagenes() {
            return get("filePathImagenes", "");
        }

        public static String getItensMGVNutInfoFilePath() {
            return get("itensMGVNutInfoFilePath", "");
        }

        public static String getItensMGVReceingFilePath() {
            return get("itensMGVReceingFilePath", "");
        }

        public static String getItensMGVTaraFilePath() {
            return get("itensMGVTaraFilePath", "");
        }

        public static String getItensMGVConservacionFilePath() {
            return get("itensMGVConservacionFilePath", "");
        }

        public static String getItensMGVExtra2FilePath() {
            return get("itensMGVExtra2FilePath", "");
        }

        public static String getItensMGVIngredientsFilePath() {
            return get("itensMGVIngredientsFilePath", "");
        }

        public static String getItensMGVIngredientsFilePath2() {
            return get("itensMGVIngredientsFilePath2", "");
        }

        public static String getItensMGVPricePointFilePath() {
            return get("itensMGVPricePointFilePath", "");
        }

        /** "1": only prices are imported. */
        public static String getImportOnlyPrice() {
            return get("importOnlyPrice", "0");
        }

        /** "1": products missing from the import are deleted from the scale. */
        public static String getDeleteMissingProducts() {
            return get("deleteMissingProducts", "0");
        }

        /** "1": the price-range (discount) file is imported. */
        public static String isPriceRange() {
            return get("priceRange", "0");
        }

        /** "1": weights in grams are turned into kilograms. */
        public static String isGrToKg() {
            return get("grToKg", "0");
        }

        /** "1": the first row of a spreadsheet is a header. */
        public static String isHaveHeader() {
            return get("haveHeader", "0");
        }

        /** "1": full file, "0": news file. */
        public static String getModeArchive() {
            return get("modeArchive", "1");
        }

        /** "1": all data, "0": prices only. */
        public static String getModeImport() {
            return get("modeImport", "1");
        }

        public static String getPsqlPath() {
            return get("psqlPath", "psql");
        }

        public static boolean useQendra() {
            return get("useQendra", "0").equals("1");
        }

        public static boolean useQendraDefPath() {
            return get("useQendraDefPath", "0").equals("1");
        }

        public static String getQendraPath() {
            return get("qendraPath", "");
        }

        /** Login of the Qendra Firebird database. */
        public static String getQendraUser() {
            return get("qendraUser", "SYSDBA");
        }

        public static String getQendraPass() {
            return get("qendraPass", "");
        }

        public static DBType getImportDBType() {
            return DBType.valueOf(get("importDBType", "POSTGRESQL"));
        }

        public static String getImportDBIP() {
            return get("importDBIP", "");
        }

        public static String getImportDBPort() {
            return get("importDBPort", "");
        }

        public static String getImportDBName() {
            return get("importDBName", "");
        }

        public static String getImportDBUser() {
            return get("importDBUser", "");
        }

        public static String getImportDBPass() {
            return get("importDBPass", "");
        }

        public static String getImportDBQuery() {
            return get("importDBQuery", "");
        }

        public static void setUiIsruning(boolean running) {
            set("uiIsRunning", running ? "1" : "0");
        }

        public static void setScalesFoundCount(int count) {
            set("scalesFoundCount", String.valueOf(count));
        }
    }
}
