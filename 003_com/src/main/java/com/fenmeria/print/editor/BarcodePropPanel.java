/*
 * Swing form that edits the barcode settings of a shared DrawEnv: which source field feeds the
 * barcode, a text value, the barcode type, the rotation angle, the module width and the bar
 * height. The constructor builds the controls with initComponents and then swaps the placeholder
 * combo items for the names in Config.SUPPORTED_BARCODES and the titles in Config.BARCODE_FIELDS.
 * The field, type and angle combos and both spinners write their value into env first, then call
 * fireChangeEvent. Text edits only call fireChangeEvent. fireChangeEvent tells every
 * ChangeListener added through addChangeListener, with this panel as the event source.
 */
package com.fenmeria.print.editor;

import com.fenmeria.print.BarcodeType;
import com.fenmeria.print.Config;
import com.fenmeria.print.DrawEnv;
import com.fenmeria.print.Field;
import com.evbebex.lang.LocaleChangeListener;
import com.evbebex.lang.LocaleUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class BarcodePropPanel extends JPanel implements LocaleChangeListener, ChangeListener
{
	/**
	 * Shared drawing state that the combo and spinner handlers write into; it is given once in the
	 * constructor.
	 */
	private final DrawEnv env;
	private JSpinner barHeightSpinner;
    private JComboBox bcTypeComboBox;
    private JComboBox fieldComboBox;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JPanel jPanel1;
    private JPanel jPanel10;
    private JPanel jPanel11;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JPanel jPanel8;
    private JPanel jPanel9;
    private JSpinner modWidthSpinner;
    private JComboBox oriComboBox;
    private JTextField textField;

    public BarcodePropPanel(DrawEnv env) 
    {
    	this.env = env;
    	
    	initComponents();

    	// Clears the placeholder entries set in initComponents so that the list holds only the
    	// supported barcode names.
    	bcTypeComboBox.removeAllItems();
    	
        for (BarcodeType bc:Config.SUPPORTED_BARCODES)
    	{
    		bcTypeComboBox.addItem(bc.getName());
    	}
    	
    	// Starts on EAN13 by matching its display name; this only works if that name is among the
    	// items just added.
    	bcTypeComboBox.setSelectedItem(new BarcodeType(BarcodeType.EAN13).getName());
    	
    	// The combo is refilled in Config.BARCODE_FIELDS order, which getField depends on because
    	// it maps the selected index straight back into that list.
    	fieldComboBox.removeAllItems();

    	for (Field field:Config.BARCODE_FIELDS)
    	{
    		fieldComboBox.addItem(field.getTitle());
    	}
    	
    	// Every kind of document change, whether typing, deleting or an attribute change, is
    	// reported as a panel change. The text is not copied into env here; it is read back
    	// through getValue.
    	textField.getDocument().addDocumentListener(new DocumentListener()
		{
			@Override
			public void changedUpdate(DocumentEvent e)
			{
				fireChangeEvent();
			}

			@Override
			public void removeUpdate(DocumentEvent e)
			{
				fireChangeEvent();
			}

			@Override
			public void insertUpdate(DocumentEvent e)
			{
				fireChangeEvent();
			}
		});
    	
    	// Both spinners share one handler, stateChanged, which copies both values into env
    	// whichever spinner moved.
    	modWidthSpinner.addChangeListener(this);
    	barHeightSpinner.addChangeListener(this);
    	
    	// When embedded, labels keep the texts loaded from the bundle in initComponents and do not
    	// follow later locale changes.
    	if (!TemplateEditor.embedded)
		{
			refreshLabelTexts();
			LocaleUtil.addLocaleChangeListener(this);
		}
    }
    
    public Field getField()
    {
    	// Index-based lookup. It relies on the combo order matching Config.BARCODE_FIELDS and on
    	// an item being selected.
    	return Config.BARCODE_FIELDS.get(fieldComboBox.getSelectedIndex());
    }
    
    public void setField(Field field)
    {
    	// A null field leaves the current selection as it is. Otherwise the item is selected by
    	// its title, so two fields with the same title would both select the first one.
    	if (field != null)
    	{
    		fieldComboBox.setSelectedItem(field.getTitle());
    	}
    }
    
    public String getValue()
    {
    	return textField.getText();
    }
    
    public void setValue(String value)
    {
    	textField.setText(value);
    }
    
    public BarcodeType getBcType()
    {
    	// The selected display name is turned back into a type id. decode gives a negative id for
    	// a name it does not know, and in that case null is returned.
    	int id = BarcodeType.decode((String)bcTypeComboBox.getSelectedItem());
    	
    	if (id >= 0)
    	{
    		return new BarcodeType(id);
    	}
    	else
    	{
    		return null;
    	}
    }
    
    public void setBarcodeType(BarcodeType type)
    {
    	// Selects by display name, so type must not be null. For this non-editable combo, a name
    	// that is not in the list leaves the selection as it is.
    	bcTypeComboBox.setSelectedItem(type.getName());
    }
    
    public int getOrientation()
    {
		try
		{
			// Items are the strings in ORIENTATIONS, so "-90" gives -90. No selection means
			// parseInt(null), which throws NumberFormatException and so gives 0.
			return Integer.parseInt((String)oriComboBox.getSelectedItem());
		}
		catch (NumberFormatException e)
		{
			return 0;
		}
    }
    
    public void setOrientation(int angle)
    {
    	// Accepts exactly the seven values listed in ORIENTATIONS. Anything else, for example 45,
    	// falls back to index 3, which is "0". A change of selection runs the combo's listener,
    	// which stores the angle in env.
    	if (angle == 0 || Math.abs(angle) == 90 || Math.abs(angle) == 180 || Math.abs(angle) == 270)
    	{
    		oriComboBox.setSelectedItem(String.valueOf(angle));
    	}
    	else
    	{
    		oriComboBox.setSelectedIndex(3);
    	}
    }
    
    public double getModuleWitdh()
    {
    	// The cast holds because the spinner model is built from double values.
    	return (Double)modWidthSpinner.getValue();
    }
    
    public void setModuleWidth (double mw)
    {
    	// The double is autoboxed to Double, which matches the model's value type.
    	modWidthSpinner.setValue(mw);
    }
    
    public int getBarHeight()
    {
    	// The cast holds because the bar height model is built from int values.
    	return (Integer)barHeightSpinner.getValue();
    }
    
    public void setBarHeight(int h)
    {
    	barHeightSpinner.setValue(h);
    }
    
    /**
     * Uses the listener list inherited from JComponent. The same event object, with this panel as
     * source, goes to each registered ChangeListener.
     */
    private void fireChangeEvent()
    {
    	ChangeEvent changeEvent = new ChangeEvent(this);
    	
    	for (ChangeListener l:listenerList.getListeners(ChangeListener.class))
    	{
    		l.stateChanged(changeEvent);
    	}
    }

	@Override
	public void stateChanged(ChangeEvent event)
	{
        // Both spinner values are copied every time, so env ends up matching both spinners even
        // though only one of them changed.
        env.setBcBarHeight((Integer)barHeightSpinner.getValue());
        env.setBcModuleWidth((Double)modWidthSpinner.getValue());
        
        // Passes the change on, with the panel rather than the spinner as the event source.
        fireChangeEvent();
	}
	
	public void addChangeListener(ChangeListener listener)
	{
		listenerList.add(ChangeListener.class, listener);
	}
	
	public void removeChangeListener(ChangeListener listener)
	{
		listenerList.remove(ChangeListener.class, listener);
	}
	
	@Override
	public void setVisible(boolean visible)
	{
		super.setVisible(visible);
	}

	@Override
	public void localeChanged(Locale oldLocale, Locale newLocale)
	{
		refreshLabelTexts();
	}
	
	private void refreshLabelTexts()
	{
		// Uses the same keys as the bundle lookups in initComponents, so the labels show the same
		// messages, now resolved through LocaleUtil for the current locale.
		jLabel2.setText(LocaleUtil.getMessage("BarcodePropPanel.jLabel2.text"));
        jLabel5.setText(LocaleUtil.getMessage("BarcodePropPanel.jLabel5.text"));
        jLabel3.setText(LocaleUtil.getMessage("BarcodePropPanel.jLabel3.text"));
        jLabel4.setText(LocaleUtil.getMessage("BarcodePropPanel.jLabel4.text"));
        jLabel6.setText(LocaleUtil.getMessage("BarcodePropPanel.jLabel6.text"));
        jLabel7.setText(LocaleUtil.getMessage("BarcodePropPanel.jLabel7.text"));
        
        repaint();
	}
	
    private void initComponents()
    {
    	// The order matters: index 3 is "0", the default selected in initComponents and the
    	// fallback in setOrientation.
    	String[] ORIENTATIONS = new String[] {"-270", "-180", "-90","0","90","180","270"};
        
        jPanel8 = new JPanel();
        jLabel2 = new JLabel();
        fieldComboBox = new JComboBox();
        jPanel4 = new JPanel();
        jPanel10 = new JPanel();
        jLabel5 = new JLabel();
        textField = new JTextField();
        jPanel1 = new JPanel();
        jPanel9 = new JPanel();
        jLabel3 = new JLabel();
        bcTypeComboBox = new JComboBox();
        jPanel2 = new JPanel();
        jPanel11 = new JPanel();
        jLabel4 = new JLabel();
        oriComboBox = new JComboBox();
        jPanel3 = new JPanel();
        jPanel6 = new JPanel();
        jLabel6 = new JLabel();
        modWidthSpinner = new JSpinner();
        jPanel5 = new JPanel();
        jPanel7 = new JPanel();
        jLabel7 = new JLabel();
        barHeightSpinner = new JSpinner();

        // Rows stack vertically. Each row is a BorderLayout panel with its label in WEST and its
        // editor in CENTER, and rows are separated by thin spacer panels.
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

        // A maximum height of 48 lets the row widen but keeps BoxLayout from stretching it taller.
        jPanel8.setMaximumSize(new Dimension(Integer.MAX_VALUE, 48));
        jPanel8.setMinimumSize(new Dimension(100, 24));
        jPanel8.setPreferredSize(new Dimension(100, 48));
        jPanel8.setLayout(new BorderLayout(5, 0));

        jLabel2.setFont(new Font("Segoe UI Light", 0, 14));
        
        ResourceBundle bundle = ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle");
        jLabel2.setText(bundle.getString("BarcodePropPanel.jLabel2.text"));
        jLabel2.setPreferredSize(new Dimension(100, 35));
        jPanel8.add(jLabel2, BorderLayout.WEST);

        fieldComboBox.setFont(new Font("Segoe UI Light", 0, 18));
        // Placeholder items; the constructor replaces them with the Config.BARCODE_FIELDS titles.
        fieldComboBox.setModel(new DefaultComboBoxModel(new String[] {"Primario", "Secundario", "Fijo"}));
        fieldComboBox.setFocusable(false);
        fieldComboBox.setPreferredSize(new Dimension(79, 35));
        fieldComboBox.setRequestFocusEnabled(false);
        fieldComboBox.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent evt) {
            	// Skips the state where nothing is selected, index -1, for example while
            	// removeAllItems empties the list. Mapping that index into Config.BARCODE_FIELDS
            	// would fail.
            	if (fieldComboBox.getSelectedIndex() >= 0)
            	{
            		BarcodePropPanel.this.env.setBarcodeField(Config.BARCODE_FIELDS.get(fieldComboBox.getSelectedIndex()));
            		BarcodePropPanel.this.fireChangeEvent();
            	}
            }
        });
        jPanel8.add(fieldComboBox, BorderLayout.CENTER);

        add(jPanel8);

        // A spacer panel that puts up to 10 pixels of vertical gap between rows.
        jPanel4.setMaximumSize(new Dimension(32767, 10));
        jPanel4.setMinimumSize(new Dimension(10, 1));
        jPanel4.setPreferredSize(new Dimension(100, 10));
        add(jPanel4);

        jPanel10.setMaximumSize(new Dimension(Integer.MAX_VALUE, 48));
        jPanel10.setMinimumSize(new Dimension(100, 24));
        jPanel10.setPreferredSize(new Dimension(100, 48));
        jPanel10.setLayout(new BorderLayout(5, 2));

        jLabel5.setFont(new Font("Segoe UI Light", 0, 14));
        jLabel5.setText(bundle.getString("BarcodePropPanel.jLabel5.text"));
        jLabel5.setPreferredSize(new Dimension(100, 35));
        jPanel10.add(jLabel5, BorderLayout.WEST);

        textField.setFont(new Font("Segoe UI Light", 0, 18));
        jPanel10.add(textField, BorderLayout.CENTER);

        add(jPanel10);

        jPanel1.setMaximumSize(new Dimension(32767, 10));
        jPanel1.setMinimumSize(new Dimension(10, 1));
        jPanel1.setPreferredSize(new Dimension(100, 10));
        add(jPanel1);

        jPanel9.setMaximumSize(new Dimension(Integer.MAX_VALUE, 48));
        jPanel9.setMinimumSize(new Dimension(100, 24));
        jPanel9.setPreferredSize(new Dimension(100, 48));
        jPanel9.setLayout(new BorderLayout(5, 0));

        jLabel3.setFont(new Font("Segoe UI Light", 0, 14));
        jLabel3.setText(bundle.getString("BarcodePropPanel.jLabel3.text"));
        jLabel3.setPreferredSize(new Dimension(100, 35));
        jPanel9.add(jLabel3, BorderLayout.WEST);

        bcTypeComboBox.setFont(new Font("Segoe UI Light", 0, 18));
        // Placeholder items; the constructor replaces them with the supported barcode names.
        bcTypeComboBox.setModel(new DefaultComboBoxModel(new String[] {"Primario", "Secundario"}));
        bcTypeComboBox.setFocusable(false);
        bcTypeComboBox.setPreferredSize(new Dimension(79, 35));
        bcTypeComboBox.setRequestFocusEnabled(false);
        bcTypeComboBox.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent evt) {
               BarcodeType bc = getBcType();
              
               // A null type means the selected text is not a known barcode name, for example
               // while the list is being refilled, so env is left unchanged.
               if (bc!= null)
               {
	               env.setBarcodeType(bc.getId());
	               fireChangeEvent();
               }
            }
        });
        jPanel9.add(bcTypeComboBox, BorderLayout.CENTER);

        add(jPanel9);

        jPanel2.setMaximumSize(new Dimension(32767, 10));
        jPanel2.setMinimumSize(new Dimension(10, 1));
        jPanel2.setPreferredSize(new Dimension(100, 10));
        add(jPanel2);
        
        jPanel11.setMaximumSize(new Dimension(Integer.MAX_VALUE, 48));
        jPanel11.setMinimumSize(new Dimension(100, 24));
        jPanel11.setPreferredSize(new Dimension(100, 48));
        jPanel11.setLayout(new BorderLayout(5, 0));
        
        jLabel4.setFont(new Font("Segoe UI Light", 0, 14));
        jLabel4.setText(bundle.getString("BarcodePropPanel.jLabel4.text"));
        jLabel4.setPreferredSize(new Dimension(100, 35));
        jPanel11.add(jLabel4, BorderLayout.WEST);

        oriComboBox.setFont(new Font("Segoe UI Light", 0, 18));
        oriComboBox.setModel(new DefaultComboBoxModel(ORIENTATIONS));
        oriComboBox.setSelectedIndex(3);
        oriComboBox.setFocusable(false);
        oriComboBox.setRequestFocusEnabled(false);
        oriComboBox.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent evt)
            {
            	// getOrientation turns an unparsable selection into 0, so env always gets a
            	// number.
            	env.setBcAngle(getOrientation());
               fireChangeEvent();
            }
        });
        jPanel11.add(oriComboBox, BorderLayout.CENTER);

        add(jPanel11);

        jPanel3.setMaximumSize(new Dimension(32767, 10));
        jPanel3.setMinimumSize(new Dimension(10, 1));
        jPanel3.setPreferredSize(new Dimension(100, 10));
        add(jPanel3);

        jPanel6.setMaximumSize(new Dimension(32767, 48));
        jPanel6.setMinimumSize(new Dimension(10, 24));
        jPanel6.setPreferredSize(new Dimension(100, 48));
        jPanel6.setLayout(new BorderLayout(5, 0));
        
        jLabel6.setFont(new Font("Segoe UI Light", 0, 14));
        jLabel6.setText(bundle.getString("BarcodePropPanel.jLabel6.text"));
        jLabel6.setPreferredSize(new Dimension(100, 35));
        jPanel6.add(jLabel6, BorderLayout.WEST);

        modWidthSpinner.setFont(new Font("Segoe UI Light", 0, 18));
        // Default 0.25, range 0.125 to 1, step 0.125. The double literals make the spinner values
        // Double, which getModuleWitdh and stateChanged cast to.
        modWidthSpinner.setModel(new SpinnerNumberModel(0.25d, 0.125d, 1d, 0.125d));
        modWidthSpinner.setFocusable(false);
        modWidthSpinner.setPreferredSize(new Dimension(100, 35));
        modWidthSpinner.setRequestFocusEnabled(false);
        jPanel6.add(modWidthSpinner, BorderLayout.CENTER);

        add(jPanel6);

        jPanel5.setMaximumSize(new Dimension(32767, 10));
        jPanel5.setMinimumSize(new Dimension(10, 1));
        jPanel5.setPreferredSize(new Dimension(100, 10));
        add(jPanel5);

        jPanel7.setMaximumSize(new Dimension(32767, 48));
        jPanel7.setMinimumSize(new Dimension(10, 24));
        jPanel7.setPreferredSize(new Dimension(100, 48));
        jPanel7.setLayout(new BorderLayout(5, 0));
        
        jLabel7.setFont(new Font("Segoe UI Light", 0, 14));
        jLabel7.setText(bundle.getString("BarcodePropPanel.jLabel7.text"));
        jLabel7.setPreferredSize(new Dimension(100, 35));
        jPanel7.add(jLabel7, BorderLayout.WEST);

        barHeightSpinner.setFont(new Font("Segoe UI Light", 0, 18));
        // Default 10, range 5 to 255, step 1. The values are Integer, which getBarHeight and
        // stateChanged cast to.
        barHeightSpinner.setModel(new SpinnerNumberModel(10, 5, 255, 1));
        barHeightSpinner.setFocusable(false);
        barHeightSpinner.setPreferredSize(new Dimension(100, 35));
        barHeightSpinner.setRequestFocusEnabled(false);
        jPanel7.add(barHeightSpinner, BorderLayout.CENTER);

        add(jPanel7);
    }
}
