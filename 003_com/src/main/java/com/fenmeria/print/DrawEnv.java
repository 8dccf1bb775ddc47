/*
 * Holds one mutable set of drawing settings that other classes read and write through paired
 * getters and setters: colours, fonts, stroke, shape geometry, barcode parameters, bound data
 * fields, and the title, item and footnote styling of the NutInfo and IVA tables. The constructor
 * fills in defaults, so a fresh instance is usable without further calls. Fields it leaves alone,
 * such as position, size, alignment, barcode angle and table type, start at 0 or null. Apart from
 * the clamp in setPolygonPoints, every setter stores its value unchecked. The only state shared
 * between instances is the static font-family cache behind getSystemFonts.
 */
package com.fenmeria.print;

import java.awt.Color;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Image;

public class DrawEnv {
	
	// GLOBAL
	private Color foreground;
	private Color background;
	private int fontSize;
	private int fontStyle; // bold=1, italic=2 oppure 3 per il bold+Italic
	/**
	 * Stored as a plain int flag that defaults to 0; this class gives the value no further
	 * meaning.
	 */
	private int fontInvert;
	private String fontName;
	private int fontAlignment;
	private int strokeSize;
	private int roundRectCorner;
	/**
	 * Static, so one cached list of font family names is shared by every instance; getSystemFonts
	 * fills it on first use.
	 */
	private static String[] systemFonts;
	private String imgPath;
	private int polygonPoints;
	private String text;
	private String barcodeValue;
	

	/**
	 * All Field bindings start as null and stay null until their setter is called, so anything
	 * reading getField or its siblings must handle null.
	 */
	private Field field;
	private Field fieldWeight;
	private Field fieldTare;
	private Field imageField;
	private Field barcodeField;

	private int posX;
	private int posY;
	private int shapeWidth;
	private int shapeHeight;

	private int barcodeType;
	private int bcAngle;
	private int bcBarHeight;		// Altezza barre in puntini
	/**
	 * The constructor sets a default of 0.250; unlike the other sizes here it is a double because
	 * it can be fractional.
	 */
	private double bcModuleWidth;
		
	// UCNutInfoTable
	
	protected int headerHeight = 34;
	protected int rowHeight;
	private String unimedi;
	private String titleNutInfo;
	private String titleIvaInfo;
	private String titleFontName;
	private int titleFontStyle;
	private int titleFontSize;
	private String nutTableItemFontName;
	private int nutTableItemFontStyle;
	private int nutTableItemFontSize;
	/**
	 * Has no default in the constructor, so getNutTableType returns null until setNutTableType is
	 * called.
	 */
	private String nutTableType;
	
	private String ivaTableItemFontName;
	private int ivaTableItemFontStyle;
	private int ivaTableItemFontSize;
	
	// FOOTNOTE
	private boolean footnoteVisible;
	private String footnoteNutInfo;
	private String footnoteIvaInfo;
	private String fnFontName;
	private int fnFontStyle;
	private int fnFontSize;
	
	// GRID
	private boolean hLinesVisible;
	private boolean vLinesVisible;
	private int outlineStroke;
	private boolean isTkt;
	private boolean isEmbedded;
	private Image image;
	/**
	 * Written fully qualified because java.awt.Image is imported for the image field; the two
	 * fields hold different types and are set independently.
	 */
	private org.fenmeria.db.Image imageSelected = null;
	
	
	/**
	 * Defaults are assigned in dependency order: titleFontName is set before the item and footnote
	 * font names copy it, and moving it lower would leave those three null. Later calls to
	 * setTitleFontName do not change the copies.
	 */
	public DrawEnv(){
		rowHeight = 16;
		titleNutInfo = UCNutInfoTable.TITLE;
		titleIvaInfo = UCIVAInfoTable.TITLE;
		titleFontName = "Lucida Sans";
		titleFontStyle = Font.BOLD;
		titleFontSize = 14;
		nutTableItemFontName = titleFontName;
		nutTableItemFontStyle = Font.PLAIN;
		nutTableItemFontSize = 12;
		ivaTableItemFontName = titleFontName;
		ivaTableItemFontStyle = Font.PLAIN;
		ivaTableItemFontSize = 12;
		footnoteVisible = true;
		footnoteNutInfo = UCNutInfoTable.FOOTNOTE;
		footnoteIvaInfo = "  ";
		fnFontName = titleFontName;
		fnFontStyle = Font.PLAIN;
		fnFontSize = 10;
		fontName = "Lucida Sans";
		hLinesVisible = true;
		vLinesVisible = true;
		outlineStroke = 4;
		
		foreground = Color.BLACK;
		background = Color.WHITE;
		fontStyle = Font.PLAIN;
		fontInvert = 0;
		fontSize = 32;
		strokeSize = 2;
		roundRectCorner = 20;
		imgPath = "";
		// Assigned directly here, bypassing setPolygonPoints; the default of 6 already meets that
		// setter's minimum of 5.
		polygonPoints = 6;
		text = "text";
		
		field = null;
		fieldWeight = null;
		fieldTare = null;
		barcodeField = null;
		imageField = null;

		barcodeType = 0;
		// Only the constructor assigns barcodeValue in this class, so getBarcodeValue returns this
		// value for every instance.
		barcodeValue = "1234567890123";
		bcBarHeight = 10;
		bcModuleWidth = 0.250;
		
		isTkt = false;
		isEmbedded = false;
		image = null;
		
		imageSelected = null;
		unimedi = "kg";
	}
	
	public Image getImage() {
		return image;
	}

	/**
	 * Stores the AWT image as given; nothing in this class loads it from imgPath or relates it to
	 * imageSelected.
	 */
	public void setImage(Image img) {
		image = img;
	} 
	
	public boolean getIsEmbedded() {
		return isEmbedded;
	}

	public void setIsEmbedded(boolean x) {
		isEmbedded = x;
	}

	public org.fenmeria.db.Image getImageSelected() {
		return imageSelected;
	}

	public void setImageSelected(org.fenmeria.db.Image img) {
		imageSelected = img;
	}

	public boolean getIsTkt() {
		return isTkt;
	}

	public void setIsTkt(boolean x) {
		isTkt = x;
	}

	public Color getForeground() {
		return foreground;
	}
	public void setForeground(Color foreground) {
		this.foreground = foreground;
	}
	public Color getBackground() {
		return background;
	}
	public void setBackground(Color background) {
		this.background = background;
	}
	/**
	 * Defaults to 32. The table titles, items and footnotes use their own sizes of 14, 12 and 10,
	 * so changing this value leaves the tables unaffected.
	 */
	public int getFontSize() {
		return fontSize;
	}
	public void setFontSize(int fontSize) {
		this.fontSize = fontSize;
	}
	public int getFontStyle() {
		return fontStyle;
	}

	/**
	 * Any int is stored without validation; the defaults for this field and the table style fields
	 * all come from java.awt.Font constants.
	 */
	public void setFontStyle(int fontStyle) {
		this.fontStyle = fontStyle;
	}

	public int getFontInvert() {
		return fontInvert;
	}
	public void setFontInvert(int fontInvert ) {
		this.fontInvert=fontInvert;
	}
	public String getFontName() {
		return fontName;
	}
	public void setFontName(String fontName) {
		this.fontName = fontName;
	}
	public int getStrokeSize() {
		return strokeSize;
	}
	public void setStrokeSize(int strokeSize) {
		this.strokeSize = strokeSize;
	}
	/**
	 * Queries the local GraphicsEnvironment only when the cache is null. After that, calls on any
	 * instance return the same cached array without asking again, so fonts installed later are not
	 * seen.
	 */
	public static String[] getSystemFonts() {
		if (systemFonts == null) {
			GraphicsEnvironment g = GraphicsEnvironment.getLocalGraphicsEnvironment();
			systemFonts = g.getAvailableFontFamilyNames();
		}
		return systemFonts;
	}
	public int getRoundRectCorner() {
		return roundRectCorner;
	}
	public void setRoundRectCorner(int roundRectCorner) {
		this.roundRectCorner = roundRectCorner;
	}
	public String getImgPath() {
		return imgPath;
	}
	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}
	public int getPolygonPoints() {
		return polygonPoints;
	}
	public void setPolygonPoints(int polygonPoints) {
		// Raises values below 5 to 5: 3 becomes 5, while 5 and 8 are kept as given.
		this.polygonPoints = polygonPoints<5?5:polygonPoints;
	}
	public String getText() {
		return text;
	}
	public String getBarcodeValue() {
		return barcodeValue;
	}
	
	public void setText(String text) {
		this.text = text;
	}
	public Field getField() {
		return field;
	}
	public void setField(Field field) {
		this.field = field;
	}
	public Field getFieldWeight() {
		return fieldWeight;
	}
	public void setFieldWeight(Field fieldWeight) {
		this.fieldWeight = fieldWeight;
	}
	public Field getFieldTare() {
		return fieldTare;
	}
	public void setFieldTare(Field fieldTare) {
		this.fieldTare = fieldTare;
	}
	public Field getImageField() {
		return imageField;
	}
	public void setImageField(Field imageField) {
		this.imageField = imageField;
	}
	public Field getBarcodeField() {
		return barcodeField;
	}
	public void setBarcodeField(Field barcodeField) {
		this.barcodeField = barcodeField;
	}
	/**
	 * Position and shape size have no constructor default, so they read as 0 until set.
	 */
	public int getPosX() {
		return posX;
	}
	public void setPosX(int posX) {
		this.posX = posX;
	}
	public int getPosY() {
		return posY;
	}
	public void setPosY(int posY) {
		this.posY = posY;
	}
	public int getShapeWidth() {
		return shapeWidth;
	}
	public void setShapeWidth(int shapeWidth) {
		this.shapeWidth = shapeWidth;
	}
	public int getShapeHeight() {
		return shapeHeight;
	}
	public void setShapeHeight(int shapeHeight) {
		this.shapeHeight = shapeHeight;
	}
	
	public int getFontAlignment() {
		return fontAlignment;
	}

	public void setFontAlignment(int fontAlignment) {
		this.fontAlignment = fontAlignment;
	}

	public int getBarcodeType() {
		return barcodeType;
	}

	public void setBarcodeType(int barcodeType) {
		this.barcodeType = barcodeType;
	}

	public int getBcAngle() {
		return bcAngle;
	}

	public void setBcAngle(int bcAngle) {
		this.bcAngle = bcAngle;
	}

	public int getBcBarHeight() {
		return bcBarHeight;
	}

	public void setBcBarHeight(int bcBarHeight) {
		this.bcBarHeight = bcBarHeight;
	}

	public double getBcModuleWidth() {
		return bcModuleWidth;
	}

	public void setBcModuleWidth(double bcModuleWidth) {
		this.bcModuleWidth = bcModuleWidth;
	}

	public int getHeaderHeight() {
		return headerHeight;
	}

	public void setHeaderHeight(int headerHeight) {
		this.headerHeight = headerHeight;
	}

	public int getRowHeight() {
		return rowHeight;
	}

	/**
	 * Defaults to 16 from the constructor, while headerHeight gets 34 from its field initializer.
	 */
	public void setRowHeight(int rowHeight) {
		this.rowHeight = rowHeight;
	}

	public String getTitleNutInfo() {
		return titleNutInfo;
	}

	public void setTitleNutInfo(String titleNutInfo) {
		this.titleNutInfo = titleNutInfo;
	}

	public String getTitleIvaInfo() {
		return titleIvaInfo;
	}

	public void setTitleIvaInfo(String titleIva) {
		this.titleIvaInfo = titleIva;
	}
	
	public String getTitleFontName() {
		return titleFontName;
	}

	public void setTitleFontName(String titleFontName) {
		this.titleFontName = titleFontName;
	}

	public int getTitleFontStyle() {
		return titleFontStyle;
	}

	public void setTitleFontStyle(int titleFontStyle) {
		this.titleFontStyle = titleFontStyle;
	}

	public int getTitleFontSize() {
		return titleFontSize;
	}

	public void setTitleFontSize(int titleFontSize) {
		this.titleFontSize = titleFontSize;
	}
	
	public boolean isFootnoteVisible() {
		return footnoteVisible;
	}

	/**
	 * Writes footnoteVisible, which isFootnoteVisible reads; the setter and getter have different
	 * names.
	 */
	public void setShowFootnote(boolean showFootnote) {
		this.footnoteVisible = showFootnote;
	}

	public String getFootnoteNutInfo() {
		return footnoteNutInfo;
	}

	public void setFootnoteNutInfo(String footnoteNutInfo) {
		this.footnoteNutInfo = footnoteNutInfo;
	}

	public String getFootnoteIvaInfo() {
		return footnoteIvaInfo;
	}

	public void setFootnoteIvaInfo(String footnoteIva) {
		this.footnoteIvaInfo = footnoteIva;
	}

	public String getFnFontName() {
		return fnFontName;
	}

	public void setFnFontName(String fnFontName) {
		this.fnFontName = fnFontName;
	}

	public int getFnFontStyle() {
		return fnFontStyle;
	}

	public void setFnFontStyle(int fnFontStyle) {
		this.fnFontStyle = fnFontStyle;
	}
	
	public int getFnFontSize() {
		return fnFontSize;
	}

	public void setFnFontSize(int fnFontSize) {
		this.fnFontSize = fnFontSize;
	}
	
	public boolean areHLinesVisible() {
		return hLinesVisible;
	}

	/**
	 * Paired with areHLinesVisible; setDrawVLines and areVLinesVisible follow the same pattern for
	 * vertical lines.
	 */
	public void setDrawHLines(boolean drawHLines) {
		this.hLinesVisible = drawHLines;
	}

	public boolean areVLinesVisible() {
		return vLinesVisible;
	}

	public void setDrawVLines(boolean drawVLines) {
		this.vLinesVisible = drawVLines;
	}
	
	public int getOutlineStroke() {
		return outlineStroke;
	}
	
	public void setNutTableType(String x){
		nutTableType = x;
	}
	public String getNutTableType(){
		return nutTableType;
	}	

	public void setOutlineStroke(int outlineStroke) {
		this.outlineStroke = outlineStroke;
	}

	public String getNutTableItemFontName() {
		return nutTableItemFontName;
	}

	public void setNutTableItemFontName(String nutTableItemFontName) {
		this.nutTableItemFontName = nutTableItemFontName;
	}

	public int getNutTableItemFontStyle() {
		return nutTableItemFontStyle;
	}

	public void setNutTableItemFontStyle(int nutTableItemFontStyle) {
		this.nutTableItemFontStyle = nutTableItemFontStyle;
	}

	public int getNutTableItemFontSize() {
		return nutTableItemFontSize;
	}

	public void setNutTableItemFontSize(int nutTableItemFontSize) {
		this.nutTableItemFontSize = nutTableItemFontSize;
	}

	public String getIvaTableItemFontName() {
		return ivaTableItemFontName;
	}

	public void setIvaTableItemFontName(String ivaTableItemFontName) {
		this.ivaTableItemFontName = ivaTableItemFontName;
	}

	public int getIvaTableItemFontStyle() {
		return ivaTableItemFontStyle;
	}

	public void setIvaTableItemFontStyle(int ivaTableItemFontStyle) {
		this.ivaTableItemFontStyle = ivaTableItemFontStyle;
	}

	public int getIvaTableItemFontSize() {
		return ivaTableItemFontSize;
	}

	public void setIvaTableItemFontSize(int ivaTableItemFontSize) {
		this.ivaTableItemFontSize = ivaTableItemFontSize;
	}
	
	public String getUnimedi() {
		return unimedi;
	}

	public void setUnimedi(String unimedi) {
		this.unimedi = unimedi;
	}
}
