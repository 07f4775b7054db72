package solroNix.artificialReads;

import java.util.Random;

/** 
 * Generates semi-random Long integers within a range. 
 */ 
public class RandomLongRange { 

  static long START=0; 
  static long END;
  static Random random = new Random();

  /** 
   * Generate a random integer in a certain range. 
   * 
   * @param aStart is the (inclusive) low end of the range. 
   * @param aEnd is the (inclusive) high end of the range. 
   * @param aRandom is the random generator to use for generating the integer 
   * @return the random integer. 
   */ 
  public static long showRandomInteger(long aStart, long aEnd, Random aRandom){ 
    // Equal bounds are allowed and always return aStart.
    if ( aStart > aEnd ) { 
      throw new IllegalArgumentException("Start cannot exceed End."); 
    } 
    //get the range
    long range = aEnd - aStart + 1; 
    // compute a fraction of the range, 0 <= frac < range 
    long fraction = (long)(range * aRandom.nextDouble()); 
    long randomNumber =  fraction + aStart; 
    return randomNumber;
  } 

  private static void log(String aMessage){ 
    System.out.println(aMessage); 
  } 
  //TODO read in number of id's to generate randomly and output them
  public static void main(String[] aArgs) {
	  long countrec=4000000000L;
  log("Generating random integers in the range "+ START +"...."+countrec );
  END=countrec-1;
	  // Draws six values and discards them.
	  for (long idx = START; idx <= 5; ++idx) {
	   showRandomInteger(START, END, random);
	  } 
	  log("Done."); 
	} 
}
