/*
 * Swing canvas for a template editor: it paints the page's bands and turns mouse presses, drags
 * and releases into new shapes, selection and moving, then reports these to listeners. The current
 * tool is the string op. The press and drag corners are kept in x1..y2 and shared by
 * mouseReleased, paint and drawShape; drawShape both previews a shape during a drag and commits it
 * to a band on release. Non-ticket templates use only the header band, sized to the page length.
 * Ticket templates stack header, detail and footer, and a point goes to the header if it holds it,
 * else the detail, else the footer. Colour, stroke, fonts and fields all come from the DrawEnv
 * given at construction.
 */
package com.fenmeria.print;

import com.fenmeria.print.editor.ByteaToImageConverter;
import com.fenmeria.print.editor.TemplateEditor;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.GroupLayout;
import javax.swing.JPanel;

/**
 * Listens to its own mouse events, which the constructor registers. It also acts as a
 * BarcodeErrorListener for the barcodes it creates and relays their errors to its own error
 * listeners.
 */
public class DrawingPanel extends JPanel implements BarcodeErrorListener, MouseListener, MouseMotionListener {
	
	/**
	 * Corners of the current press and drag; -1 means none. drawShape draws no shape while the
	 * corners are unset, and mouseReleased resets them, which ends the paint preview.
	 */
	int x1=-1, y1=-1, x2=-1, y2=-1;
	/**
	 * Last known mouse position, updated on every move and drag; drawShape paints blue crosshair
	 * lines through it on each paint.
	 */
	int xPoiter = 0, yPoiter = 0;
	/**
	 * The press point stays unchanged for the whole drag; drawShape uses it when it swaps corners
	 * so that the larger coordinate becomes the far corner.
	 */
	int xori=-1, yori=-1; //para controlar el inicio del rectangulo
	/**
	 * The current tool as a command string, matched against names such as CMD_DRAW_OVAL. After a
	 * shape is committed it goes back to CMD_SELECT, and a value matching no branch builds
	 * nothing.
	 */
	String op = "CMD_SELECT"; // operation
	
	/**
	 * Taken from the Graphics of the first paint call and not changed afterwards.
	 */
	Font defaultFont = null; //para guardar la fuente por default
	
        /**
         * It stores the current selected shape.
         */
	UCShape selectedShape = null;
        
        /**
         * When a shape is copied here it is stored.
         */
        UCShape copyShape = null;
        
	// template data
	private final List<BarcodeErrorListener> errorListeners;
	private final List<DrawListener> drawListeners;
        
        /**
         * Read from the parent template once and handed to every committed fixed-data shape.
         */
        private final PrinterMargins margins; //template margins
        
        /**
         * For a ticket this is the sum of the header, detail and footer heights, otherwise only
         * the header's height. The width is the header's alone, and both are fixed at construction
         * and passed to fixed-data shapes.
         */
        private int templateHeight;   // Stores the compounded template's height
        private int templateWidth;    // sotres the compounded template's widht

        /**
         * Kept from the constructor; the bands are read from it once.
         */
        private final TemplatePage page;         // Page that will be drawn
        /**
         * Chosen once from the parent template. TICKET turns on the detail and footer bands
         * throughout this class, and any other type uses only the header.
         */
        private final Template.TemplateType ttype;       // Type of template to be drawn
        private Template template;      // Template parent of this page
        
        /**
         * detail and footer stay null unless the type is TICKET, so every use of them below is
         * guarded by that type check or by a null check.
         */
        private UCBand header = null;   // Header of the template
        private UCBand detail = null;   // detail of the template body
        private UCBand footer = null;   // footer of the template.
	
	/**
	 * Source of every drawing setting read when a shape is built, so a change made there applies
	 * to the next preview and commit.
	 */
	DrawEnv drawEnv;
	
	/**
	 * Set by any drag in select mode. The next release only clears it, so a drag never also counts
	 * as a click selection.
	 */
	private boolean drag = false; // drag the element

        /**
         * Whether the template is a ticket; it is passed on to the drawing
         * environment.
         */
	private boolean isTkt = false;
	
	// END - template data
	
        
	/**
         * Creates a new DrawingPanel
         * @param drawEnv
         * @param page
         * @throws java.lang.Exception In case an exception occur
         */
	public DrawingPanel(DrawEnv drawEnv, TemplatePage page, boolean isTkt) throws Exception{
	
                // Both arguments are checked before anything is read from them, since the page's
                // parent and bands are used right after.
                if(drawEnv == null){
                    throw new Exception("The environment variables object can't be null");
                }
                if(page == null){
                    throw new Exception("The page template can't be null");
                }
                
                
                this.page = page;   // Copy the page template
		this.drawEnv = drawEnv;
		
		this.isTkt = isTkt;
		// The flag is passed to the environment so that text shapes built later can read it back
		// through getIsTkt.
		this.drawEnv.setIsTkt(this.isTkt);
		
		// template data gets inistialized
		errorListeners = new LinkedList<BarcodeErrorListener>();
		drawListeners = new LinkedList<DrawListener>();
                
                // The template supplies the margins and the type; a page without a parent is
                // refused.
                template = page.getParent();
                if(template == null){
                    throw new Exception("The page template can't be orphan");
                }
                
                margins = template.getMargins();                
                
                ttype = template.getType();
                header = page.getHeader();
                templateHeight = header.getHeight();
                templateWidth = header.getWidth();
                
                if(Template.TemplateType.TICKET.equals(ttype)){
                    detail = page.getDetail();
                    footer = page.getFooter();
                    // Example for a ticket: header 200, detail 300 and footer 100 give a
                    // templateHeight of 600.
                    templateHeight += detail.getHeight();
                    templateHeight += footer.getHeight();
                }
		// END - template data
		
		GroupLayout layout = new GroupLayout(this);
		// The parallel groups are empty, so only the gaps set the size: 448 by 1680 pixels
		// preferred, with no upper limit.
		this.setLayout(layout);
		layout.setHorizontalGroup(
		layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGap(0, 448, Short.MAX_VALUE)
		);
		layout.setVerticalGroup(
		layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGap(0, 1680, Short.MAX_VALUE)
		);
		
		// The panel listens to itself, so press, drag and release drive the corner fields above.
		this.addMouseListener(this);
		this.addMouseMotionListener(this);
	}
	
	public UCBand getHeader() {
		return header;
	}
	
	public UCBand getDetail() {
		return detail;
	}
	
	public UCBand getFooter() {
		return footer;
	}
        
	// interfaz mouseListener
	public void mouseClicked (MouseEvent e) {
	}
	
	/**
	 * Starts a new gesture: the press point becomes both the first corner and the fixed origin. x2
	 * and y2 stay -1 until the first drag, so a click with no drag commits no shape.
	 */
	public void mousePressed (MouseEvent e) {
		x1 = e.getX();
                this.xori = e.getX();
		y1 = e.getY();
                this.yori = e.getY();
	}
	
	public void mouseReleased (MouseEvent e) {
		// A release that ends a drag of a selected shape only clears the flag and the corners; it
		// neither selects nor draws.
		if (drag) {
			drag = false;
			x1=-1; x2=-1; y1=-1; y2=-1;
			return;
		}
		// In select mode the shape under the press point is picked; any other tool commits the
		// shape spanned by the corners.
		if (op.equals("CMD_SELECT")) selectShape();
		else drawShape(false, null);
		repaint();
		// Clearing the corners stops paint from previewing the shape any further.
		x1=-1; x2=-1; y1=-1; y2=-1;
	}
	
	public void mouseEntered (MouseEvent e) {
	}
	
	public void mouseExited (MouseEvent e) {
	}
	// END - interfaz mouseListener
	
	// interfaz mouseMotionListener
	public void mouseDragged (MouseEvent e) {
		// Only select mode sets the flag; with a draw tool, a drag just grows the preview.
		if (op.equals("CMD_SELECT"))
                    drag = true;
		
		x2 = e.getX();
		y2 = e.getY();
		
		// punteros
		xPoiter = e.getX();
		yPoiter = e.getY();
		
		// width and height are computed for dragShape, which moves the selected shape to the
		// current point.
		int width = Math.abs(x2-x1);
		int height = Math.abs(y2-y1);
		
		// drag
		dragShape(x2, y2, width, height);
		
		// Repainting on every drag event is what redraws the live preview through paint and
		// drawShape.
		repaint();
	}
	
	/**
	 * Only the crosshair moves. No corner changes here, so no preview appears.
	 */
	public void mouseMoved (MouseEvent e) {
		// pointer X pointer Y
		xPoiter = e.getX();
		yPoiter = e.getY();
		
		repaint();
	}
	// END - interfaz mouseMotionListener
	
	/**
	 * Draw shape method.
         * @param previewOnly
         * @param g
	 */
	private void drawShape(boolean previewOnly, Graphics g) {
		// Builds one shape from the corners and the current tool. With previewOnly it only draws
		// the shape into g; otherwise it adds the shape to a band and selects it. s stays null
		// when the tool matches no branch, and then the selection step at the end is skipped.
		UCShape s = null;
		UCBand bnd;
		Color c = drawEnv.getForeground();
		int strokeSize = drawEnv.getStrokeSize();
		
                // Nothing is built until a press and at least one drag have set the corners, but
                // the crosshair at the end is still painted.
                if (x1 != -1 && y1 != -1 && x2 != -1 && y1 != -1) {
                    
                    // The band is chosen by the first corner. For a ticket it is the header if the
                    // header holds the point, else the detail if the detail does, else the footer;
                    // other templates always use the header.
                    if(Template.TemplateType.TICKET.equals(ttype) && !header.hasXY(x1, y1)){
                        if(detail.hasXY(x1, y1)){
                            bnd = detail;
                        }
                        else{
                            bnd = footer;
                        }
                    }
                    else{
                        bnd = this.header;
                    }
                    
                    // The corners are reordered below into top-left and bottom-right and restored
                    // at the end. paint calls this on every repaint during a drag, and the live
                    // fields must keep the user's real start and end.
                    int ox1 = x1, oy1 = y1, ox2 = x2, oy2 = y2;
                    // Example: press at x 100 and drag to x 40. Since x2 < x1, x1 becomes 40 and
                    // x2 becomes the origin 100, giving a width of 60 from the left edge; y works
                    // the same way below.
                    if (x2<x1){
                        int tmpX = x2;
                        x2 = xori;
                        x1 = tmpX;
                    }

                    if (y2<y1){
                        int tmpY = y2;
                        y2 = yori;
                        y1 = tmpY;
                    }
                    // With the corners ordered, the shape's position is its top-left corner and
                    // both sizes are positive.
                    int width = Math.abs(x2-x1);
                    int height = Math.abs(y2-y1);
   
                    // Each tool branch follows one pattern: build the shape, then either draw it
                    // into g as a preview or add it to the chosen band as a commit. Draw and fill
                    // variants share a class and differ by a boolean that is true for the outline
                    // tool.
                    if (op.equals("CMD_DRAW_RECTANGLE") || op.equals("CMD_FILL_RECTANGLE")){
                            s = new UCRect(x1, y1, width, height, strokeSize, c, op.equals("CMD_DRAW_RECTANGLE"), 0, 0);
                            if (previewOnly){
                                s.draw(g);
                            }
                            else{
                                bnd.addShape(s);
                            }
                    }

                    if (op.equals("CMD_DRAW_ROUND_RECT") || op.equals("CMD_FILL_ROUND_RECT")){
                            // Rounded corners take both arc sizes from the environment's single
                            // corner setting.
                            s = new UCRect(x1, y1, width, height, strokeSize, c, op.equals("CMD_DRAW_ROUND_RECT"), drawEnv.getRoundRectCorner(),drawEnv.getRoundRectCorner());
                            if (previewOnly){
                                s.draw(g);
                            }
                            else{
                                bnd.addShape(s);
                            }
                    }

                    if (op.equals("CMD_DRAW_OVAL") || op.equals("CMD_FILL_OVAL")){
                            s = new UCOval(x1, y1, width, height, strokeSize, c, op.equals("CMD_DRAW_OVAL"));
                            if (previewOnly){
                                s.draw(g);
                            }
                            else{
                                bnd.addShape(s);
                            }
                    }
                    try{ 
                            // The image field at index 15 of the image field list takes its
                            // picture from the selected image's binary data. Index 0 keeps its
                            // field and uses a bundled placeholder icon. Any other field gives an
                            // image shape with no field and the same icon.
                            if (op.equals("CMD_DRAW_IMAGE")){
                                    if(Config.IMAGE_FIELDS.get(0).equals(drawEnv.getImageField()) ||
                                            Config.IMAGE_FIELDS.get(15).equals(drawEnv.getImageField())){

                                        if(Config.IMAGE_FIELDS.get(15).equals(drawEnv.getImageField())) {
                                            s = new UCImage(x1, y1, drawEnv.getImageField(), width, height, c, ByteaToImageConverter.getInstance().convertForward(drawEnv.getImageSelected().getBinarydata()).getImage());
                                            ((UCImage)s).setImg(ByteaToImageConverter.getInstance().convertForward(drawEnv.getImageSelected().getBinarydata()).getImage());
                                        }else{
                                            s = new UCImage(x1, y1, drawEnv.getImageField(), width, height, c, Config.getImage("com/evbebex/images/i48/image_file-48.png"));
                                            ((UCImage)s).setImg(Config.getImage("com/evbebex/images/i48/image_file-48.png"));
                                        }
                                    } else {
                                            s = new UCImage(x1, y1, null, width, height, c, Config.getImage("com/evbebex/images/i48/image_file-48.png"));
                                            ((UCImage)s).setImg(Config.getImage("com/evbebex/images/i48/image_file-48.png"));
                                    }
                                    if (previewOnly){
                                        s.draw(g);	
                                    }
                                    else{
                                       bnd.addShape(s);
                                    } 
                            }
                    }catch(Exception e) {
                            // Reported once, when the shape is committed, not on every preview paint.
                            if (!previewOnly) {
                                    // Logging is skipped when TemplateEditor.isRunInPc is set, but
                                    // the message box is shown in either case.
                                    if(!TemplateEditor.isRunInPc)
                                            Logger.getLogger(DrawingPanel.class.getName()).log(Level.SEVERE, null, e);
                                    TemplateEditor.showMessage("ERROR", e.getMessage());
                            }
                    }
                    // Barcodes get no preview and appear only on release, placed at the first
                    // corner. The panel registers as the error listener of each one, so barcode
                    // failures reach notifyException.
                    if (op.equals("CMD_DRAW_BARCODE") && previewOnly == false){
                            s = new UCBarcode(x1, y1, drawEnv.getBarcodeField(), drawEnv.getBarcodeValue(), drawEnv.getBcAngle(), drawEnv.getBcModuleWidth(), drawEnv.getBcBarHeight(), drawEnv.getBarcodeType());
                            bnd.addShape(s);
                            ((UCBarcode)s).addErrorListener(this);
                    }
                    if (op.equals("CMD_DRAW_FIXDATA") && previewOnly == false){
                            // Fixed data also receives the template size and margins kept by the
                            // panel.
                            s = new UCFixData(x1, y1, width, height, drawEnv.getFieldWeight(), drawEnv.getFieldTare(), drawEnv.getFontName(), drawEnv.getFontStyle(), drawEnv.getFontSize(), drawEnv.getOutlineStroke(), true, drawEnv.getUnimedi(), templateWidth, templateHeight, margins);
                            if (previewOnly){
                                s.draw(g);	
                            }
                            else{
                               bnd.addShape(s);
                            }
                    }
                    if (op.equals("CMD_DRAW_LINE")){
                            s = new UCLine(x1, y1, x2, y2, strokeSize, c);
                            if (previewOnly){
                                s.draw(g);
                            }
                            else{
                                bnd.addShape(s);
                            }
                    }
                    if (op.equals("CMD_DRAW_POLYGON") || op.equals("CMD_FILL_POLYGON")){
                            // The polygon takes both corners and the number of points from the
                            // environment.
                            s = new UCRegPolygon(x1, y1, x2, y2, drawEnv.getPolygonPoints(), strokeSize, c, op.equals("CMD_DRAW_POLYGON"));
                            if (previewOnly){
                                s.draw(g);
                            }
                            else {
                                bnd.addShape(s);
                            } 	
                    }
                    // Text previews through preview rather than draw, and it is given the
                    // environment's field or null when no field is chosen.
                    if (op.equals("CMD_DRAW_TEXT")){ 
                            if(drawEnv.getField()==null)
                                    s = new UCText(x1, y1, width, height, null, drawEnv.getText(), drawEnv.getFontName(), drawEnv.getFontStyle(), drawEnv.getFontSize(), drawEnv.getFontAlignment(), c, drawEnv.getFontInvert(), drawEnv.getIsTkt(), true);
                            else
                                    s = new UCText(x1, y1, width, height, drawEnv.getField(), drawEnv.getText(), drawEnv.getFontName(), drawEnv.getFontStyle(), drawEnv.getFontSize(), drawEnv.getFontAlignment(), c, drawEnv.getFontInvert(), drawEnv.getIsTkt(), true);

                            if (previewOnly){
                                s.preview(g);
                            }
                            else {
                                bnd.addShape(s);
                            }
                    }
                    if (op.equals("CMD_DRAW_TABLE")){ 
                            s = new UCNutInfoTable(x1, y1,width, height, drawEnv.getHeaderHeight(), drawEnv.getRowHeight(), drawEnv.getTitleNutInfo(), drawEnv.getTitleFontName(), drawEnv.getTitleFontStyle(), drawEnv.getTitleFontSize(),
                                  null, drawEnv.getNutTableItemFontName(), drawEnv.getNutTableItemFontStyle(), drawEnv.getNutTableItemFontSize(), drawEnv.isFootnoteVisible(),
                                  drawEnv.getFootnoteNutInfo(), drawEnv.getFnFontName(), drawEnv.getFnFontStyle(), drawEnv.getFnFontSize(), drawEnv.areHLinesVisible(), drawEnv.areVLinesVisible(),
                                  drawEnv.getOutlineStroke(), drawEnv.getStrokeSize(), true, "1");
                            if (previewOnly){
                                s.draw(g);
                            }
                            else {
                               bnd.addShape(s);
                            } 
                    }
                    if (op.equals("CMD_DRAW_ROTULO")){
                        try{ 
                                // The region setting picks both the table type and the bundled
                                // image. BRASIL and MEXICO are matched ignoring case; any other
                                // region uses the ARG_LEF_Ley_N_27642_OCTOGONOS_3 type with the
                                // etiquetadoFrontalAR image.
                                if(Config.REGION.equalsIgnoreCase("BRASIL")){
                                    s = new UCNutInfoRotulo(x1, y1, null, width, height, c, Config.TipoTablaNut.BRA_LEF_RDC_N_429_ANVISA_2.getType(), 0,7 , 
                                                            loadImage("com/fenmeria/resources/etiquetadoFrontalBR/brHorizontal.png"), 0, width, height);
                                    ((UCNutInfoRotulo)s).setImg(loadImage("com/fenmeria/resources/etiquetadoFrontalBR/brHorizontal.png"));
                                }
                                else if(Config.REGION.equalsIgnoreCase("MEXICO")){
                                    s = new UCNutInfoRotulo(x1, y1, null, width, height, c, Config.TipoTablaNut.MEX_LEF_NOM_051_SCFI_SSA1_2010_4.getType(), 0,7,
                                                            loadImage("com/fenmeria/resources/etiquetadoFrontalMX/full.png"), 0, width, height);
                                    ((UCNutInfoRotulo)s).setImg(loadImage("com/fenmeria/resources/etiquetadoFrontalMX/full.png"));
                                }else{
                                    s = new UCNutInfoRotulo(x1, y1, null, width, height, c, Config.TipoTablaNut.ARG_LEF_Ley_N_27642_OCTOGONOS_3.getType(), 0,7,
                                                            loadImage("com/fenmeria/resources/etiquetadoFrontalAR/full.png"), 0, width, height);
                                    ((UCNutInfoRotulo)s).setImg(loadImage("com/fenmeria/resources/etiquetadoFrontalAR/full.png"));
                                }
                                if (previewOnly){
                                    s.draw(g);
                                }
                                else {
                                    bnd.addShape(s);
                                }

                        }catch(Exception e) {
                                // Failures here are only logged, and only when
                                // TemplateEditor.isRunInPc is false; no message is shown.
                                if(!TemplateEditor.isRunInPc)
                                        Logger.getLogger(DrawingPanel.class.getName()).log(Level.SEVERE, null, e);
                        }

                    }
                    if (op.equals("CMD_DRAW_QR")){
                            // A QR shape takes only the top-left corner, the width and the barcode
                            // value.
                            s = new UCQrCode(x1, y1, width, drawEnv.getBarcodeValue()); 
                            if (previewOnly){
                                s.draw(g);
                            }
                            else {
                               bnd.addShape(s);
                            } 
                    }


                    // After a commit that built a shape, the tool returns to select mode and the
                    // new shape becomes the selected one. Listeners get the draw notification
                    // before the selection change.
                    if (!op.equals("CMD_SELECT") && !previewOnly){
                            if (s != null) {
                                    // seetea al op para volver a seleccionar objetos
                                    op = "CMD_SELECT";
                                    // deja seteado el objeto nuevo como seleccionado
                                    s.select ();
                                    // setea el objeto seleccionado como el drawShape
                                    selectedShape = s;
                                    // envia notificacion de dibujo
                                    fireDrawNotification(s);
                                    fireSelectionValueChanged(selectedShape);
                            }
                    }
                    x1 = ox1; y1 = oy1; x2 = ox2; y2 = oy2;
                }
                    // The crosshair is drawn on every paint, even with no shape in progress. It is
                    // skipped on release, where g is null.
                    if (g != null) {
                            // pinta los punteros del mouse
                            Graphics2D g2 = (Graphics2D) g;
                            g2.setStroke(new BasicStroke(1));
                            g.setColor(Color.BLUE);
                            g2.drawLine(xPoiter, yPoiter, 0, yPoiter);
                            g2.drawLine(xPoiter, yPoiter, xPoiter, 0);
                            // Lines run from the pointer to the left and top edges and past the
                            // right and bottom edges, forming a full crosshair.
                            g2.drawLine(xPoiter, yPoiter, xPoiter + this.getWidth(), yPoiter);
                            g2.drawLine(xPoiter, yPoiter, xPoiter, yPoiter + this.getHeight());
                    }
	}
	
	/**
	 * Loads a bundled image through the class loader. A read failure is logged unless
	 * TemplateEditor.isRunInPc is set, and the method then returns null.
	 */
	private static Image loadImage(String path) {
            URL url = UCNutInfoRotulo.class.getClassLoader().getResource(path);
            try {
                return ImageIO.read(url);
            } catch (IOException ex) {
                if(!TemplateEditor.isRunInPc)
                    Logger.getLogger(DrawingPanel.class.getName()).log(Level.SEVERE, null, ex);
            }
            return null;
	}
	
	/**
	 * Dibuja todos los objetos de la lista shapes
	 */
	@Override
        public void paint(Graphics g) {
            // The order matters: background first, then the stored band shapes, then the live
            // preview and crosshair on top.
            try {
                    if (defaultFont == null) defaultFont = g.getFont();
                    // pinta el fondo gris
                    g.setColor(new Color(221, 221, 221));
                    g.fillRect(0, 0, this.getWidth(), this.getHeight());
                    // dibuja los objectos
                    if(Template.TemplateType.TICKET.equals(ttype)){
                        header.draw(g, template);
                        detail.draw(g, template);
                        footer.draw(g, template);
                    }
                    else{
                        // A non-ticket page's header is resized to the template's page length on
                        // each paint, so a changed length shows on the next repaint.
                        header.height = template.getPageLen();
                        header.draw(g, template);
                    }
                        
                    // previsualiza los objetos
                    drawShape(true, g);
            }
            catch(Exception ex){
            }
	}
	
	/**
	 * Quita la seleccion de todos los objetos
	 */
	public void deselectAll () {
		// Clears the selection flag on every shape of every band in use, then reports a selection
		// change with null.
		for(UCShape shape : header.getShapeList()){
                    shape.deselect();
                }
                
                if(Template.TemplateType.TICKET.equals(ttype)){
                    for(UCShape shape : detail.getShapeList()){
                        shape.deselect();
                    }
                    for(UCShape shape : footer.getShapeList()){
                        shape.deselect();
                    }
                }
                selectedShape = null;
                fireSelectionValueChanged(selectedShape);
	}
	
	/**
	 * Arrastra el objecto ?ltimo seleccionado
	 * @param x
	 * @param y
	 * @param width
	 * @param height
	 */
	public void dragShape (int x, int y, int width, int height) {
		// A shape moves only in select mode, only when one is selected, and only while the pointer
		// lies inside it. A drag that leaves the shape stops moving it.
		if (!op.equals("CMD_SELECT"))
                    return;

		if (selectedShape == null)
                    return;
		
		if (!selectedShape.hasXY (x, y)) return;
		selectedShape.drag (x, y);
	}
	
	/**
	 * Setea la operacion de dibujo
	 * @param op
	 */
	public void setOperation(String op) {
		this.op = op;
		// Select and copy get a hand cursor and every other tool the default cursor; changing tool
		// also clears any selection.
		if (this.op.equals("CMD_SELECT") || op.equals("CMD_COPY"))
			this.setCursor(new Cursor(Cursor.HAND_CURSOR));
		else
			this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		       
		deselectAll();
		
		repaint();
	}
	
        /**
         * 
         * @return 
         */
	public String getOperation() {
		return this.op;
	}
	
        /**
         * Not implemented yet.
         */
	public void undo() {
	}
	
        /**
         * Not implemented yet.
         */
	public void redo() {
	}
	
        /**
         * Delete from the templatethe last selected shape.
         */
	public void delSelectedShape() {
		// With no selection nothing happens. Otherwise listeners get a draw notification with the
		// removed shape, and deselectAll then reports an empty selection.
		if (this.selectedShape == null) return;
                header.removeShape(selectedShape);
                
                // In case the template is a ticket, we must remove it from all the
                // areas (header, detail and footer).
                if(Template.TemplateType.TICKET.equals(ttype)){
                    detail.removeShape(selectedShape);
                    footer.removeShape(selectedShape);
                }
		op = "CMD_SELECT";
		fireDrawNotification(selectedShape);
		deselectAll();
		repaint();
	}
	
	/**
	 * Dependiendo de las coordenadas x1, y1 obtiene el objeto de la lista shape
	 * y lo marca como seleccionado. El objeto marcado no tiene efecto hasta se
	 * realize una operacion sobre el (mover, delete, etc)
	 */
	public void selectShape() {
            // Band lookup matches drawShape and uses the press point x1, y1, which mouseReleased
            // has not yet cleared when it calls this.
            UCBand aux;

            if(Template.TemplateType.TICKET.equals(ttype) && !header.hasXY(x1, y1)){
                if(detail.hasXY(x1, y1)){
                    aux = detail;
                }
                else{ // the selected point is in the footer
                    aux = footer;
                }
            }
            else{
                aux = header;
            }


            UCShape[] list = aux.getShapeList(); 

            UCShape aux2 = selectedShape;
            selectedShape = null;
            // The scan runs from the last shape to the first, so where shapes overlap, the one
            // later in the band's list is picked.
            for(int i=list.length-1;i>=0;--i){
                if(list[i].hasXY(x1, y1)){ 
                    // Clicking the shape that is already selected keeps it and sends no event; a
                    // different hit clears everything and selects the new shape.
                    if(list[i].equals(aux2))
                        selectedShape = aux2;
                    else{
                        deselectAll();
                        list[i].select ();
                        selectedShape = list[i];
                    }
                    break;
                }
            }
            // Example: a click on empty space with a shape selected finds nothing in the loop, so
            // everything is deselected and listeners hear of the empty selection. A hit on a new
            // shape tells listeners about that shape.
            if (selectedShape == null){
                deselectAll();
                fireSelectionValueChanged(selectedShape);
            }
            else if(!selectedShape.equals(aux2))
                fireSelectionValueChanged(selectedShape);
	}
        
        /**
         * Selects by name, ignoring case, and searches the header band only; when no name matches,
         * the selection is cleared.
         */
        public void selectShape(String name) {
            UCBand aux = header;

            UCShape[] list = aux.getShapeList(); 

            UCShape aux2 = selectedShape;
            selectedShape = null;
            for(int i=list.length-1;i>=0;--i){
                if(list[i].getName().equalsIgnoreCase(name)){
                    UCShape s = list[i];
                    deselectAll();
                    s.select();
                    selectedShape = s;
                    break;
                }
            }
            if (selectedShape == null){
                    deselectAll();
                    fireSelectionValueChanged(selectedShape);
            }
            else if(!selectedShape.equals(aux2))
                    fireSelectionValueChanged(selectedShape);
	}
	
	/**
	 * Renderiza la previsualizacion en un BufferedImage
	 * @return BufferedImage
	 */
	public BufferedImage renderImage() {
                
		// The image is as wide as the panel and as tall as all present bands together; for
		// example, header 400, detail 300 and footer 100 give 800 rows.
		int width = getWidth();
		int height = header.getHeight();
                if(detail!=null){
                    height += detail.getHeight();
                }
                if(footer!=null){
                    height += footer.getHeight();
                }
		
                // TYPE_BYTE_BINARY stores one bit per pixel, so each pixel of the render ends up
                // black or white.
                BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_BYTE_BINARY);

                // paint background
                Graphics2D g = image.createGraphics();    
                g.setColor(Color.white);
                g.fillRect(0, 0, width, height);		
                
                for(UCShape shape : header.getShapeList()){
                    shape.draw(g); 	
                    // Selected shapes also get their highlight in the rendered image.
                    if(shape.isSelected())
                        shape.highlight (g);
                }
                
                if(Template.TemplateType.TICKET.equals(ttype)){
                    
                    for(UCShape shape : detail.getShapeList()){
                        shape.draw(g); 	
                        if(shape.isSelected())
                            shape.highlight (g);
                    }

                    for(UCShape shape : footer.getShapeList()){
                        shape.draw(g); 	
                        if(shape.isSelected())
                            shape.highlight (g);
                    }                    
                }
               
		g.dispose();
		
		return image;
	}
	
	/**
	 * Agrega un listener a la lista
	 * @param listener
	 */
	public void addDrawListener (DrawListener listener) {
            // Draw listeners are kept in the listenerList inherited from JComponent, keyed by the
            // DrawListener class.
            listenerList.add(DrawListener.class, listener);
	}
	
	/**
	 * Remueve un listener a la lista
	 * @param listener
	 */
	public void removeDrawListener (DrawListener listener) {
		listenerList.remove(DrawListener.class, listener);
	}
	
	/**
	 * Metodo de notificacion
	 * @param s
	 */
	protected void fireDrawNotification(UCShape s) {
	    // Called after a shape is committed or deleted, passing that shape.
	    for(DrawListener listener : getDrawListeners( ))
	       listener.shapeDrawn(s);
	}
	
	/**
	 * 
	 * @return
	 */
	public DrawListener[] getDrawListeners( ) {
	   return listenerList.getListeners(DrawListener.class);
	}
	
	/**
	 * notifica que se ha seleccionado un objeto en el panel
	 * 
	 * @param s
	 */
	protected void fireSelectionValueChanged(UCShape s) {
		Object[] listeners = getDrawListeners();
		// The event's source is this panel; a listener can read the current choice through
		// getSelectedShape.
		DrawingSelectionEvent e = new DrawingSelectionEvent(this);
		
		for (Object listener1 : listeners) {
			DrawListener listener = (DrawListener)listener1;
			listener.valueChanged(e);
		}
	}
	
	/**
	 * Agrega un error listener a la colecci?n
	 * 
	 * @param l
	 */
	public void addErrorListener(BarcodeErrorListener l) {
		// Error listeners receive barcode errors relayed through notifyException.
		errorListeners.add(l);
	}
	  
	/**
	 * Remueve un error listener de la colecci?n
	 * @param l
	 */
	public void removeErrorListener(BarcodeErrorListener l) {
		errorListeners.remove(l);
	}

        /**
         * Returns the current selected shale.
         * @return Currenct selected shape, null if no shape is selected.
         */
	public UCShape getSelectedShape() {
		return selectedShape;
	}
	
	//**********************************************
	//	Interfaces methods
	//**********************************************
	/**
     * This method is not implemented.
     * @inheritDoc
     */
	@Override
	public void notifySuccess() {
	}

    /**
     * @inheritDoc
     */
    @Override
    public void notifyException(Exception ex) {
            // Each barcode committed here has the panel as its error listener, so its exceptions
            // reach every registered error listener in order of registration.
            for (BarcodeErrorListener l : errorListeners) {
                    l.notifyException(ex);
            }
    }

}
