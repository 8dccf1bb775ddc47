/*
 * Holds the shared settings for a ticket layout: a pixel scale and width, alignment and colour
 * codes with their one-letter forms, command names, the supported barcode types, and lists of
 * Field entries. Each Field pairs a numeric id with two name strings and a label read from a
 * resource bundle. All members are static. FIELDS is the one list that can be replaced:
 * ReloadFIELD rebuilds it, and localeChanged calls ReloadFIELD. Labels are looked up with the
 * default locale, so that locale must already hold the new value when the notification arrives.
 * BARCODE_FIELDS and IMAGE_FIELDS are final and keep the labels read when the class first loaded.
 */
package com.fenmeria.print;

import com.evbebex.lang.LocaleChangeListener;

import java.awt.BasicStroke;
import java.awt.Color;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Instances have no fields of their own. Implementing LocaleChangeListener only lets an instance
 * receive locale notifications, and it answers them by rebuilding the static FIELDS list that
 * every instance shares.
 */
public class ConfigTkt implements LocaleChangeListener {

    /**
     * Scale between pixels and millimetres. Dividing a pixel count by 8 gives millimetres, so 80
     * pixels is 10 mm.
     */
    public static final int PIXELS_PER_MM = 8;
    /**
     * At PIXELS_PER_MM, this width works out to 500 / 8 = 62.5 mm. With int division the same
     * expression gives 62.
     */
    public static final int WIDTH_PIXELS = 500; // Pixels in width.
    /**
     * A one-element dash array makes BasicStroke alternate drawn and blank segments of equal
     * length, here 10 units each. Static initializers run in textual order, so this array is set
     * before the static block below reads it.
     */
    private static float dashPattern[] = { 10f };
    /**
     * Starts as the butt cap style, which ends a line exactly at its endpoint with no extension.
     * The field is protected and not final, so subclasses and classes in this package can read or
     * reassign it.
     */
    protected static int cap = BasicStroke.CAP_BUTT;

    static {
        // Arguments in order are width 1.0, butt caps, miter joins, miter limit 10, the dash array
        // above, and dash phase 0, so the pattern begins at the start of a drawn segment.
        new BasicStroke(1.0f,
                BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0f, dashPattern,
                0.0f);
    }
    
    /**
     * Integer alignment codes run from 0 to 3.
     */
    public static final int TEXT_AL_LEFT = 0;
    public static final int TEXT_AL_RIGHT = 1;
    public static final int TEXT_AL_CENTER = 2;
    public static final int TEXT_AL_JUST = 3;
    /**
     * Only left, right and center have a one-character form. Justified alignment exists only as
     * the integer code 3.
     */
    public static final char TEXT_AL_LEFT_CHAR = 'L';
    public static final char TEXT_AL_RIGHT_CHAR = 'R';
    public static final char TEXT_AL_CENTER_CHAR = 'C';

    /**
     * Font size as a bare int, with no unit stated alongside it.
     */
    public static final int FONT_SIZE = 12;

    public static final Color BLACK = new Color(0, 0, 0);
    /**
     * GRAY is a light gray, with each RGB component at 204 out of 255.
     */
    public static final Color GRAY = new Color(204, 204, 204);
    public static final Color WHITE = new Color(255, 255, 255);

    /**
     * One-character codes that match BLACK, GRAY and WHITE by first letter: B, G and W.
     */
    public static final char CBLACK = 'B';
    public static final char CGRAY = 'G';
    public static final char CWHITE = 'W';

    /**
     * Each command constant's value is the same text as its own name, so a command string compared
     * with equals matches the constant of that name.
     */
    public static final String CMD_DRAW_RECTANGLE = "CMD_DRAW_RECTANGLE";
    public static final String CMD_FILL_RECTANGLE = "CMD_FILL_RECTANGLE";
    public static final String CMD_DRAW_OVAL = "CMD_DRAW_OVAL";
    public static final String CMD_FILL_OVAL = "CMD_FILL_OVAL";
    public static final String CMD_DRAW_ROUND_RECT = "CMD_DRAW_ROUND_RECT";
    public static final String CMD_FILL_ROUND_RECT = "CMD_FILL_ROUND_RECT";
    public static final String CMD_DRAW_LINE = "CMD_DRAW_LINE";
    public static final String CMD_DRAW_POLYGON = "CMD_DRAW_POLYGON";
    public static final String CMD_FILL_POLYGON = "CMD_FILL_POLYGON";
    public static final String CMD_DRAW_IMAGE = "CMD_DRAW_IMAGE";
    public static final String CMD_DRAW_TABLE = "CMD_DRAW_TABLE";
    public static final String CMD_DRAW_IVA = "CMD_DRAW_IVA";

    /**
     * These commands cover text, barcode and fixed-data drawing as well as editing and file
     * actions. They follow the same rule that each value equals the constant's name.
     */
    public static final String CMD_DRAW_TEXT = "CMD_DRAW_TEXT";
    public static final String CMD_DRAW_BARCODE = "CMD_DRAW_BARCODE";
    public static final String CMD_DRAW_FIXDATA = "CMD_DRAW_FIXDATA";
    public static final String CMD_UNDO = "CMD_UNDO";
    public static final String CMD_REDO = "CMD_REDO";
    public static final String CMD_SELECT = "CMD_SELECT";
    public static final String CMD_CUT = "CMD_CUT";
    public static final String CMD_COPY = "CMD_COPY";
    public static final String CMD_PASTE = "CMD_PASTE";
    public static final String CMD_DELETE = "CMD_DELETE";
    public static final String CMD_ABOUT = "CMD_ABOUT";
    public static final String CMD_OPEN = "CMD_OPEN";
    public static final String CMD_SAVE = "CMD_SAVE";
    public static final String CMD_SAVEAS = "CMD_SAVEAS";
    public static final String CMD_PRINT = "CMD_PRINT";
    public static final String CMD_PICK_COLOR = "CMD_PICK_COLOR";

    /**
     * Seven barcode types, held in a fixed order in a list that can't be modified. Calling add or
     * set on it throws UnsupportedOperationException.
     */
    public static final List<BarcodeType> SUPPORTED_BARCODES = Collections
            .unmodifiableList(Arrays.asList(new BarcodeType[] {
                    new BarcodeType(BarcodeType.GTIN),
                    new BarcodeType(BarcodeType.EAN13),
                    new BarcodeType(BarcodeType.UPCA),
                    new BarcodeType(BarcodeType.CODE128),
                    new BarcodeType(BarcodeType.UPCE),
                    new BarcodeType(BarcodeType.EAN8),
                    new BarcodeType(BarcodeType.ITF14),
            }));

    /**
     * Each label is read from the bundle when the class initializes. If a key is missing,
     * getString throws MissingResourceException, which fails the class's static initialization.
     * The last entry uses id 0 with the names none and fixed, unlike the product entries with ids
     * 1001 to 1003.
     */
    public static final List<Field> BARCODE_FIELDS = Collections
            .unmodifiableList(Arrays.asList(new Field[] {
            	  new Field(1003, "product", "custom", ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("Sumatoria de ventas")),
                  new Field(1001, "product", "primary_product_barcode", ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("Código de barras primario")),
                  new Field(1002, "product", "secondary_product_barcode", ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("Código de barras secundario")),
                  new Field(0, "none", "fixed", ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("Código de barras fijo")), }));

    /**
     * Index 0 is a placeholder with id 0 and an empty label, so real image fields start at index 1
     * with ids 2001 to 2015. Ids 2011 and 2014 share the same name strings and the same label key,
     * so only the id tells them apart.
     */
    public static final List<Field> IMAGE_FIELDS = Collections
            .unmodifiableList(Arrays.asList(new Field[] {
                  new Field(0, "dummy", "dummy", ""),
                  new Field(2001, "product", "image", ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("Imagen.Producto")),
                  new Field(2002, "manufacturer", "image", ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("Imagen.Fabricante")),
                  new Field(2003, "packer", "image", ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("Imagen.Envasador")),
                  new Field(2004, "distributor", "image", ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("Imagen.Distribuidor")),
                  new Field(2005, "importer", "image", ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("Imagen.Importador")),
                  new Field(2006, "exporter", "image", ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("Imagen.Exportador")),
                  new Field(2007, "vendor", "image", ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("Imagen.Vendedor")),
                  new Field(2008, "cutting_hall", "image", ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("Imagen.Fraccionador")),
                  new Field(2009, "slaughter_house", "image", ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("Imagen.Matadero")),
                  new Field(2010, "supplier", "image", ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("Imagen.Proveedor")),
                  new Field(2011, "advertising", "image", ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("Imagen.Publicidad")),
                  new Field(2012, "system", "image", ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("Imagen.LogoComercio")),
                  new Field(2013, "preservation_info", "image", ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("Imagen.Conservacion")),
                  new Field(2014, "advertising", "image", ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("Imagen.Publicidad")),
                  new Field(2015, "custom", "image", ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("Imagen.Custom")),
            }));


    /**
     * The list uses the raw List type, so its elements come out as Object and must be cast to
     * Field. It is not final so that ReloadFIELD can swap in a new list. Index 0 is the id-0
     * placeholder. Ids are not in ascending order: 223, 208, 505 and 41 come after 503. This means
     * a position in the list and an id can't be converted into one another.
     */
    public static List FIELDS = Collections
        .unmodifiableList(Arrays.asList(new Field[] {
        		new Field(0, "dummy", "dummy", ""),
                new Field(10, "system","date", ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("Sistema.Fecha actual")),
                new Field(11, "system","time", ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("Sistema.Hora actual")),
                new Field(12, "product", "tareWater", ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("PLU.Tara Agua")),
                new Field(14, "product","weight", ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("PLU.Unidad/Peso Bruto")),

                new Field(15, "product","quantity", ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("PLU.Cantidad")),
                new Field(16, "product","tare", ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("PLU.Tara")),
                new Field(17, "product", "unit_price", ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("PLU.Precio unitario")),
                new Field(18, "product","total", ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("PLU.Importe")),




                new Field(20, "product","product_id", ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("PLU.Código")),
                new Field(21, "product","erp_code", ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("PLU.Código ERP")),
                new Field(22, "product","name", ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("PLU.Nombre")),
                new Field(27, "product","used_by_date", ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("PLU.Fecha de vencimiento")),
                new Field(40, "product","uom", ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("PLU.Unidad de medida")),

                new Field(200, "invoice","invoice_id", ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("Venta.Código del ticket")),
                new Field(201, "invoice","salesrep_id", ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("Venta.Código del vendedor")),
                new Field(202, "invoice","totallines", ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("Venta.Cantidad de líneas")),
                new Field(203, "invoice","grandtotal", ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("Venta.Importe total")),
                new Field(204, "invoiceline","linenetamt", ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("Venta.Subtotal de la línea")),
                new Field(205, "invoiceline","taxamt", ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("Venta.Impuestos de la línea")),
                new Field(206, "invoiceline","discountamtamt", ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("Venta.Descuentos de la línea")),
                new Field(207, "bpartner","name", ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("Venta.Nombre del vendedor")),

                new Field(220, "setup","companyname", ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("Comercio.Nombre")),
                new Field(221, "setup","companyphone", ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("Comercio.Telefono")),
                new Field(222, "setup","companyaddress", ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("Comercio.Direccion")),


                new Field(230, "bpartner","print_field",  ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("Tercero.Datos")),


                new Field(500, "copy","copy", ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("Ticket.Nro de Copia")),
                new Field(501, "efectivo","efectivo", ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("Ticket.Dinero recibido")),
                new Field(502, "vuelto","vuelto", ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("Ticket.Vuelto a entregar")),
                new Field(503, "currency","currency", ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("Sistema.Moneda")),
                new Field(223, "setup","scalenumber", ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("Comercio.Nro de Balanza")),
                new Field(208, "tb_user","comments", ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("Vendedor.Comentario")),
                new Field(505, "system","list_price", ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("Sistema.Precio lista")),

                new Field(41, "product","Tax", ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("PLU.% IVA")),

                new Field(506, "system","totalNeto", ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("Sistema.Totalneto")),
                new Field(510, "system","totalcs", ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("Sistema.ImporteCS")),
                new Field(511, "invoice", "totalCantidadPeso", ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("Venta. Total cantidad")),
                new Field(512, "invoice", "totalCantidadUnid", ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("Venta. Total cantidad Uni"))
        }));

	/**
	 * Rebuilds FIELDS from the bundle of the current default locale, since
	 * ResourceBundle.getBundle(String) takes no locale. Entry 14 reads the key PLU.Unidad/Peso Bruto,
	 * as the initial list does. Any entry added or removed must be changed in both lists to keep
	 * them alike.
	 */
	public static void ReloadFIELD(){
		// The whole array is built before the assignment. If a key lookup throws
		// MissingResourceException, FIELDS keeps its previous list. Code that kept a reference to
		// the old list goes on seeing the old labels, because the old list itself is never
		// changed.
		FIELDS = Collections
        .unmodifiableList(Arrays.asList(new Field[] {
        		new Field(0, "dummy", "dummy", ""),
                new Field(10, "system","date", ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("Sistema.Fecha actual")),
                new Field(11, "system","time", ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("Sistema.Hora actual")),
                new Field(12, "product", "tareWater", ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("PLU.Tara Agua")),

                new Field(14, "product","weight", ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("PLU.Unidad/Peso Bruto")),
                new Field(15, "product","quantity", ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("PLU.Cantidad")),
                new Field(16, "product","tare", ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("PLU.Tara")),

                new Field(17, "product", "unit_price", ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("PLU.Precio unitario")),
                new Field(18, "product","total", ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("PLU.Importe")),


                new Field(20, "product","product_id", ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("PLU.Código")),
                new Field(21, "product","erp_code", ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("PLU.Código ERP")),
                new Field(22, "product","name", ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("PLU.Nombre")),
                new Field(27, "product","used_by_date", ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("PLU.Fecha de vencimiento")),
                new Field(40, "product","uom", ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("PLU.Unidad de medida")),


                new Field(200, "invoice","invoice_id", ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("Venta.Código del ticket")),
                new Field(201, "invoice","salesrep_id", ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("Venta.Código del vendedor")),
                new Field(202, "invoice","totallines", ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("Venta.Cantidad de líneas")),
                new Field(203, "invoice","grandtotal", ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("Venta.Importe total")),
                new Field(204, "invoiceline","linenetamt", ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("Venta.Subtotal de la línea")),
                new Field(205, "invoiceline","taxamt", ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("Venta.Impuestos de la línea")),
                new Field(206, "invoiceline","discountamtamt", ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("Venta.Descuentos de la línea")),
                new Field(207, "bpartner","name", ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("Venta.Nombre del vendedor")),

                new Field(220, "setup","companyname", ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("Comercio.Nombre")),
                new Field(221, "setup","companyphone", ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("Comercio.Telefono")),
                new Field(222, "setup","companyaddress", ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("Comercio.Direccion")),


                new Field(230, "bpartner","print_field",  ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("Tercero.Datos")),


                new Field(500, "copy","copy", ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("Ticket.Nro de Copia")),
                new Field(501, "efectivo","efectivo", ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("Ticket.Dinero recibido")),
                new Field(502, "vuelto","vuelto", ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("Ticket.Vuelto a entregar")),
                new Field(503, "currency","currency", ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("Sistema.Moneda")),
                new Field(223, "setup","scalenumber", ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("Comercio.Nro de Balanza")),
                new Field(208, "tb_user","comments", ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("Vendedor.Comentario")),
                new Field(505, "system","list_price", ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("Sistema.Precio lista")),

                new Field(41, "product","Tax", ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("PLU.% IVA")),

                new Field(506, "system","totalNeto", ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("Sistema.Totalneto")),
                new Field(510, "system","totalcs", ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("Sistema.ImporteCS")),
                new Field(511, "invoice", "totalCantidadPeso", ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("Venta. Total cantidad")),
                new Field(512, "invoice", "totalCantidadUnid", ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("Venta. Total cantidad Uni"))
        }));
	}

    /**
     * Both locale arguments are ignored. The labels come from whatever the default locale is when
     * ReloadFIELD runs, so notifying with a newLocale that differs from the default leaves the
     * labels in the default locale.
     */
    @Override
    public void localeChanged(Locale oldLocale, Locale newLocale) {
    	// ReloadFIELD is static, so a notification to any instance replaces the list shared by all
    	// of them. Two notified instances rebuild it twice, and the second rebuild produces the
    	// same labels as the first.
    	ReloadFIELD();
    }
}
