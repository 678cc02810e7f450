/*
 * Callback interface whose nested adview class reads up to 15 bytes from a fixed URL and hands a
 * mode back to its listener's adView_show. choiceAds ignores sappid and makes that call
 * synchronously.
 */
package giil.module;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public interface adListener
{
	public void adView_show(int mode);

	public class adview
	{
		/**
		 * Set once in the constructor, and called from choiceAds.
		 */
		private adListener listener;

		public adview(adListener l)
		{
			listener = l;
		}

		/**
		 * Reads at most 15 bytes, over as many reads as they take, default charset; any
		 * IOException yields an empty string.
		 */
		public String sikbyeol()
		{
			String line = "";
			try {
				URL url = new URL("http://adserver.example/ads.xml");
				URLConnection conn = url.openConnection();
				// The timeout covers connecting only; no read timeout is set.
				conn.setConnectTimeout(1000);
				conn.connect();
				InputStream in = conn.getInputStream();
				try {
					byte[] byt = new byte[15];
					int len = 0, n;
					while (len < byt.length && (n = in.read(byt, len, byt.length - len)) > 0) len += n;
					line = new String(byt, 0, len);
				} finally {
					in.close();
				}

			} catch(IOException e) {}

			return line;
		}

		public void choiceAds(String sappid, int mode)
		{
			listener.adView_show(mode);
		}
	}
}
