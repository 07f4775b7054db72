/*
 * Builds complements and reversals of DNA strings made of upper-case A, C, G and T, one character
 * at a time; the reverse complement reverses first, then complements.
 */
package solroNix.bioinformaticsTools;

public class ReverseComplement {
	
	public static String getComplementBase(String c) throws IllegalArgumentException {
		String result = null;
		
		if (c.equals("A")) { 
			result = "T";
		}
		else if (c.equals("T")) {
			result = "A";	
		}
		else if (c.equals("G")) { 
			result = "C"; 
		}
		else if (c.equals("C")) {	
			result = "G";  
		}
		else {
			throw new IllegalArgumentException("Sequence must only contain upper-case A, C, T, or G!");
		}
			
		return result;
	}
	
	public static String getComplementSeq(String s) {
		
		String result = new String();
		// Each one-character piece goes through getComplementBase, so any other character, lower
		// case included, throws IllegalArgumentException.
		String[] indv = s.split("");
		for (int i = 0; i < indv.length; i++) {
			result += getComplementBase(indv[i]);
		}
				
		return result;
	}
	
	public static String getReverseSeq(String s) {
		
		String result = new String();
		String[] indv = s.split("");
		int size = indv.length;
		// size counts down from the length, so "ACG" is read as G, C, A and gives "GCA".
		for (int i = 0; i < indv.length; i++) {
			result += indv[size-1];
			size--;
		}
				
		return result;
	}
	
	public static String getReverseComplementSeq(String s) {
		
		String result = new String();
		
		// For example, "AACG" reverses to "GCAA", which complements to "CGTT".
		result = getComplementSeq(getReverseSeq(s));
				
		return result;		
	}
}
