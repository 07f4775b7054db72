/*
 * Draws from 62 letters and digits with SecureRandom and remembers every result for the life of
 * the JVM.
 */
package solroNix.unixTools;

import java.security.SecureRandom;
import java.util.HashSet;
import java.util.Set;

/**
 * Random letters and digits for job names; no value is handed out twice in one run.
 */
public class RandomString {
	private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
	private static final SecureRandom random = new SecureRandom();
	private static final Set<String> given = new HashSet<String>();

	public static synchronized String getRandomString(int n) {
		String s;
		// Set.add is false for a repeat, so the loop draws again; with n = 4 there are 62^4 =
		// 14,776,336 possible values.
		do {
			StringBuilder sb = new StringBuilder(n);
			for (int i = 0; i < n; i++)
				sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
			s = sb.toString();
		} while (!given.add(s));
		return s;
	}
}
