/*
 * A string passes only if, upper-cased, it is exactly one of five letters, so "ac" gives "" as
 * well; s must not be null.
 */
package solroNix.fastaTools;

/**
 * Base helper for the FASTA that CorrectSequence writes.
 */
public class WriteFasta 
{
	/**
	 * Returns the upper-case base for A, C, G, T or N in either case, and "" for anything else
	 * (CorrectSequence skips the "" entries).
	 */
	public static String getCorrectBase(String s)
	{
		String base = s.toUpperCase();
		if (base.equals("A") || base.equals("C") || base.equals("G") || base.equals("T") || base.equals("N"))
		{
			return base;
		}
		return "";
	}
}
