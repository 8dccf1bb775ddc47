/*
 * Holds shared constants and lookup tables for the print and editor code: print geometry, a dashed
 * stroke, text alignment and color codes, command strings, and lists of data fields that a
 * template element can be bound to. Each field pairs a numeric code and a table and column name
 * with a label read from the com/fenmeria/print/editor/Bundle resource bundle, so building the
 * lists needs that bundle with every key present. BARCODE_FIELDS, IMAGE_FIELDS and the first
 * FIELDS list are built once, when Config is initialised, under whatever default locale is set at
 * that moment. ReloadFIELD later swaps in a new FIELDS list under another locale. getImage loads
 * images from the classpath, and the nested enums map nutrition-table and seal options to the type
 * values they carry.
 */
package com.fenmeria.print;

import com.fenmeria.print.editor.TemplateEditor;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Image;
import java.io.IOException;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;

/**
 * All members are static, so nothing here needs an instance, and the mutable statics are shared by
 * every caller in the process.
 */
public class Config {

	/**
	 * Scale between millimetres and pixels. 8 px per mm is about 203 pixels per inch (25.4 × 8 =
	 * 203.2); to convert a size, multiply, so 10 mm becomes 80 px. As a compile-time constant it
	 * is inlined into classes compiled against it, so changing it needs those classes recompiled
	 * too.
	 */
	public static final int PIXELS_PER_MM = 8; // 8 pixeles = 1mm
	/**
	 * 56 × 8 = 448 pixels. It is derived from PIXELS_PER_MM, so changing the scale changes this
	 * width as well, but again only after dependent classes are recompiled.
	 */
	public static final int WIDTH_PIXELS = 56 * PIXELS_PER_MM; // 56mm
	// dashed line
	private static float[] dashPattern = { 10 }; // Specify our dash pattern

	/**
	 * Stroke one unit wide with butt caps and miter joins (miter limit 10). A one-element dash
	 * array {10} draws 10 units and then skips 10 units, repeating, and the phase 0 starts the
	 * pattern on a drawn segment.
	 */
	static final BasicStroke dashStroke = new BasicStroke(1.0f,
			BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0f, dashPattern,
			0.0f);
	/**
	 * Mutable static visible to the package and to subclasses, starting at 0. Any of those callers
	 * can change it, and the new value is seen everywhere.
	 */
	protected static int cap = 0;
	// Text alignment
	public static final int TEXT_AL_LEFT = 0;
	/**
	 * Together with TEXT_AL_LEFT = 0, these give five distinct int codes from 0 to 4, with
	 * TEXT_INVERTED as the last one.
	 */
	public static final int TEXT_AL_RIGHT = 1;
	public static final int TEXT_AL_CENTER = 2;
	public static final int TEXT_AL_JUST = 3;
	public static final int TEXT_INVERTED = 4;
	/**
	 * Single-letter forms exist only for left, right and center. Justified and inverted have no
	 * char counterpart here, so only three alignments can be written as a char code.
	 */
	public static final char TEXT_AL_LEFT_CHAR = 'L';
	public static final char TEXT_AL_RIGHT_CHAR = 'R';
	public static final char TEXT_AL_CENTER_CHAR = 'C';

	/**
	 * Default point size. Like the other static final ints, it is inlined into dependent classes
	 * at compile time.
	 */
	public static final int FONT_SIZE = 12;

	// Color
	public static final Color BLACK = new Color(0, 0, 0);
	/**
	 * 204 on each channel (0xCC) gives a light gray, between BLACK at 0 and WHITE at 255.
	 */
	public static final Color GRAY = new Color(204, 204, 204);
	public static final Color WHITE = new Color(255, 255, 255);
	/**
	 * One-letter codes that pair with BLACK, GRAY and WHITE by their initial letter. The pairing
	 * is by name only; nothing in this class converts between the char and the Color.
	 */
	public static final char CBLACK = 'B';
	public static final char CGRAY = 'G';
	public static final char CWHITE = 'W';

	/**
	 * Command names for drawing tools. Each value spells its own constant name, so every command
	 * string in this group and in the groups below is distinct, and a new command must keep its
	 * value unique across all of them.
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
	public static final String CMD_DRAW_ROTULO = "CMD_DRAW_ROTULO";
	public static final String CMD_DRAW_IVA = "CMD_DRAW_IVA";
	public static final String CMD_DRAW_QR = "CMD_DRAW_QR";

	/**
	 * Commands for text, barcode and fixed-data elements, which share one string namespace with
	 * the shape commands above.
	 */
	public static final String CMD_DRAW_TEXT = "CMD_DRAW_TEXT";
	public static final String CMD_DRAW_BARCODE = "CMD_DRAW_BARCODE";
	public static final String CMD_DRAW_FIXDATA = "CMD_DRAW_FIXDATA";
	/**
	 * Editor actions that do not create an element: undo and redo, selection, clipboard operations
	 * and delete. They follow the same value-equals-name rule.
	 */
	public static final String CMD_UNDO = "CMD_UNDO";
	public static final String CMD_REDO = "CMD_REDO";
	public static final String CMD_SELECT = "CMD_SELECT";
	public static final String CMD_CUT = "CMD_CUT";
	public static final String CMD_COPY = "CMD_COPY";
	public static final String CMD_PASTE = "CMD_PASTE";
	public static final String CMD_DELETE = "CMD_DELETE";
	/**
	 * About, file, print and color-picker commands complete the set.
	 */
	public static final String CMD_ABOUT = "CMD_ABOUT";
	public static final String CMD_OPEN = "CMD_OPEN";
	public static final String CMD_SAVE = "CMD_SAVE";
	public static final String CMD_SAVEAS = "CMD_SAVEAS";
	public static final String CMD_PRINT = "CMD_PRINT";
	public static final String CMD_PICK_COLOR = "CMD_PICK_COLOR";

	/**
	 * Public and not final, so any code can reassign it at run time. It starts as "ARGENTINA".
	 * Because it is not a compile-time constant, it is read at each use rather than inlined.
	 */
	public static String REGION = "ARGENTINA";

	/**
	 * Barcode types in the order they are listed here, not sorted by code. The list is
	 * unmodifiable, so add or remove throws UnsupportedOperationException.
	 */
	public static final List<BarcodeType> SUPPORTED_BARCODES = Collections.unmodifiableList(
			Arrays.asList(
					new BarcodeType(BarcodeType.GTIN),
					new BarcodeType(BarcodeType.EAN13),
					new BarcodeType(BarcodeType.UPCA),
					new BarcodeType(BarcodeType.CODE128),
					new BarcodeType(BarcodeType.UPCE),
					new BarcodeType(BarcodeType.EAN8),
					new BarcodeType(BarcodeType.ITF14)));

	/**
	 * Four barcode data sources, kept in this order: code 1003 with the "Sumatoria de ventas"
	 * label, 1001 and 1002 for the product's primary and secondary barcode columns, and 0 with
	 * table "none" for a fixed value. Labels are looked up once, when Config initialises, and
	 * ReloadFIELD does not rebuild this list, so its labels keep the locale that was the default
	 * at that time. A missing bundle or key throws MissingResourceException here, which surfaces
	 * as ExceptionInInitializerError and leaves Config unusable.
	 */
	public static final List<Field> BARCODE_FIELDS = Collections
			.unmodifiableList(Arrays.asList(new Field(
					1003, "product", "custom",
					ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle")
							.getString("Sumatoria de ventas")), new Field(
					1001, "product",
					"primary_product_barcode", ResourceBundle.getBundle(
							"com/fenmeria/print/editor/Bundle").getString(
							"Código de barras primario")),
					new Field(1002, "product",
							"secondary_product_barcode", ResourceBundle.getBundle(
									"com/fenmeria/print/editor/Bundle").getString(
									"Código de barras secundario")),
					new Field(0, "none", "fixed",
							ResourceBundle.getBundle(
									"com/fenmeria/print/editor/Bundle").getString(
									"Código de barras fijo"))));

	/**
	 * Image sources. The first entry is a placeholder with code 0, "dummy" names and an empty
	 * label, followed by codes 2001 to 2015 in order. Codes 2011 and 2014 share table
	 * "advertising" and the same label key, so only the code tells them apart. As with
	 * BARCODE_FIELDS, the labels are fixed at class initialisation and are not refreshed by
	 * ReloadFIELD.
	 */
	public static final List<Field> IMAGE_FIELDS = Collections
			.unmodifiableList(Arrays
					.asList(new Field(
							0,
							"dummy",
							"dummy",
							""),

							new Field(
									2001,
									"product",
									"image",
									ResourceBundle
											.getBundle(
													"com/fenmeria/print/editor/Bundle")
											.getString("Imagen.Producto")),
							new Field(
									2002,
									"manufacturer",
									"image",
									ResourceBundle
											.getBundle(
													"com/fenmeria/print/editor/Bundle")
											.getString("Imagen.Fabricante")),
							new Field(
									2003,
									"packer",
									"image",
									ResourceBundle
											.getBundle(
													"com/fenmeria/print/editor/Bundle")
											.getString("Imagen.Envasador")),
							new Field(
									2004,
									"distributor",
									"image",
									ResourceBundle
											.getBundle(
													"com/fenmeria/print/editor/Bundle")
											.getString("Imagen.Distribuidor")),
							new Field(
									2005,
									"importer",
									"image",
									ResourceBundle
											.getBundle(
													"com/fenmeria/print/editor/Bundle")
											.getString("Imagen.Importador")),
							new Field(
									2006,
									"exporter",
									"image",
									ResourceBundle
											.getBundle(
													"com/fenmeria/print/editor/Bundle")
											.getString("Imagen.Exportador")),
							new Field(
									2007,
									"vendor",
									"image",
									ResourceBundle
											.getBundle(
													"com/fenmeria/print/editor/Bundle")
											.getString("Imagen.Vendedor")),
							new Field(
									2008,
									"cutting_hall",
									"image",
									ResourceBundle
											.getBundle(
													"com/fenmeria/print/editor/Bundle")
											.getString("Imagen.Fraccionador")),
							new Field(
									2009,
									"slaughter_house",
									"image",
									ResourceBundle
											.getBundle(
													"com/fenmeria/print/editor/Bundle")
											.getString("Imagen.Matadero")),
							new Field(
									2010,
									"supplier",
									"image",
									ResourceBundle
											.getBundle(
													"com/fenmeria/print/editor/Bundle")
											.getString("Imagen.Proveedor")),
							new Field(
									2011,
									"advertising",
									"image",
									ResourceBundle
											.getBundle(
													"com/fenmeria/print/editor/Bundle")
											.getString("Imagen.Publicidad")),
							new Field(
									2012,
									"system",
									"image",
									ResourceBundle
											.getBundle(
													"com/fenmeria/print/editor/Bundle")
											.getString("Imagen.LogoComercio")),

							new Field(
									2013,
									"preservation_info",
									"image",
									ResourceBundle
											.getBundle(
													"com/fenmeria/print/editor/Bundle")
											.getString("Imagen.Conservacion")),
							new Field(
									2014,
									"advertising",
									"image",
									ResourceBundle
											.getBundle(
													"com/fenmeria/print/editor/Bundle")
											.getString("Imagen.Publicidad")),

							new Field(
									2015,
									"custom",
									"image",
									ResourceBundle
											.getBundle(
													"com/fenmeria/print/editor/Bundle")
											.getString("Imagen.Custom"))));

	/**
	 * Main field catalogue, in which each entry holds a code, a table, a column and a localized
	 * label. The field is public and not final so that ReloadFIELD can replace the whole list,
	 * while each list itself is unmodifiable, so adding or removing entries throws
	 * UnsupportedOperationException. Entries are in insertion order, not sorted by code: codes 9,
	 * 8, 223, 208 and 41 come after 500. Codes 9 and 19 both name system.net_weight, and codes 230
	 * to 238 all name bpartner.print_field, so table and column alone do not identify an entry.
	 * Codes 510, 600 and 601 are not in this list; they appear only after ReloadFIELD has run.
	 */
	public static List<Field> FIELDS = Collections.unmodifiableList(Arrays.asList(
			new Field(0, "dummy", "dummy", ""), new Field(
					10, "system", "date",
					ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle")
							.getString("Sistema.Fecha actual")), new Field(
					11, "system", "time",
					ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle")
							.getString("Sistema.Hora actual")), new Field(
					12, "system", "tareWater",
					ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle")
							.getString("Sistema.Tara Agua")), new Field(
					13, "system", "address",
					ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle")
							.getString("Sistema.Dirección del comercio")),
			new Field(14, "system", "weight",
					ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle")
							.getString("Sistema.Peso Bruto")), new Field(
					15, "system", "quantity",
					ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle")
							.getString("Sistema.Cantidad")), new Field(
					16, "system", "tare",
					ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle")
							.getString("Sistema.Tara")), new Field(
					17, "system", "unit_price",
					ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle")
							.getString("Sistema.Precio unitario")), new Field(
					18, "system", "total",
					ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle")
							.getString("Sistema.Importe")), new Field(
					19, "system", "net_weight",
					ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle")
							.getString("Sistema.Peso neto")),
			// Producto
					new Field(20, "product",
							"product_id", ResourceBundle.getBundle(
									"com/fenmeria/print/editor/Bundle").getString(
									"PLU.Código")),
					new Field(21, "product",
							"erp_code", ResourceBundle.getBundle(
									"com/fenmeria/print/editor/Bundle").getString(
									"PLU.Código ERP")),
					new Field(
							22,
							"product",
							"name",
							ResourceBundle.getBundle(
									"com/fenmeria/print/editor/Bundle").getString(
									"PLU.Nombre")),
					new Field(23, "product",
							"description", ResourceBundle.getBundle(
									"com/fenmeria/print/editor/Bundle").getString(
									"PLU.Descripción")),
					new Field(
							24,
							"product",
							"sell_by_date",
							ResourceBundle.getBundle(
									"com/fenmeria/print/editor/Bundle").getString(
									"PLU.Fecha de venta")),
					new Field(25, "product",
							"sell_time", ResourceBundle.getBundle(
									"com/fenmeria/print/editor/Bundle").getString(
									"PLU.Hora de venta")),
					new Field(26, "product",
							"packed_date", ResourceBundle.getBundle(
									"com/fenmeria/print/editor/Bundle").getString(
									"PLU.Fecha de empaque")),
					new Field(
							27,
							"product",
							"used_by_date",
							ResourceBundle.getBundle(
									"com/fenmeria/print/editor/Bundle").getString(
									"PLU.Fecha de vencimiento")),
					new Field(
							28,
							"product",
							"tare",
							ResourceBundle.getBundle(
									"com/fenmeria/print/editor/Bundle").getString(
									"PLU.Tara")),
					new Field(
							29,
							"product",
							"perc_tare",
							ResourceBundle.getBundle(
									"com/fenmeria/print/editor/Bundle").getString(
									"PLU.Tara porcentual")),
					new Field(
							30,
							"product",
							"sto_temp_limit1",
							ResourceBundle.getBundle(
									"com/fenmeria/print/editor/Bundle").getString(
									"PLU.Límite temp. almacenamiento 1")),
					new Field(
							31,
							"product",
							"sto_temp_limit2",
							ResourceBundle.getBundle(
									"com/fenmeria/print/editor/Bundle").getString(
									"PLU.Límite temp. almacenamiento 2")),
					new Field(
							32,
							"product",
							"ingredients",
							ResourceBundle.getBundle(
									"com/fenmeria/print/editor/Bundle").getString(
									"PLU.Ingredientes")),
					new Field(
							33,
							"product",
							"preservation_info",
							ResourceBundle.getBundle(
									"com/fenmeria/print/editor/Bundle").getString(
									"PLU.Datos de conservación")),
					new Field(
							34,
							"product",
							"extra_field1",
							ResourceBundle.getBundle(
									"com/fenmeria/print/editor/Bundle").getString(
									"PLU.Información adicional 1")),
					new Field(
							35,
							"product",
							"extra_field2",
							ResourceBundle.getBundle(
									"com/fenmeria/print/editor/Bundle").getString(
									"PLU.Información adicional 2")),
					new Field(
							36,
							"product",
							"lot",
							ResourceBundle.getBundle(
									"com/fenmeria/print/editor/Bundle").getString(
									"PLU.Lote")),
					new Field(
							37,
							"product",
							"born_country",
							ResourceBundle.getBundle(
									"com/fenmeria/print/editor/Bundle").getString(
									"PLU.País de nacimiento del animal")),
					new Field(
							38,
							"product",
							"fatten_country",
							ResourceBundle.getBundle(
									"com/fenmeria/print/editor/Bundle").getString(
									"PLU.País de engorde")),
					new Field(
							39,
							"product",
							"origin_country",
							ResourceBundle.getBundle(
									"com/fenmeria/print/editor/Bundle").getString(
									"PLU.País de procedencia del producto")),
					new Field(
							40,
							"product",
							"uom",
							ResourceBundle.getBundle(
									"com/fenmeria/print/editor/Bundle").getString(
									"PLU.Unidad de medida")),
					// Departamento
					new Field(
							60,
							"department",
							"department_id",
							ResourceBundle.getBundle(
									"com/fenmeria/print/editor/Bundle").getString(
									"Departamento.Código")),
					new Field(
							61,
							"department",
							"name",
							ResourceBundle.getBundle(
									"com/fenmeria/print/editor/Bundle").getString(
									"Departamento.Nombre")),

					// Ingredientes
					new Field(80,
							"ingredients", "ingredient_id",
							ResourceBundle.getBundle(
									"com/fenmeria/print/editor/Bundle").getString(
									"Ingredientes.Código de la tabla")),
					new Field(81,
							"ingredients", "name", ResourceBundle.getBundle(
									"com/fenmeria/print/editor/Bundle").getString(
									"Ingredientes.Nombre de la tabla")),
					new Field(
							82,
							"ingredients",
							"ingredients",
							ResourceBundle.getBundle(
									"com/fenmeria/print/editor/Bundle").getString(
									"Ingredientes.Detalle")),

					// Group
					new Field(100, "main_group",
							"group_id", ResourceBundle.getBundle(
									"com/fenmeria/print/editor/Bundle").getString(
									"Grupo.Código")),
					new Field(
							101,
							"main_group",
							"name",
							ResourceBundle.getBundle(
									"com/fenmeria/print/editor/Bundle").getString(
									"Grupo.Nombre")),

					// PreservationInfo
					new Field(
							160,
							"preservation_info",
							"preservation_info_id",
							ResourceBundle.getBundle(
									"com/fenmeria/print/editor/Bundle").getString(
									"Conservación.Código de la tabla")),
					new Field(
							161,
							"preservation_info",
							"name",
							ResourceBundle.getBundle(
									"com/fenmeria/print/editor/Bundle").getString(
									"Conservación.Nombre de la tabla")),
					new Field(162,
							"preservation_info", "info", ResourceBundle
									.getBundle(
											"com/fenmeria/print/editor/Bundle")
									.getString("Conservación.Detalle")),

					// Sale
					new Field(200, "invoice",
							"invoice_id", ResourceBundle.getBundle(
									"com/fenmeria/print/editor/Bundle").getString(
									"Venta.Código del ticket")),

					new Field(201, "invoice",
							"salesrep_id", ResourceBundle.getBundle(
									"com/fenmeria/print/editor/Bundle").getString(
									"Venta.Código del vendedor")),
					new Field(
							202,
							"invoice",
							"totallines",
							ResourceBundle.getBundle(
									"com/fenmeria/print/editor/Bundle").getString(
									"Venta.Cantidad de artículos")),
					new Field(203, "invoice",
							"grandtotal", ResourceBundle.getBundle(
									"com/fenmeria/print/editor/Bundle").getString(
									"Venta.Importe total")),

					new Field(
							204,
							"invoiceline",
							"linenetamt",
							ResourceBundle.getBundle(
									"com/fenmeria/print/editor/Bundle").getString(
									"Venta.Subtotal de la línea")),
					new Field(
							205,
							"invoiceline",
							"taxamt",
							ResourceBundle.getBundle(
									"com/fenmeria/print/editor/Bundle").getString(
									"Venta.Impuestos de la línea")),
					new Field(206, "invoiceline",
							"discountamtamt", ResourceBundle.getBundle(
									"com/fenmeria/print/editor/Bundle").getString(
									"Venta.Descuentos de la línea")),

					new Field(207, "bpartner",
							"name", ResourceBundle.getBundle(
									"com/fenmeria/print/editor/Bundle").getString(
									"Venta.Nombre del vendedor")),

					// Company
					new Field(220, "setup",
							"companyname", ResourceBundle.getBundle(
									"com/fenmeria/print/editor/Bundle").getString(
									"Comercio.Nombre")),
					new Field(221, "setup",
							"companyphone", ResourceBundle.getBundle(
									"com/fenmeria/print/editor/Bundle").getString(
									"Comercio.Telefono")),
					new Field(222, "setup",
							"companyaddress", ResourceBundle.getBundle(
									"com/fenmeria/print/editor/Bundle").getString(
									"Comercio.Direccion")),

					// Más datos
					new Field(230, "bpartner",
							"print_field", ResourceBundle.getBundle(
									"com/fenmeria/print/editor/Bundle").getString(
									"Matadero.Datos")),
					new Field(231, "bpartner",
							"print_field", ResourceBundle.getBundle(
									"com/fenmeria/print/editor/Bundle").getString(
									"Fabricante.Datos")),
					new Field(232, "bpartner",
							"print_field", ResourceBundle.getBundle(
									"com/fenmeria/print/editor/Bundle").getString(
									"Envasador.Datos")),
					new Field(233, "bpartner",
							"print_field", ResourceBundle.getBundle(
									"com/fenmeria/print/editor/Bundle").getString(
									"Distribuidor.Datos")),
					new Field(234, "bpartner",
							"print_field", ResourceBundle.getBundle(
									"com/fenmeria/print/editor/Bundle").getString(
									"Importador.Datos")),
					new Field(235, "bpartner",
							"print_field", ResourceBundle.getBundle(
									"com/fenmeria/print/editor/Bundle").getString(
									"Exportador.Datos")),
					new Field(236, "bpartner",
							"print_field", ResourceBundle.getBundle(
									"com/fenmeria/print/editor/Bundle").getString(
									"Rep. Ventas.Datos")),
					new Field(237, "bpartner",
							"print_field", ResourceBundle.getBundle(
									"com/fenmeria/print/editor/Bundle").getString(
									"Fraccionador.Datos")),
					new Field(238, "bpartner",
							"print_field", ResourceBundle.getBundle(
									"com/fenmeria/print/editor/Bundle").getString(
									"Proveedor.Datos")),
					new Field(500, "copy",
							"copy", ResourceBundle.getBundle(
									"com/fenmeria/print/editor/Bundle").getString(
									"Ticket.Nro de Copia")),
					new Field(9, "system",
							"net_weight", ResourceBundle.getBundle(
									"com/fenmeria/print/editor/Bundle").getString(
									"Sistema.Peso Producto")),
					new Field(503, "system",
							"currency", ResourceBundle.getBundle(
									"com/fenmeria/print/editor/Bundle").getString(
									"Sistema.Moneda")),
					new Field(8, "system",
							"net_weight_gr_kg", ResourceBundle.getBundle(
									"com/fenmeria/print/editor/Bundle").getString(
									"Sistema.Peso gr-kg")),
					new Field(504, "system",
							"unidad_de_medida", ResourceBundle.getBundle(
									"com/fenmeria/print/editor/Bundle").getString(
									"Sistema.Unidad de Medida")),

					new Field(223, "setup",
							"scalenumber", ResourceBundle.getBundle(
									"com/fenmeria/print/editor/Bundle").getString(
									"Comercio.Nro de Balanza")),
					new Field(
							208,
							"tb_user",
							"comments",
							ResourceBundle.getBundle(
									"com/fenmeria/print/editor/Bundle").getString(
									"Vendedor.Comentario")),
					new Field(
							505,
							"system",
							"list_price",
							ResourceBundle.getBundle(
									"com/fenmeria/print/editor/Bundle").getString(
									"Sistema.Precio lista")),
					new Field(41, "product",
							"Tax", ResourceBundle.getBundle(
									"com/fenmeria/print/editor/Bundle").getString(
									"PLU.% IVA")),
					new Field(506, "system",
							"totalNeto", ResourceBundle.getBundle(
									"com/fenmeria/print/editor/Bundle").getString(
									"Sistema.Totalneto"))));

	/**
	 * Changes the JVM-wide default locale and rebuilds FIELDS so that its labels come from the
	 * bundle for that locale. The order matters. The default must be set before the getBundle
	 * calls below, because getBundle(String) resolves against the default locale. clearCache then
	 * drops cached bundles so that each lookup loads again. For example, a pt_BR locale makes
	 * getBundle try pt_BR, then pt, then the base bundle. Setting the default also affects every
	 * other locale-sensitive call in the process, not only these labels.
	 */
	public static void ReloadFIELD(Locale localDefault) {
		Locale.setDefault(localDefault);
		ResourceBundle.clearCache();
		// The whole new list is built before it is assigned, so FIELDS never refers to a
		// half-built list, and callers that kept the previous reference still see the old labels.
		// The new list repeats the initial entries in the same order and adds 510, 600 and 601 at
		// the end. The 601 label joins two bundle strings: the "PLU.Fecha de vencimiento" label,
		// then a space, then the "ddMMyy" string in parentheses. A missing key throws
		// MissingResourceException and leaves FIELDS unchanged, although the default locale has
		// already been switched by then.
		FIELDS = Collections.unmodifiableList(Arrays.asList(

		new Field(0, "dummy", "dummy", ""),

		new Field(10, "system", "date",
				ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle")
						.getString("Sistema.Fecha actual")),

		new Field(11, "system", "time",
				ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle")
						.getString("Sistema.Hora actual")),

		new Field(12, "system", "tareWater",
				ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle")
						.getString("Sistema.Tara Agua")),

		new Field(13, "system", "address",
				ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle")
						.getString("Sistema.Dirección del comercio")),

		new Field(14, "system", "weight",
				ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle")
						.getString("Sistema.Peso Bruto")),

		new Field(15, "system", "quantity",
				ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle")
						.getString("Sistema.Cantidad")),

		new Field(16, "system", "tare",
				ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle")
						.getString("Sistema.Tara")),

		new Field(17, "system", "unit_price",
				ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle")
						.getString("Sistema.Precio unitario")),

		new Field(18, "system", "total",
				ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle")
						.getString("Sistema.Importe")),

		new Field(19, "system", "net_weight",
				ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle")
						.getString("Sistema.Peso neto")),

		// Producto

		new Field(20, "product", "product_id",
				ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle")
						.getString("PLU.Código")),

		new Field(21, "product", "erp_code",
				ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle")
						.getString("PLU.Código ERP")),

		new Field(22, "product", "name",
				ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle")
						.getString("PLU.Nombre")),

		new Field(23, "product", "description",
				ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle")
						.getString("PLU.Descripción")),

		new Field(24, "product", "sell_by_date",
				ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle")
						.getString("PLU.Fecha de venta")),
		new Field(25, "product", "sell_time",
				ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle")
						.getString("PLU.Hora de venta")),
		new Field(26, "product", "packed_date",
				ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle")
						.getString("PLU.Fecha de empaque")),

		new Field(27, "product", "used_by_date",
				ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle")
						.getString("PLU.Fecha de vencimiento")),

		new Field(28, "product", "tare",
				ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle")
						.getString("PLU.Tara")),

		new Field(29, "product", "perc_tare",
				ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle")
						.getString("PLU.Tara porcentual")),

		new Field(30, "product",
				"sto_temp_limit1", ResourceBundle.getBundle(
						"com/fenmeria/print/editor/Bundle").getString(
						"PLU.Límite temp. almacenamiento 1")),

		new Field(31, "product",
				"sto_temp_limit2", ResourceBundle.getBundle(
						"com/fenmeria/print/editor/Bundle").getString(
						"PLU.Límite temp. almacenamiento 2")),

		new Field(32, "product", "ingredients",
				ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle")
						.getString("PLU.Ingredientes")),

		new Field(33, "product",
				"preservation_info", ResourceBundle.getBundle(
						"com/fenmeria/print/editor/Bundle").getString(
						"PLU.Datos de conservación")),

		new Field(34, "product", "extra_field1",
				ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle")
						.getString("PLU.Información adicional 1")),

		new Field(35, "product", "extra_field2",
				ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle")
						.getString("PLU.Información adicional 2")),

		new Field(36, "product", "lot",
				ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle")
						.getString("PLU.Lote")),

		new Field(37, "product", "born_country",
				ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle")
						.getString("PLU.País de nacimiento del animal")),

		new Field(38, "product",
				"fatten_country", ResourceBundle.getBundle(
						"com/fenmeria/print/editor/Bundle").getString(
						"PLU.País de engorde")),

		new Field(39, "product",
				"origin_country", ResourceBundle.getBundle(
						"com/fenmeria/print/editor/Bundle").getString(
						"PLU.País de procedencia del producto")),

		new Field(40, "product", "uom",
				ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle")
						.getString("PLU.Unidad de medida")),

		// Departamento

		new Field(60, "department",
				"department_id", ResourceBundle.getBundle(
						"com/fenmeria/print/editor/Bundle").getString(
						"Departamento.Código")),

		new Field(61, "department", "name",
				ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle")
						.getString("Departamento.Nombre")),

		// Ingredientes

		new Field(80, "ingredients",
				"ingredient_id", ResourceBundle.getBundle(
						"com/fenmeria/print/editor/Bundle").getString(
						"Ingredientes.Código de la tabla")),

		new Field(81, "ingredients", "name",
				ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle")
						.getString("Ingredientes.Nombre de la tabla")),

		new Field(82, "ingredients",
				"ingredients", ResourceBundle.getBundle(
						"com/fenmeria/print/editor/Bundle").getString(
						"Ingredientes.Detalle")),

		// Group

		new Field(100, "main_group", "group_id",
				ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle")
						.getString("Grupo.Código")),

		new Field(101, "main_group", "name",
				ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle")
						.getString("Grupo.Nombre")),

		// PreservationInfo

		new Field(160,
				"preservation_info", "preservation_info_id", ResourceBundle
						.getBundle("com/fenmeria/print/editor/Bundle").getString(
								"Conservación.Código de la tabla")),

		new Field(161,
				"preservation_info", "name", ResourceBundle.getBundle(
						"com/fenmeria/print/editor/Bundle").getString(
						"Conservación.Nombre de la tabla")),

		new Field(162,
				"preservation_info", "info", ResourceBundle.getBundle(
						"com/fenmeria/print/editor/Bundle").getString(
						"Conservación.Detalle")),

		// Sale

		new Field(200, "invoice", "invoice_id",
				ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle")
						.getString("Venta.Código del ticket")),

		new Field(201, "invoice", "salesrep_id",
				ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle")
						.getString("Venta.Código del vendedor")),

		new Field(202, "invoice", "totallines",
				ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle")
						.getString("Venta.Cantidad de artículos")),

		new Field(203, "invoice", "grandtotal",
				ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle")
						.getString("Venta.Importe total")),

		new Field(204, "invoiceline", "linenetamt",
				ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle")
						.getString("Venta.Subtotal de la línea")),

		new Field(205, "invoiceline", "taxamt",
				ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle")
						.getString("Venta.Impuestos de la línea")),

		new Field(206, "invoiceline",
				"discountamtamt", ResourceBundle.getBundle(
						"com/fenmeria/print/editor/Bundle").getString(
						"Venta.Descuentos de la línea")),

		new Field(207, "bpartner", "name",
				ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle")
						.getString("Venta.Nombre del vendedor")),

		// Company

		new Field(220, "setup", "companyname",
				ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle")
						.getString("Comercio.Nombre")),

		new Field(221, "setup", "companyphone",
				ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle")
						.getString("Comercio.Telefono")),

		new Field(222, "setup", "companyaddress",
				ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle")
						.getString("Comercio.Direccion")),

		// Más datos

		new Field(230, "bpartner", "print_field",
				ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle")
						.getString("Matadero.Datos")),

		new Field(231, "bpartner", "print_field",
				ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle")
						.getString("Fabricante.Datos")),

		new Field(232, "bpartner", "print_field",
				ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle")
						.getString("Envasador.Datos")),

		new Field(233, "bpartner", "print_field",
				ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle")
						.getString("Distribuidor.Datos")),

		new Field(234, "bpartner", "print_field",
				ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle")
						.getString("Importador.Datos")),

		new Field(235, "bpartner", "print_field",
				ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle")
						.getString("Exportador.Datos")),

		new Field(236, "bpartner", "print_field",
				ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle")
						.getString("Rep. Ventas.Datos")),

		new Field(237, "bpartner", "print_field",
				ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle")
						.getString("Fraccionador.Datos")),

		new Field(238, "bpartner", "print_field",
				ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle")
						.getString("Proveedor.Datos")),

		new Field(500, "copy", "copy",
				ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle")
						.getString("Ticket.Nro de Copia")),

		new Field(9, "system", "net_weight",
				ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle")
						.getString("Sistema.Peso Producto")),

		new Field(503, "system", "currency",
				ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle")
						.getString("Sistema.Moneda")),

		new Field(8, "system", "net_weight_gr_kg",
				ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle")
						.getString("Sistema.Peso gr-kg")),

		new Field(504, "system",
				"unidad_de_medida", ResourceBundle.getBundle(
						"com/fenmeria/print/editor/Bundle").getString(
						"Sistema.Unidad de Medida")),

		new Field(223, "setup", "scalenumber",
				ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle")
						.getString("Comercio.Nro de Balanza")),

		new Field(208, "tb_user", "comments",
				ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle")
						.getString("Vendedor.Comentario")),

		new Field(505, "system", "list_price",
				ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle")
						.getString("Sistema.Precio lista")),
		new Field(41, "product", "Tax",
				ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle")
						.getString("PLU.% IVA")),

		new Field(506, "system", "totalNeto",
				ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle")
						.getString("Sistema.Totalneto")),

		// Sale para columnas con totalcs
		new Field(510, "system", "totalcs",
				ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle")
						.getString("Sistema.ImporteCS")),

		// barcode_format para columnas
		new Field(600, "barcode_format",
				"barcodetype_producttype", ResourceBundle.getBundle(
						"com/fenmeria/print/editor/Bundle").getString(
						"barcode_format.EAN13")),

		// fechavto para columnas
		new Field(601, "fechavto",
				"fechavtoEAN128", ResourceBundle.getBundle(
						"com/fenmeria/print/editor/Bundle").getString(
						"PLU.Fecha de vencimiento")
						+ " ("
						+ ResourceBundle.getBundle(
								"com/fenmeria/print/editor/Bundle").getString(
								"ddMMyy") + ")")

		));

	}

	/**
	 * Loads an image from the classpath and returns null instead of throwing. It returns null when
	 * no resource matches the path, when reading fails with IOException, and when ImageIO.read
	 * finds no reader for the data, which ImageIO reports by returning null. Callers must
	 * therefore check for null on every path.
	 */
	public static Image getImage(String path) {
		// The lookup goes through the class loader of UCNutInfoRotulo. ClassLoader.getResource
		// expects a path relative to the classpath root without a leading slash, such as
		// "img/a.png" rather than "/img/a.png".
		URL resource = UCNutInfoRotulo.class.getClassLoader().getResource(path);
		// A missing resource is not treated as an error: nothing is logged and the caller just
		// gets null.
		if (resource == null) {
			return null;
		}
		// Only the read is guarded. IOException is caught, while any runtime exception raised
		// while decoding passes through to the caller.
		try {
			return ImageIO.read(resource);

		} catch (IOException ex) {
			// The failure is logged only when TemplateEditor.isRunInPc is false. When it is true,
			// the exception is dropped without a trace and the caller still gets null.
			if (!TemplateEditor.isRunInPc) {
				Logger.getLogger(Config.class.getName()).log(Level.SEVERE,
						null, ex);
			}
			return null;
		}
	}

	/**
	 * Nutrition-table options. Each constant returns its type as a String from "1" to "5" that
	 * matches the digit at the end of its name. Declaration order gives ordinal() values 0 to 4,
	 * one less than the number in getType(), so reordering the constants changes ordinal() but not
	 * getType(). Unlike the TipoSello enums, the type here is a String, not an int.
	 */
	public static enum TipoTablaNut { // opciones de tabla nutricional
		ARG_BRA_URU_GMC46_033_47_034_VERSION_ANTIGUA_1 {
			@Override
			public final String getType() {
				// Returned as text, so a caller comparing it with a number must parse it or
				// compare against "1".
				return "1";
			}
		},
		BRA_LEF_RDC_N_429_ANVISA_2 {
			@Override
			public final String getType() {
				return "2";
			}
		},
		ARG_LEF_Ley_N_27642_OCTOGONOS_3 {
			@Override
			public final String getType() {
				return "3";
			}
		},
		MEX_LEF_NOM_051_SCFI_SSA1_2010_4 {
			@Override
			public final String getType() {
				return "4";
			}
		},
		/**
		 * Last constant. The semicolon after it ends the constant list so that the abstract method
		 * can follow, and because getType is abstract, any constant added without its own getType
		 * will not compile.
		 */
		EEUU_LEF_HSF_800_5 {
			@Override
			public final String getType() {
				return "5";
			}
		};

		// declaracion de metodos abstractos
		public abstract String getType();
	}

	/**
	 * Container for per-country seal option enums; it holds no state of its own. ARG and MEX
	 * declare the same constant names with the same numbers, but as separate enum types their
	 * constants are never equal to each other and cannot be passed where the other type is
	 * expected. To match them, compare their getType() values.
	 */
	public static class TipoSello {
		/**
		 * Seal options for Argentina, with int types 0 to 4. Each type equals the constant's
		 * ordinal() in the current order and the digit at the end of its name.
		 */
		public static enum ARG {
			// OPCIONES DE TIPOS DE SELLOS PARA ARGENTINA

			FULL_0 {
				@Override
				public final int getType() {
					return 0;
				}
			},
			MICRO_SELLO_1 {
				@Override
				public final int getType() {
					return 1;
				}
			},
			PARCIAL_2 {
				@Override
				public final int getType() {
					return 2;
				}
			},
			SOLO_OCTOGONOS_ROTADOS_3 {
				@Override
				public final int getType() {
					return 3;
				}
			},
			SOLO_RECTANGULOS_ROTADOS_4 {
				@Override
				public final int getType() {
					return 4;
				}
			};

			/**
			 * Every ARG constant above supplies this, and adding a constant without an override
			 * does not compile.
			 */
			public abstract int getType();
		}

		/**
		 * Brazil has only two options, types 0 and 1. A type value that is valid for ARG or MEX,
		 * such as 3, has no BRA constant.
		 */
		public static enum BRA {
			// OPCIONES DE TIPOS DE SELLOS PARA BRASIL

			HORIZONTAL_0 {
				@Override
				public final int getType() {
					return 0;
				}
			},
			VERTICAL_1 {
				@Override
				public final int getType() {
					return 1;
				}
			};

			public abstract int getType();
		}

		/**
		 * Mexico's options mirror ARG name for name and number for number. A change made to one
		 * enum is not carried over to the other.
		 */
		public static enum MEX {
			// OPCIONES DE TIPOS DE SELLOS PARA MEXICO

			FULL_0 {
				@Override
				public final int getType() {
					return 0;
				}
			},
			MICRO_SELLO_1 {
				@Override
				public final int getType() {
					return 1;
				}
			},
			PARCIAL_2 {
				@Override
				public final int getType() {
					return 2;
				}
			},
			SOLO_OCTOGONOS_ROTADOS_3 {
				@Override
				public final int getType() {
					return 3;
				}
			},
			SOLO_RECTANGULOS_ROTADOS_4 {
				@Override
				public final int getType() {
					return 4;
				}
			};

			/**
			 * Abstract, so each MEX constant must define its own type. The values 0 to 4 are
			 * written out explicitly rather than taken from ordinal().
			 */
			public abstract int getType();
		}
	}
}
