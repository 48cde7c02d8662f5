/*
 * Shows a login form and checks the typed username and password against entries in a shifted
 * alphabet, taken either from numbered applet parameters or from a file on the server, then opens
 * the page listed for the matching entry. init builds and places the form, start applies an
 * optional title and colors, and the button listener calls button1_ActionPerformed, which picks
 * the entry source from the "style" parameter. getUserInfo and processFile both add one to the
 * shared numtries counter on each attempt and set it back to zero on a match. Once the counter
 * reaches the allowed count, the handler sends the browser to an alternate address.
 */
import java.applet.Applet;
import java.awt.Button;
import java.awt.Color;
import java.awt.Font;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.io.DataInputStream;
import java.net.URL;
import java.util.StringTokenizer;

public class secApplet extends Applet {


	/**
	 * The check runs first, so numtries already counts this attempt when it is compared below. A
	 * style other than 0 or 1 runs no check and leaves the counter as it is, and a missing style
	 * parameter makes parseInt throw NumberFormatException.
	 */
	void button1_ActionPerformed(ActionEvent event) {


		//The basic choice of style. This refers to the way we get the data.
		//0 - The user entries are passed as applet parameters, visible in the HTML page.
		//1 - The user entries are read from a file on the server.

		int style = Integer.parseInt(getParameter("style"));
		if (style == 0)
			getUserInfo();
		if (style == 1)
			processFile();

		int tries = 0;
		if (getParameter("numtries") != null)
			tries = Integer.parseInt(getParameter("numtries"));
		// A missing "numtries" parameter and a value of 0 both fall back to three attempts.
		if (tries == 0)
			tries = 3;

		String altUrl = getParameter("alturl");
		if (altUrl == null)
			altUrl = "http://www.disney.com";

		// Example: with tries at 3, the third failed click moves numtries from 2 to 3, and 3 >= 3
		// opens altUrl, resolved against the page address so a relative value works. The counter
		// is not reset here, so each later failed click also redirects.
		if (numtries >= tries)
		{
			try {
				URL myUrl = new URL(getDocumentBase(), altUrl);
				getAppletContext().showDocument(myUrl);
			} catch (Exception e) { }
			
		}
	}

	/*
	To Decrypt, we use a simple Alphabet letter shift. Here A maps to L etc.
		*/
	String decrypt(String s)
	{
		// Each ASCII letter moves eleven places forward within its own case, wrapping past Z or z,
		// and every other character passes through unchanged; for example "Hello" becomes "Spwwz".
		String ret = "";

		for (int i=0; i<s.length(); i++)
		{
			
			switch (s.charAt(i))
			{
			case 'A':
				ret += "L";
				break;
			case 'B':
				ret += "M";
				break;
			case 'C':
				ret += "N";
				break;
			case 'D':
				ret += "O";
				break;
			case 'E':
				ret += "P";
				break;
			case 'F':
				ret += "Q";
				break;
			case 'G':
				ret += "R";
				break;
			case 'H':
				ret += "S";
				break;
			case 'I':
				ret += "T";
				break;
			case 'J':
				ret += "U";
				break;
			case 'K':
				ret += "V";
				break;
			case 'L':
				ret += "W";
				break;
			case 'M':
				ret += "X";
				break;
			case 'N':
				ret += "Y";
				break;
			case 'O':
				ret += "Z";
				break;
			case 'P':
				ret += "A";
				break;
			case 'Q':
				ret += "B";
				break;
			case 'R':
				ret += "C";
				break;
			case 'S':
				ret += "D";
				break;
			case 'T':
				ret += "E";
				break;
			case 'U':
				ret += "F";
				break;
			case 'V':
				ret += "G";
				break;
			case 'W':
				ret += "H";
				break;
			case 'X':
				ret += "I";
				break;
			case 'Y':
				ret += "J";
				break;
			case 'Z':
				ret += "K";
				break;
			case 'a':
				ret += "l";
				break;
			case 'b':
				ret += "m";
				break;
			case 'c':
				ret += "n";
				break;
			case 'd':
				ret += "o";
				break;
			case 'e':
				ret += "p";
				break;
			case 'f':
				ret += "q";
				break;
			case 'g':
				ret += "r";
				break;
			case 'h':
				ret += "s";
				break;
			case 'i':
				ret += "t";
				break;
			case 'j':
				ret += "u";
				break;
			case 'k':
				ret += "v";
				break;
			case 'l':
				ret += "w";
				break;
			case 'm':
				ret += "x";
				break;
			case 'n':
				ret += "y";
				break;
			case 'o':
				ret += "z";
				break;
			case 'p':
				ret += "a";
				break;
			case 'q':
				ret += "b";
				break;
			case 'r':
				ret += "c";
				break;
			case 's':
				ret += "d";
				break;
			case 't':
				ret += "e";
				break;
			case 'u':
				ret += "f";
				break;
			case 'v':
				ret += "g";
				break;
			case 'w':
				ret += "h";
				break;
				
			case 'x':
				ret += "i";
				break;
				
			case 'y':
				ret += "j";
				break;

			case 'z':
				ret += "k";
				break;

			default:
				ret += s.charAt(i);
				break;
			}
			
		}
		return ret;
	}

	public void getUserInfo() 
	{



		// Entries come from parameters named "0" to numusers-1, each holding
		// "username|password|filename|target" with every field shifted. Missing trailing fields
		// become "", but a missing numbered parameter makes the StringTokenizer constructor throw.
		int cnt = Integer.parseInt(getParameter("numusers"));

		String[] userName = new String[cnt];
		String[] password = new String[cnt];
		String[] filename = new String[cnt];
		String[] target = new String[cnt];

		// The attempt is counted before any comparison, and a match below puts the counter back to
		// zero.
		numtries++;

		for (int i=0; i<cnt; i++)
		{
			StringTokenizer st = new StringTokenizer(getParameter(Integer.toString(i)), "|", false);
			
			if (st.hasMoreTokens())
				userName[i] = decrypt(st.nextToken());
			else userName[i] = "";

			if (st.hasMoreTokens())
				password[i] = decrypt(st.nextToken());
			else password[i] = "";

			if (st.hasMoreTokens())
				filename[i] = decrypt(st.nextToken());
			else
				filename[i] = "";

			if (st.hasMoreTokens())
				target[i] = decrypt(st.nextToken());
			else
				target[i] = "";
			
		}

		for (int i=0; i<cnt; i++)
		{

			// Both fields are compared without regard to case, and every matching entry opens its
			// document, not only the first one.
			if (userName[i].equalsIgnoreCase(txt_username.getText()) && password[i].equalsIgnoreCase(txt_password.getText()))
			{
				numtries = 0;
				try {
					URL newUrl = new URL(getDocumentBase(), filename[i]);

					// An empty target opens the page in the current window; otherwise the target
					// is passed to showDocument as a frame or window name.
					if (target[i] == "")
						getAppletContext().showDocument(newUrl);
					else
						getAppletContext().showDocument(newUrl, target[i]);

				} catch (Exception e) { }
				
			}
		}

		// The message appears only when the counter is exactly 1, that is, on the first failure
		// since the last match or since loading, and later failures leave the label unchanged.
		if (numtries == 1)
			label1.setText("Incorrect Password or UserName");
		
	}
	
	/**
	 * Holds failed attempts since the last match. Both check methods update it and the button
	 * handler reads it; it starts at 0.
	 */
	private int numtries;


	public secApplet() {
		super();
	}

	/**
	 * Filled only from the "width" and "height" parameters in init.
	 */
	private int width;
	private int height;

	Label label1 = new Label();
	Label label2 = new Label();

	TextField txt_username = new TextField();

	Label label3 = new Label();

	TextField txt_password = new TextField();

	Button button1 = new Button();

	public void init() {
		super.init();

		// With no layout manager, every component sits only where setBounds puts it; the l2, l3,
		// t1, t2 and b1 parameters below can override those positions.
		setLayout(null);
		setBackground(Color.lightGray);
		setSize(337,138);
		label1.setText("Enter the Username and Password");
		add(label1);
		label1.setForeground(Color.black);		
		label1.setFont(new Font("Dialog", Font.BOLD, 12));
		label1.setBounds(2,2,322,24);
		label2.setText("Username:");
		add(label2);
		label2.setForeground(Color.black);	
		label2.setFont(new Font("Dialog", Font.BOLD, 12));
		label2.setBounds(8,34,64,16);
		add(txt_username);
		txt_username.setBackground(Color.white);
		txt_username.setForeground(Color.black);
		txt_username.setFont(new Font("Dialog", Font.PLAIN, 12));
		txt_username.setBounds(74,32,247,20);
		label3.setText("Password:");
		add(label3);
		label3.setFont(new Font("Dialog", Font.BOLD, 12));
		label3.setBounds(10,70,62,22);
		txt_password.setEchoChar('*');
		add(txt_password);
		txt_password.setBackground(Color.white);
		txt_password.setForeground(Color.black);
		txt_password.setFont(new Font("Dialog", Font.PLAIN, 12));
		txt_password.setBounds(74,70,247,20);
		button1.setLabel("Login");
		add(button1);
		button1.setFont(new Font("Dialog", Font.BOLD, 12));
		button1.setBounds(74,102,247,20);

		SymAction lSymAction = new SymAction();
		button1.addActionListener(lSymAction);
		addMouseListener(new SymMouse(this));
		// When "width" is given, "height" must also be present and numeric, or parseInt throws.
		if (getParameter("width") != null)
		{
			width = Integer.parseInt(getParameter("width"));
			height = Integer.parseInt(getParameter("height"));

			resize(width, height);
		}
		
		
		
		/* The following parameters reposition components:
		   <param name=l2 value="x|y|width|height">
		   (likewise l3, t1, t2 and b1)

		   Where x / y etc are the positioning co-ordinates.
		   */
		
		if (getParameter("l2") != null)
		{
			// The value needs at least four tokens: fewer throws NoSuchElementException, a
			// non-number throws NumberFormatException, and extra tokens are ignored.
			StringTokenizer st = new StringTokenizer(getParameter("l2"), "|", false);

			int x = Integer.parseInt(st.nextToken());
			int y = Integer.parseInt(st.nextToken());
			int w = Integer.parseInt(st.nextToken());
			int h = Integer.parseInt(st.nextToken());

			label2.setBounds(x, y, w, h);
			
		}

		if (getParameter("l3") != null)
		{
			StringTokenizer st = new StringTokenizer(getParameter("l3"), "|", false);

			int x = Integer.parseInt(st.nextToken());
			int y = Integer.parseInt(st.nextToken());
			int w = Integer.parseInt(st.nextToken());
			int h = Integer.parseInt(st.nextToken());

			label3.setBounds(x, y, w, h);
			
		}

		if (getParameter("t1") != null)
		{
			StringTokenizer st = new StringTokenizer(getParameter("t1"), "|", false);

			int x = Integer.parseInt(st.nextToken());
			int y = Integer.parseInt(st.nextToken());
			int w = Integer.parseInt(st.nextToken());
			int h = Integer.parseInt(st.nextToken());

			txt_username.setBounds(x, y, w, h);
			
		}

		if (getParameter("t2") != null)
		{
			StringTokenizer st = new StringTokenizer(getParameter("t2"), "|", false);

			int x = Integer.parseInt(st.nextToken());
			int y = Integer.parseInt(st.nextToken());
			int w = Integer.parseInt(st.nextToken());
			int h = Integer.parseInt(st.nextToken());

			txt_password.setBounds(x, y, w, h);
			
		}

		if (getParameter("b1") != null)
		{
			StringTokenizer st = new StringTokenizer(getParameter("b1"), "|", false);

			int x = Integer.parseInt(st.nextToken());
			int y = Integer.parseInt(st.nextToken());
			int w = Integer.parseInt(st.nextToken());
			int h = Integer.parseInt(st.nextToken());

			button1.setBounds(x, y, w, h);
			
		}

	}/**
	 *
	 * This function processes a file mode entry.
	 *
	 *
	 * In this mode, the user entries are read from a file on the
	 * server, named by the encrypted "basename" parameter.
	 *
	 */
	public void processFile()
	{

		// Capacity is fixed at 1000, and the read loop stops at that many lines, so any later
		// lines are never checked.
		String[] userName = new String[1000];
		String[] password = new String[1000];
		String[] filename = new String[1000];
		String[] target = new String[1000];

		int cnt = 0;

		String basefname = getParameter("basename");
		
		if (basefname != null)
			basefname = decrypt(basefname);

		// This only shows a status message; execution goes on to the read below.
		if (basefname == null)
		{
			showStatus("Error: Missing filename.");
		}
		
		numtries++;

		DataInputStream inf = null;
		try
		{
			URL myUrl = new URL(getDocumentBase(), basefname);
			inf = new DataInputStream(myUrl.openStream());
			String s;

			// Each line uses the same four-field, shifted format as the numbered parameter
			// entries.
			while (cnt < userName.length && (s = inf.readLine()) != null)
			{
				StringTokenizer st = new StringTokenizer(s, "|", false);

				// Get the appropriate information from the file now.

				if (st.hasMoreTokens())
					userName[cnt] = decrypt(st.nextToken());
				else userName[cnt] = "";

				if (st.hasMoreTokens())
					password[cnt] = decrypt(st.nextToken());
				else password[cnt] = "";

				if (st.hasMoreTokens())
					filename[cnt] = decrypt(st.nextToken());
				else filename[cnt] = "";

				if (st.hasMoreTokens())
					target[cnt] = decrypt(st.nextToken());
				else target[cnt] = "";

				cnt++;
			}

			// The counter was raised before reading, so a failed read or no match leaves this
			// attempt counted, and this path never sets the error label.
			for (int i=0; i<cnt; i++)
			{

				if (userName[i].equalsIgnoreCase(txt_username.getText()) && password[i].equalsIgnoreCase(txt_password.getText()))
				{
					numtries = 0;
					try {
						URL newUrl = new URL(getDocumentBase(), filename[i]);

						if (target[i] == "")
							getAppletContext().showDocument(newUrl);
						else
							getAppletContext().showDocument(newUrl, target[i]);

					} catch (Exception e) { }

				}
			}
		}
		catch (Exception e)
		{
		}
		finally
		{
			// Closing in finally releases the stream whether reading finished or threw, and errors
			// from close are ignored.
			try {
				if (inf != null)
					inf.close();
			} catch (Exception e) { }
		}
		
	}
	
	/**
	 * Runs after init and again on each restart, so the title and colors are applied again each
	 * time.
	 */
	public void start()
	{
		String param;

		/*
		 * Change the label text. To use, add this HTML code:
		 *
		 * <param name=ltitle value="TXT">
		 *
		 * where "TXT" is the new text.
		 */
		param = getParameter("ltitle");
		if (param != null)
			label1.setText(param);

		/*
		 *
		 * This is the code for changing the text / background colors.
		 *
		 * For font color, use the HTML code of:
		 * <param name=txcolor value="xxxxxx">
		 * where the value is the RGB color as a decimal integer.
		 *
		 * For background color.
		 * <param name=bkcolor value="xxxxxx">
		 * Same scheme. The text fields are kept white with black text.
		 *
		 */

		if (getParameter("txcolor") != null)
		{
			// Text Color.

			Color c = new Color(Integer.parseInt(getParameter("txcolor")));
			// Color(int) takes red, green and blue from bits 16-23, 8-15 and 0-7, so 16711680
			// (0xFF0000) gives red. Only the three labels change, and the text fields keep black
			// text.
			label1.setForeground(c);
			label2.setForeground(c);
			label3.setForeground(c);
		}
		
		// Background Color...
		if (getParameter("bkcolor") != null)
		{
			setBackground(new Color(Integer.parseInt(getParameter("bkcolor"))));
			// The text fields are set back to white with black text so the new applet background
			// does not carry over to them.
			txt_username.setBackground(Color.white);
			txt_username.setForeground(Color.black);
			txt_password.setBackground(Color.white);
			txt_password.setForeground(Color.black);
		}
	}
	
	/**
	 * Passes on only events whose source is button1.
	 */
	class SymAction implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			Object object = event.getSource();
			if (object == button1)
				button1_ActionPerformed(event);
		}
	}
	
	/**
	 * Keeps a reference to the applet but overrides none of MouseAdapter's methods, so the mouse
	 * listener registered in init does nothing.
	 */
	static class SymMouse extends MouseAdapter {
		SymMouse(secApplet adaptee) {
			this.adaptee = adaptee;
		}

		private final secApplet adaptee;
	}
}
