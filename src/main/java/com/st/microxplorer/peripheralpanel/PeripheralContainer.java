/*
 * Builds one collapsible pane per MCU peripheral, each holding a control for every mode of that
 * peripheral, and recolours and re-icons the panes from their modes' status. updatePeriphList
 * clears the container and subscribes to the parent panel's colour manager. It then adds a
 * collapsed pane for each peripheral that has at least one mode, runs updatePeriphModes and widens
 * the enclosing viewport if needed. The inner pane class reads its colours from the container's
 * colorsMgr field, so panes can only be built after that field is set. Later viewport resizes are
 * passed to every pane as a width delta.
 */
package com.st.microxplorer.peripheralpanel;

import com.st.microxplorer.maingui.IconsList;
import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.mcu.Mode;
import com.st.microxplorer.mcu.Peripheral;
import com.st.microxplorer.plugin.IPluginColorsManager;
import com.st.microxplorer.plugin.IPluginMainPanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JViewport;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;

import org.jdesktop.swingx.JXTaskPane;
import org.jdesktop.swingx.JXTaskPaneContainer;

public class PeripheralContainer extends JXTaskPaneContainer implements PeripherContainerInterface,PropertyChangeListener ,ComponentListener{
	private IPluginColorsManager colorsMgr=null;
	private IPluginMainPanel parentPanel=null;
	
	/**
	 * Header icons chosen by updatePeriphModes: disable for FULLY_DISABLED, available for
	 * AVAILABLE, warning for PARTLY_DISABLED.
	 */
	private Icon disable;
	private Icon available ;
	private Icon warning ;
	
	final Color colorPeriphBackground = new Color(245, 245, 245);

	/**
	 * Viewport width at the last resize. 0 means there is no baseline yet, so the next resize only
	 * records the width and applies no delta; updatePeriphList resets it to 0.
	 */
	private int oldWidth = 0;
	
	
	
	public PeripheralContainer(IPluginMainPanel parent) {
		super();
		disable = IconsList.PeriphDisable.getIcon(16, 16);
		available = IconsList.Periph.getIcon(16, 16);
		warning = IconsList.PeriphWarning.getIcon(16, 16);
		
		
		ToolTipManager.sharedInstance().registerComponent(this);
		ToolTipManager.sharedInstance().setDismissDelay(10000);
		
	    // These are global UIManager defaults, read by task panes whose UI is installed after this
	    // point, not only by this container.
	    UIManager.put("TaskPaneContainer.backgroundPainter", Color.orange);
	    UIManager.put("TaskPane.font", new FontUIResource(new Font("Verdana", Font.BOLD, 10)));
	    UIManager.put("TaskPane.titleBackgroundGradientStart", Color.white);
	    UIManager.put("TaskPane.titleBackgroundGradientEnd", new Color(208, 223, 245));	
	    UIManager.put("TaskPane.background", colorPeriphBackground);
	    UIManager.put("TaskPane.animate", false);
		parentPanel=parent;
		// The container starts empty; panes appear only after updatePeriphList.
		clearPeriph();	
	}
	
	@Override
	public void collapseAll() {
		for (int i=0;i<getComponentCount();i++){
			Component comp=getComponent(i);
			if(comp instanceof PeriphTaskPane){
				PeriphTaskPane periphPane=(PeriphTaskPane)comp;
				if(!periphPane.isCollapsed()){
					// Animation and scroll-on-expand are switched off around the collapse so the
					// pane closes at once without scrolling, then both are switched back on.
					periphPane.setAnimated(false);
					periphPane.setScrollOnExpand(false);
					periphPane.setCollapsed(true);
					periphPane.setAnimated(true);
					periphPane.setScrollOnExpand(true);
				}
			}
		}
	}

	@Override
	public void expandAll() {
		Container cp = getParent();
		JViewport vp = (JViewport) cp;
		for (int i=0;i<getComponentCount();i++){
			Component comp=getComponent(i);
			if(comp instanceof PeriphTaskPane){
				PeriphTaskPane periphPane=(PeriphTaskPane)comp;
				if(periphPane.isCollapsed()){
					periphPane.expand();
				}
			}
		}
	}

	@Override
	public void clearPeriph() {
		// Panes are removed from index 0 until none are left, and each is cleaned only after it
		// has left the container.
		while( getComponentCount()>0){
			Component comp=getComponent(0);
			remove(0);
			if(comp instanceof PeriphTaskPane){
				PeriphTaskPane periphPane=(PeriphTaskPane)comp;
				periphPane.cleanUp();
				periphPane.removeAll();
			}
		}
		// colorsMgr is null before the first updatePeriphList. Both listeners are detached here so
		// a cleared container ignores colour and size events; updatePeriphList attaches them
		// again.
		if(colorsMgr!=null)
			colorsMgr.removePropertyChangeListener(this);
		removeComponentListener(this);
		updateUI();
		revalidate();
		
	}

	@Override
	public void updatePeriphModes() {
		for (int i=0;i<getComponentCount();i++){
			Component comp=getComponent(i);
			if(comp instanceof PeriphTaskPane){
				PeriphTaskPane periphPane=(PeriphTaskPane)comp;
				// PeriphTaskPane.updateModes returns only AVAILABLE, FULLY_DISABLED or
				// PARTLY_DISABLED, so one of the three icons is always set.
				PeriphMode.modeStatus status=periphPane.updateModes();
				switch (status){
				case FULLY_DISABLED:
					periphPane.setIcon(disable);
					break;
				case AVAILABLE:
					periphPane.setIcon(available);
					break;
				case PARTLY_DISABLED:
					periphPane.setIcon(warning);
					break;
					default:
						break;
				
				}
				periphPane.setAnimated(true);
			}
		}
	}

	@Override
	public void updatePeriphList() {
		Mcu mcu=Mcu.getMcu();

		// Clearing first unsubscribes from the previous colour manager before the current one is
		// fetched and subscribed.
		clearPeriph();
		// Must be set before any PeriphTaskPane is built, because the pane constructor and its
		// modes read colours from colorsMgr.
		colorsMgr=parentPanel.getColorsManager();		
		colorsMgr.addPropertyChangeListener(this);
		List<Peripheral> periphs=mcu.getPeripherals();
        Iterator<Peripheral>  iterPeriph=periphs.iterator();
        
		while(iterPeriph.hasNext()){
			Peripheral peri=iterPeriph.next();
			PeriphTaskPane periphPane = new PeriphTaskPane(peri);
			// A peripheral with no modes gets no pane.
			if(!periphPane.isEmpty()){
				periphPane.setScrollOnExpand(false);
				periphPane.setIcon(available);
				periphPane.setCollapsed(true);
				add(periphPane);	
				periphPane.setScrollOnExpand(true);
			}
		}
		// Replaces the provisional available icon and title colour of each pane with those for its
		// real status.
		updatePeriphModes();
		// Gestion Viewport
		Container comp = getParent();
		if(comp instanceof JViewport ){
			Dimension dim = getPreferredSize(); // Taille out contenu
			JViewport vp = (JViewport) comp;
			Rectangle rect = vp.getVisibleRect(); // Taille out Viewport
			// Example: a visible width of 250 with content preferring 300 makes the viewport
			// prefer 300 by the current height; a wider viewport is left alone.
			if(rect.width < dim.width){
				vp.setPreferredSize(new Dimension(dim.width, rect.height));
			}
		}	
		addComponentListener(this);
		// The first resize after a rebuild only records the width.
		oldWidth = 0;
	}
	
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// Only a "SharedColors" change from a colour manager triggers a refresh, which recolours
		// every pane.
		if(evt.getSource() instanceof IPluginColorsManager && evt.getPropertyName().equals("SharedColors")){
			updatePeriphModes();
		}
	}

	@Override
	public void componentResized(ComponentEvent e) {
		System.out.println("componentResize(TaskPane)");
		Container parent = getParent();
		int vpWidth = 0;
		if(parent instanceof JViewport){
			JViewport vp = (JViewport) parent;
			vpWidth= vp.getVisibleRect().width;
		}
		// Example: with a baseline of 300, a resize to 350 passes +50 to each pane, whose combo
		// modes grow by 50, and the baseline becomes 350. A parent that is not a viewport gives a
		// width of 0.
		if(oldWidth != 0){
			int deltaOnWidth = vpWidth - oldWidth;
			oldWidth = vpWidth;
			for (int i=0;i<getComponentCount();i++){
				Component comp=getComponent(i);
				if(comp instanceof PeriphTaskPane){
					PeriphTaskPane periphPane=(PeriphTaskPane)comp;
					periphPane.updateWidth(deltaOnWidth);
				}
			}
		}
		else{
			oldWidth = vpWidth;
		}
	}




	@Override
	public void componentMoved(ComponentEvent e) {
	}




	@Override
	public void componentShown(ComponentEvent e) {
	}




	@Override
	public void componentHidden(ComponentEvent e) {
	}


	/**
	 * Each pane forwards the flag to enableActionsMode on every one of its modes.
	 */
	public void enableActions(boolean bSet) {
		for (int i=0;i<getComponentCount();i++){
			Component comp=getComponent(i);
			if(comp instanceof PeriphTaskPane){
				PeriphTaskPane periphPane=(PeriphTaskPane)comp;
				periphPane.enableActions(bSet);
				
			}
		}
	}
	
	
	////////////////////////////////////////////////////////
	
	
	public class PeriphTaskPane extends JXTaskPane {

	String periphName;
	List<PeriphMode> listOfModes;
	/**
	 * A pane with at least this many boolean modes gets an extra row of "Check all" and "Uncheck
	 * all" buttons.
	 */
	private final int NB_PERIPHCHECK=4;
	Peripheral ip=null;
	/**
	 * Uses the enclosing container's colorsMgr, so it must be called after updatePeriphList has
	 * set that field.
	 */
	public PeriphTaskPane(Peripheral periph) {
		super();
		// The title colour is set through a global UIManager key, and updateUI makes this pane
		// adopt it.
		UIManager.put("TaskPane.titleBackgroundGradientEnd", colorsMgr.getColor("NotInUseColor"));
		ip=periph;
		periphName=periph.getInstanceName();
		setTitle(periphName);
		setToolTipText("<html>" + getToolTipName() + "</html>");
		//set the animation attribute: default false
		UIManager.put("TaskPane.animate", false);
		updateUI();
		List<Mode> modes=periph.getModes();

		listOfModes=new ArrayList<PeriphMode>();
		int nbPeriphCheck=0;
		Iterator<Mode> iterator = modes.iterator();
		while(iterator.hasNext()){
			Mode mode=iterator.next();
			PeriphMode periphMode;
			// Boolean modes become check boxes and count toward the threshold; all other modes
			// become combos.
			if(mode.isBoolean()){
				periphMode=new CheckPeriphMode(mode,colorsMgr);
				nbPeriphCheck++;
				}
			else
				periphMode=new ComboPeriphMode(mode,colorsMgr);
			add(periphMode);
			
			listOfModes.add(periphMode);
		}
		if(nbPeriphCheck >= NB_PERIPHCHECK){
			JPanel panelAllActions= new JPanel();

			GridLayout GL  = new GridLayout(1, 2);
			panelAllActions.setLayout(GL);
			JButton checkAll= new JButton("Check all");
			checkAll.addActionListener(new ActionListener(){
				@Override public void actionPerformed(ActionEvent e){setAllCheckBoxes(true);}
			});
			JButton uncheckAll= new JButton("Uncheck all");
			uncheckAll.addActionListener(new ActionListener(){
				@Override public void actionPerformed(ActionEvent e){setAllCheckBoxes(false);}
			});
			panelAllActions.add(checkAll);
			panelAllActions.add(uncheckAll);
			add(panelAllActions);
		}
		
	
	}	
	/**
	 * Animation is switched off so the pane opens at once, then the previous setting is restored.
	 */
	public void expand() {
		boolean animate = isAnimated();
		setAnimated(false);
		setCollapsed(false);
		setAnimated(animate);
		setVisible(true);
	}
	
	/**
	 * Every mode is updated. FULLY_DISABLED modes count as fails and PARTLY_DISABLED modes as
	 * warnings, and the diagnostics of both are merged. No fails or warnings gives AVAILABLE, all
	 * modes failing gives FULLY_DISABLED, and anything else gives PARTLY_DISABLED. Example: 3
	 * modes with 1 fully disabled and none set gives PARTLY_DISABLED with the partly-unavailable
	 * title colour.
	 */
	public PeriphMode.modeStatus updateModes(){
		int nbFails=0;
		int nbWarnings=0;
		boolean set=false;
		Set<String> globalDiag=new HashSet<String>();
		Iterator<PeriphMode> it=listOfModes.iterator();
		while(it.hasNext()){
			PeriphMode periphMode=it.next();
			PeriphMode.modeStatus status=periphMode.updateMode();
			if( status==PeriphMode.modeStatus.FULLY_DISABLED ){
				globalDiag.addAll(periphMode.getDiagnostic());
				nbFails++;
			}
			else
				if(status==PeriphMode.modeStatus.PARTLY_DISABLED){
					globalDiag.addAll(periphMode.getDiagnostic());
					nbWarnings++;
					// A partly disabled mode that is still set counts as in use.
					if(periphMode.isSet()) set=true;
				}
				else
					if(status==PeriphMode.modeStatus.SET)
						set=true;
			}
		// An empty mode list also ends here as AVAILABLE, because both counters stay 0.
		if(nbFails==0 && nbWarnings==0){
			if(!set){
				UIManager.put("TaskPane.titleBackgroundGradientEnd", colorsMgr.getColor("NotInUseColor"));
				updateUI();
			}else{
				UIManager.put("TaskPane.titleBackgroundGradientEnd", colorsMgr.getColor("InUseColor"));
				updateUI();
			}
			setToolTipText("<html>" + getToolTipName() + "</html>");
			return PeriphMode.modeStatus.AVAILABLE;
		}
		if(nbFails==listOfModes.size()){
			UIManager.put("TaskPane.titleBackgroundGradientEnd", colorsMgr.getColor("PeriphUnvailableColor"));
			updateUI();
			setToolTipText("<html>" + getToolTipName() + " Not available, conflict With:<br>" + buildDiagnostic(globalDiag)+ "</html>");
			return PeriphMode.modeStatus.FULLY_DISABLED;
		}
		// Partly disabled with a set mode keeps the in-use colour but still returns
		// PARTLY_DISABLED, so the pane gets the warning icon.
		if(set) {
			UIManager.put("TaskPane.titleBackgroundGradientEnd", colorsMgr.getColor("InUseColor"));
			updateUI();
		}
		else {
			UIManager.put("TaskPane.titleBackgroundGradientEnd", colorsMgr.getColor("PeriphPartlyUnvailableColor"));
			updateUI();
		}
		setToolTipText("<html>" + getToolTipName() + " Partly disabled conflict with:<br>"+buildDiagnostic(globalDiag) +"</html>");
		return PeriphMode.modeStatus.PARTLY_DISABLED;

	}
	
	public void enableActions(boolean bSet) {
		Iterator<PeriphMode> it=listOfModes.iterator();
		while(it.hasNext()){
			PeriphMode periphMode=it.next();
			periphMode.enableActionsMode(bSet);
			}
		
	}
	
	/**
	 * Only combo modes are resized: the preferred width of each changes by the delta, and the same
	 * width is passed to changeWidth.
	 */
	public void updateWidth(int deltaOnWidth){
		Iterator<PeriphMode> it=listOfModes.iterator();
		while(it.hasNext()){
			PeriphMode periphMode=it.next();
			if(periphMode instanceof ComboPeriphMode){
				int newWidth = (int) periphMode.getPreferredSize().getWidth() +	deltaOnWidth;
				Dimension dim = new Dimension (newWidth, (int)periphMode.getPreferredSize().getHeight());
				periphMode.setPreferredSize(dim);
				((ComboPeriphMode)periphMode).changeWidth(newWidth);
			}
		}
	}
	
    /**
     * Joins the entries with an italic "or/and" line break between them; an empty set gives "".
     * The order follows HashSet iteration, so {A, B} may come out as A then B or B then A.
     */
    protected String buildDiagnostic(Set<String> conflictSet) {
		String diagnostic="";
		Iterator<String>  itConflict=conflictSet.iterator();
		while(itConflict.hasNext()){
			diagnostic+=itConflict.next();
			if(itConflict.hasNext())
				diagnostic+="<i> or/and<br></i>";			
		}
        return diagnostic;
    }
    
    /**
     * Leaves listOfModes null, so the pane cannot be updated afterwards; clearPeriph calls it only
     * after removing the pane.
     */
    private void cleanUp() {
		Iterator<PeriphMode> it= listOfModes.iterator();
		while(it.hasNext()){
			PeriphMode periphMode=it.next();
			periphMode.cleanUp();
			periphMode.removeAll();
			periphMode=null;
		}		
		listOfModes.clear();
		listOfModes=null;
		
	}
    
    /**
     * Only check boxes whose state differs from the target are collected. One Mcu call then sets
     * them with each box's enableValue, or unsets them, and no call is made when nothing would
     * change.
     */
    private void setAllCheckBoxes(boolean checked){
		List<Mode> listModes=new ArrayList<Mode>();
		List<String> listOfValues=new ArrayList<String>();
		Iterator<PeriphMode> it=listOfModes.iterator();
		while(it.hasNext()){
			PeriphMode periphMode=it.next();
			if( periphMode instanceof CheckPeriphMode){
				CheckPeriphMode checkPeriphMode=(CheckPeriphMode) periphMode;
				if(checkPeriphMode.isChecked() != checked){
					listModes.add(checkPeriphMode.mode);
					listOfValues.add(checkPeriphMode.enableValue);					
				}
			}
		}
		if( listModes.size()>0){
			if(checked)
				Mcu.getMcu().setMultipleModes(listModes,listOfValues);
			else
				Mcu.getMcu().unsetMultipleModes(listModes);
		}
	}
	private boolean isEmpty() {
		return listOfModes.isEmpty();
	}
    
    /**
     * The tooltip prefers the peripheral's short description and falls back to the instance name
     * when that is empty.
     */
    private String getToolTipName() {
		if(!(ip.getShortDescription().isEmpty()))
			return ip.getShortDescription();
		return periphName ;
	}

    
	}

 
	
	}
