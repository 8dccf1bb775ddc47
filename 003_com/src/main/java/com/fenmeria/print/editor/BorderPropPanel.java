/*
 * Swing form with a single spinner for a border stroke size from 0 to 255. Any spinner change is
 * passed on as a new ChangeEvent, with this panel as its source, to the listeners added through
 * addChangeListener. The label text comes from the resource bundle at build time and, unless
 * TemplateEditor.embedded is set, from LocaleUtil, where it is refreshed on each locale change.
 */
package com.fenmeria.print.editor;

import com.fenmeria.print.DrawEnv;
import com.evbebex.lang.LocaleChangeListener;
import com.evbebex.lang.LocaleUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class BorderPropPanel extends JPanel implements LocaleChangeListener, ChangeListener
{
	private DrawEnv env;
	private JLabel jLabel3;
    private JPanel jPanel6;
    private JSpinner sizeSpinner;

    public BorderPropPanel() 
    {
		initComponents();
		
		// The panel listens to its own spinner so that it can pass changes on under its own
		// identity.
		sizeSpinner.addChangeListener(this);
		
		// When embedded, the label keeps its bundle text and locale changes are not followed.
		if (!TemplateEditor.embedded)
		{
			refreshLabelText();
			
			LocaleUtil.addLocaleChangeListener(this);
		}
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
	public void stateChanged(ChangeEvent event)
	{
    	// A new event is built so that listeners see this panel, not the inner spinner, as the
    	// source; the incoming event is not reused.
    	ChangeEvent newEvent = new ChangeEvent(this);
    	
    	for (ChangeListener l:listenerList.getListeners(ChangeListener.class))
    	{
    		l.stateChanged(newEvent);
    	}
	}
    
    public void setStrokeSize(int size)
    {
    	sizeSpinner.setValue(size);
    }
    
    public int getStrokeSize()
    {
    	// The cast holds because the model is built from int values.
    	return (Integer)sizeSpinner.getValue();
    }

	@Override
	public void localeChanged(Locale oldLocale, Locale newLocale)
	{
		refreshLabelText();
	}
	
	private void refreshLabelText()
	{
		jLabel3.setText(LocaleUtil.getMessage("BorderPropPanel.jLabel3.text"));
        
        repaint();
	}

    private void initComponents()
    {
        jPanel6 = new JPanel();
        jLabel3 = new JLabel();
        sizeSpinner= new JSpinner();

        setLayout(new BorderLayout());

        jPanel6.setMinimumSize(new Dimension(10, 38));
        jPanel6.setPreferredSize(new Dimension(100, 48));
        // LEADING alignment keeps the label and spinner packed at the start of the row with a 5
        // pixel gap.
        jPanel6.setLayout(new FlowLayout(FlowLayout.LEADING, 5, 0));

        jLabel3.setFont(new Font("Segoe UI Light", 0, 14));
        
        ResourceBundle bundle = ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle");
        jLabel3.setText(bundle.getString("BorderPropPanel.jLabel3.text"));
        jLabel3.setPreferredSize(new Dimension(90, 48));
        jPanel6.add(jLabel3);

        sizeSpinner.setFont(new Font("Segoe UI Light", 0, 18));
        // Starts at 0, which is also the minimum; the maximum is 255.
        sizeSpinner.setModel(new SpinnerNumberModel(0, 0, 255, 1));
        sizeSpinner.setFocusable(false);
        sizeSpinner.setPreferredSize(new Dimension(140, 40));
        sizeSpinner.setRequestFocusEnabled(false);
        jPanel6.add(sizeSpinner);

        add(jPanel6, BorderLayout.PAGE_START);
    }
}
