/*
 * AppletViewer: a plain stand-in for the applet's host, a browser's Java plug-in or
 * appletviewer, which can't be had on JDK 17. It does the host's part and no more: it
 * reads the <applet> tag of a page, hands its width, height and params to secApplet,
 * shows the applet in a window, and prints on standard output what the browser would
 * open (showDocument) or put in its status line (showStatus).
 *
 * Usage: AppletViewer page.html (a path or a URL, relative to the current folder)
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppletViewer implements AppletStub, AppletContext
{
	static final Pattern TAG = Pattern.compile("<(applet|param)\\b([^>]*)>", Pattern.CASE_INSENSITIVE);
	static final Pattern ATTR = Pattern.compile("(\\w+)\\s*=\\s*(\"[^\"]*\"|'[^']*'|[^\\s>]+)");

	URL page;
	Map<String, String> params = new HashMap<String, String>();
	secApplet applet = new secApplet();
	Frame frame = new Frame();

	public static void main(String[] args) throws IOException
	{
		new AppletViewer(args[0]).open();
	}

	AppletViewer(String path) throws IOException
	{
		page = new URL(new File(".").getAbsoluteFile().toURI().toURL(), path);
		Scanner in = new Scanner(page.openStream(), "UTF-8");
		String html = in.useDelimiter("\\A").next();
		in.close();

		Matcher tag = TAG.matcher(html);
		while (tag.find())
		{
			Map<String, String> attr = new HashMap<String, String>();
			Matcher m = ATTR.matcher(tag.group(2));
			while (m.find())
				attr.put(m.group(1).toLowerCase(), m.group(2).replaceAll("^[\"']|[\"']$", ""));

			if (tag.group(1).equalsIgnoreCase("param"))
				params.put(attr.get("name"), attr.get("value"));
			else
			{
				params.put("width", attr.get("width"));
				params.put("height", attr.get("height"));
			}
		}
	}

	void open()
	{
		applet.setStub(this);
		applet.setPreferredSize(new Dimension(Integer.parseInt(params.get("width")), Integer.parseInt(params.get("height"))));
		frame.add(applet);
		frame.pack();
		applet.init();
		applet.start();
		frame.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				System.exit(0);
			}
		});
		frame.setVisible(true);
	}

	public boolean isActive()
	{
		return true;
	}

	public URL getDocumentBase()
	{
		return page;
	}

	public URL getCodeBase()
	{
		try
		{
			return new URL(page, ".");
		}
		catch (MalformedURLException e)
		{
			return null;
		}
	}

	public String getParameter(String name)
	{
		return params.get(name);
	}

	public AppletContext getAppletContext()
	{
		return this;
	}

	/**
	 * Does nothing here. In appletviewer this call resizes the applet.
	 */
	public void appletResize(int width, int height)
	{
	}

	public void showDocument(URL url)
	{
		System.out.println("showDocument " + url);
	}

	public void showDocument(URL url, String target)
	{
		System.out.println("showDocument " + url + " " + target);
	}

	public void showStatus(String status)
	{
		System.out.println("showStatus " + status);
	}

	public AudioClip getAudioClip(URL url)
	{
		return null;
	}

	public Image getImage(URL url)
	{
		return null;
	}

	public Applet getApplet(String name)
	{
		return null;
	}

	/**
	 * Gives null here, whereas AppletContext promises an enumeration of the page's applets.
	 */
	public Enumeration<Applet> getApplets()
	{
		return null;
	}

	/**
	 * Keeps nothing, unlike AppletContext, where getStream returns the stream stored under that
	 * key.
	 */
	public void setStream(String key, InputStream stream)
	{
	}

	public InputStream getStream(String key)
	{
		return null;
	}

	public Iterator<String> getStreamKeys()
	{
		return null;
	}
}
