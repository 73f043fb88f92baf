package com.st.microxplorer.maingui;

import com.st.microxplorer.util.GuiUtils;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Calendar;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * The About windows .<br>
 * This windows contain the moving STCube images and the STM32CubeMX logo.<br>
 * The information contains in this windows are : the version of the tool, 
 * the copyright. 
 * 
 *
 */
public class About extends JDialog implements ActionListener {
	JButton mxLink;
	JButton b_ok=null;
	JButton b_credit; // button credit 
	
	AboutAnimation animation=null; // instance de la classe "animation"  
	MainFrame parentFrame=null;   
	String m_sCreditText;    // the credit text
	int m_iCreditTextLength; // text credit lenghts
	int m_iCreditIncrement = 0;  	// Movement in X of the credit text
	int largeur;
	int hauteur;
	
	
	
	/**
	 * For defining the visible of the windows.<br>
	 *  By default this variable is initialized to 1 that's mean that the
	 *  windows is visible
	 */
	int iAboutVisible = 1;
   
	/**
	 * Static cache shared by every dialog. It is filled once by setVersion.
	 */
	private static String versionNumber = null;



	private BufferedImage STCube = IconsList.STCube.getImage();
	
	private final String cubeUrl = "http://www.mcutools.example/cube";

	
	
	   /**
	    * Content-pane coordinates. The URL is drawn at (Xmait-200, Ymait+50) = (80, 210) inside a
	    * panel placed at (10, 10), so its baseline is at x 90, y 220. Move both together.
	    */
	   private boolean isInClickableZone(MouseEvent evt) {
	      int x = evt.getX();
	      int y = evt.getY();
	      /* Check to see if (x,y) is inside the fixed area of the URL string */
	      if (x >= 90 && x <=310 && y >= 200 && y <= 220)
	         return true;
	      else
	         return false;
	   }
	
	
	
	  /**
	   * This constructor is used for creating the page "About"
	   * from a given frame
	   * @param myframe : the windows from which the "About" has to be opened
	   */
	About(IMainframe myframe) {
		// Modal dialog, so setVisible(true) further down returns only after the dialog is closed.
		super(myframe.getRootFrame(),"About",true);
		setVersion();
		
		
		// Clicks outside the fixed zone are ignored. A browser that fails to open is ignored
		// silently.
		MouseListener l = new MouseAdapter() {
		      public void mousePressed(MouseEvent e) {
		         if (isInClickableZone(e)) {
		            try {
						Desktop.getDesktop().browse(new URI(cubeUrl));
					} catch (URISyntaxException | IOException e1) {
						// ignored
					}
		         }
		      }
		};
	
		MouseMotionListener ml =
		      new MouseMotionListener() {
		          public void mouseDragged(MouseEvent evt) {
		          }
		          public void mouseMoved(MouseEvent evt) {
		             // Uses the animation field, which is assigned before these listeners are
		             // registered.
		             if (isInClickableZone(evt))
		                animation.setCursor(new Cursor(Cursor.HAND_CURSOR));
		             else
		                animation.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		          }
		      };
		
		// Check the parent logo
		setIconImage(GuiUtils.getMicroXplorerIcon());		
		
		
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setPreferredSize(new Dimension(600,400));
		Container ct=getContentPane();
		
		animation=new AboutAnimation(570,310);
		ct.addMouseListener(l);
		ct.addMouseMotionListener(ml);
		// add the animation into the content Pane
		ct.setLayout(null);
		ct.add(animation);
				
		b_ok = new JButton("Close");// ok button
		b_ok.setFont(new Font("Dialog",Font.BOLD,12));
		b_ok.setBounds(235,330,100,30);
		b_ok.addActionListener(this);
		ct.add(b_ok);
		
		
		pack();
		
		setLocationRelativeTo(myframe.getRootFrame());
		setResizable(false);
		setVisible(true);
		
		// Start the animation
		animation.action();
  
	}
	
	
	/**
	 * Loaded lazily so it can be called without opening the dialog.
	 */
	public static String getVersion(){
		if( versionNumber == null){
			setVersion();
		}
		return versionNumber;
	}



	/**
	 * Tries the packaged properties first, then the build directory, then falls back to "0". A
	 * missing version property throws on lastIndexOf and falls through to the next source. The
	 * "-RC" suffix is cut, so "1.2.0-RC3" becomes "1.2.0".
	 */
	private static void setVersion() {
			Properties props;
			try{
				InputStream inputStream =  About.class
					      .getClassLoader().getResourceAsStream("META-INF/maven/com.st.microxplorer/mcu/pom.properties");
				props = new Properties();
				props.load( inputStream );
				versionNumber = props.getProperty("version");
				int rc_pos = versionNumber.lastIndexOf("-RC");
				if (rc_pos != -1)
					versionNumber = versionNumber.substring(0,rc_pos);
			}catch (Exception e){
				try{
					InputStream inputStream =   new FileInputStream("target/maven-archiver/pom.properties");
				props = new Properties();
				props.load( inputStream );
				versionNumber = props.getProperty("version");
				int rc_pos = versionNumber.lastIndexOf("-RC");
				if (rc_pos != -1)
					versionNumber = versionNumber.substring(0,rc_pos);
				}catch (Exception e1){
					versionNumber = "0";
	
				}
				
			}
	}
	
	
	/**
	 * Implementation of the animation of the STCube and the logo etc
	 *
	 */
	public class AboutAnimation extends JPanel implements Runnable {
		int width;
		int height;
		Font policeSVG;// font of the logo
		Font policeName;// font of the name
		int Xsvg;
		int Ysvg;
		int Xname;   // position of the 
		int Yname;   // position of the informations on the string
		int Xmait;
		int Ymait;
		int Xres;
		int Yres;
		int X1;        // position of the first cube image
		int Y1;        // position of the first cube image
		int X2;        // position of the second cube image
		int Y2;        // position of the second cube image
		int X3;        // position of the third cube image
		int Y3;        // position of the third cube image
		float transparency;   // the transparency of the copyright text
		Thread thread;

		/**
		 * Constructor for the animation panel
		 * @param w
		 * @param h
		 */
		AboutAnimation(int w,int h){
			
			setBounds(10,10,w,h); // defini l'emplacement dans la fenetre
			width= w;
			height= h;
			setVisible(true);
			// Starts the thread before the positions below are assigned. run() waits 500 ms before
			// its first read.
			action();

			
			transparency = (float) 0.0;
			Xsvg= 250; // X coordinate of the STCubeMx logo
			Ysvg= 50; // Y coordinate of the STCubeMx logo
			policeSVG= new Font("Dialog", Font.BOLD,  40);
			// Text alignment
			Xname= 20; // X coordinate of the STCUBEmx  information string
			Yname= 160; // Y coordinate of the STCUBEmx information string
			policeName= new Font("Dialog", Font.BOLD,  15);
			
			Xmait=  280; // X coordinate of the information string
			Ymait=  160; // Y coordinate of the information string
			
			Xres= Xmait;
			Yres= Ymait+100; // Y coordinate of the information string
			
			
			// position des images du logo  
			X1=-50; // X coordinate of the first position of the first cube image
			Y1=-50; // Y coordinate of the first position of the first cube image
			X2=450; // X coordinate of the first position of the second cube image
			Y2=100; // Y coordinate of the first position of the second cube image
			X3=370; // X coordinate of the first position of the third cube image
			Y3=-50; // Y coordinate of the first position of the third cube image
		}
		
		//Specify the coordinates of the 1st picture 
		public void setX1Y1(int a,int b){
			X1=a;
			Y1=b;
		}

		//Specify the coordinates of the 2st picture 
		public void setX2Y2(int a,int b){
			X2=a;
			Y2=b;
		}
		//Specify the coordinates of the 3st picture
		public void setX3Y3(int a,int b){
			X3=a;
			Y3=b;
		}
		public void setTransparence(float val){
			transparency=val;
		}
		
		public int getX1(){
			return X1;
		}
		public int getY1(){
			return Y1;
		}
		public int getX2(){
			return X2;
		}
		public int getY2(){
			return Y2;
		}
		public int getX3(){
			return X3;
		}
		public int getY3(){
			return Y3;
		}
		public float getTransparence(){
			return transparency;
		}

		/**
		 * Managing the movement of the pictures
		 * <br>Position of the three cube images change
		 */
		@Override
		public void run() {
			try {
				int cube1Speed=0, cube2Speed=0, cube3Speed=0, fadeTicks=0;  //local variables
				thread.sleep(500);
				// Runs until Close sets iAboutVisible to 0.
				while (iAboutVisible==1){
				    // Every 5 ticks the alpha grows by 0.024 while below 0.976. It stops near
				    // 0.984 after 41 steps, about 20 s, which keeps it within AlphaComposite's 0
				    // to 1 range.
				    if (fadeTicks==5)
				    		{fadeTicks=0;if (getTransparence()<0.976F)setTransparence(getTransparence()+(float) 0.024);}	
				    
				    // The cube speeds grow by one each tick, so the cubes accelerate. A cube
				    // leaving the area restarts at its start point with speed 0.
				    if (getX1()>width+50 || getY1()>height+50) {cube1Speed=0;setX1Y1(-50,-50);}
				    
				    if (getX2()<-150 || getY2()<-150) {cube2Speed=0;setX2Y2(450,100);}
				    	
				    if (getX3()<0 || getY3()>height+50)  {cube3Speed=0;setX3Y3(320,-50);}
				    
				    
				    setX1Y1(getX1()+cube1Speed,getY1()+cube1Speed);
				    // Integer division: cube 2 does not move vertically until cube2Speed reaches 3.
				    setX2Y2(getX2()-cube2Speed,getY2()-cube2Speed/3);
				    setX3Y3(getX3()-cube3Speed,getY3()+cube3Speed);
				    
				    cube1Speed++; cube2Speed++; cube3Speed++;fadeTicks++;
				   	repaint();
				    // About 100 ms per frame.
				    thread.sleep(100);
				}
	
	
			} catch (Exception e) {
				// Any exception, an interrupt included, ends the animation.
				System.out.println(e);
			}
		}
		
	
		/**
		 * creation and start up of the thread
		 */
		public void action(){
			try {
				thread=new Thread(this);
				thread.start();
			}
			catch(Exception e) { System.out.println(e); }
		}

		
		@Override
		public void paint(Graphics g){
			
			Graphics2D g2d=(Graphics2D) g;

			String chaine; // text buffer
			
			// The frame is drawn off-screen and copied in one call, so a partly drawn frame is
			// never shown.
			BufferedImage buff= (BufferedImage) createImage(width,height);// create a buffer
			Graphics2D biff=buff.createGraphics();// create a g2d type to use the buffer
			biff.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
			
			biff.setColor(Color.white);
			biff.fillRect(0,0,width,height); // prepare the borders


			// The cubes are drawn at half size with alpha 0.3, 0.5 and 0.7.
			biff.setComposite((AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float) 0.30)));
			biff.drawImage(STCube,getX1() ,getY1() ,STCube.getWidth()/2, STCube.getHeight()/2, null );
			
			biff.setComposite((AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float) 0.50)));
			biff.drawImage(STCube,getX2() ,getY2() ,STCube.getWidth()/2, STCube.getHeight()/2, null );
			
			biff.setComposite((AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float) 0.70)));
			biff.drawImage(STCube,getX3() ,getY3() ,STCube.getWidth()/2, STCube.getHeight()/2, null );
			

			// draw the STM32CubeMx logo
			biff.setPaint(new GradientPaint(Xsvg-100,Ysvg,new Color(226,32,0),Xsvg+100,Ysvg+170,new Color(0x08, 0x80, 0x08)));// Degrade
			biff.setStroke(new BasicStroke(0));// no border
			biff.setFont(policeSVG);				
		    biff.setColor(Color.black);
			biff.drawString("STM32CubeMX", Xsvg-200,Ysvg+20);// name
			
			
			biff.drawImage(IconsList.STLifeAugmented.getImage(),Xsvg+100,Ysvg+200,null);//Logo STLIFE
			
			//Information about the copyright and the version
			biff.setComposite((AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float) 1.0)));
			biff.setColor(Color.black);
			biff.setFont(policeName);
		    // Version
		    biff.drawString("Version "+getVersion(),Xmait-200,Ymait-10);
			biff.drawString("STM32Cube V1.0",Xmait-200,Ymait+20);// name
		  
			biff.setColor(Color.blue);
			biff.drawString("http://www.mcutools.example/cube",Xmait-200,Ymait+50);
			
			
		    biff.setColor(Color.black);
		    biff.setComposite((AlphaComposite.getInstance(AlphaComposite.SRC_OVER, getTransparence())));
			Calendar now = Calendar.getInstance();
		    chaine="Copyright (c) 2010-"+now.get(Calendar.YEAR)+" Example Microdevices";
		    biff.drawString(chaine,Xmait-200,Ymait+80);
		    
		    //Aply to the current Graphic
			biff.setComposite((AlphaComposite.getInstance(AlphaComposite.SRC_ATOP, (float) 1.0)));
		    biff.setColor(Color.black);// color informations
		    biff.setFont(policeName);

             
			g2d.drawImage(buff,0,0, this);				
			
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Object source=e.getSource();
		if(source==b_ok){// if press the button, the dialog disappear
			// Cleared before dispose so the run loop ends.
			iAboutVisible=0; 
			dispose();
		}		
	}

}
