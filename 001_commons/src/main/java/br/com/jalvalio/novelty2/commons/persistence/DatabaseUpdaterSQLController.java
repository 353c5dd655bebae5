/*
 * Optionally implemented by the info object to reformat and split scripts into separate commands.
 */
package br.com.jalvalio.novelty2.commons.persistence;

public interface DatabaseUpdaterSQLController
{
	String formatSQLToAddScript(String sql);

	String[] createSQLsList(String sql);
	
	boolean isCommitAfterEachCommand();
}
