/*
 * Tests drive secApplet through AppletViewer. open builds a viewer from a page in the example
 * folder, applies parameter overrides and shows the applet. login fills the two fields, fires the
 * Login button and returns what the viewer printed. Before each test, captureOutput sends
 * System.out into a buffer; close restores it afterwards. Expected URLs come from example(), which
 * resolves files against the current folder just as AppletViewer resolves pages.
 */
import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/*
 * Each test loads secApplet through the host's stand-in as the README's start does,
 * types into the fields, clicks Login and reads what the host was told to open.
 */
public class secAppletTest
{
	/**
	 * Collects the lines that AppletViewer's showDocument and showStatus print, so a test can
	 * compare them as text.
	 */
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	/**
	 * Kept so close can put back the real stream, because System.setOut changes it for the whole
	 * JVM.
	 */
	PrintStream stdout = System.out;
	AppletViewer viewer;

	@Before
	public void captureOutput()
	{
		// Autoflush makes each println reach the buffer before login reads it.
		System.setOut(new PrintStream(out, true));
	}

	@After
	public void close()
	{
		System.setOut(stdout);
		// viewer stays null when a test fails before open, so there is no frame to dispose.
		if (viewer != null)
			viewer.frame.dispose();
	}

	// Opens a page, with its params overridden by name/value pairs (a null value removes one).
	secApplet open(String page, String... params) throws Exception
	{
		viewer = new AppletViewer(page);
		// Arguments are read in name/value pairs, so an odd count throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < params.length; i += 2)
			viewer.params.put(params[i], params[i + 1]);
		// Overrides go in before open because open reads width and height and then calls init.
		// Removing either size would make Integer.parseInt fail.
		viewer.open();
		return viewer.applet;
	}

	// Types a name and a password, clicks Login and returns what the host printed.
	String login(String user, String password)
	{
		secApplet a = viewer.applet;
		a.txt_username.setText(user);
		a.txt_password.setText(password);
		// dispatchEvent runs the button's listeners on this thread before it returns, so the
		// output is already buffered on the next line.
		a.button1.dispatchEvent(new ActionEvent(a.button1, ActionEvent.ACTION_PERFORMED, "Login"));
		// trim drops println's line end, so "" means nothing was printed, as on a failed login.
		String printed = out.toString().trim();
		out.reset();
		return printed;
	}

	static String example(String file) throws Exception
	{
		return new File("example", file).getAbsoluteFile().toURI().toURL().toString();
	}

	@Test
	public void loginBoxTakesTheTagsSize() throws Exception
	{
		secApplet a = open("example/login.html", "width", "400", "height", "150");
		assertEquals("Enter the Username and Password", a.label1.getText());
		assertEquals("Username:", a.label2.getText());
		assertEquals("Password:", a.label3.getText());
		assertEquals('*', a.txt_password.getEchoChar());
		assertEquals("Login", a.button1.getLabel());
		assertEquals(new Dimension(400, 150), a.getSize());
	}

	@Test
	public void layoutParamsMoveTheControls() throws Exception
	{
		// Each layout value reads as x|y|width|height, as the asserted bounds show.
		secApplet a = open("example/login.html", "l2", "1|2|30|10", "l3", "1|20|31|11",
			"t1", "40|2|100|15", "t2", "40|20|101|16", "b1", "40|40|102|17");
		assertEquals(new Rectangle(1, 2, 30, 10), a.label2.getBounds());
		assertEquals(new Rectangle(1, 20, 31, 11), a.label3.getBounds());
		assertEquals(new Rectangle(40, 2, 100, 15), a.txt_username.getBounds());
		assertEquals(new Rectangle(40, 20, 101, 16), a.txt_password.getBounds());
		assertEquals(new Rectangle(40, 40, 102, 17), a.button1.getBounds());
	}

	@Test
	public void titleAndColours() throws Exception
	{
		// 16711680 is 0xFF0000, which is red; 255 is 0x0000FF, which is blue.
		secApplet a = open("example/login.html", "ltitle", "Members only", "txcolor", "16711680", "bkcolor", "255");
		assertEquals("Members only", a.label1.getText());
		assertEquals(Color.red, a.label1.getForeground());
		assertEquals(Color.red, a.label2.getForeground());
		assertEquals(Color.red, a.label3.getForeground());
		assertEquals(Color.blue, a.getBackground());
		assertEquals(Color.white, a.txt_username.getBackground());
		assertEquals(Color.black, a.txt_password.getForeground());
	}

	@Test
	public void pageEntriesOpenTheUsersPage() throws Exception
	{
		secApplet a = open("example/login.html");
		assertEquals("", login("alice", "wrong"));
		assertEquals("Incorrect Password or UserName", a.label1.getText());
		// With a target the page gives, the printed line adds the target after the URL, as bob's
		// login shows.
		assertEquals("showDocument " + example("alice.html"), login("ALICE", "Wonderland"));
		assertEquals("showDocument " + example("bob.html") + " _blank", login("bob", "builder"));
	}

	@Test
	public void fileEntriesOpenTheUsersPage() throws Exception
	{
		open("example/fileLogin.html");
		assertEquals("", login("carol", "wrong"));
		assertEquals("showDocument " + example("carol.html"), login("carol", "secret7"));
		assertEquals("showDocument " + example("dave.html") + " main", login("Dave", "hunter2"));
	}

	@Test
	public void missingBasenameIsReported() throws Exception
	{
		open("example/fileLogin.html", "basename", null);
		assertEquals("showStatus Error: Missing filename.", login("carol", "secret7"));
	}

	@Test
	public void tooManyTriesSendToAltUrlAndASuccessResetsTheCount() throws Exception
	{
		open("example/login.html");
		assertEquals("", login("alice", "x"));
		assertEquals("", login("alice", "y"));
		assertEquals("showDocument " + example("alice.html"), login("alice", "wonderland"));
		assertEquals("", login("alice", "x"));
		assertEquals("", login("alice", "y"));
		// The count restarted at alice's success, so only this third straight failure reaches the
		// limit.
		assertEquals("showDocument " + example("denied.html"), login("alice", "z"));
	}

	@Test
	public void noNumtriesMeansThreeAndNoAltUrlMeansTheDefault() throws Exception
	{
		open("example/login.html", "numtries", "0", "alturl", null);
		assertEquals("", login("bob", "x"));
		assertEquals("", login("bob", "y"));
		assertEquals("showDocument http://www.disney.com", login("bob", "z"));
		// The first frame is disposed here because close disposes only the last viewer.
		viewer.frame.dispose();
		open("example/login.html", "numtries", null);
		assertEquals("", login("bob", "x"));
		assertEquals("", login("bob", "y"));
		assertEquals("showDocument " + example("denied.html"), login("bob", "z"));
	}

	@Test
	public void letterShiftMapsEachLetterAndKeepsTheRest() throws Exception
	{
		secApplet a = open("example/login.html");
		// Each letter moves eleven places and wraps around: A becomes L, and P (index 15) becomes
		// A, since 15 + 11 = 26 wraps to 0.
		assertEquals("LMNOPQRSTUVWXYZABCDEFGHIJK lmnopqrstuvwxyzabcdefghijk 09|._-",
			a.decrypt("ABCDEFGHIJKLMNOPQRSTUVWXYZ abcdefghijklmnopqrstuvwxyz 09|._-"));
	}
}
