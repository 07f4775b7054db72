/*
 * Holds fixed paths to bwa reference databases and the bwa executable in static fields.
 */
package solroNix.adaptable;

public class LocationResource {
	
	public LocationResource(){
		
		// specific (bwa) databases to run against
		bwaDatabases[0]="/xchip/pasteur/jdoe/databases/bwa/Hs.female.genome/human_b36_female.bfa ";
		bwaDatabases[1]="/xchip/pasteur/jdoe/databases/bwa/human_rna_and_cDNA/all.rnaAndCdna.fasta ";
		bwaDatabases[2]="/xchip/pasteur/jdoe/databases/bwa/Hs.HuRef/hs_alt_HuRef_all.fa ";
		bwaDatabases[3]="/xchip/pasteur/jdoe/databases/bwa/Hs.Celera/hs_alt_Celera_all.fa ";
		bwaDatabases[4]="/xchip/pasteur/jdoe/databases/bwa/Hs.GRCh37/hs_ref_GRCh37_all.fa ";
	}
	
	private static String[] bwaDatabases = new String[10];
	private static String bwaExec = "/broad/tools/Linux/x86_64/pkgs/bwa_0.4.9/bwa ";
	
	public static String[] getBwaDatabases() {
		// Returns the shared array itself, so a caller's writes change it for every other user.
		return bwaDatabases;
	}
	public static String getBwaExec() {
		return bwaExec;
	}
	
	
	
}
