package load.file;

/**
 * Exit code of the importer. Each loader stores the code of its last error in {@link #exitCode};
 * the program ends with it (0 when nothing failed). The loaders name the same few codes under
 * several names, so each name below is an alias of one of the codes.
 */
public class ExitCodes {

    /** The code the program exits with. */
    public static int exitCode = 0;

    /** No hay conexión válida con la base de datos. */
    public static final int CONNECTION_ERROR = 1;
    public static final int NO_CONNECTION = CONNECTION_ERROR;
    public static final int INVALID_CONNECTION = CONNECTION_ERROR;
    public static final int noConnection = CONNECTION_ERROR;
    public static final int invalidConnection = CONNECTION_ERROR;
    public static final int connectionError = CONNECTION_ERROR;

    /** No se pudo abrir o leer el archivo o el origen de datos. */
    public static final int FILE_ERROR = 2;
    public static final int FILE_OPEN_ERROR = FILE_ERROR;
    public static final int SOURCE_ERROR = FILE_ERROR;
    public static final int fileError = FILE_ERROR;
    public static final int fileReadError = FILE_ERROR;

    /** Error de SQL o de base de datos. */
    public static final int SQL_ERROR = 3;
    public static final int DB_ERROR = SQL_ERROR;
    public static final int DATABASE_ERROR = SQL_ERROR;
    public static final int sqlError = SQL_ERROR;
    public static final int databaseError = SQL_ERROR;
    public static final int syncError = SQL_ERROR;

    /** Error de entrada/salida. */
    public static final int IO_ERROR = 4;

    /** Error al procesar una línea o registro. */
    public static final int LINE_ERROR = 5;
    public static final int LINE_READ_ERROR = LINE_ERROR;
    public static final int READ_ERROR = LINE_ERROR;
    public static final int ROW_ERROR = LINE_ERROR;
    public static final int GENERAL_ERROR = LINE_ERROR;
    public static final int PROCESS_ERROR = LINE_ERROR;
    public static final int lineError = LINE_ERROR;
    public static final int lineReadError = LINE_ERROR;

    /** La importación falló y se deshizo. */
    public static final int importError = 6;
}
