package solroNix.artificialReads;

import java.util.Random;

public class RandomNuc {
	/**
	 * Replacement bases are drawn only from these four.
	 */
	private static final String charset = "TCGA";
	//returns a random base different from the input base
	public static char getRandomNuc(char inputNuc) {

		//start from the current base
		char replacement=inputNuc;
		// Redraws until the base differs. An input outside TCGA ends after the first draw.
		while (replacement==inputNuc){
			Random rand = new Random();
			int pos=rand.nextInt(charset.length());
			replacement=charset.charAt(pos);
		}
		return replacement;
	}
	
	//TODO move this to a string class
	//algorithm to take an index position and a new value that go into a string, and 
	//creates a new string with the old value removed and the new value in place
	public static String replaceNucAt(String s, int pos, char c) {
		// pos must be between 0 and s.length()-1, or substring throws.
		return s.substring(0, pos) + c + s.substring(pos + 1);
	}
}
