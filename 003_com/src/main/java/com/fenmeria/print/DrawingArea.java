/*
 * Hosts a paged label or ticket template editor: a scrollable stack of DrawingPanel pages on the
 * left, and on the right a PropsPanel of collapsible property bars for the selected shape.
 * applyTemplate builds one DrawingPanel per TemplatePage in a CardLayout, and setSelectedIndex
 * shows one page at a time. Drawing tools arrive through setOperation, which shows the bars that
 * fit the tool and passes the command to every page. Selection events from a page reach
 * valueChanged, which caches the shape and loads its values into the matching bar panels. Edits in
 * those panels come back through stateChanged, which writes them into the cached shape and into
 * the shared DrawEnv.
 */
package com.fenmeria.print;

import com.fenmeria.print.editor.BarcodePropPanel;
import com.fenmeria.print.editor.BorderPropPanel;
import com.fenmeria.print.editor.ByteaToImageConverter;
import com.fenmeria.print.editor.FieldPropPanel;
import com.fenmeria.print.editor.FontPropPanel;
import com.fenmeria.print.editor.ImagePropPanel;
import com.fenmeria.print.editor.IvaTablePropPanel;
import com.fenmeria.print.editor.NutRotPropPanel;
import com.fenmeria.print.editor.NutTablePropPanel;
import com.fenmeria.print.editor.PosPropPanel;
import com.fenmeria.print.editor.QrPropPanel;
import com.fenmeria.print.editor.SizePropPanel;
import com.fenmeria.print.editor.TemplateEditor;
import com.evbebex.lang.LocaleUtil;

import java.awt.AWTException;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.image.BufferedImage;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;
import javax.swing.JScrollBar;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

 /**
  * Listens to its own pages for drawn shapes, selection changes and barcode errors, and to its
  * property panels for ChangeEvents. It re-broadcasts draw and error notifications to its own
  * registered listeners.
  */
 public final class DrawingArea extends javax.swing.JPanel implements BarcodeErrorListener, DrawListener, AdjustmentListener, ChangeListener {


    /**
     * Shared drawing environment. The same instance is handed to every DrawingPanel and to the
     * env-aware property panels, so defaults written here by stateChanged apply to the next shape
     * drawn on any page.
     */
    public DrawEnv env = new DrawEnv();
	private JScrollBar hbar;
	private JScrollBar vbar;
	/**
	 * Last horizontal and vertical scrollbar values seen by adjustmentValueChanged. It moves
	 * pagesPanel by the difference from these values, not by the absolute value.
	 */
	private int hVal = 0;
	private int vVal = 0;

	/**
	 * Current tool command. Starts as CMD_SELECT and is reset to CMD_SELECT by
	 * fireDrawNotification once a shape is drawn. changeLocalePanel checks it to decide whether to
	 * clear selections.
	 */
	private String op = "CMD_SELECT";
    /**
     * Index of the page card currently shown. setSelectedIndex keeps it within 0 to component
     * count minus 1, and getCurrentPanel reads the component at this index.
     */
    private int selectedIndex = 0;
    /**
     * Shape last reported by the current page's selection event. stateChanged writes panel edits
     * to this cached reference instead of asking the page again, so it may be null when nothing is
     * selected.
     */
    private UCShape selectedShape;
    
    private com.evbebex.swingplus.PropsPanel propsPanel;
    private final PosPropPanel posPanel;
    private final SizePropPanel sizePanel;
    private final NutRotPropPanel nutRotPanel;
    private final FontPropPanel fontPanel;
    private final BorderPropPanel borderPanel;
    /**
     * Not final because setFieldPanel replaces it with a new FieldPropPanel each time the property
     * bars are rebuilt. It is built with the ticket flag, so its field list depends on isTkt.
     */
    private FieldPropPanel fieldPanel;
    private final BarcodePropPanel barcodePanel;
    private final QrPropPanel qrPanel;
    private final ImagePropPanel imgPanel;
    private final FontPropPanel nutTableTitlePanel;
    private final FontPropPanel nutTableItemsPanel;
    private final FontPropPanel nutTableFootnotePanel;
    private final NutTablePropPanel nutTablePanel;
    private final FontPropPanel ivaTableTitlePanel;
    private final FontPropPanel ivaTableItemsPanel;
    private final FontPropPanel ivaTableFootnotePanel;
    private final IvaTablePropPanel ivaTablePanel;
    private final com.evbebex.swingplus.VirtualKeyboard keyboard;
    /**
     * Receives every barcode exception forwarded from any page through notifyException. Duplicate
     * registrations are kept, and such a listener is notified once per registration.
     */
    private final List<BarcodeErrorListener> errorListeners = new LinkedList<>();
    protected boolean isTkt;

    private final JFrame parent;

    /**
     * Assigned only at the end of applyTemplate, after the pages are rebuilt. valueChanged reads
     * its margins when a UCFixData shape is selected.
     */
    private Template template;
            
    /**
     * Builds the layout, sizes the scroll area from the template's page size, creates each
     * property panel once, registers them as bars (all hidden at first) and finally builds the
     * page cards from the template. A non-null template is required, because its page size and
     * nutrition type are read before anything else.
     */
    public DrawingArea(JFrame parent, Template template, boolean isTkt, boolean isEmbedded, String unimedi) throws AWTException {
    	super(true);
    	this.isTkt = isTkt;
        this.keyboard = new com.evbebex.swingplus.VirtualKeyboard(parent,true);
        this.parent = parent;
        
        env.setIsEmbedded(isEmbedded);
        env.setUnimedi(unimedi);
        env.setNutTableType(template.getNutInfoType());
        
        this.initComponents();
        // Embedded editors keep the 430-pixel divider set in initComponents. Stand-alone ones
        // widen the page side to 550.
        if (!isEmbedded)
        	this.splitPane.setDividerLocation(550);
        
        hbar = pagesScrollPane.getHorizontalScrollBar();
        vbar = pagesScrollPane.getVerticalScrollBar();
        

        // The scrollbars' preferred sizes work as the virtual canvas size: page width plus 20 and
        // page length plus 400. For a 400 x 600 page the scroll pane and pages panel are both
        // given a preferred size of 420 x 1000.
        hbar.setPreferredSize(new Dimension(template.getPageWidth()+20, 24));
        vbar.setPreferredSize(new Dimension(24, template.getPageLen()+400));
        
        Dimension d = new Dimension (hbar.getPreferredSize().width,vbar.getPreferredSize().height);
        this.pagesScrollPane.setPreferredSize(d);
        this.pagesPanel.setPreferredSize(d);

        // Built before any bar panel is registered. changeLocalePanel later replaces this
        // PropsPanel with a new one and re-adds the same panel instances, so the panels outlive
        // it.
        this.propsPanel = new com.evbebex.swingplus.PropsPanel();
        this.posPanel = new PosPropPanel(env);
        this.sizePanel = new SizePropPanel(env);
        this.nutRotPanel = new NutRotPropPanel(env);
        this.fontPanel = new FontPropPanel();
        this.fontPanel.setFootnotePanelVisible(false);
        this.borderPanel = new BorderPropPanel();
        this.fieldPanel = null;
        this.barcodePanel = new BarcodePropPanel(env);
        this.qrPanel = new QrPropPanel(env);
        this.imgPanel = new ImagePropPanel(env);
        this.nutTableTitlePanel = new FontPropPanel();
        this.nutTableTitlePanel.setAlignmentPanelVisible(false);
        this.nutTableTitlePanel.setFootnotePanelVisible(false);
        this.nutTableItemsPanel = new FontPropPanel();
        this.nutTableItemsPanel.setAlignmentPanelVisible(false);
        this.nutTableItemsPanel.setFootnotePanelVisible(false);
        this.nutTableItemsPanel.setTextPanelVisible(false);
        this.nutTableFootnotePanel = new FontPropPanel();
        this.nutTableFootnotePanel.setAlignmentPanelVisible(false);
        this.nutTablePanel = new NutTablePropPanel();
        
        this.ivaTableTitlePanel = new FontPropPanel();
        this.ivaTableTitlePanel.setAlignmentPanelVisible(false);
        this.ivaTableTitlePanel.setFootnotePanelVisible(false);
        this.ivaTableItemsPanel = new FontPropPanel();
        this.ivaTableItemsPanel.setAlignmentPanelVisible(false);
        this.ivaTableItemsPanel.setFootnotePanelVisible(false);
        this.ivaTableItemsPanel.setTextPanelVisible(false);
        this.ivaTableFootnotePanel = new FontPropPanel();
        this.ivaTableFootnotePanel.setAlignmentPanelVisible(false);
        this.ivaTablePanel = new IvaTablePropPanel();
        
        
        // Bars are added in a fixed order, and changeLocalePanel repeats that order. Inserting or
        // moving a bar here must be mirrored there, and in the setVisibleBar indices passed by
        // setOperation and valueChanged.
        this.propsPanel.addBar(LocaleUtil.getMessage("Posición"), posPanel);
        this.propsPanel.addBar(LocaleUtil.getMessage("Tamaño"), sizePanel);
        this.propsPanel.addBar(LocaleUtil.getMessage("Texto"), fontPanel);
        this.propsPanel.addBar(LocaleUtil.getMessage("Borde"), borderPanel);
        // Adds the data-field bar between Border and Barcode. Calling it here, and not after the
        // loop, keeps that position in the bar order.
        this.setFieldPanel(isTkt);
        this.propsPanel.addBar(LocaleUtil.getMessage("Código de barras"), barcodePanel);
        this.propsPanel.addBar(LocaleUtil.getMessage("Código QR"), qrPanel);
        this.propsPanel.addBar(LocaleUtil.getMessage("Imagen"), imgPanel);
        this.propsPanel.addBar(LocaleUtil.getMessage("Título"), this.nutTableTitlePanel);
        this.propsPanel.addBar(LocaleUtil.getMessage("Datos"), this.nutTableItemsPanel);
        this.propsPanel.addBar(LocaleUtil.getMessage("Nota"), this.nutTableFootnotePanel);
        this.propsPanel.addBar(LocaleUtil.getMessage("Info. nutricional"), this.nutTablePanel);
        this.propsPanel.addBar(LocaleUtil.getMessage("Rotulo"), this.nutRotPanel);
        this.propsPanel.addBar(LocaleUtil.getMessage("Título IVA"), this.ivaTableTitlePanel);
        this.propsPanel.addBar(LocaleUtil.getMessage("Datos IVA"), this.ivaTableItemsPanel);
        this.propsPanel.addBar(LocaleUtil.getMessage("Nota IVA"), this.ivaTableFootnotePanel);
        this.propsPanel.addBar(LocaleUtil.getMessage("Info. IVA"), this.ivaTablePanel);
        
        // Every bar starts hidden. valueChanged and setOperation reveal only the bars that apply
        // to the selected shape or active tool.
        this.propsPanel.hideBar(LocaleUtil.getMessage("Posición"));
        this.propsPanel.hideBar(LocaleUtil.getMessage("Tamaño"));
        this.propsPanel.hideBar(LocaleUtil.getMessage("Texto"));
        this.propsPanel.hideBar(LocaleUtil.getMessage("Borde"));
        this.propsPanel.hideBar(LocaleUtil.getMessage("Campo de datos"));
        this.propsPanel.hideBar(LocaleUtil.getMessage("Código de barras"));
        this.propsPanel.hideBar(LocaleUtil.getMessage("Código QR"));
        this.propsPanel.hideBar(LocaleUtil.getMessage("Imagen"));
        this.propsPanel.hideBar(LocaleUtil.getMessage("Título"));
        this.propsPanel.hideBar(LocaleUtil.getMessage("Datos"));
        this.propsPanel.hideBar(LocaleUtil.getMessage("Nota"));
        this.propsPanel.hideBar(LocaleUtil.getMessage("Info. nutricional"));
        this.propsPanel.hideBar(LocaleUtil.getMessage("Título IVA"));
        this.propsPanel.hideBar(LocaleUtil.getMessage("Datos IVA"));
        this.propsPanel.hideBar(LocaleUtil.getMessage("Nota IVA"));
        this.propsPanel.hideBar(LocaleUtil.getMessage("Info. IVA"));
        this.propsPanel.hideBar(LocaleUtil.getMessage("Rotulo"));
        
        this.splitPane.setOneTouchExpandable(true);
        this.splitPane.setRightComponent(this.propsPanel);

        for (Component c: this.pagesPanel.getComponents()) {
        	if (c instanceof DrawingPanel) {
        		DrawingPanel ea = (DrawingPanel) c;
        		ea.addDrawListener(this);
        		ea.addErrorListener(this);
        	}
        }
        
        // Builds the page cards and selects the last one. It is passed isTkt as its second
        // argument, which it hands to each new DrawingPanel.
        applyTemplate(template,isTkt);
    }
    
    public final int getSelectedIndex() {
		return this.selectedIndex;
	}
    
    /**
     * Out-of-range indices, including the -1 that applyTemplate passes when no page was built, are
     * ignored and change nothing.
     */
    public final void setSelectedIndex(int i) {
    	if (i >= 0 && i < this.pagesPanel.getComponentCount()) {
    		this.selectedIndex = i;
    		CardLayout cardLayout1 = (CardLayout) this.pagesPanel.getLayout();
             // Requires the CardLayout installed in initComponents, and relies on each card having
             // been added under the same string as its component name (PAGE0, PAGE1, …).
             cardLayout1.show(this.pagesPanel, this.pagesPanel.getComponent(i).getName());
             for (Component c: this.pagesPanel.getComponents()) {
             	if (c instanceof DrawingPanel) {
             		DrawingPanel ea = (DrawingPanel) c;
             		ea.deselectAll();
             	}
             }
             //look if must disable
             EventQueue.invokeLater(new Runnable() {
            	 @Override
            	 public final void run() {
            		 // Runs later on the event thread, so the page controls update after the card
            		 // switch. With 3 pages and index 0 this disables Prior, enables Next and
            		 // shows "1"; Add stays enabled below 10 pages and Delete above 1. When the
            		 // parent frame is not a TemplateEditor it does nothing.
            		 if (parent instanceof TemplateEditor) {
            			 TemplateEditor dlg = (TemplateEditor)parent;
		            	 dlg.priorPageButton.setEnabled(getSelectedIndex() > 0);
		            	 dlg.nextPageButton.setEnabled(getSelectedIndex() < dlg.getPageCount() -1);
		            	 dlg.pageTextField.setText(String.valueOf(getSelectedIndex() + 1));
		            	 dlg.addPageButton.setEnabled(dlg.getPageCount() < 10);
		            	 dlg.delPageButton.setEnabled(dlg.getPageCount() > 1);
            		 }
            	 }
             });
    	}
    }
    
    /**
     * Returns the shown page, or null if that slot holds something that is not a DrawingPanel. It
     * throws if selectedIndex is past the component count, for example after all pages were
     * removed.
     */
    private DrawingPanel getCurrentPanel() {
    	Component c = this.pagesPanel.getComponent(selectedIndex);
		if (c instanceof DrawingPanel) {
    		return (DrawingPanel) c;
    	}
    	return null;
    }
    
    /**
     * Renders only the page currently shown. It returns null when there is no DrawingPanel at the
     * selected index.
     */
    public final BufferedImage renderImage() {
    	DrawingPanel ea = getCurrentPanel();
    	if (ea != null)
    		return ea.renderImage();
        return null;
    }
    
    /**
     * Every page, not just the visible one, gets the command. Switching pages therefore keeps the
     * same active tool.
     */
    private void propagateOperation(String op) {
    	for (Component c: this.pagesPanel.getComponents()) {
        	if (c instanceof DrawingPanel) {
        		DrawingPanel ea = (DrawingPanel) c;
        		ea.setOperation(op);
        	}
        }
    }

    /**
     * Before any case, the three font sub-panels are made visible again, because CMD_DRAW_FIXDATA
     * and a selected UCFixData hide them. Each case only hides and shows bars, and any command
     * that does not return is then sent to all pages and stored in op.
     */
    public final void setOperation(String op)
    {
        this.fontPanel.setTextPanelVisible(true);
        this.fontPanel.setAlignmentPanelVisible(true);
        this.fontPanel.setStylePanelVisible(true);
        switch (op)
        {
            // This case already sends the command to the pages, and it is sent again after the
            // switch. The end result is the same state on each page.
            case "CMD_SELECT":
                this.propsPanel.hideBar(LocaleUtil.getMessage("Posición"));
                this.propsPanel.hideBar(LocaleUtil.getMessage("Tamaño"));
                this.propsPanel.hideBar(LocaleUtil.getMessage("Texto"));
                this.propsPanel.hideBar(LocaleUtil.getMessage("Borde"));
                this.propsPanel.hideBar(LocaleUtil.getMessage("Campo de datos"));
                this.propsPanel.hideBar(LocaleUtil.getMessage("Código de barras"));
                this.propsPanel.hideBar(LocaleUtil.getMessage("Imagen"));
                propagateOperation(op);
                break;

            // Outline and filled tools (the following case) show the same bars: only Border stays
            // visible, so stroke settings can be chosen before the shape is drawn.
            case "CMD_DRAW_RECTANGLE":
            case "CMD_DRAW_ROUND_RECT":
            case "CMD_DRAW_LINE":
            case "CMD_DRAW_OVAL":
                this.propsPanel.hideBar(LocaleUtil.getMessage("Posición"));
                this.propsPanel.hideBar(LocaleUtil.getMessage("Tamaño"));
                this.propsPanel.hideBar(LocaleUtil.getMessage("Texto"));
                this.propsPanel.hideBar(LocaleUtil.getMessage("Campo de datos"));
                this.propsPanel.hideBar(LocaleUtil.getMessage("Código de barras"));
                this.propsPanel.hideBar(LocaleUtil.getMessage("Imagen"));
                
                this.propsPanel.showBar(LocaleUtil.getMessage("Borde"));
                this.propsPanel.setVisibleBar(3);
                break;
            case "CMD_FILL_RECTANGLE":
            case "CMD_FILL_ROUND_RECT":
            case "CMD_FILL_OVAL":
                this.propsPanel.hideBar(LocaleUtil.getMessage("Posición"));
                this.propsPanel.hideBar(LocaleUtil.getMessage("Tamaño"));
                this.propsPanel.hideBar(LocaleUtil.getMessage("Texto"));
                this.propsPanel.hideBar(LocaleUtil.getMessage("Campo de datos"));
                this.propsPanel.hideBar(LocaleUtil.getMessage("Código de barras"));
                this.propsPanel.hideBar(LocaleUtil.getMessage("Imagen"));
                this.propsPanel.showBar(LocaleUtil.getMessage("Borde"));
                this.propsPanel.setVisibleBar(3);
                break;

            case "CMD_DRAW_BARCODE":
                this.propsPanel.hideBar(LocaleUtil.getMessage("Posición"));
                this.propsPanel.hideBar(LocaleUtil.getMessage("Tamaño"));
                this.propsPanel.hideBar(LocaleUtil.getMessage("Texto"));
                this.propsPanel.hideBar(LocaleUtil.getMessage("Campo de datos"));
                this.propsPanel.hideBar(LocaleUtil.getMessage("Imagen"));
                this.propsPanel.hideBar(LocaleUtil.getMessage("Borde"));
                this.propsPanel.showBar(LocaleUtil.getMessage("Código de barras"));
                this.propsPanel.setVisibleBar(5);
                break;

            case "CMD_DRAW_QR":
                this.propsPanel.hideBar(LocaleUtil.getMessage("Posición"));
                this.propsPanel.hideBar(LocaleUtil.getMessage("Tamaño"));
                this.propsPanel.hideBar(LocaleUtil.getMessage("Texto"));                
                this.propsPanel.hideBar(LocaleUtil.getMessage("Campo de datos"));
                this.propsPanel.hideBar(LocaleUtil.getMessage("Imagen"));
                this.propsPanel.hideBar(LocaleUtil.getMessage("Borde"));
                this.propsPanel.showBar(LocaleUtil.getMessage("Código QR"));
                this.propsPanel.setVisibleBar(6);
                break;

            // Fixed data shows the Position bar and keeps Text hidden. Its font sub-panels for
            // text, alignment and style are turned off, so only font name and size remain if that
            // bar is shown later.
            case "CMD_DRAW_FIXDATA":
                this.fontPanel.setTextPanelVisible(false);
                this.fontPanel.setAlignmentPanelVisible(false);
                this.fontPanel.setStylePanelVisible(false);
                this.propsPanel.showBar(LocaleUtil.getMessage("Posición"));
                this.propsPanel.hideBar(LocaleUtil.getMessage("Tamaño"));
                this.propsPanel.hideBar(LocaleUtil.getMessage("Borde"));
                this.propsPanel.hideBar(LocaleUtil.getMessage("Campo de datos"));
                this.propsPanel.hideBar(LocaleUtil.getMessage("Código de barras"));
                this.propsPanel.hideBar(LocaleUtil.getMessage("Imagen"));
                this.propsPanel.hideBar(LocaleUtil.getMessage("Texto"));
                this.propsPanel.setVisibleBar(0);
                break;
            // These commands change no bars but still fall through to the pages and become the
            // current op.
            case "CMD_FILL_POLYGON":
            case "CMD_UNDO":
            case "CMD_REDO":
                break;

            case "CMD_DRAW_IMAGE":
                this.propsPanel.hideBar(LocaleUtil.getMessage("Posición"));
                this.propsPanel.hideBar(LocaleUtil.getMessage("Tamaño"));
                this.propsPanel.hideBar(LocaleUtil.getMessage("Texto"));
                this.propsPanel.hideBar(LocaleUtil.getMessage("Borde"));
                this.propsPanel.hideBar(LocaleUtil.getMessage("Campo de datos"));
                this.propsPanel.hideBar(LocaleUtil.getMessage("Código de barras"));
                this.propsPanel.showBar(LocaleUtil.getMessage("Imagen"));
                this.propsPanel.setVisibleBar(6);
                break;

            case "CMD_DRAW_TEXT":
            	this.propsPanel.hideBar(LocaleUtil.getMessage("Posición"));
                this.propsPanel.hideBar(LocaleUtil.getMessage("Tamaño"));
             	this.propsPanel.hideBar(LocaleUtil.getMessage("Borde"));
                this.propsPanel.hideBar(LocaleUtil.getMessage("Campo de datos"));
                this.propsPanel.hideBar(LocaleUtil.getMessage("Código de barras"));
                this.propsPanel.hideBar(LocaleUtil.getMessage("Imagen"));
                this.propsPanel.showBar(LocaleUtil.getMessage("Texto"));
                this.propsPanel.setVisibleBar(2);
                break;

            case "CMD_DRAW_TABLE":
            	this.propsPanel.hideBar(LocaleUtil.getMessage("Texto"));
                this.propsPanel.hideBar(LocaleUtil.getMessage("Borde"));
                this.propsPanel.hideBar(LocaleUtil.getMessage("Campo de datos"));
                this.propsPanel.hideBar(LocaleUtil.getMessage("Código de barras"));
                this.propsPanel.hideBar(LocaleUtil.getMessage("Imagen"));
                this.propsPanel.showBar(LocaleUtil.getMessage("Título"));
                this.propsPanel.showBar(LocaleUtil.getMessage("Datos"));
                this.propsPanel.showBar(LocaleUtil.getMessage("Nota"));
                this.propsPanel.showBar(LocaleUtil.getMessage("Info. nutricional"));
                this.propsPanel.setVisibleBar(10);
                break;
                
            case "CMD_DRAW_ROTULO":
                this.propsPanel.hideBar(LocaleUtil.getMessage("Posición"));
                this.propsPanel.hideBar(LocaleUtil.getMessage("Tamaño"));
                this.propsPanel.hideBar(LocaleUtil.getMessage("Texto"));
                this.propsPanel.hideBar(LocaleUtil.getMessage("Borde"));
                this.propsPanel.hideBar(LocaleUtil.getMessage("Campo de datos"));
                this.propsPanel.hideBar(LocaleUtil.getMessage("Código de barras"));
                this.propsPanel.showBar(LocaleUtil.getMessage("Rotulo"));
                this.propsPanel.setVisibleBar(6);
                break;
                
            case "CMD_DRAW_IVA":
                this.propsPanel.hideBar(LocaleUtil.getMessage("Texto"));
                this.propsPanel.hideBar(LocaleUtil.getMessage("Borde"));
                this.propsPanel.hideBar(LocaleUtil.getMessage("Campo de datos"));
                this.propsPanel.hideBar(LocaleUtil.getMessage("Código de barras"));
                this.propsPanel.showBar(LocaleUtil.getMessage("Título IVA"));
                this.propsPanel.showBar(LocaleUtil.getMessage("Datos IVA"));
                this.propsPanel.showBar(LocaleUtil.getMessage("Nota IVA"));
                this.propsPanel.showBar(LocaleUtil.getMessage("Info. IVA"));
                this.propsPanel.setVisibleBar(10);
                break;

            // Delete acts on the visible page only and returns early, so op is left unchanged and
            // the command is not sent to the pages.
            case "CMD_DELETE": {
            	DrawingPanel ea = getCurrentPanel();
            	if (ea != null)
            		ea.delSelectedShape();
                return;
            }

            // Print returns before the command reaches the pages, and op is left unchanged.
            case "CMD_PRINT":
                return;
        }

        // Reached by all cases that break and by any command string not listed in the switch. Such
        // strings are still passed to the pages and stored.
        propagateOperation(op);
        
        this.op = op;
    }
    
	public final void addErrorListener (BarcodeErrorListener listener) {
		this.errorListeners.add(listener);
	}

	public final void removeErrorListener (BarcodeErrorListener listener) {
		this.errorListeners.remove(listener);
	}

	/**
	 * Header, detail and footer getters read the page currently shown and return 0 when there is
	 * no page or no such band.
	 */
	public final int getHeaderHeight() {
		DrawingPanel ea = getCurrentPanel();
    	if (ea != null) {
    		UCBand b = ea.getHeader();
    		if (b != null)
    			return b.getHeight();
    	}
    	return 0;
	}
	
	public final int getHeaderWidth() {
		DrawingPanel ea = getCurrentPanel();
    	if (ea != null) {
    		UCBand b = ea.getHeader();
    		if (b != null)
    			return b.getWidth();
    	}
    	return 0;
	}

	/**
	 * Restacks the bands on every page: detail directly under the header and footer directly under
	 * the detail. It then resizes the scroll area to the total height and reselects the page's
	 * UCFixData shape. Header must be non-null, because its width and height are read without a
	 * check.
	 */
	public final void updateBands() {
		for (Component c: this.pagesPanel.getComponents()) {
        	if (c instanceof DrawingPanel) {
        		DrawingPanel ea = (DrawingPanel) c;
            	UCBand header = ea.getHeader();
                UCBand detail = ea.getDetail();
                UCBand footer = ea.getFooter();
                
                // The stacking only happens when both header and detail exist. For header height
                // 100 and detail height 300, the detail moves to y=100 and the footer to y=400,
                // both at x=0.
                if (header != null && detail != null) {
                    detail.setY(header.getHeight());
                    detail.setX(0);
                	if (footer != null) {
                		footer.setY(detail.getY() + detail.getHeight());
                		footer.setX(detail.getX());
                	}
                }
                
                        	
                
                // Canvas width follows the header band width. Height is header plus detail plus
                // footer, or the header alone when there is no detail; a detail without a footer
                // therefore cannot reach the sum branch without a footer height being read.
                this.hbar.setPreferredSize(new Dimension(header.getWidth(), 24));
                if (detail != null)
                	this.vbar.setPreferredSize(new Dimension(24, header.getHeight() + detail.getHeight() + footer.getHeight()));
                else
                	this.vbar.setPreferredSize(new Dimension(24, header.getHeight()));
                
                
                // Adds 400 pixels of room below the bands. With bands totalling 450 high and a
                // header 384 wide, the scroll pane and pages panel become 384 x 850. Both the
                // preferred and current sizes are set, so the change shows without waiting for a
                // new layout.
                Dimension d = new Dimension (this.hbar.getPreferredSize().width,this.vbar.getPreferredSize().height+400);
                this.pagesScrollPane.setPreferredSize(d);
                this.pagesScrollPane.setSize(d);
                this.pagesPanel.setPreferredSize(d);
                this.pagesPanel.setSize(d);

                // Clears the selection and selects the page's UCFixData shape. Its selection event
                // reaches valueChanged, which then reloads the fixed-data bar with the new header
                // size.
                ea.deselectAll();
                ea.selectShape("UCFixData");
                ea.repaint();
                this.repaint();
        	}
        }
	}

	/**
	 * Applies one height to the header of every page. updateBands runs once per page that has a
	 * header, and each run restacks all pages.
	 */
	public final void setHeaderHeight(int h) {
		for (Component c: this.pagesPanel.getComponents()) {
        	if (c instanceof DrawingPanel) {
        		DrawingPanel ea = (DrawingPanel) c;
            	UCBand b = ea.getHeader();
        		if (b != null) {
        			b.setHeight(h);
        			updateBands();
        		}
        	}
        }
	}
	
	public final void setHeaderWidth(int w) {
		for (Component c: this.pagesPanel.getComponents()) {
        	if (c instanceof DrawingPanel) {
        		DrawingPanel ea = (DrawingPanel) c;
	    		UCBand b = ea.getHeader();
	    		if (b != null) {
	    			b.setWidth(w);
	    			updateBands();
	    		}
	    	}
		}
	}
	
	public final int getDetailHeight() {
		DrawingPanel ea = getCurrentPanel();
    	if (ea != null) {
    		UCBand b = ea.getDetail();
    		if (b != null)
    			return b.getHeight();
    	}
    	return 0;
	}

	/**
	 * Changes the detail height on every page and restacks through updateBands, the same way
	 * setHeaderHeight does.
	 */
	public final void setDetailHeight(int h) {
		for (Component c: this.pagesPanel.getComponents()) {
        	if (c instanceof DrawingPanel) {
        		DrawingPanel ea = (DrawingPanel) c;
	    		UCBand b = ea.getDetail();
	    		if (b != null) {
	    			b.setHeight(h);
	    			updateBands();
	    		}
	    	}
		}
	}
	
	public final int getFooterHeight() {
		DrawingPanel ea = getCurrentPanel();
    	if (ea != null) {
    		UCBand b = ea.getFooter();
    		if (b != null)
    			return b.getHeight();
    	}
    	return 0;
	}
	
    /**
     * Sets the footer height on each page and repaints it. No restack is done here, so the canvas
     * size is not recomputed from the new footer height.
     */
    public final void setFooterHeight(int h) {
    	Component[] components = pagesPanel.getComponents();
		for (Component c: components) {
        	if (c instanceof DrawingPanel) {
        		DrawingPanel ea = (DrawingPanel) c;
	    		UCBand b = ea.getFooter();
	    		if (b != null)
	    			b.setHeight(h);
	    		ea.repaint();
    		}
		}
	}

	/**
	 * Moves pagesPanel opposite to the scroll change. From x=0 and hVal=0, scrolling to 50 gives
	 * x=-50 and hVal=50; scrolling back to 30 gives x=-50-30+50=-30. Vertical events work the same
	 * way with vVal.
	 */
	@Override
	public final void adjustmentValueChanged(AdjustmentEvent e) {
		Point lc = this.pagesPanel.getLocation();
		if (e.getAdjustable().getOrientation() == JScrollBar.HORIZONTAL) {
			lc.x = lc.x - e.getValue() + this.hVal;				
			this.hVal = e.getValue();
		}
		if (e.getAdjustable().getOrientation() == JScrollBar.VERTICAL) {
			lc.y = lc.y - e.getValue() + this.vVal;					
			this.vVal = e.getValue();				
		}
		this.pagesPanel.setLocation(lc);
		this.pagesPanel.repaint();
	}

	/**
	 * Routes an edit from one property panel, identified by the event source, to the cached
	 * selected shape and, for font and table panels, to the DrawEnv defaults. The casts assume the
	 * panel matches the selected shape's type. Any exception, a ClassCastException included, is
	 * caught and logged unless TemplateEditor.isRunInPc is set.
	 */
	@Override
	public final void stateChanged(ChangeEvent e) {
		DrawingPanel ea = getCurrentPanel();
    	if (ea == null) return;

		try {
			// The shape cached by valueChanged is used, not the page's current selection. Branches
			// that only affect a shape return early when none is selected, while font and table
			// branches still update env.
			UCShape s = this.selectedShape;
			if (e.getSource().equals(this.posPanel)) {
				if (s == null) return;
				s.setX(this.posPanel.getPosX());
				s.setY(this.posPanel.getPosY());				
			}
			else if (e.getSource().equals(this.sizePanel)) {
				if (s == null) return;
				s.setWidth(this.sizePanel.getWidthProp());
				s.setHeight(this.sizePanel.getHeightProp());
			}
			else if (e.getSource().equals(this.nutRotPanel)) {
				if (s == null) return;
				s.setWidth(this.nutRotPanel.getWidthProp());
				s.setHeight(this.nutRotPanel.getHeightProp());
				((UCNutInfoRotulo)s).setDwidth(this.nutRotPanel.getDwidth());
				((UCNutInfoRotulo)s).setDheight(this.nutRotPanel.getDheight());
				//new fields for multiples images
				int orinetation = this.nutRotPanel.getOrinetation();
				int cant 		= this.nutRotPanel.getCant();
				Image img = null;
				String type = this.nutRotPanel.getNutInfoType();
				((UCNutInfoRotulo)s).setType(type);
				((UCNutInfoRotulo)s).setAutoSize(this.nutRotPanel.getAutoSize());
				// Only three types from Config.TipoTablaNut load images. The orientation value
				// chooses a resource file within that type's folder.
				if(type.equals(Config.TipoTablaNut.BRA_LEF_RDC_N_429_ANVISA_2.getType())){//carga las img de BR disponibles
					switch (orinetation) {
						case 0:
							img = Config.getImage("com/fenmeria/resources/etiquetadoFrontalBR/brHorizontal.png");
							break;
						case 1:
							img = Config.getImage("com/fenmeria/resources/etiquetadoFrontalBR/brVertical.png");
							break;
						default:
							break;
					}
				}else if(type.equals(Config.TipoTablaNut.ARG_LEF_Ley_N_27642_OCTOGONOS_3.getType())){
					switch (orinetation) {
						case 0:
							img = Config.getImage("com/fenmeria/resources/etiquetadoFrontalAR/full.png");
							break;
						case 1:
							img = Config.getImage("com/fenmeria/resources/etiquetadoFrontalAR/micro7.png");
							break;
						case 2:
							img = Config.getImage("com/fenmeria/resources/etiquetadoFrontalAR/partes.png");
							break;
						case 3:
							// Orientations 3 and 4 add the count to the file name. A count of 2
							// gives partOcto2.png here, and partRect2.png in case 4.
							img = Config.getImage("com/fenmeria/resources/etiquetadoFrontalAR/partOcto/partOcto"+cant+".png");
							break;
						case 4:
							img = Config.getImage("com/fenmeria/resources/etiquetadoFrontalAR/partRect/partRect"+cant+".png");
							break;
						default:
							break;
					}
				} else if(type.equals(Config.TipoTablaNut.MEX_LEF_NOM_051_SCFI_SSA1_2010_4.getType())){
					switch (orinetation) {
						case 0:
							img = Config.getImage("com/fenmeria/resources/etiquetadoFrontalMX/full.png");
							break;
						case 1:
							img = Config.getImage("com/fenmeria/resources/etiquetadoFrontalMX/micro1.png");
							break;
						case 2:
							img = Config.getImage("com/fenmeria/resources/etiquetadoFrontalMX/partes.png");
							break;
						case 3:
							img = Config.getImage("com/fenmeria/resources/etiquetadoFrontalMX/partOcto/partOcto"+cant+".png");
							break;
						case 4:
							img = Config.getImage("com/fenmeria/resources/etiquetadoFrontalMX/partRect/partRect"+cant+".png");
							break;
						default:
							break;
					}
				}
				((UCNutInfoRotulo)s).setImg(img);
				((UCNutInfoRotulo)s).setOrientation(orinetation);
				((UCNutInfoRotulo)s).setCant(cant);
			}
			else if (e.getSource().equals(this.borderPanel)) {
				if (s == null) return;
				if ("UCRect".equals(s.getName()) ||
					"UCLine".equals(s.getName()) ||
					"UCText".equals(s.getName()) ) {
					s.setColor(this.borderPanel.getForeground());
				}
				switch (s.getName()) {
					case "UCRect":
						((UCRect)s).setBorder(this.borderPanel.getStrokeSize());
						break;
					case "UCLine":
						((UCLine)s).setBorder(this.borderPanel.getStrokeSize());
						break;
					case "UCOval":
						((UCOval)s).setBorder(this.borderPanel.getStrokeSize());
						break;
				}

			}
			else if (e.getSource().equals(this.fieldPanel)) {
				if (s == null) return;

				((UCText)s).setField(this.fieldPanel.getField());
			}
			else if (e.getSource().equals(this.fontPanel)) {
				this.env.setFontName(this.fontPanel.getFontName());
				this.env.setFontAlignment(this.fontPanel.getAlignment());
				this.env.setFontStyle(this.fontPanel.getFontStyle());
				this.env.setFontSize(this.fontPanel.getFontSize());
				this.env.setText(this.fontPanel.getText());
				this.env.setFontInvert(this.fontPanel.getFontInvert());
				
				// Fixed-data shapes take only font size and name. Any other selected shape is
				// treated as UCText and gets alignment, style, text and invert as well.
				if (s != null) {
					if (s instanceof UCFixData) {
						((UCFixData)s).setFontSize(this.fontPanel.getFontSize());
						((UCFixData)s).setFontName(this.fontPanel.getFontName());	
					} else {
						((UCText)s).setFontSize(this.fontPanel.getFontSize());
						((UCText)s).setAlignment(this.fontPanel.getAlignment());
						((UCText)s).setFontName(this.fontPanel.getFontName());	
						((UCText)s).setStyle(this.fontPanel.getFontStyle());
						((UCText)s).setText(this.fontPanel.getText());
						((UCText)s).setFontInvert(this.fontPanel.getFontInvert());
					}
				}
			}
			else if (e.getSource().equals(this.barcodePanel)) {
				if (s == null) return;

				((UCBarcode)s).setBarHeight(this.barcodePanel.getBarHeight());
				((UCBarcode)s).setBarcode(this.barcodePanel.getBcType());
				((UCBarcode)s).setField(this.barcodePanel.getField());
				((UCBarcode)s).setModuleWith(this.barcodePanel.getModuleWitdh());
				((UCBarcode)s).setOrientation(this.barcodePanel.getOrientation());
				((UCBarcode)s).setValue(this.barcodePanel.getValue());
			}
			else if (e.getSource().equals(this.qrPanel)) {
				if (s == null) return;

				((UCQrCode)s).setValue(this.qrPanel.getValue());
				((UCQrCode)s).setDim(this.qrPanel.getDim());
			}
                        else if(e.getSource().equals(this.imgPanel)){
                                // The image source is chosen in order. The first entry of
                                // Config.IMAGE_FIELDS gives a placeholder icon. Otherwise an image
                                // selected in env is decoded from its binary data. If there is
                                // none, a non-empty env image path gives env.getImage(). Any other
                                // case falls back to the placeholder.
                                if (s == null) return;

                                ((UCImage)s).setField(this.imgPanel.getField());
                                if (Config.IMAGE_FIELDS.get(0).equals(this.imgPanel.getField())) {
                                    ((UCImage)s).setImg(Config.getImage("com/evbebex/images/i48/image_file-48.png"));
                                }
                                else { 
                                    if (this.env.getImageSelected() != null) {
                                        ((UCImage)s).setImg(ByteaToImageConverter.getInstance().convertForward(this.env.getImageSelected().getBinarydata()).getImage());
                                    }
                                    else {
                                        if (!"".equals(this.env.getImgPath()))
                                            ((UCImage)s).setImg(this.env.getImage());
                                        else
                                            ((UCImage)s).setImg(Config.getImage("com/evbebex/images/i48/image_file-48.png"));
                                    }
                                }

			}
			else if (e.getSource().equals(this.nutTableTitlePanel)) {
				// Title, item and footnote panels for the nutrition table write the same values to
				// env defaults and, when a shape is selected, to that UCNutInfoTable.
				this.env.setTitleNutInfo(this.nutTableTitlePanel.getText());
				this.env.setTitleFontName(this.nutTableTitlePanel.getFontName());
				this.env.setTitleFontSize(this.nutTableTitlePanel.getFontSize());
				this.env.setTitleFontStyle(this.nutTableTitlePanel.getFontStyle());
				
				if (s != null) {
					((UCNutInfoTable)s).setTitle(this.nutTableTitlePanel.getText());
					((UCNutInfoTable)s).setTitleFontName(this.nutTableTitlePanel.getFontName());	
					((UCNutInfoTable)s).setTitleFontSize(this.nutTableTitlePanel.getFontSize());
					((UCNutInfoTable)s).setTitleFontStyle(this.nutTableTitlePanel.getFontStyle());
				} 
			}
			else if (e.getSource().equals(this.nutTableItemsPanel)) {
				this.env.setNutTableItemFontName(this.nutTableItemsPanel.getFontName());
				this.env.setNutTableItemFontSize(this.nutTableItemsPanel.getFontSize());
				this.env.setNutTableItemFontStyle(this.nutTableItemsPanel.getFontStyle());
				
				if (s != null) {
					((UCNutInfoTable)s).setFontName(this.nutTableItemsPanel.getFontName());	
					((UCNutInfoTable)s).setFontSize(this.nutTableItemsPanel.getFontSize());
					((UCNutInfoTable)s).setFontStyle(this.nutTableItemsPanel.getFontStyle());
				} 
			}
			else if (e.getSource().equals(this.nutTableFootnotePanel)) {
				this.env.setShowFootnote(this.nutTableFootnotePanel.isFootnoteVisible());
				this.env.setFootnoteNutInfo(this.nutTableFootnotePanel.getText());
				this.env.setFnFontName(this.nutTableFootnotePanel.getFontName());
				this.env.setFnFontSize(this.nutTableFootnotePanel.getFontSize());
				this.env.setFnFontStyle(this.nutTableFootnotePanel.getFontStyle());
				
				if (s != null) {
					((UCNutInfoTable)s).setShowFootnote(this.nutTableFootnotePanel.isFootnoteVisible());
					((UCNutInfoTable)s).setFootnote(this.nutTableFootnotePanel.getText());
					((UCNutInfoTable)s).setFootnoteFontName(this.nutTableFootnotePanel.getFontName());	
					((UCNutInfoTable)s).setFootnoteFontSize(this.nutTableFootnotePanel.getFontSize());
					((UCNutInfoTable)s).setFootnoteFontStyle(this.nutTableFootnotePanel.getFontStyle());
				} 
			}
			else if (e.getSource().equals(this.nutTablePanel)) {
				// The table type is stored in env, and the selected table's interior stroke is set
				// as well. The stroke is not stored in env.
				this.env.setHeaderHeight(this.nutTablePanel.getHeaderHeight());
				this.env.setRowHeight(this.nutTablePanel.getRowHeight());
				this.env.setDrawHLines(this.nutTablePanel.showHorizontalLines());
				this.env.setDrawVLines(this.nutTablePanel.showVerticalLines());
				this.env.setOutlineStroke(this.nutTablePanel.getOutline());
				this.env.setNutTableType(this.nutTablePanel.getNutInfoType());
				
				if (s != null) {
					((UCNutInfoTable)s).setHeaderHeight(this.nutTablePanel.getHeaderHeight());
					((UCNutInfoTable)s).setRowHeight(this.nutTablePanel.getRowHeight());
					((UCNutInfoTable)s).setDrawHLines(this.nutTablePanel.showHorizontalLines());
					((UCNutInfoTable)s).setDrawVLines(this.nutTablePanel.showVerticalLines());
					((UCNutInfoTable)s).setOutlineStroke(this.nutTablePanel.getOutline());
					((UCNutInfoTable)s).setIntLinesStroke(this.nutTablePanel.getStroke());
					((UCNutInfoTable)s).setNutInfoType(this.nutTablePanel.getNutInfoType());
				} 
			}
			else if (e.getSource().equals(this.ivaTableTitlePanel)) {
				// The IVA panels reuse the same env title, item-font and footnote settings as the
				// nutrition table. Editing either table therefore changes the shared defaults.
				this.env.setTitleIvaInfo(this.ivaTableTitlePanel.getText());
				this.env.setTitleFontName(this.ivaTableTitlePanel.getFontName());
				this.env.setTitleFontSize(this.ivaTableTitlePanel.getFontSize());
				this.env.setTitleFontStyle(this.ivaTableTitlePanel.getFontStyle());
				
				if (s != null) {
					((UCIVAInfoTable)s).setTitle(this.ivaTableTitlePanel.getText());
					((UCIVAInfoTable)s).setTitleFontName(this.ivaTableTitlePanel.getFontName());	
					((UCIVAInfoTable)s).setTitleFontSize(this.ivaTableTitlePanel.getFontSize());
					((UCIVAInfoTable)s).setTitleFontStyle(this.ivaTableTitlePanel.getFontStyle());
				} 
			}
			else if (e.getSource().equals(this.ivaTableItemsPanel)) {
				this.env.setNutTableItemFontName(this.ivaTableItemsPanel.getFontName());
				this.env.setNutTableItemFontSize(this.ivaTableItemsPanel.getFontSize());
				this.env.setNutTableItemFontStyle(this.ivaTableItemsPanel.getFontStyle());
				
				if (s != null) {
					((UCIVAInfoTable)s).setFontName(this.ivaTableItemsPanel.getFontName());	
					((UCIVAInfoTable)s).setFontSize(this.ivaTableItemsPanel.getFontSize());
					((UCIVAInfoTable)s).setFontStyle(this.ivaTableItemsPanel.getFontStyle());
				} 
			}
			else if (e.getSource().equals(this.ivaTableFootnotePanel)) {
				this.env.setShowFootnote(this.ivaTableFootnotePanel.isFootnoteVisible());
				this.env.setFootnoteIvaInfo(this.ivaTableFootnotePanel.getText());
				this.env.setFnFontName(this.ivaTableFootnotePanel.getFontName());
				this.env.setFnFontSize(this.ivaTableFootnotePanel.getFontSize());
				this.env.setFnFontStyle(this.ivaTableFootnotePanel.getFontStyle());
				
				if (s != null) {
					((UCIVAInfoTable)s).setShowFootnote(this.ivaTableFootnotePanel.isFootnoteVisible());
					((UCIVAInfoTable)s).setFootnote(this.ivaTableFootnotePanel.getText());
					((UCIVAInfoTable)s).setFootnoteFontName(this.ivaTableFootnotePanel.getFontName());	
					((UCIVAInfoTable)s).setFootnoteFontSize(this.ivaTableFootnotePanel.getFontSize());
					((UCIVAInfoTable)s).setFootnoteFontStyle(this.ivaTableFootnotePanel.getFontStyle());
				} 
			}
			else if (e.getSource().equals(this.ivaTablePanel)) {
				this.env.setHeaderHeight(this.ivaTablePanel.getHeaderHeight());
				this.env.setRowHeight(this.ivaTablePanel.getRowHeight());
				this.env.setDrawHLines(this.ivaTablePanel.showHorizontalLines());
				this.env.setDrawVLines(this.ivaTablePanel.showVerticalLines());
				this.env.setOutlineStroke(this.ivaTablePanel.getOutline());
				
				if (s != null) {
					((UCIVAInfoTable)s).setHeaderHeight(this.ivaTablePanel.getHeaderHeight());
					((UCIVAInfoTable)s).setRowHeight(this.ivaTablePanel.getRowHeight());
					((UCIVAInfoTable)s).setDrawHLines(this.ivaTablePanel.showHorizontalLines());
					((UCIVAInfoTable)s).setDrawVLines(this.ivaTablePanel.showVerticalLines());
					((UCIVAInfoTable)s).setOutlineStroke(this.ivaTablePanel.getOutline());
					((UCIVAInfoTable)s).setIntLinesStroke(this.ivaTablePanel.getStroke());
				} 
			}
			
			// The page is repainted only when a shape was edited. Changes that only touch env
			// defaults need no redraw.
			if (s != null)
				ea.repaint();
		}catch(Exception ex){
			// Errors are logged at SEVERE unless TemplateEditor.isRunInPc is set, in which case
			// they are dropped without logging.
			if(!TemplateEditor.isRunInPc)
				Logger.getLogger(DrawingArea.class.getName()).log(Level.SEVERE, null, ex);
		}
		
	}

	/**
	 * Called by the current page when its selection changes. It caches the shape, loads its values
	 * into the matching bar panels and shows only those bars.
	 */
	@Override
	public final void valueChanged(DrawingSelectionEvent e) {
		DrawingPanel ea = getCurrentPanel();
    	if (ea == null) return;
    	
		UCShape s = ea.getSelectedShape();

		this.selectedShape = s;
		
		// With nothing selected, every bar is hidden and the method returns. Listeners stay as the
		// previous selection left them.
		if (s == null) {
			this.propsPanel.hideBar(LocaleUtil.getMessage("Posición"));
			this.propsPanel.hideBar(LocaleUtil.getMessage("Tamaño"));
			this.propsPanel.hideBar(LocaleUtil.getMessage("Texto"));
			this.propsPanel.hideBar(LocaleUtil.getMessage("Borde"));
			this.propsPanel.hideBar(LocaleUtil.getMessage("Campo de datos"));
			this.propsPanel.hideBar(LocaleUtil.getMessage("Código de barras"));
			this.propsPanel.hideBar(LocaleUtil.getMessage("Código QR"));
            this.propsPanel.hideBar(LocaleUtil.getMessage("Imagen"));
            this.propsPanel.hideBar(LocaleUtil.getMessage("Título"));
            this.propsPanel.hideBar(LocaleUtil.getMessage("Datos"));
            this.propsPanel.hideBar(LocaleUtil.getMessage("Nota"));
            this.propsPanel.hideBar(LocaleUtil.getMessage("Info. nutricional"));
            this.propsPanel.hideBar(LocaleUtil.getMessage("Título IVA"));
            this.propsPanel.hideBar(LocaleUtil.getMessage("Datos IVA"));
            this.propsPanel.hideBar(LocaleUtil.getMessage("Nota IVA"));
            this.propsPanel.hideBar(LocaleUtil.getMessage("Info. IVA"));
            this.propsPanel.hideBar(LocaleUtil.getMessage("Rotulo"));
			return;
		}

		this.propsPanel.showBar(LocaleUtil.getMessage("Posición"));
		this.propsPanel.showBar(LocaleUtil.getMessage("Tamaño"));
		
		// Each panel's listener is removed before it is filled from the shape and added again
		// afterwards. Any change event fired while the values load therefore does not come back
		// through stateChanged and rewrite the shape.
		this.posPanel.removeChangeListener(this);
		this.posPanel.setPosX(s.getX());
		this.posPanel.setPosY(s.getY());
		
		this.sizePanel.removeChangeListener(this);
		this.sizePanel.setWidthProp(s.getWidth());
		this.sizePanel.setHeightProp(s.getHeight());

		this.fontPanel.setTextPanelVisible(true);
		this.fontPanel.setAlignmentPanelVisible(true);
		this.fontPanel.setStylePanelVisible(true);
		
		
		// Switches on the shape's name string, not its class. Every case hides the bars of the
		// other shape kinds, shows its own bar and focuses it. Unknown names only get the Position
		// and Size bars.
		switch (s.getName()) {
			case "UCRect":
				this.borderPanel.removeChangeListener(this);
				this.borderPanel.setStrokeSize(((UCRect)s).getBorder());

				this.propsPanel.hideBar(LocaleUtil.getMessage("Texto"));
				this.propsPanel.hideBar(LocaleUtil.getMessage("Campo de datos"));
				this.propsPanel.hideBar(LocaleUtil.getMessage("Código de barras"));
				this.propsPanel.hideBar(LocaleUtil.getMessage("Imagen"));
				this.propsPanel.hideBar(LocaleUtil.getMessage("Título"));
				this.propsPanel.hideBar(LocaleUtil.getMessage("Datos"));
				this.propsPanel.hideBar(LocaleUtil.getMessage("Nota"));
				this.propsPanel.hideBar(LocaleUtil.getMessage("Info. nutricional"));
				this.propsPanel.hideBar(LocaleUtil.getMessage("Título IVA"));
				this.propsPanel.hideBar(LocaleUtil.getMessage("Datos IVA"));
				this.propsPanel.hideBar(LocaleUtil.getMessage("Nota IVA"));
				this.propsPanel.hideBar(LocaleUtil.getMessage("Info. IVA"));
	            this.propsPanel.showBar(LocaleUtil.getMessage("Borde"));
				this.propsPanel.hideBar(LocaleUtil.getMessage("Rotulo"));
	            
				this.propsPanel.setVisibleBar(3);
				
				this.borderPanel.addChangeListener(this);
				break;
			case "UCLine":
				this.borderPanel.removeChangeListener(this);
				this.borderPanel.setStrokeSize(((UCLine)s).getBorder());

				this.propsPanel.hideBar(LocaleUtil.getMessage("Texto"));
	            this.propsPanel.hideBar(LocaleUtil.getMessage("Campo de datos"));
	            this.propsPanel.hideBar(LocaleUtil.getMessage("Código de barras"));
				this.propsPanel.hideBar(LocaleUtil.getMessage("Imagen"));
	            this.propsPanel.hideBar(LocaleUtil.getMessage("Título"));
	            this.propsPanel.hideBar(LocaleUtil.getMessage("Datos"));
	            this.propsPanel.hideBar(LocaleUtil.getMessage("Nota"));
	            this.propsPanel.hideBar(LocaleUtil.getMessage("Info. nutricional"));
	            this.propsPanel.showBar(LocaleUtil.getMessage("Borde"));
				this.propsPanel.hideBar(LocaleUtil.getMessage("Rotulo"));
				this.propsPanel.setVisibleBar(3);

	            this.borderPanel.addChangeListener(this);
				break;
			case "UCOval":
				this.borderPanel.removeChangeListener(this);
				this.borderPanel.setStrokeSize(((UCOval)s).getBorder());

				this.propsPanel.hideBar(LocaleUtil.getMessage("Texto"));
	            this.propsPanel.hideBar(LocaleUtil.getMessage("Campo de datos"));
	            this.propsPanel.hideBar(LocaleUtil.getMessage("Código de barras"));
				this.propsPanel.hideBar(LocaleUtil.getMessage("Imagen"));
	            this.propsPanel.hideBar(LocaleUtil.getMessage("Título"));
	            this.propsPanel.hideBar(LocaleUtil.getMessage("Datos"));
	            this.propsPanel.hideBar(LocaleUtil.getMessage("Nota"));
	            this.propsPanel.hideBar(LocaleUtil.getMessage("Info. nutricional"));
	            this.propsPanel.hideBar(LocaleUtil.getMessage("Título IVA"));
	            this.propsPanel.hideBar(LocaleUtil.getMessage("Datos IVA"));
	            this.propsPanel.hideBar(LocaleUtil.getMessage("Nota IVA"));
	            this.propsPanel.hideBar(LocaleUtil.getMessage("Info. IVA"));
	            this.propsPanel.showBar(LocaleUtil.getMessage("Borde"));
				this.propsPanel.hideBar(LocaleUtil.getMessage("Rotulo"));
				this.propsPanel.setVisibleBar(3);
				
				this.borderPanel.addChangeListener(this);
				break;
			case "UCBarcode":
				this.barcodePanel.removeChangeListener(this);
				this.barcodePanel.setBarHeight(((UCBarcode)s).getBarHeight());
				this.barcodePanel.setBarcodeType(((UCBarcode)s).getBarcode());
				this.barcodePanel.setField(((UCBarcode)s).getField());
				this.barcodePanel.setModuleWidth(((UCBarcode)s).getModuleWith());
				this.barcodePanel.setOrientation(((UCBarcode)s).getOrientation());
				this.barcodePanel.setValue(((UCBarcode)s).getValue());
				
				this.propsPanel.hideBar(LocaleUtil.getMessage("Texto"));
				this.propsPanel.hideBar(LocaleUtil.getMessage("Tamaño"));
	            this.propsPanel.hideBar(LocaleUtil.getMessage("Campo de datos"));
	            this.propsPanel.hideBar(LocaleUtil.getMessage("Imagen"));
	            this.propsPanel.hideBar(LocaleUtil.getMessage("Borde"));
	            this.propsPanel.hideBar(LocaleUtil.getMessage("Título"));
	            this.propsPanel.hideBar(LocaleUtil.getMessage("Datos"));
	            this.propsPanel.hideBar(LocaleUtil.getMessage("Nota"));
	            this.propsPanel.hideBar(LocaleUtil.getMessage("Info. nutricional"));
	            this.propsPanel.hideBar(LocaleUtil.getMessage("Título IVA"));
	            this.propsPanel.hideBar(LocaleUtil.getMessage("Datos IVA"));
	            this.propsPanel.hideBar(LocaleUtil.getMessage("Nota IVA"));
	            this.propsPanel.hideBar(LocaleUtil.getMessage("Info. IVA"));
	            this.propsPanel.showBar(LocaleUtil.getMessage("Código de barras"));
				this.propsPanel.hideBar(LocaleUtil.getMessage("Rotulo"));
				this.propsPanel.setVisibleBar(5);
				
				this.barcodePanel.addChangeListener(this);
				break;
			case "UCQrCode":
				this.qrPanel.removeChangeListener(this);
				this.qrPanel.setValue(((UCQrCode)s).getValue());
				this.qrPanel.setDim(((UCQrCode)s).getDim());
				
				this.propsPanel.hideBar(LocaleUtil.getMessage("Texto"));
				this.propsPanel.hideBar(LocaleUtil.getMessage("Tamaño"));
	            this.propsPanel.hideBar(LocaleUtil.getMessage("Campo de datos"));
	            this.propsPanel.hideBar(LocaleUtil.getMessage("Imagen"));
	            this.propsPanel.hideBar(LocaleUtil.getMessage("Borde"));
	            this.propsPanel.hideBar(LocaleUtil.getMessage("Título"));
	            this.propsPanel.hideBar(LocaleUtil.getMessage("Datos"));
	            this.propsPanel.hideBar(LocaleUtil.getMessage("Nota"));
	            this.propsPanel.hideBar(LocaleUtil.getMessage("Info. nutricional"));
	            this.propsPanel.hideBar(LocaleUtil.getMessage("Título IVA"));
	            this.propsPanel.hideBar(LocaleUtil.getMessage("Datos IVA"));
	            this.propsPanel.hideBar(LocaleUtil.getMessage("Nota IVA"));
	            this.propsPanel.hideBar(LocaleUtil.getMessage("Info. IVA"));
	            this.propsPanel.showBar(LocaleUtil.getMessage("Código QR"));
				this.propsPanel.hideBar(LocaleUtil.getMessage("Rotulo"));
				this.propsPanel.setVisibleBar(7);
				
				this.qrPanel.addChangeListener(this);
				break;
			case "UCImage":
				this.imgPanel.removeChangeListener(this);
				this.imgPanel.setField(((UCImage)s).getField());

				this.propsPanel.hideBar(LocaleUtil.getMessage("Texto"));
	            this.propsPanel.hideBar(LocaleUtil.getMessage("Borde"));
	            this.propsPanel.hideBar(LocaleUtil.getMessage("Campo de datos"));
	            this.propsPanel.hideBar(LocaleUtil.getMessage("Código de barras"));
	            this.propsPanel.hideBar(LocaleUtil.getMessage("Título"));
	            this.propsPanel.hideBar(LocaleUtil.getMessage("Datos"));
	            this.propsPanel.hideBar(LocaleUtil.getMessage("Nota"));
	            this.propsPanel.hideBar(LocaleUtil.getMessage("Info. nutricional"));
	            this.propsPanel.hideBar(LocaleUtil.getMessage("Título IVA"));
	            this.propsPanel.hideBar(LocaleUtil.getMessage("Datos IVA"));
	            this.propsPanel.hideBar(LocaleUtil.getMessage("Nota IVA"));
	            this.propsPanel.hideBar(LocaleUtil.getMessage("Info. IVA"));
	            this.propsPanel.showBar(LocaleUtil.getMessage("Imagen"));
				this.propsPanel.hideBar(LocaleUtil.getMessage("Rotulo"));
				this.propsPanel.setVisibleBar(6);
				
				this.imgPanel.addChangeListener(this);
				break;
			case "UCText":
                // Text selection is the only case that uses fieldPanel. fieldPanel must therefore
                // be non-null, as setFieldPanel leaves it after the constructor or a locale
                // change. Field, font and border panels are all detached before loading and
                // reattached after.
                this.fieldPanel.removeChangeListener(this);
				this.fontPanel.removeChangeListener(this);
				this.borderPanel.removeChangeListener(this);
				 
				this.fieldPanel.setField(((UCText)s).getField());

				this.fontPanel.setAlignment(((UCText)s).getAlignment());
				this.fontPanel.setFontName(((UCText)s).getFontName());
				this.fontPanel.setFontSize(((UCText)s).getFontSize());
				this.fontPanel.setFontStyle(((UCText)s).getFontStyle());
				this.fontPanel.setText(((UCText)s).getText());
				this.fontPanel.setFontInvert(((UCText)s).getFontInvert());
				
				this.propsPanel.hideBar(LocaleUtil.getMessage("Borde"));
	            this.propsPanel.showBar(LocaleUtil.getMessage("Campo de datos"));
	            this.propsPanel.hideBar(LocaleUtil.getMessage("Código de barras"));
	            this.propsPanel.hideBar(LocaleUtil.getMessage("Imagen"));
	            this.propsPanel.hideBar(LocaleUtil.getMessage("Título"));
	            this.propsPanel.hideBar(LocaleUtil.getMessage("Datos"));
	            this.propsPanel.hideBar(LocaleUtil.getMessage("Nota"));
	            this.propsPanel.hideBar(LocaleUtil.getMessage("Info. nutricional"));
	            this.propsPanel.hideBar(LocaleUtil.getMessage("Título IVA"));
	            this.propsPanel.hideBar(LocaleUtil.getMessage("Datos IVA"));
	            this.propsPanel.hideBar(LocaleUtil.getMessage("Nota IVA"));
	            this.propsPanel.hideBar(LocaleUtil.getMessage("Info. IVA"));
	            this.propsPanel.showBar(LocaleUtil.getMessage("Texto"));
				this.propsPanel.hideBar(LocaleUtil.getMessage("Rotulo"));
				this.propsPanel.setVisibleBar(2);

				this.fieldPanel.addChangeListener(this);
				this.fontPanel.addChangeListener(this);
				this.borderPanel.addChangeListener(this);
				break;
			// Before the font panel is loaded, the fixed-data shape receives the current page's
			// header size and the template's margins. Only name, size and style are shown, its
			// text is cleared, and Size and Text stay hidden while Position remains.
			case "UCFixData":
				this.fontPanel.removeChangeListener(this);
				this.borderPanel.removeChangeListener(this);

				 
				((UCFixData)s).setEnvWidth(getHeaderWidth());
				((UCFixData)s).setEnvHeight(getHeaderHeight());
				((UCFixData)s).setMargins(this.template.getMargins());
				
				this.fontPanel.setTextPanelVisible(false);
				this.fontPanel.setAlignmentPanelVisible(false);
				this.fontPanel.setStylePanelVisible(false);
				
				this.fontPanel.setText("");
				this.fontPanel.setFontName(((UCFixData)s).getFontName());
				this.fontPanel.setFontSize(((UCFixData)s).getFontSize());
				this.fontPanel.setFontStyle(((UCFixData)s).getFontStyle());

				this.propsPanel.hideBar(LocaleUtil.getMessage("Tamaño"));
				this.propsPanel.hideBar(LocaleUtil.getMessage("Borde"));
	            this.propsPanel.hideBar(LocaleUtil.getMessage("Campo de datos"));
	            this.propsPanel.hideBar(LocaleUtil.getMessage("Código de barras"));
				this.propsPanel.hideBar(LocaleUtil.getMessage("Imagen"));
	            this.propsPanel.hideBar(LocaleUtil.getMessage("Título"));
	            this.propsPanel.hideBar(LocaleUtil.getMessage("Datos"));
	            this.propsPanel.hideBar(LocaleUtil.getMessage("Nota"));
	            this.propsPanel.hideBar(LocaleUtil.getMessage("Info. nutricional"));
	            this.propsPanel.hideBar(LocaleUtil.getMessage("Título IVA"));
	            this.propsPanel.hideBar(LocaleUtil.getMessage("Datos IVA"));
	            this.propsPanel.hideBar(LocaleUtil.getMessage("Nota IVA"));
	            this.propsPanel.hideBar(LocaleUtil.getMessage("Info. IVA"));
				this.propsPanel.hideBar(LocaleUtil.getMessage("Texto"));
				this.propsPanel.setVisibleBar(0);

				this.fontPanel.addChangeListener(this);
				this.borderPanel.addChangeListener(this);
				break;
			case "UCNutInfoTable":
				this.nutTableTitlePanel.removeChangeListener(this);
				this.nutTableItemsPanel.removeChangeListener(this);
				this.nutTableFootnotePanel.removeChangeListener(this);
				this.nutTablePanel.removeChangeListener(this);

				 
				// All four nutrition-table panels are loaded from the one table. Title, item font,
				// footnote and layout settings are kept in separate panels, so each can fire its
				// own change event.
				UCNutInfoTable nt = (UCNutInfoTable)s;
				
				this.nutTableTitlePanel.setText(nt.getTitle());
				this.nutTableTitlePanel.setFontName(nt.getTitleFontName());
				this.nutTableTitlePanel.setFontSize(nt.getTitleFontSize());
				this.nutTableTitlePanel.setFontStyle(nt.getTitleFontStyle());
				
				this.nutTableItemsPanel.setFontName(nt.getFontName());
				this.nutTableItemsPanel.setFontSize(nt.getFontSize());
				this.nutTableItemsPanel.setFontStyle(nt.getFontStyle());
				
				this.nutTableFootnotePanel.setFootnoteVisible(nt.isShowFootnote());
				this.nutTableFootnotePanel.setText(nt.getFootnote());
				this.nutTableFootnotePanel.setFontName(nt.getFootnoteFontName());
				this.nutTableFootnotePanel.setFontSize(nt.getFootnoteFontSize());
				this.nutTableFootnotePanel.setFontStyle(nt.getFootnoteFontStyle());
				
				this.nutTablePanel.setOutline(nt.getOutlineStroke());
				this.nutTablePanel.setHeaderHeight(nt.getHeaderHeight());
				this.nutTablePanel.setRowHeight(nt.getRowHeight());
				this.nutTablePanel.setShowHLines(nt.isDrawHLines());
				this.nutTablePanel.setShowVLines(nt.isDrawVLines());
				this.nutTablePanel.setStroke(nt.getIntLinesStroke());
				this.nutTablePanel.setNutInfoType(nt.getNutInfoType());
				
				this.propsPanel.hideBar(LocaleUtil.getMessage("Texto"));
				this.propsPanel.hideBar(LocaleUtil.getMessage("Borde"));
	            this.propsPanel.hideBar(LocaleUtil.getMessage("Campo de datos"));
	            this.propsPanel.hideBar(LocaleUtil.getMessage("Código de barras"));
	            this.propsPanel.hideBar(LocaleUtil.getMessage("Imagen"));
	            this.propsPanel.showBar(LocaleUtil.getMessage("Título"));
	            this.propsPanel.showBar(LocaleUtil.getMessage("Datos"));
	            this.propsPanel.showBar(LocaleUtil.getMessage("Nota"));
	            this.propsPanel.showBar(LocaleUtil.getMessage("Info. nutricional"));
				this.propsPanel.hideBar(LocaleUtil.getMessage("Rotulo"));
				this.propsPanel.setVisibleBar(10);

				this.nutTableTitlePanel.addChangeListener(this);
				this.nutTableItemsPanel.addChangeListener(this);
				this.nutTableFootnotePanel.addChangeListener(this);
				this.nutTablePanel.addChangeListener(this);
				break;
				
			// The rotulo panel is loaded with the type, orientation, count, auto-size flag and
			// display width. The Size bar is hidden, because stateChanged takes size from this
			// panel instead.
			case "UCNutInfoRotulo":
				this.nutRotPanel.removeChangeListener(this);
				 
				UCNutInfoRotulo nr = (UCNutInfoRotulo)s;
				this.nutRotPanel.setNutInfoType(nr.getType());
				this.nutRotPanel.setOrientation(nr.getOrientation());
				this.nutRotPanel.setCant(nr.getCant());
				this.nutRotPanel.setAutoSize(nr.isAutoSize());
				this.nutRotPanel.setWidthProp(nr.getDwidth());
				
                this.propsPanel.hideBar(LocaleUtil.getMessage("Texto"));
                this.propsPanel.hideBar(LocaleUtil.getMessage("Borde"));
                this.propsPanel.hideBar(LocaleUtil.getMessage("Campo de datos"));
                this.propsPanel.hideBar(LocaleUtil.getMessage("Código de barras"));
                this.propsPanel.hideBar(LocaleUtil.getMessage("Título"));
                this.propsPanel.hideBar(LocaleUtil.getMessage("Datos"));
                this.propsPanel.hideBar(LocaleUtil.getMessage("Nota"));
                this.propsPanel.hideBar(LocaleUtil.getMessage("Info. nutricional"));
                this.propsPanel.hideBar(LocaleUtil.getMessage("Título IVA"));
                this.propsPanel.hideBar(LocaleUtil.getMessage("Datos IVA"));
                this.propsPanel.hideBar(LocaleUtil.getMessage("Nota IVA"));
                this.propsPanel.hideBar(LocaleUtil.getMessage("Info. IVA"));
				this.propsPanel.hideBar(LocaleUtil.getMessage("Imagen"));
				this.propsPanel.hideBar(LocaleUtil.getMessage("Tamaño"));
                this.propsPanel.showBar(LocaleUtil.getMessage("Rotulo"));
                this.propsPanel.setVisibleBar(10);

				this.nutRotPanel.addChangeListener(this);
				break;
			// This last case has no break and falls into the empty default. Like the other cases
			// it ends by reattaching the position and size listeners below.
			case "UCIVAInfoTable":
				this.ivaTableTitlePanel.removeChangeListener(this);
				this.ivaTableItemsPanel.removeChangeListener(this);
				this.ivaTableFootnotePanel.removeChangeListener(this);
				this.ivaTablePanel.removeChangeListener(this);

				 
				UCIVAInfoTable ivt = (UCIVAInfoTable)s;
				
				this.ivaTableTitlePanel.setText(ivt.getTitle());
				this.ivaTableTitlePanel.setFontName(ivt.getTitleFontName());
				this.ivaTableTitlePanel.setFontSize(ivt.getTitleFontSize());
				this.ivaTableTitlePanel.setFontStyle(ivt.getTitleFontStyle());
				
				this.ivaTableItemsPanel.setFontName(ivt.getFontName());
				this.ivaTableItemsPanel.setFontSize(ivt.getFontSize());
				this.ivaTableItemsPanel.setFontStyle(ivt.getFontStyle());
				
				this.ivaTableFootnotePanel.setFootnoteVisible(ivt.isShowFootnote());
				this.ivaTableFootnotePanel.setText(ivt.getFootnote());
				this.ivaTableFootnotePanel.setFontName(ivt.getFootnoteFontName());
				this.ivaTableFootnotePanel.setFontSize(ivt.getFootnoteFontSize());
				this.ivaTableFootnotePanel.setFontStyle(ivt.getFootnoteFontStyle());
				
				this.ivaTablePanel.setOutline(ivt.getOutlineStroke());
				this.ivaTablePanel.setHeaderHeight(ivt.getHeaderHeight());
				this.ivaTablePanel.setRowHeight(ivt.getRowHeight());
				this.ivaTablePanel.setShowHLines(ivt.isDrawHLines());
				this.ivaTablePanel.setShowVLines(ivt.isDrawVLines());
				this.ivaTablePanel.setStroke(ivt.getIntLinesStroke());
				
				this.propsPanel.hideBar(LocaleUtil.getMessage("Texto"));
				this.propsPanel.hideBar(LocaleUtil.getMessage("Borde"));
	            this.propsPanel.hideBar(LocaleUtil.getMessage("Campo de datos"));
	            this.propsPanel.hideBar(LocaleUtil.getMessage("Código de barras"));
	            this.propsPanel.hideBar(LocaleUtil.getMessage("Imagen"));
	            this.propsPanel.showBar(LocaleUtil.getMessage("Título IVA"));
	            this.propsPanel.showBar(LocaleUtil.getMessage("Datos IVA"));
	            this.propsPanel.showBar(LocaleUtil.getMessage("Nota IVA"));
	            this.propsPanel.showBar(LocaleUtil.getMessage("Info. IVA"));
				this.propsPanel.hideBar(LocaleUtil.getMessage("Rotulo"));
				this.propsPanel.setVisibleBar(10);

				this.ivaTableTitlePanel.addChangeListener(this);
				this.ivaTableItemsPanel.addChangeListener(this);
				this.ivaTableFootnotePanel.addChangeListener(this);
				this.ivaTablePanel.addChangeListener(this);
			default:
		}
		
		// Reached after every non-null selection, so the Position and Size panels feed edits back
		// to the new shape.
		this.posPanel.addChangeListener(this);
		this.sizePanel.addChangeListener(this);
	}

    @Override
    public final void notifySuccess() {}

	/**
	 * Errors from any page are passed on to every registered listener in the order they were
	 * added.
	 */
	@Override
    public final void notifyException(Exception ex) {
		for (BarcodeErrorListener l: this.errorListeners) {
			l.notifyException(ex);
		}
    }
	
	/**
	 * Pages call this after a shape is completed. It is forwarded to this component's own draw
	 * listeners.
	 */
	@Override
    public final void shapeDrawn(UCShape shape) {
        fireDrawNotification(shape);
    }

    //
    // DrawEvent Processing
    //

    //
    // We maintain a list of listeners. Each listener is
    // notified of all draw operations
    //
    // The EventListenerList is a handy utility class
    // that holds the list of listeners
    //
     public final void addDrawListener(DrawListener listener) {
        // Uses the listenerList inherited from JComponent, so draw listeners are kept apart from
        // the barcode errorListeners list.
        listenerList.add(DrawListener.class, listener);
    }
    
    public final void removeDrawListener(DrawListener listener) {
        listenerList.remove(DrawListener.class, listener);
    }

    public final DrawListener[] getDrawListeners()
    {
        return listenerList.getListeners(DrawListener.class);
    }

    /**
     * Replaces every page card with one built from the given template and selects its last page.
     */
    public final void setTemplate(Template template, boolean isTkt)
    {
        applyTemplate(template,isTkt);
    }	
    
    public final Template getTemplate()
    {
        return this.template;
    }
    
    /**
     * Detaches this component from the old pages, rebuilds one card per template page and attaches
     * to the new ones. The second parameter is passed on as each DrawingPanel's embedded flag.
     */
    private void applyTemplate(Template template, boolean isEmbedded)
    {
    	Dimension d = new Dimension (template.getPageWidth(), template.getPageLen());
    	
    	for (Component c: this.pagesPanel.getComponents()) {
        	if (c instanceof DrawingPanel) {
        		DrawingPanel ea = (DrawingPanel) c;
        		ea.removeDrawListener(this);
        		ea.removeErrorListener(this);
        	}
        }
    	
        // Holds the template's monitor while its page list is iterated. Other code that
        // synchronizes on the same Template object waits until the cards are rebuilt.
        synchronized (template)
        {
        	int pageCount = 0;
        	this.pagesPanel.removeAll();
        	for (TemplatePage page : template.getPageList()) {
	            try {
	            	// Each page shares env, has a grey background and is fixed at the template's
	            	// page size. If a page fails to build, the error is logged and pageCount is
	            	// not advanced, so the following pages keep consecutive names.
	            	DrawingPanel ea = new DrawingPanel(env, page, isEmbedded);
	                ea.setBackground(new Color(170, 170, 170));
	                ea.setPreferredSize(d);
	                ea.setMinimumSize(d);
	                ea.setMaximumSize(d);
	                
	                // The component name and the CardLayout key must be the same string, because
	                // setSelectedIndex shows cards by component name.
	                ea.setName("PAGE" + String.valueOf(pageCount));
	                this.pagesPanel.add(ea,"PAGE" + String.valueOf(pageCount), pageCount);
	                pageCount++;
	                ea.addDrawListener(this);
	                ea.addErrorListener(this);
	                
	                // A ticket template shows only its first page, even if the page list holds
	                // more.
	                if (Template.TemplateType.TICKET.equals(template.getType()))
	                	break;
	            } catch (Exception ex) {
	            	if(!TemplateEditor.isRunInPc)
						Logger.getLogger(DrawingArea.class.getName()).log(Level.SEVERE, null, ex);
	            }
	        }
        	// Selects the last page built; with three pages this shows PAGE2. If no page was
        	// built, -1 is passed and the bounds check ignores it.
        	setSelectedIndex(pageCount - 1);
            this.template = template;
        }
    }

    /**
     * Resets the tool to CMD_SELECT on this component before listeners run. Only this component's
     * op is changed; the pages' operation is left alone.
     */
    protected final void fireDrawNotification(UCShape shape) {
        DrawListener[] listeners = getDrawListeners();
        this.op = "CMD_SELECT";
        for (DrawListener l: listeners) {
            l.shapeDrawn(shape);
        }
    }
    
    /**
     * Creates a new field panel for the given ticket flag and adds it as a bar to the current
     * PropsPanel. The new panel has no change listener until a UCText is selected.
     */
    public final void setFieldPanel(boolean isTkt) {
    	this.fieldPanel = null;
        this.fieldPanel = new FieldPropPanel(env, isTkt);
        this.propsPanel.addBar(LocaleUtil.getMessage("Campo de datos"), this.fieldPanel);
    }
    
    /**
     * Rebuilds the property bars in a new locale. Selections are cleared first when the select
     * tool is active; then the default locale is switched, a new PropsPanel is built and all
     * existing panels are re-added under titles looked up in the new locale.
     */
    public final void changeLocalePanel(Locale oldLoc, Locale newLoc){
    	if(this.op.equals("CMD_SELECT")){
			for (Component c: this.pagesPanel.getComponents()) {
	        	if (c instanceof DrawingPanel) {
	        		DrawingPanel ea = (DrawingPanel) c;
	        		ea.deselectAll();
					ea.repaint();
	        	}
	        }
		}
		// Cached bundles are cleared so that later getMessage lookups load text for the new
		// locale, not the old one.
		Locale.setDefault(newLoc);
		ResourceBundle.clearCache();
		// The old PropsPanel is dropped and the new one put into the split pane before any bar is
		// added.
		this.propsPanel = null;
	    this.propsPanel = new com.evbebex.swingplus.PropsPanel();
		this.splitPane.setRightComponent(this.propsPanel);
	
		LocaleUtil.setCurrentLocale(newLoc);
		// The rebuilt panel gets the same bars, in the same order, as the constructor adds.
		this.propsPanel.addBar(LocaleUtil.getMessage("Posición"), this.posPanel);
		this.propsPanel.addBar(LocaleUtil.getMessage("Tamaño"), this.sizePanel);
		this.propsPanel.addBar(LocaleUtil.getMessage("Texto"), this.fontPanel);
		this.propsPanel.addBar(LocaleUtil.getMessage("Borde"), this.borderPanel);
	    // Creates a new FieldPropPanel and adds it in the same slot as in the constructor, between
	    // Border and Barcode.
	    setFieldPanel(isTkt);
		this.propsPanel.addBar(LocaleUtil.getMessage("Código de barras"), this.barcodePanel);
		this.propsPanel.addBar(LocaleUtil.getMessage("Código QR"), this.qrPanel);
		this.propsPanel.addBar(LocaleUtil.getMessage("Imagen"), this.imgPanel);
		this.propsPanel.addBar(LocaleUtil.getMessage("Título"), this.nutTableTitlePanel);
		this.propsPanel.addBar(LocaleUtil.getMessage("Datos"), this.nutTableItemsPanel);
		this.propsPanel.addBar(LocaleUtil.getMessage("Nota"), this.nutTableFootnotePanel);
		this.propsPanel.addBar(LocaleUtil.getMessage("Info. nutricional"), this.nutTablePanel);
		this.propsPanel.addBar(LocaleUtil.getMessage("Rotulo"), this.nutRotPanel);
		this.propsPanel.addBar(LocaleUtil.getMessage("Título IVA"), this.ivaTableTitlePanel);
		this.propsPanel.addBar(LocaleUtil.getMessage("Datos IVA"), this.ivaTableItemsPanel);
		this.propsPanel.addBar(LocaleUtil.getMessage("Nota IVA"), this.ivaTableFootnotePanel);
		this.propsPanel.addBar(LocaleUtil.getMessage("Info. IVA"), this.ivaTablePanel);
    }
    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        splitPane = new javax.swing.JSplitPane();
        pagesScrollPane = new javax.swing.JScrollPane();
        pagesPanel = new javax.swing.JPanel();

        setLayout(new java.awt.BorderLayout());

        splitPane.setDividerLocation(430);
        splitPane.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N

        pagesScrollPane.setDoubleBuffered(true);
        pagesScrollPane.setPreferredSize(new java.awt.Dimension(448, 100));

        pagesPanel.setMinimumSize(new java.awt.Dimension(448, 1680));
        // CardLayout shows one page at a time, and setSelectedIndex casts this layout. The 448 x
        // 1680 minimum size applies until the constructor sets the template-based preferred size.
        pagesPanel.setLayout(new java.awt.CardLayout());
        pagesScrollPane.setViewportView(pagesPanel);

        splitPane.setLeftComponent(pagesScrollPane);

        add(splitPane, java.awt.BorderLayout.CENTER);
    }
    /**
     * Public so that code outside this class can reach the page cards directly. Its children are
     * replaced whenever applyTemplate runs.
     */
    public javax.swing.JPanel pagesPanel;
    private javax.swing.JScrollPane pagesScrollPane;
    private javax.swing.JSplitPane splitPane;

}
